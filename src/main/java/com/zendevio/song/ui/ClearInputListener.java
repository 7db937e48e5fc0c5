/*
 * Click handler that empties the feedback text field and sets the counter label to "0/" followed
 * by the activity's maxLength.
 */
package com.zendevio.song.ui;

import android.view.View;

class ClearInputListener implements View.OnClickListener {
    final FeedBackActivity activity;

    ClearInputListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.contentEdit.setText("");
        activity.textLimitView.setText("0/" + activity.maxLength);
    }
}
