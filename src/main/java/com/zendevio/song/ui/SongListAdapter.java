package com.zendevio.song.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.tools.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * One row per entry of activity.bannerList. Each row shows the topic label and six songs from the
 * list that songsByType maps to that topic's id.
 */
public class SongListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final ShouGongMainActivity activity;
	
	public SongListAdapter(ShouGongMainActivity activity,Context c) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(c);
	}
	
	@Override
	public int getCount() {
		// The row count follows bannerList, not songsByType, so a banner with no matching song list
		// still gets a row.
		return activity.bannerList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This stays null when no songsByType key matches the row's id. The row is then inflated but
		// nothing is filled in.
		ArrayList songs = null;
		// find the song list whose key is this row's topic id
		Set<Map.Entry<String, ArrayList>> set = activity.songsByType.entrySet();
		Iterator<Map.Entry<String, ArrayList>>    i = set.iterator();  
	    while(i.hasNext()) {  
	    	Map.Entry<String, ArrayList>  entry = i.next();
	    	// Keys are compared as strings, so the numeric id goes through String.valueOf first.
	    	// For example, id 12 matches only the key "12".
	    	if(entry.getKey().compareTo(String.valueOf(activity.bannerList.get(position).getId()))==0){
	    		songs = entry.getValue();
	    		break;
	    	}
	     }
		// The play listeners keep a reference to this same list, so later changes to it affect
		// what they send.
		// A fresh row looks up all child views once and stores them in a ViewHolder tag. Recycled
		// rows then skip findViewById. A row with no song list is inflated fresh and left unfilled,
		// so it keeps nothing of the topic a recycled row showed before.
		if (convertView == null || songs == null) {
			convertView = inflater.inflate(R.layout.shougong_listview_item, null);	
			final ViewHolder holder = new ViewHolder(this);
			holder.topicTitle = (TextView)convertView.findViewById(R.id.sItemTitle);
			holder.moreText = (TextView)convertView.findViewById(R.id.sItemMore);
			holder.cover1 = (ImageView)convertView.findViewById(R.id.shougong_tag1);
			holder.title1 = (TextView)convertView.findViewById(R.id.sItemTitle1);
			holder.cover2 = (ImageView)convertView.findViewById(R.id.shougong_tag2);
			holder.title2 = (TextView)convertView.findViewById(R.id.sItemTitle2);
			holder.cover3 = (ImageView)convertView.findViewById(R.id.shougong_tag3);
			holder.title3 = (TextView)convertView.findViewById(R.id.sItemTitle3);
			holder.cover4 = (ImageView)convertView.findViewById(R.id.shougong_tag4);
			holder.title4 = (TextView)convertView.findViewById(R.id.sItemTitle4);
			holder.cover5 = (ImageView)convertView.findViewById(R.id.shougong_tag5);
			holder.title5 = (TextView)convertView.findViewById(R.id.sItemTitle5);
			holder.cover6 = (ImageView)convertView.findViewById(R.id.shougong_tag6);
			holder.title6 = (TextView)convertView.findViewById(R.id.sItemTitle6);

			if(songs != null){
				
				holder.moreText.setOnClickListener(new TopicClickListener(this,position));
				if (songs != null) {
					holder.topicTitle.setText(activity.bannerList.get(position).getLabel());

					// Indexes 0 to 5 are read without a size check. A matched list needs at least
					// six SongDetail items, or get throws IndexOutOfBoundsException.
					holder.title1.setText(((SongDetail) songs.get(0))
							.getTitle());
					// The value from getArtist is what gets loaded. The listener keeps the holder
					// and puts the blurred result into the matching ImageView.
					ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(0))
							.getArtist(), activity.imageOptions, new CreateBlurTag1Listener(this, holder));

					holder.title2.setText(((SongDetail) songs.get(1))
							.getTitle());
					ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(1))
							.getArtist(), activity.imageOptions, new CreateBlurTag2Listener(this, holder));					

					holder.title3.setText(((SongDetail) songs.get(2))
							.getTitle());
					ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(2))
							.getArtist(), activity.imageOptions, new CreateBlurTag3Listener(this, holder));					

					holder.title4.setText(((SongDetail) songs.get(3))
							.getTitle());
					ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(3))
							.getArtist(), activity.imageOptions, new CreateBlurTag4Listener(this, holder));					

					holder.title5.setText(((SongDetail) songs.get(4))
							.getTitle());
					ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(4))
							.getArtist(), activity.imageOptions, new CreateBlurTag5Listener(this, holder));					

					holder.title6.setText(((SongDetail) songs.get(5))
							.getTitle());
					ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(5))
							.getArtist(), activity.imageOptions, new CreateBlurTag6Listener(this, holder));

					// Each cover starts PlayerActivity at a fixed index in the row's list, from 0
					// for cover1 to 5 for cover6.
					holder.cover1.setOnClickListener(new PlayFirstClickListener(this,songs,position));
					holder.cover2.setOnClickListener(new PlaySecondClickListener(this,songs,position));
					holder.cover3.setOnClickListener(new PlayFromIndex2Listener(this,songs,position));
					holder.cover4.setOnClickListener(new PlayFromIndex3Listener(this,songs,position));
					holder.cover5.setOnClickListener(new PlayFromIndex4Listener(this,songs,position));
					holder.cover6.setOnClickListener(new PlayFromIndex5Listener(this,songs,position));
				}
				convertView.setTag(holder);
			}else{

				// The tag is set even on an unfilled row, so the recycled branch can always cast
				// getTag to ViewHolder.
				convertView.setTag(holder);
			}
		} else {
			// A recycled view may have shown another position. Every text, image and listener is
			// therefore set again on the holder from its first inflation.
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.moreText.setOnClickListener(new TopicTagClickListener(this,position));
			if (songs != null) {
				holder.topicTitle.setText(activity.bannerList.get(position).getLabel());
				holder.title1.setText(((SongDetail) songs.get(0))
						.getTitle());
				ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(0))
						.getArtist(), activity.imageOptions, new BlurTag1Listener(this, holder));

				holder.title2.setText(((SongDetail) songs.get(1))
						.getTitle());
				ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(1))
						.getArtist(), activity.imageOptions, new BlurTag2Listener(this, holder));


				holder.title3.setText(((SongDetail) songs.get(2))
						.getTitle());
				ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(2))
						.getArtist(), activity.imageOptions, new BlurTag3Listener(this, holder));

				holder.title4.setText(((SongDetail) songs.get(3))
						.getTitle());
				ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(3))
						.getArtist(), activity.imageOptions, new BlurTag4Listener(this, holder));

				holder.title5.setText(((SongDetail) songs.get(4))
						.getTitle());
				ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(4))
						.getArtist(), activity.imageOptions, new BlurTag5Listener(this, holder));

				holder.title6.setText(((SongDetail) songs.get(5))
						.getTitle());
				ImageLoaderHelper.loadImageWithSize(((SongDetail) songs.get(5))
						.getArtist(), activity.imageOptions, new BlurTag6Listener(this, holder));

				holder.cover1.setOnClickListener(new PlayFromIndex0TagListener(this,songs,position));
				holder.cover2.setOnClickListener(new PlayFromIndex1TagListener(this,songs,position));
				holder.cover3.setOnClickListener(new PlayFromIndex2TagListener(this,songs,position));
				holder.cover4.setOnClickListener(new PlayFromIndex3TagListener(this,songs,position));
				holder.cover5.setOnClickListener(new PlayFromIndex4TagListener(this,songs,position));
				holder.cover6.setOnClickListener(new PlayFromIndex5TagListener(this,songs));
			}
		}
		return convertView;
	}

}
