/*
 * Empties the search box and hides the clear button; INVISIBLE keeps the button's space in the
 * layout.
 */
package com.zendevio.song.ui;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
	ClearSearchListener(SearchActivity activity) {
		this.activity = activity;
	}
	public void onClick(View paramView) {
		activity.searchInput.setText("");
		activity.clearButton.setVisibility(View.INVISIBLE);		
	}		
	final SearchActivity activity;
}
