/*
 * Handles a click on cover3 of a recycled row by sending the row's whole list, currentIndex 2 and
 * the third song's id to PlayerActivity. It behaves the same as PlayFromIndex2Listener.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

import com.zendevio.song.model.SongDetail;

import java.util.ArrayList;

class PlayFromIndex2TagListener implements View.OnClickListener {

	private final ArrayList playList;
    final SongListAdapter adapter;
    private final int position;

    PlayFromIndex2TagListener(SongListAdapter adapter, ArrayList playList, int position) {
        this.adapter = adapter;
        this.playList = playList;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (2 < playList.size()) {
            Intent intent = new Intent(adapter.activity.context, PlayerActivity.class);
            intent.putExtra("playList",playList);
            intent.putExtra("currentIndex", 2);
            // String.valueOf turns the id into text, so video_id is put as a String extra.
            intent.putExtra("video_id", String.valueOf(((SongDetail) playList.get(2)).getId()));
            intent.putExtra("selectShow", 1);
            adapter.activity.startActivity(intent);
        }
    }
}
