/*
 * Finishes AboutUsActivity on click, so any view given this listener acts as a back control.
 */
package com.zendevio.song.ui;

import android.view.View;

class AboutUsBackClickListener implements View.OnClickListener {
	final AboutUsActivity activity;
	
	AboutUsBackClickListener(AboutUsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
