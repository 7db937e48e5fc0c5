/*
 * Opens TopicContentActivity when the moreText view of a freshly inflated row is tapped, passing
 * that row's banner id and label as the "id" and "name" extras.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class TopicClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    private final int position;

    TopicClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity.context, TopicContentActivity.class);
        // The banner is looked up at click time, so the extras come from whichever entry then sits
        // at this position in bannerList.
        intent.putExtra("id",adapter.activity.bannerList.get(position).getId());
        intent.putExtra("name",adapter.activity.bannerList.get(position).getLabel());
        adapter.activity.context.startActivity(intent);		
    }
}
