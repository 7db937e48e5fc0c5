/*
 * Starts PlayerActivity on the first song of the shared play list. The whole list goes in the
 * playList extra, currentIndex is 0 and video_id holds that song's id as a string. With an empty
 * list the click does nothing.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

import com.zendevio.song.model.SongDetail;

import java.util.ArrayList;

class PlayFirstClickListener implements View.OnClickListener {

	private final ArrayList playList;
	
	private final int position;

	final SongListAdapter owner;

	PlayFirstClickListener(SongListAdapter owner, ArrayList playList, int position) {
		this.owner = owner;
		this.playList = playList;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (playList.size() > 0) {
			Intent intent = new Intent(owner.activity.context, PlayerActivity.class);
			intent.putExtra("playList", playList);
			intent.putExtra("currentIndex", 0);
			intent.putExtra("video_id", ((SongDetail) playList.get(0)).getId() + "");
			intent.putExtra("selectShow", 1);
			owner.activity.startActivity(intent);
		}
	}

}
