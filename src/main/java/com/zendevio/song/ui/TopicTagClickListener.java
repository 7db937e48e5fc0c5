/*
 * Opens TopicContentActivity for the topic of a recycled row. getView sets it on moreText again
 * each time the row is rebound, so the stored position follows the current row.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class TopicTagClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    private final int position;

    TopicTagClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity.context, TopicContentActivity.class);
        intent.putExtra("id",adapter.activity.bannerList.get(position).getId());
        intent.putExtra("name",adapter.activity.bannerList.get(position).getLabel());
        // This starts through activity.context, while the play listeners call startActivity on the
        // activity itself.
        adapter.activity.context.startActivity(intent);		
    }
}
