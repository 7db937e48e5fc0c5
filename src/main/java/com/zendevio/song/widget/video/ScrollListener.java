/*
 * Shows the floating mini control bar once the playlist scrolls past its first row, and hides it
 * when the first row is visible again.
 */
package com.zendevio.song.widget.video;

import android.view.View;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

	final AudioPlayerView controller;
	
	ScrollListener(AudioPlayerView controller) {
		this.controller = controller;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 悬浮迷你控制条的显示控制
		if (firstVisibleItem >= 1) {
			controller.lowerSuspendLayout.setVisibility(View.VISIBLE);
		} else {
			controller.lowerSuspendLayout.setVisibility(View.GONE);
		}
	}
	
}
