package com.zendevio.song.ui;

import android.view.View;

class MallNetworkRetryListener implements View.OnClickListener {
	final MallActivity activity;
	
	MallNetworkRetryListener(MallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Does the same as MallNoDataRetryListener and reruns initData.
		activity.initData();
	}
}
