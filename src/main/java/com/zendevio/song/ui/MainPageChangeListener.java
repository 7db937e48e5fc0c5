/*
 * Keeps the main page's dot row in step with the pager: the selected page's dot gets the selected
 * background and every other dot the plain one.
 */
package com.zendevio.song.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.zendevio.song.R;

class MainPageChangeListener implements OnPageChangeListener {
	MainPageChangeListener(ShouGongMainActivity activity) {
		this.activity = activity;
	}
	public void onPageSelected(int index) {
		for (int i = 0; i < activity.dots.length; i++) {
			// The index must lie within dots, which is sized from pageCount when the dots are
			// built.
			activity.dots[index].setBackgroundResource(R.drawable.shougong_radio_sel);					
			if (index != i) {
				activity.dots[i].setBackgroundResource(R.drawable.shougong_radio);
			}
		}

	}
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	public void onPageScrollStateChanged(int state) {
		
	}

	final ShouGongMainActivity activity;
}
