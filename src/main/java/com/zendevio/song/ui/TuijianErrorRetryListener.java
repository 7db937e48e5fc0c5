package com.zendevio.song.ui;

import android.view.View;

class TuijianErrorRetryListener implements View.OnClickListener {

    final TuijianActivity activity;

    TuijianErrorRetryListener(TuijianActivity activity) {
        this.activity = activity;
    }

    /**
     * Same action as TuijianReloadListener: any click re-runs initData.
     */
    @Override
    public void onClick(View arg0) {
        activity.initData();
    }
}
