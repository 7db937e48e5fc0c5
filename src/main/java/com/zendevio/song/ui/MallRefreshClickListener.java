package com.zendevio.song.ui;

import android.view.View;

class MallRefreshClickListener implements View.OnClickListener {
	final MallActivity activity;
	
	MallRefreshClickListener(MallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Does the same as MallReloadClickListener and reruns initData.
		activity.initData();
	}
}
