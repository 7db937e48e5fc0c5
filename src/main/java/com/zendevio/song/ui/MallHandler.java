package com.zendevio.song.ui;

import android.os.Handler;
import android.os.Message;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Message 0 shows linkTitle as the title and loads linkUrl. Messages 1 and 2 both hide
 * loading and show noDataLayout.
 */
class MallHandler extends Handler {
	final MallActivity activity;

	MallHandler(MallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// 数据加载成功
			case 0:
				MallActivity.dismissLoadingDialog();
				activity.titleText.setText(activity.linkTitle);
				activity.webView.loadUrl(activity.linkUrl);
				break;
			// 数据加载失败
			case 1:
			case 2:
				MallActivity.dismissLoadingDialog();
				NetworkUtils.showView(activity.noDataLayout);
				break;
			default:
				break;
		}
	}
}
