/*
 * Opens PlayerActivity for a downloaded row, passing the adapter's whole item list, the clicked
 * position, that item's id and the adapter's mode.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

import com.zendevio.song.model.SongDetail;

class PlaylistItemClickListener implements View.OnClickListener {

    private final int position;
    final DownloadedItemsAdapter adapter;

    PlaylistItemClickListener(DownloadedItemsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PlayerActivity.class);
        intent.putExtra("playList", adapter.items);
        intent.putExtra("currentIndex", position);
        // The id is turned into a string by concatenation, so this extra is a String, not an int.
        intent.putExtra("video_id", ((SongDetail) adapter.items.get(position)).getId() + "");
        intent.putExtra("selectShow", adapter.mode);
        adapter.context.startActivity(intent);
    }
}
