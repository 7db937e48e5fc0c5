/*
 * Lists TopicActivity.topicList as rows of cover image and title. The constructor sizes every
 * cover from the screen width and decodes a shared placeholder, which TopicImageListener blurs
 * while a cover loads. getView binds each row, starts its image load and attaches a
 * TopicItemClickListener for the row's Record. release frees the placeholder stream and bitmap.
 */
package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zendevio.song.R;
import com.zendevio.song.model.Record;
import com.zendevio.song.tools.ImageLoaderHelper;

import java.io.IOException;
import java.io.InputStream;

class TopicListAdapter extends BaseAdapter {

	int itemWidth = 0;
	
	int itemHeight = 0;
	
	private LayoutInflater inflater;
	
	private InputStream placeholderStream;
	
	private DisplayImageOptions imageOptions;
	
	Bitmap placeholder;
	
	final TopicActivity activity;

	public TopicListAdapter(TopicActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity.context);
		// Three covers fit across the screen after 30 pixels of spacing, each two thirds as tall
		// as it is wide: screenWidth 1080 gives 350 by 233.
		itemWidth = (TopicActivity.screenWidth - 30) / 3;
		itemHeight = itemWidth * 2 / 3;
		placeholderStream = activity.getResources().openRawResource(R.drawable.cover);
		placeholder = BitmapFactory.decodeStream(placeholderStream, null, null);
		imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false)
			.cacheOnDisk(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
			.build();
	}
	
	/**
	 * Closes the placeholder stream and recycles its bitmap. It belongs after the last bind, since
	 * TopicImageListener blurs placeholder whenever a load starts.
	 */
	public void release() {
		if (placeholderStream != null) {
			try {
				placeholderStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				placeholderStream = null;
			}
		}
		if (!placeholder.isRecycled()) {
			placeholder.recycle();
			placeholder = null;
		}		
	}

	@Override
	public int getCount() {
		return activity.topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicItemHolder holder;
		// New rows store a holder in their tag; recycled rows reuse it and skip the view lookups.
		if (convertView == null) {
			holder = new TopicItemHolder(this);
			convertView = inflater.inflate(R.layout.item_topic_list, null);
			holder.image = (ImageView) convertView.findViewById(R.id.fItemIcon);
			holder.title = (TextView) convertView.findViewById(R.id.fItemTitle);
			convertView.setTag(holder);
		} else {
			holder = (TopicItemHolder) convertView.getTag();
		}

		Record record = (Record) activity.topicList.get(position);

		// Each bind sets new layout params, so every cover gets the computed size on both new and
		// recycled rows.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		holder.image.setLayoutParams(layoutParams);
		// Tagged with its URL, so TopicImageListener shows a load only while the row still shows it.
		holder.image.setTag(record.getUrl());
		ImageLoaderHelper.loadImageWithSize(record.getUrl(), imageOptions, new TopicImageListener(this, holder));
		holder.title.setText(record.getName());
		convertView.setOnClickListener(new TopicItemClickListener(this, record));
		return convertView;
	}

}
