package com.zendevio.song.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后重新加载
 */
class TopicContentReceiver extends BroadcastReceiver {


    final TopicContentActivity activity;

    TopicContentReceiver(TopicContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Passes false, so the response replaces the list; currentPage and loading keep their last
        // values.
        activity.loadPage(false);
    }
}
