/*
 * Ends the search screen when its back control is tapped.
 */
package com.zendevio.song.ui;

import android.view.View;

class SearchBackListener implements View.OnClickListener {
    SearchBackListener(SearchActivity activity) {
        searchActivity = activity;
    }

    public void onClick(View view) {
        searchActivity.finish();
    }

    final SearchActivity searchActivity;
}
