package com.zendevio.song.ui;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	List fragments = new ArrayList();
	
	/**
	 * The given list is kept as is, so later changes to it change the page count. Every element
	 * must be an android.support.v4.app.Fragment, or getItem(position) throws ClassCastException.
	 */
	public FragmentListPagerAdapter(android.support.v4.app.FragmentManager fm , List list) {
		super(fm);
		this.fragments = list;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		return (android.support.v4.app.Fragment)fragments.get(position);
	}

}
