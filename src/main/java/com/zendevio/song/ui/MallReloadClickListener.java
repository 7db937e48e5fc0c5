package com.zendevio.song.ui;

import android.view.View;

class MallReloadClickListener implements View.OnClickListener {
	final MallActivity activity;
	
	MallReloadClickListener(MallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Does the same as MallRefreshClickListener and reruns initData.
		activity.initData();
	}
}
