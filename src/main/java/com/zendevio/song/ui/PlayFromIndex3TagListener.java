/*
 * Handles a click on cover4 of a recycled row by sending the row's whole list, currentIndex 3 and
 * the fourth song's id to PlayerActivity, started through adapter.activity.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

import com.zendevio.song.model.SongDetail;

import java.util.ArrayList;

class PlayFromIndex3TagListener implements View.OnClickListener {

	private final ArrayList playList;
    final SongListAdapter adapter;
    private final int position;

    PlayFromIndex3TagListener(SongListAdapter adapter, ArrayList playList, int position) {
        this.adapter = adapter;
        this.playList = playList;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The check reads the list size at click time, so the list the row was bound with must
        // still hold at least four songs.
        if (3 < playList.size()) {
            Intent intent = new Intent(adapter.activity.context, PlayerActivity.class);
            intent.putExtra("playList",playList);
            intent.putExtra("currentIndex", 3);
            intent.putExtra("video_id", String.valueOf(((SongDetail) playList.get(3)).getId()));
            intent.putExtra("selectShow", 1);
            adapter.activity.startActivity(intent);
        }
    }
}
