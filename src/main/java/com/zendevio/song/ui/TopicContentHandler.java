package com.zendevio.song.ui;

import android.os.Handler;
import android.os.Message;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Handler处理消息
 */
class TopicContentHandler extends Handler {

    final TopicContentActivity activity;

    TopicContentHandler(TopicContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what 0 shows loaded items, 1 and 2 stop the pull indicator, 8 refreshes one page's rows,
        // 10 pushes download progress.
        switch (msg.what) {
            case 0:
                //关闭转圈效果
                NetworkUtils.showView(activity.listView);
                activity.adapter.setData(activity.items);
                activity.adapter.refresh();
                // loading records whether the pending request was a pull-up, so only that
                // gesture's indicator is closed.
                if (activity.loading)
                    activity.listView.onPullUpRefreshComplete();
                else
                    activity.listView.onPullDownRefreshComplete();

                // hasMorePages turns false once a page comes back empty, which turns off further
                // pull-up loading.
                if (activity.hasMorePages)
                    activity.listView.setHasMoreData(true);
                else
                    activity.listView.setHasMoreData(false);
                break;
            case 1:
            case 2: //错误方法
                // A failed load-more (arg1 1) puts back the page that the pull-up moved on, so
                // the next pull-up asks for it again.
                if (msg.arg1 == 1)
                    activity.currentPage--;
                if (activity.loading)
                    activity.listView.onPullUpRefreshComplete();
                else
                    activity.listView.onPullDownRefreshComplete();
                break;
            case 8:
                final int[] params = (int[]) msg.obj;
                // obj must be an int array whose first value is a tab type; messages for other
                // tabs are ignored.
                if (params[0] == activity.selectShow) {
                    activity.adapter.refresh();
                    if (activity.adapter.getPositionMap() != null && activity.adapter.getPositionMap().containsKey(msg.arg2))
                        activity.adapter.getPositionMap().remove(Integer.valueOf(msg.arg2));
                }
                break;
            case 10:
                // arg1 is shifted down by one for the adapter position, e.g. arg1 3 becomes
                // position 2.
                activity.adapter.updateProgress(msg.arg1 - 1, msg.arg2, false);
                break;
        }
    }
}
