/*
 * Item click listener that ShouGongGridFragment.setupGrid sets on its grid; image taps are handled
 * per cell by GridTopicClickListener.
 */
package com.zendevio.song.ui;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final ShouGongGridFragment owner;
	
	GridItemClickListener(ShouGongGridFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

}
