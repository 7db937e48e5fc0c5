/*
 * Handles, on the looper it was created on, the messages about NewVideoFragment's list. Message 0
 * pushes videoList into the adapter and matches the footer to hasMore, 1 and 2 end the pull with
 * no new data, 8 refreshes after a download change on this tab, and 10 updates one row's download
 * progress.
 */
package com.zendevio.song.ui;

import android.os.Handler;
import android.os.Message;

import com.zendevio.song.tools.NetworkUtils;

class NewVideoHandler extends Handler {
	final NewVideoFragment fragment;

	NewVideoHandler(NewVideoFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 数据加载成功
		case 0:
			NetworkUtils.showView(fragment.pullRefreshList);
			fragment.adapter.setData(fragment.videoList);
			fragment.adapter.refresh();
			// loadingMore picks which pull to end: true after a pull-up, false after a pull-down.
			if (fragment.loadingMore) {
				fragment.pullRefreshList.onPullUpRefreshComplete();
			} else {
				fragment.pullRefreshList.onPullDownRefreshComplete();
			}
			if (fragment.hasMore) {
				fragment.pullRefreshList.setHasMoreData(true);
			} else {
				fragment.pullRefreshList.setHasMoreData(false);
			}
			break;
		// 数据加载失败
		case 1:
		case 2:
			// A failed load-more (arg1 1) puts back the page that the pull-up moved on, so the
			// next pull-up asks for it again.
			if (msg.arg1 == 1) {
				fragment.page--;
			}
			if (fragment.loadingMore) {
				fragment.pullRefreshList.onPullUpRefreshComplete();
			} else {
				fragment.pullRefreshList.onPullDownRefreshComplete();
			}
			break;
		case 8:
			// msg.obj holds an int array whose first value is a tab type; only a match with
			// selectShow refreshes the list and drops key arg2 from the adapter's position map.
			int[] params = (int[]) msg.obj;
			if (params[0] == fragment.selectShow) {
				fragment.adapter.refresh();
				if (null != fragment.adapter.getPositionMap()
						&& fragment.adapter.getPositionMap().containsKey(msg.arg2)) {
					fragment.adapter.getPositionMap().remove(msg.arg2);
				}
			}
			break;
			// 下载进度
		case 10:
			fragment.adapter.updateProgress(msg.arg1 - 1, msg.arg2, false);
			break;
		default:
			break;
		}
	}
}
