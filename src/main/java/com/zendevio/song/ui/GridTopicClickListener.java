/*
 * Opens TopicContentActivity for the grid item at the stored position, passing its id and label as
 * the id and name extras. It starts the activity through the static
 * ShouGongGridFragment.appContext, which newInstance sets, so that context must be set before any
 * cell is tapped.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zendevio.song.model.ItemInfo;

class GridTopicClickListener implements View.OnClickListener {

	private final int position;
	
	final GridItemAdapter owner;
	
	GridTopicClickListener(GridItemAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
    	intent.setClass(ShouGongGridFragment.appContext, TopicContentActivity.class);
    	intent.putExtra("id", ((ItemInfo) owner.owner.items.get(position)).getId());
    	intent.putExtra("name", ((ItemInfo) owner.owner.items.get(position)).getLabel());
    	Log.e("id is", " " + ((ItemInfo) owner.owner.items.get(position)).getId());
    	ShouGongGridFragment.appContext.startActivity(intent);
	}

}
