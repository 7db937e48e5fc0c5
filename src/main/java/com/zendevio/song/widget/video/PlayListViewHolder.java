/*
 * Caches one row's child views for PlayListAdapter. iconView is set only for home rows, and the
 * count and progress views only for home and audio rows.
 */
package com.zendevio.song.widget.video;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class PlayListViewHolder {
    TextView titleView;
    ImageView iconView;
    TextView playNumberView;
    TextView praiseNumberView;
    ProgressBar progressBar;
    final PlayListAdapter adapter;

    PlayListViewHolder(PlayListAdapter playListAdapter) {
        this.adapter = playListAdapter;
    }
}
