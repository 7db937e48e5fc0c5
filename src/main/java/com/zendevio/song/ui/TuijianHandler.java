/*
 * Runs TuijianActivity's UI updates for the recommendation load: 0 shows the list, and 1 and 2
 * show the no-data layout.
 */
package com.zendevio.song.ui;

import android.os.Handler;
import android.os.Message;

import com.zendevio.song.tools.NetworkUtils;

/**
 * 处理ui交互事件
 */
class TuijianHandler extends Handler {

    final TuijianActivity activity;

    TuijianHandler(TuijianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:    //显示内容
                TuijianActivity.dismissLoadingDialog();
                // The first successful load creates and attaches the adapter; later loads only
                // notify it.
                if (activity.adapter == null) {
                    activity.adapter = new TuijianAdapter(activity);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            // Both failures hide the spinner and show noDataLayout; the adapter is
            // left as is.
            case 1:   //请求失败
            case 2:   //数据解析异常
                TuijianActivity.dismissLoadingDialog();
                NetworkUtils.showView(activity.noDataLayout);
                break;
        }
    }
}
