/*
 * Back button of the web screen: it runs the activity's back handling and then finishes the
 * activity.
 */
package com.zendevio.song.ui;

import android.view.View;

class WebViewBackListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewBackListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.finish();
    }
}
