package com.zendevio.song.ui.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendevio.song.ui.PlayerActivity;

class PlayItemClickListener implements AdapterView.OnItemClickListener {
	PlayItemClickListener(SearchResultView fragment) {
		this.fragment = fragment;
	}

	final SearchResultView fragment;

	@Override
	public void onItemClick(final AdapterView<?> parent,
			final View itemView, final int itemIdx, final long itemId) {
		// The whole result list goes along with the tapped index, so the player can step through
		// it.
		Intent intent = new Intent(fragment.context, PlayerActivity.class);
		intent.putExtra("playList", fragment.results);
		// List positions are taken to map one-to-one onto fragment.results.
		intent.putExtra("currentIndex", itemIdx);
		intent.putExtra("video_id", ""
				+ fragment.results.get(itemIdx).getId());
		intent.putExtra("selectShow", fragment.tabType);
		fragment.context.startActivity(intent);

	}
}
