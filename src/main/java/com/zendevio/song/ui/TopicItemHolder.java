/*
 * Per-row cache of the cover and title views, kept in the row's tag by TopicListAdapter.getView.
 */
package com.zendevio.song.ui;

import android.widget.ImageView;
import android.widget.TextView;

class TopicItemHolder {

	public ImageView image;
	
	public TextView title;

	final TopicListAdapter owner;
	
	TopicItemHolder(TopicListAdapter owner) {
		this.owner = owner;
	}
	
}
