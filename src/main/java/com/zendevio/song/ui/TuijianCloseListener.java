/*
 * Close button of the recommendation screen: it finishes TuijianActivity.
 */
package com.zendevio.song.ui;

import android.view.View;

class TuijianCloseListener implements View.OnClickListener {

    final TuijianActivity activity;

    TuijianCloseListener(TuijianActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
