/*
 * Runs a search from the text box when the search button is tapped. The keyword is stored on the
 * activity so that other code there can read it.
 */
package com.zendevio.song.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zendevio.song.R;

class SearchClickListener implements View.OnClickListener {
    SearchClickListener(SearchActivity activity, InputMethodManager inputmethodmanager) {
        searchActivity = activity;
        inputManager = inputmethodmanager;
    }

    public void onClick(View view) {
        // Surrounding spaces are trimmed, so input made only of spaces counts as empty and leads
        // to the no-keyword toast.
        searchActivity.keyword = searchActivity.searchInput.getText().toString().trim();
        if (!"".equals(searchActivity.keyword)) {
            // The false argument is passed on unchanged to the search tabs' search call.
            searchActivity.searchTabs.search(searchActivity.keyword, false);
            // The keyboard is hidden only once a search has started.
            inputManager.hideSoftInputFromWindow(searchActivity.searchButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        } else {
            // No search is run and the keyboard stays open.
            searchActivity.showToast(R.string.noSearchKey);
            return;
        }
    }

    final SearchActivity searchActivity;
    private final InputMethodManager inputManager;
}
