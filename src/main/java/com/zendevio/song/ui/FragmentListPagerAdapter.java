package com.zendevio.song.ui;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends android.support.v4.app.x {

	List fragments = new ArrayList();
	
	/**
	 * The given list is kept as is, so later changes to it change the page count. Every element
	 * must be an android.support.v4.app.f, or a(position) throws ClassCastException.
	 */
	public FragmentListPagerAdapter(android.support.v4.app.q fm , List list) {
		super(fm);
		this.fragments = list;
	}

	@Override
	public int b() {
		return fragments.size();
	}

	@Override
	public android.support.v4.app.f a(int position) {
		return (android.support.v4.app.f)fragments.get(position);
	}

}
