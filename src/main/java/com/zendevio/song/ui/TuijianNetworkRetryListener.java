/*
 * Retry on the network-error view: it reruns the activity's initData to request the
 * recommendations again.
 */
package com.zendevio.song.ui;

import android.view.View;

/**
 * 重新加载事件
 */
class TuijianNetworkRetryListener implements View.OnClickListener {


    final TuijianActivity activity;

    TuijianNetworkRetryListener(TuijianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.initData();
    }
}
