/*
 * Opens the player for the tapped list row. The intent carries the whole list, so the player can
 * move to other items from the tapped one.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendevio.song.model.SongDetail;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    VideoItemClickListener(VideoListFragment listFragment) {
        super();
        fragment = listFragment;
    }

    /**
     * The position is used directly as the index into videoList and passed on as currentIndex.
     */
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), PlayerActivity.class);
        intent.putExtra("playList", fragment.videoList);
        intent.putExtra("currentIndex", position);
        // The row must hold a SongDetail; its numeric id travels as a string under video_id.
        intent.putExtra("video_id", String.valueOf(((SongDetail) fragment.videoList.get(position)).getId()));
        // selectShow tells the player which tab the list came from, 3 by default in
        // VideoListFragment.
        intent.putExtra("selectShow", fragment.selectShow);
        fragment.getActivity().startActivity(intent);
    }

    final VideoListFragment fragment;
}
