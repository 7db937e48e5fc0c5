/*
 * Download button of a recommendation row: it opens WebViewActivity on the summary's album URL.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

import com.zendevio.song.model.SongSummary;

class TuijianWebClickListener implements View.OnClickListener {

    final TuijianAdapter adapter;
    private final SongSummary item;


    TuijianWebClickListener(TuijianAdapter adapter, SongSummary item) {

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.context, WebViewActivity.class);
        // WebViewActivity reads the page address from the "url" extra.
        intent.putExtra("url", item.getAlbum());
        adapter.activity.startActivity(intent);
    }
}
