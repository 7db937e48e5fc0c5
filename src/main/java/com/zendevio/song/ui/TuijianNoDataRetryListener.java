/*
 * Click handler for the no-data layout that TuijianHandler shows after a failed load or a parse
 * error, letting the user retry.
 */
package com.zendevio.song.ui;

import android.view.View;

class TuijianNoDataRetryListener implements View.OnClickListener {

    final TuijianActivity activity;

    TuijianNoDataRetryListener(TuijianActivity activity) {
        this.activity = activity;
    }

    /**
     * Same action as TuijianNetworkRetryListener: any click re-runs initData.
     */
    @Override
    public void onClick(View arg0) {
        activity.initData();
    }
}
