/*
 * Copies a fixed text, set once at construction, into the shared SearchResultView's search input
 * on each click.
 */
package com.zendevio.song.ui.playlist;

import android.view.View;

class TextSetClickListener implements View.OnClickListener {
	TextSetClickListener(SearchResultView resultView, final String text) {
		this.resultView = resultView;
		this.text = text;
	}

	final SearchResultView resultView;
	private final String text;

	@Override
	public void onClick(View arg0) {
		resultView.searchInput.setText(text);
	}
}
