/*
 * Starts PlayerActivity on the second song of the play list, passing the whole list, currentIndex
 * 1 and that song's id as a string in video_id. The list needs at least two entries; with fewer
 * the click is ignored.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

import com.zendevio.song.model.SongDetail;

import java.util.ArrayList;

class PlaySecondClickListener implements View.OnClickListener {

	private final ArrayList playList;
	
	private final int position;
	
	final SongListAdapter owner;

	PlaySecondClickListener(SongListAdapter owner, ArrayList playList, int position) {
		this.owner = owner;
		this.playList = playList;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (1 < playList.size()) {
			Intent intent = new Intent(owner.activity.context, PlayerActivity.class);
			intent.putExtra("playList", playList);
			intent.putExtra("currentIndex", 1);
			intent.putExtra("video_id", ((SongDetail) playList.get(1)).getId() + "");
			intent.putExtra("selectShow", 1);
			owner.activity.startActivity(intent);
		}
	}

}
