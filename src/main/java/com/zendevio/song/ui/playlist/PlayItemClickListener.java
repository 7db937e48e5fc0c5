/*
 * Opens PlayerActivity when a result row is tapped. It passes the shared SearchResultView's whole
 * result list, the tapped position, that row's id and the view's tabType, and starts the activity
 * from the view's context.
 */
package com.zendevio.song.ui.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendevio.song.ui.PlayerActivity;

class PlayItemClickListener implements AdapterView.OnItemClickListener {
	PlayItemClickListener(SearchResultView resultView) {
		this.resultView = resultView;
	}

	final SearchResultView resultView;

	@Override
	public void onItemClick(final AdapterView<?> parent,
			final View itemView, final int itemIdx, final long itemId) {
		Intent intent = new Intent(resultView.context, PlayerActivity.class);
		intent.putExtra("playList", resultView.results);
		// List positions are taken to map one-to-one onto resultView.results.
		intent.putExtra("currentIndex", itemIdx);
		// String concatenation stores this extra as a String, whatever type getId returns.
		intent.putExtra("video_id", ""
				+ resultView.results.get(itemIdx).getId());
		intent.putExtra("selectShow", resultView.tabType);
		resultView.context.startActivity(intent);

	}
}
