/*
 * Click handler for the finish button; onClick does nothing, so clicking a finished download has
 * no effect.
 */
package com.zendevio.song.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final DownloadListAdapter adapter;

	EmptyClickListener(DownloadListAdapter adapter  ) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		/*下载完成按钮不做处理*/
	}
}
