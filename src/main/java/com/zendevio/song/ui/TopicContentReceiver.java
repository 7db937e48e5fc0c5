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
        // Passes false, so the list reloads from page 1 and the response replaces it; loading keeps
        // its last value.
        activity.loadPage(false);
    }
}
