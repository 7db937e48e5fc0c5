/*
 * Click listener that SongMainActivity uses to open DownloadManagerActivity, building the intent
 * from the activity's context field and starting it through the activity.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class SongMainDownloadClickListener implements View.OnClickListener {

	final SongMainActivity owner;

	SongMainDownloadClickListener(SongMainActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, DownloadManagerActivity.class);
		owner.startActivity(intent);				
	}

}
