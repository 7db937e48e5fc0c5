/*
 * ViewPager whose swipe interception can be turned off. When scrollable is false,
 * onInterceptTouchEvent returns false, so touches that start on a child stay with that child
 * instead of becoming a page swipe.
 */
package com.zendevio.song.cyclevciewpager.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

	 private boolean scrollable=true;
	 
	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseViewPager(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(scrollable){
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}
	
	public void setScrollable(boolean scrollable){
		this.scrollable=scrollable;
	}

}
