/*
 * Applies network results to TopicActivity's views, keyed by message codes from the response
 * handlers. Code 0 comes when the topic list is parsed, 1 on failure and 4 when banner subjects
 * are parsed; code 2 is handled like 1.
 */
package com.zendevio.song.ui;

import android.os.Handler;
import android.os.Message;

import com.zendevio.song.model.AppInfo;
import com.zendevio.song.cyclevciewpager.ui.BannerViewFactory;
import com.zendevio.song.tools.NetworkUtils;

class TopicHandler extends Handler {
    
    final TopicActivity activity;

    TopicHandler(TopicActivity activity) {
		this.activity = activity;
	}
    
    public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				TopicActivity.dismissLoadingDialog();
				// The adapter is built and attached for the first list only; later lists just
				// notify it, since it reads topicList directly.
				if (activity.firstLoad) {
					activity.topicAdapter = new TopicListAdapter(activity);
					activity.gridView.setAdapter(activity.topicAdapter);
					activity.firstLoad = false;
				}
				activity.topicAdapter.notifyDataSetChanged();
				break;
			case 1:
			case 2:
				TopicActivity.dismissLoadingDialog();
				NetworkUtils.showNetworkError(activity);
				break;
			case 4:
				// the last and first banners wrap the list so that it can scroll in a cycle
				activity.bannerList.add(BannerViewFactory.createBanner(activity, ((AppInfo) activity.subjectList.get(activity.subjectList.size() - 1)).getName()));
				// With subjects A, B and C, the banner list becomes C, A, B, C, A.
				for (int i = 0; i < activity.subjectList.size(); i++) {
					activity.bannerList.add(BannerViewFactory.createBanner(activity, ((AppInfo) activity.subjectList.get(i)).getName()));
				}
				activity.bannerList.add(BannerViewFactory.createBanner(activity, ((AppInfo) activity.subjectList.get(0)).getName()));
				activity.bannerPager.setLooping(true);
				activity.bannerPager.setData(activity.bannerList, activity.subjectList, activity.bannerListener);
				activity.bannerPager.setInterval(5000);
				activity.bannerPager.startAutoPlay(true);
				break;
		}
	}

}
