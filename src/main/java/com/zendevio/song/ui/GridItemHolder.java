/*
 * Per-cell cache of the image and title views, stored in the cell's tag by
 * GridItemAdapter.getView.
 */
package com.zendevio.song.ui;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder {

	ImageView image;
	
	TextView title;
	
	final GridItemAdapter owner;
	
	GridItemHolder(GridItemAdapter owner) {
		this.owner = owner;
	}
	
}
