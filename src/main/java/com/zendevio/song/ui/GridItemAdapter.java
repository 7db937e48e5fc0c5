/*
 * Adapter for one ShouGongGridFragment page that reads the fragment's items, inflater and
 * imageOptions. Each bind starts an image load, whose GridImageListener fills the cell, and
 * attaches a GridTopicClickListener that opens that item's topic.
 */
package com.zendevio.song.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.model.ItemInfo;
import com.zendevio.song.tools.ImageLoaderHelper;

public class GridItemAdapter extends BaseAdapter {
	
	final ShouGongGridFragment owner;
	
	public GridItemAdapter(ShouGongGridFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * Reads owner.items on each call, so the grid has one cell per entry; pages built by
	 * ShouGongPagerAdapter hold at most 8.
	 */
	public int getCount() {
		return owner.items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		// A new cell gets a holder stored as the view's tag, and a recycled cell reuses it, so the
		// findViewById lookups run once per cell.
		if (convertView == null) {
			holder = new GridItemHolder(this);
			convertView = owner.inflater.inflate(R.layout.shougong_gridview_item, null);
			convertView.setFocusable(true);
			convertView.setClickable(true);
			holder.image = (ImageView) convertView.findViewById(R.id.sItemImage);
			holder.title = (TextView) convertView.findViewById(R.id.sItemTitle);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		
		Log.e("image url is", ((ItemInfo) owner.items.get(position)).getPath());
		// Every bind starts a new load. The image is tagged with its URL, and the result is written
		// into this holder only while the tag still names it.
		holder.image.setTag(((ItemInfo) owner.items.get(position)).getPath());
		ImageLoaderHelper.loadImageWithSize(((ItemInfo) owner.items.get(position)).getPath(), owner.imageOptions, new GridImageListener(this, holder));
		// The listener keeps this position and looks the item up in owner.items only when tapped.
		holder.image.setOnClickListener(new GridTopicClickListener(this, position));
		holder.title.setText(((ItemInfo) owner.items.get(position)).getLabel());
		
		return convertView;
	}
	
}
