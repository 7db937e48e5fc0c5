/*
 * Drives SongMainActivity's three-tab header from its ViewPager. While a page scrolls it slides
 * tabLine by setting the line's left margin. When a page is selected it recolors the tabs and
 * stores the index in tabOffset, which the next scroll reads.
 */
package com.zendevio.song.ui;

import android.util.Log;
import android.widget.LinearLayout;

class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final SongMainActivity activity;

	TabPageChangeListener(SongMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.tabLine.getLayoutParams();
		// Each case pairs the current tab with a neighbor: the margin is a third of the screen per
		// tab, plus or minus the drag. With screenWidth 1080, tabOffset 0, position 0 and offset
		// 0.5, the margin is 180. With tabOffset 1, position 0 and offset 0.75, it is 360 - 90 =
		// 270. Other pairs keep the old margin.
		if (activity.tabOffset == 0 && position == 0) {
			params.leftMargin = (int) ((activity.screenWidth * 1.0 / 3) * positionOffset + activity.tabOffset * (activity.screenWidth / 3));
		} else if (activity.tabOffset == 1 && position == 0) {
			params.leftMargin = (int) (-(1 - positionOffset) * (activity.screenWidth * 1.0 / 3) + activity.tabOffset * (activity.screenWidth / 3));
		} else if (activity.tabOffset == 1 && position == 1) {
			params.leftMargin = (int) ((activity.screenWidth * 1.0 / 3) * positionOffset + activity.tabOffset * (activity.screenWidth / 3));
		} else if (activity.tabOffset == 2 && position == 1) {
			params.leftMargin = (int) (-(1 - positionOffset) * (activity.screenWidth * 1.0 / 3) + activity.tabOffset * (activity.screenWidth / 3));
		}
		activity.tabLine.setLayoutParams(params);
	}

	@Override
	public void onPageSelected(int position) {
		activity.resetTabColors();
		switch(position) {
		case 0:
			activity.recommendTab.setTextColor(0xff4898eb);
			break;
		case 1:
			activity.popularTab.setTextColor(0xff4898eb);
			break;
		case 2:
			activity.latestTab.setTextColor(0xff4898eb);
			break;
		}
		activity.tabOffset = position;
		Log.i("currentIndex", activity.tabOffset + "");
	}

}
