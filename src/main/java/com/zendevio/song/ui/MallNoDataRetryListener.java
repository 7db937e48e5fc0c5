package com.zendevio.song.ui;

import android.view.View;

class MallNoDataRetryListener implements View.OnClickListener {
	final MallActivity activity;
	
	MallNoDataRetryListener(MallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Does the same as MallNetworkRetryListener and reruns initData.
		activity.initData();
	}
}
