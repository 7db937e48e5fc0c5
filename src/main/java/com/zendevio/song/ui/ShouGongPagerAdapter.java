/*
 * Pages ShouGongMainActivity.bannerList eight entries at a time, giving each page a
 * ShouGongGridFragment over its slice.
 */
package com.zendevio.song.ui;

import android.view.ViewGroup;

import java.util.ArrayList;

class ShouGongPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	
	final ShouGongMainActivity activity;

	public ShouGongPagerAdapter(ShouGongMainActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	/**
	 * Returns activity.pageCount.
	 */
	@Override
	public int getCount() {
		return activity.pageCount;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		ArrayList list = new ArrayList();
		// The slice is added to a new list. With 20 entries, position 1 takes indices 8 to 15 and
		// position 2 takes the last 4, 16 to 19.
		if (activity.bannerList.size() - position * 8 > 8) {
			list.addAll(activity.bannerList.subList(position * 8, position * 8 + 8));
		} else {
			list.addAll(activity.bannerList.subList(position * 8, activity.bannerList.size()));
		}
		return ShouGongGridFragment.newInstance(activity.context, list);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
}
