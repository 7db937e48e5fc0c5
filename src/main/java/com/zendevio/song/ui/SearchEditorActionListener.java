/*
 * Starts a search when the keyboard's search action or Enter fires: the trimmed input becomes the
 * activity's keyword, the soft keyboard is hidden and the search tabs run the search with false.
 * Blank input shows a toast instead. Handled events return true so nothing else acts on them.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zendevio.song.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {	
	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
	  if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
		  // A hardware Enter comes here on its press and again on its release; only the press
		  // searches, and the release is consumed too.
		  if ((event != null) && (event.getAction() != KeyEvent.ACTION_DOWN)) {
			  return true;
		  }
		  // The keyword is stored before the check, so an empty value is kept too.
		  activity.keyword = activity.searchInput.getText().toString().trim();
		  // Input of only spaces trims to "" and takes the toast branch.
		  if (!"".equals(activity.keyword)) {		  		  
			  activity.inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			  activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			  activity.searchTabs.search(activity.keyword, false);
		  } else {
			  activity.showToast(R.string.noSearchKey);
		  }
		  return true;
	  }
	  // Other actions return false and keep their default handling.
	  return false;
	}
	final SearchActivity activity;
}
