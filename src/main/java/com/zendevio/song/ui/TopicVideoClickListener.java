package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendevio.song.model.SongDetail;

/**
 * ItemClick监听器
 */
class TopicVideoClickListener implements AdapterView.OnItemClickListener {

    final TopicContentActivity activity;


    TopicVideoClickListener(TopicContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, final int position, long id) {
        // Same extras as the playlist click, with this activity's selectShow. position indexes
        // activity.items directly, so items must match the rows shown.
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("playList", activity.items);
        intent.putExtra("currentIndex", position);
        intent.putExtra("video_id", ((SongDetail) activity.items.get(position)).getId() + "");
        intent.putExtra("selectShow",activity.selectShow);
        activity.startActivity(intent);
    }


}
