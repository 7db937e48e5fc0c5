/*
 * Reruns the shared SearchResultView's search for its current keyword on each broadcast. Unlike a
 * pull-down, it leaves page and loadingMore unchanged.
 */
package com.zendevio.song.ui.playlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A BroadcastReceiver to listen for reload requests.
 */
class ReloadReceiver extends BroadcastReceiver {
	ReloadReceiver(SearchResultView resultView) {
		this.resultView = resultView;
	}

	final SearchResultView resultView;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		resultView.search(resultView.keyword, 11, false);
	}
}
