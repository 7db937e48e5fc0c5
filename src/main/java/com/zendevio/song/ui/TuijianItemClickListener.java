/*
 * Row click on a recommendation: it hands the summary's album field, the same URL the download
 * button sends, to TuijianActivity.openUrl.
 */
package com.zendevio.song.ui;

import android.view.View;

import com.zendevio.song.model.SongSummary;

class TuijianItemClickListener implements View.OnClickListener {

    final TuijianAdapter adapter;
    private final SongSummary item;


    TuijianItemClickListener(TuijianAdapter adapter, SongSummary item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openUrl(item.getAlbum());
    }
}
