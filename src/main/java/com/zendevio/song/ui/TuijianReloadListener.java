package com.zendevio.song.ui;

import android.view.View;

/**
 * 重新加载事件
 */
class TuijianReloadListener implements View.OnClickListener {


    final TuijianActivity activity;

    TuijianReloadListener(TuijianActivity activity) {
        this.activity = activity;
    }

    /**
     * Any click re-runs initData; the view argument is unused.
     */
    @Override
    public void onClick(View view) {
        activity.initData();
    }
}
