package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

import com.zendevio.song.model.SongDetail;

import java.util.ArrayList;

/**
 * Recycled-row click on cover6 for index 5. Unlike the other cover listeners, it takes no row
 * position.
 */
class PlayFromIndex5TagListener implements View.OnClickListener {

	private final ArrayList playList;
    final SongListAdapter adapter;

    PlayFromIndex5TagListener(SongListAdapter adapter, ArrayList playList) {
        this.adapter = adapter;
        this.playList = playList;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored unless the list has six entries.
        if (5 < playList.size()) {
            Intent intent = new Intent(adapter.activity.context, PlayerActivity.class);
            intent.putExtra("playList",playList);
            intent.putExtra("currentIndex", 5);
            intent.putExtra("video_id", ((SongDetail) playList.get(5)).getId() + "");
            intent.putExtra("selectShow", 1);
            adapter.activity.startActivity(intent);
        }
    }
}
