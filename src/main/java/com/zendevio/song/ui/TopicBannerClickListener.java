/*
 * Opens the URL of a tapped banner while the banner pager loops. TopicHandler puts a copy of the
 * last subject at banner 0, so banner p maps to subjectList entry p - 1.
 */
package com.zendevio.song.ui;

import android.view.View;

import com.zendevio.song.cyclevciewpager.ui.OnItemClickListener;
import com.zendevio.song.model.AppInfo;

class TopicBannerClickListener implements OnItemClickListener {

	final TopicActivity activity;

	TopicBannerClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AppInfo info, int position, View view) {
		if (activity.bannerPager.isLooping()) {
			activity.openUrlSafely(((AppInfo) activity.subjectList.get(position - 1)).getUrl());
		}
	}

}
