/*
 * Drives one download and reports its progress. run starts a FileDownloadThread, then about once a
 * second reads its byte count and sends a what-1 message to the task's handler carrying the
 * position, the song id and the tabs. It also stores a formatted speed in DownloadStates.speedMap.
 * The loop runs while the loader's status is 2 and ends on any other status, or on an exception,
 * which is only printed.
 */
package com.zendevio.song.download;

import android.content.Context;
import android.os.Message;

import com.zendevio.song.model.SongInfo;
import com.zendevio.song.tools.NetworkUtils;

/**
 * Watcher that starts a FileDownloadThread and posts a progress message about once a second while its
 * status is 2.
 */
public class DownloadProgressThread extends Thread {

	private SongInfo item;
	private int status;

	private int downloadedBytes;
	private long currentTime;
	private long elapsedSeconds;
	private double speedKb;
	
	private int position;
	final DownloadTask task;
	private Context context;
	private int[] tabs;

	public DownloadProgressThread(DownloadTask task, SongInfo item, Context context,
			int position, int[] tabs) {
		this.task = task;
		this.item = item;
		this.context = context;
		this.position = position;
		this.tabs=tabs;
	}

	public void run() {
		try {
			FileDownloadThread loader = new FileDownloadThread(task, item, context,
					position,tabs);
			// The first status check below reads the value the loader's constructor set. If that
			// is not 2, this thread sends no message at all, even while the loader runs.
			loader.start();
			// 获取当前任务状态
			status = loader.getStatus();

			long startTime = currentTime = System.currentTimeMillis();
			int startBytes = loader.getDownloaded();

			while (status == 2) {
				// 显示进度
				downloadedBytes = loader.getDownloaded();

				currentTime = System.currentTimeMillis();

				// Whole seconds since the previous tick; because of the sleep(1000) below this is
				// usually 1.
				elapsedSeconds = (int) ((currentTime - startTime) / 1000);

				// Clamped to 1 so the division below cannot divide by zero.
				if (elapsedSeconds == 0) {
					elapsedSeconds = 1;
				}
				// 下载速度: the bytes since the last tick over the seconds since it
				speedKb = (downloadedBytes - startBytes) / elapsedSeconds / 1024;
				startTime = currentTime;
				startBytes = downloadedBytes;

				// For example, 512000 bytes in one second gives 512000 / 1 / 1024 = 500, shown as
				// "500KB/s". The division is done in long arithmetic, so a fraction of a KB is
				// dropped before the value becomes a double.
				String downloadSpeedKb = NetworkUtils.formatSpeed(speedKb);

				Message msg = Message.obtain();
				// Code 1 is the progress tick DownloadHandler handles.
				msg.what = 1;
				msg.arg1 = position;
				msg.arg2 = item.getDetail().getId();
				msg.obj =tabs;
				task.handler.sendMessage(msg);

				DownloadStates.speedMap
						.put(item.getDetail().getId(), downloadSpeedKb);

				if (status == 4) {
					return;
				}
				sleep(1000);

				// 获取当前任务状态
				status = loader.getStatus();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
