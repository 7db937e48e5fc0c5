/*
 * Close button of the topic screen: it just finishes TopicContentActivity.
 */
package com.zendevio.song.ui;

import android.view.View;

/**
 * 关闭事件
 */
class TopicContentCloseListener implements View.OnClickListener {

    final TopicContentActivity activity;

    TopicContentCloseListener(TopicContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
