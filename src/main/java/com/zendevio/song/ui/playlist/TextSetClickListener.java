package com.zendevio.song.ui.playlist;

import android.view.View;

class TextSetClickListener implements View.OnClickListener {
	TextSetClickListener(SearchResultView fragment, final String text) {
		this.fragment = fragment;
		this.text = text;
	}

	final SearchResultView fragment;
	private final String text;

	@Override
	public void onClick(View arg0) {
		// Only fills the search box; starting a search is left to other code.
		fragment.searchInput.setText(text);
	}
}
