/*
 * Per-song download controller. start moves the item to status 2 in statusMap, on the item and in
 * the database, then launches a DownloadProgressThread with this task, the item, the position and
 * the tab array. cancel only writes status 4 to statusMap.
 */
package com.zendevio.song.download;

import android.content.Context;
import android.os.Handler;

import com.zendevio.song.model.SongDetail;
import com.zendevio.song.model.SongInfo;

public class DownloadTask {

	private Context context;
	DownloadManager manager;

	Handler handler;

	private SongDetail videoItem;

	private int retryCount = 0;

	public DownloadTask(SongDetail videoItem, Context context, Handler handler) {
		this.videoItem = videoItem;
		this.context = context;
		this.handler = handler;
		manager = DownloadManager.getInstance(context);
	}

	public void cancel() {
		DownloadStates.statusMap.put(videoItem.getId(), 4);
	}

	public void start(SongInfo item, int position, int[] mCurrTab) {
		int vid;
		if (item != null) {
			vid = item.getDetail().getId();
			int status = item.getRating();
			// Items already at rating 2 are skipped, so repeated starts on a running item launch
			// no extra thread.
			if (status != 2) {
				DownloadStates.statusMap.put(vid, 2);
				item.setRating(2);
				manager.updateState(vid, 2);
				DownloadProgressThread loader = new DownloadProgressThread(this, item, context,
						position, mCurrTab);
				loader.start();
			}
		}
	}
}
