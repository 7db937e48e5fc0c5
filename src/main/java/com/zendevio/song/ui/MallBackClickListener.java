/*
 * Finishes MallActivity on click, so any view given this listener acts as a back control.
 */
package com.zendevio.song.ui;

import android.view.View;

class MallBackClickListener implements View.OnClickListener {
	final   MallActivity activity;
	
	MallBackClickListener(MallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
