/*
 * Background service that runs song downloads. onStartCommand reads a flag extra and dispatches to
 * start, pause or resume, delete, start-all or pause-all. Each download is a DownloadTask kept in
 * the static downloadTasks map by vid. Live status, progress and totals sit in DownloadStates and
 * are persisted through DownloadManager. Status 0 is written before a start, DownloadTask.start
 * moves it to 2, and 4 marks a pause or cancel. DownloadHandler handles the messages on
 * progressHandler.
 */
package com.zendevio.song.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zendevio.song.R;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.model.SongInfo;
import com.zendevio.song.ui.DownloadManagerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {
	/**
	 * Static, so the tasks outlive this instance and are shared by every caller; keys are vids and
	 * values are DownloadTask objects.
	 */
	public static Map downloadTasks = new HashMap();
	/**
	 * Used as the count of newly created items and as the total passed to markCompleted.
	 */
	int defaultIndex;
	public DownloadManager downloadManager = null;

	private Handler progressHandler ;
	private DownloadTask currentTask;

	Context context;
	private NotificationManager notificationManager;

	public DownloadService() {
		// The service itself is the Context handed to tasks, the handler and DownloadManager. The
		// handler binds to the looper of the thread constructing the service.
		context = this;
		progressHandler=new DownloadHandler(this);
	}
	

	/**
	 * 全部下载
	 * 
	 * @param listArray
	 */
	private void downloadAll(ArrayList<SongInfo> listArray) {
		// Items that already have a task restart only when their rating is 4, the paused status.
		// Items without a task always start, at position 0 and with no tab array.
		for (int i = 0; i < listArray.size(); i++) {
			SongInfo item = listArray.get(i);
			if (downloadTasks.get(item.getDetail().getId()) != null) {
				if (item.getRating()==4) {
					startDownload(item, 0, null);
				}
			} else {
				startDownload(item, 0, null);
			}
		}
	}

	/**
	 * 删除下载内容
	 * 
	 * @param item
	 */
	private void deleteDownload(SongDetail item) {
		int vid = item.getId();
		// True only when the row is deleted and the temp file is deleted too. Because &&
		// short-circuits, the file is left untouched when the row delete fails.
		boolean isDeleted = (downloadManager.deleteItem(vid))
				&& downloadManager.deleteTempFile(item.getId(),
						item.getCover());

		DownloadTask task = (DownloadTask) downloadTasks.get(vid);
		if (task != null) {
			task.cancel();
			downloadTasks.remove(vid);
		}
		// Progress and total are zeroed only for vids that already have entries, so deleting never
		// adds keys.
		if (DownloadStates.progressMap.get(vid) != null) {
			DownloadStates.progressMap.put(vid, 0);
		}
		if (DownloadStates.totalMap.get(vid) != null) {
			DownloadStates.totalMap.put(vid, 0);
		}
		Intent updateBroadcast = new Intent();
		updateBroadcast.setAction("deleteAction");
		updateBroadcast.putExtra("isDeleted", isDeleted);
		updateBroadcast.putExtra("vid", vid);
		this.sendBroadcast(updateBroadcast);
	}

	private void pauseAll(ArrayList<SongInfo> listArray) {

		for (int i = 0; i < listArray.size(); i++) {
			SongInfo item = listArray.get(i);
			int vid = item.getDetail().getId();
			DownloadTask task = (DownloadTask) downloadTasks.get(vid);
			if (task != null) {
				// Only running items (rating 2) that have a task switch to 4, both in memory and
				// in the database; all others are skipped.
				if (item.getRating()==2) {
					// 设置状态为暂停
					DownloadStates.statusMap.put(vid, 4);
					downloadManager.updateState(vid, 4);
				}
			}
		}
	}

	public SongInfo getOrCreateItem(SongDetail videoItem) {
		SongInfo newItem;
		// New items start with id, duration and rating 0 and with count set to defaultIndex. An
		// item already saved under the same cover URL is loaded instead.
		if (!downloadManager.isUrlSaved(videoItem.getCover())) {
			newItem = new SongInfo();
			Date date = new Date();
			newItem.setDate(date);
			newItem.setDuration(0);
			newItem.setId(0);
			newItem.setRating(0);
			newItem.setCount(defaultIndex);
			newItem.setDetail(videoItem);
		} else {
			newItem = downloadManager.findItemByUrl(videoItem.getCover());
		}
		return newItem;
	}
	public void cancelNotification() {
		NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(0);
	}
	/**
	 * An existing task for the vid is reused. DownloadTask.start ignores items already at rating 2.
	 */
	public void startDownload(SongInfo item, int position, int[] mCurrTab) {
		int vid = item.getDetail().getId();
		currentTask = (DownloadTask) downloadTasks.get(vid);
		if (currentTask == null) {
			currentTask = new DownloadTask(item.getDetail(), this,
					progressHandler);
			downloadTasks.put(vid, currentTask);
		}

		// progressMap takes the item's id and totalMap its count, so both maps hold the saved
		// values before start runs.
		DownloadStates.progressMap.put(vid, item.getId());
		DownloadStates.totalMap.put(vid, item.getCount());

		currentTask.start(item, position,mCurrTab);
	}

	public void startDownload(SongDetail videoItem, int position, int[] mCurrTab) {
		int vid;
		// Nothing happens when the target file already exists. Otherwise the item is saved and its
		// status reset to 0 before start.
		if (!downloadManager.isFileDownloaded(videoItem)) {

			SongInfo item = getOrCreateItem(videoItem);

			downloadManager.saveItem(item);

			vid = videoItem.getId();
			currentTask = (DownloadTask) downloadTasks.get(vid);
			if (currentTask == null) {
				// For a new task, progress is first set to 0 and then overwritten with the item's
				// id a few lines below.
				DownloadStates.progressMap.put(vid, 0);
				currentTask = new DownloadTask(videoItem, this, progressHandler);
				downloadTasks.put(vid, currentTask);
			}
			DownloadStates.progressMap.put(vid, item.getId());
			DownloadStates.statusMap.put(vid, 0);
			currentTask.start(item, position,mCurrTab);
		}
	}

	public void showNotification(String tickerText) {
		// show the notification
		NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notif = new Notification(R.drawable.icon,"乐乐下载任务",
				System.currentTimeMillis());
		// The ongoing and no-clear flags keep the notification from being swiped away. Id 0 makes
		// each call replace the previous one, and tapping the notification opens
		// DownloadManagerActivity.
		notif.flags = notif.flags | Notification.FLAG_ONGOING_EVENT;
		notif.flags = notif.flags | Notification.FLAG_NO_CLEAR;
		notif.flags = notif.flags | Notification.FLAG_SHOW_LIGHTS;
		notif.defaults = Notification.DEFAULT_LIGHTS;
		notif.ledARGB = android.graphics.Color.BLUE;
		notif.ledOnMS = 5000;

		Intent toLaunch = new Intent(context, DownloadManagerActivity.class);

		PendingIntent intentBack = PendingIntent.getActivity(this, 0,
				toLaunch, 0);
		notif.setLatestEventInfo(context, "乐乐下载任务", tickerText,
				intentBack);
		nMgr.notify(0, notif);
	}

	/**
	 * 控制下载
	 * 
	 * @param item
	 * @param position
	 * @param mCurrTab
	 */
	public void updateState(SongInfo item, int position, int[] mCurrTab) {
		if (item.getDetail() != null) {

			int vid = item.getDetail().getId();

			DownloadTask task = (DownloadTask) downloadTasks.get(vid);
			if (task != null) {
				// A running item (rating 2) that has a task is paused. Any other item, or any item
				// without a task, is restarted with status 0.
				if (item.getRating()==2) {
					// 设置状态为暂停
					DownloadStates.statusMap.put(vid, 4);
					downloadManager.updateState(vid, 4);
				} else {
					DownloadStates.statusMap.put(vid, 0);
					startDownload(item, position,mCurrTab);
				}
			} else {
				DownloadStates.statusMap.put(vid, 0);
				startDownload(item, position,mCurrTab);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		downloadManager = DownloadManager.getInstance(context);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {
			if (intent.hasExtra("flag")) {
				String flag = intent.getStringExtra("flag");
				int position = intent.getIntExtra("position", -1);
				int currentTab = intent.getIntExtra("mCurrTab", -1);
				int homeActivity = intent.getIntExtra("homeActivity", -1);
				// Missing extras default to -1. The pair {tab, homeActivity} is passed along to
				// the download task.
				int[] mCurrTab={currentTab,homeActivity};
				if (flag.equals("startDownload")) {
					SongDetail videoItem = (SongDetail) intent
							.getSerializableExtra("videoItem");
					int vid = videoItem.getId();
					// The old notification is cancelled before the added-to-list one is shown
					// under the same id.
					cancelNotification();
					showNotification("《"+videoItem.getTitle() + "》 已添加进下载列表");
					startDownload(videoItem, position, mCurrTab);
				}
				if (flag.equals("setState")) {
					SongInfo item = (SongInfo) intent
							.getSerializableExtra("downloadItem");
					if (item != null) {
						updateState(item, position, mCurrTab);
					}
				}
				if (flag.equals("delete")) {
					SongDetail videoItem = (SongDetail) intent
							.getSerializableExtra("videoItem");
					deleteDownload(videoItem);
				}
				if (flag.equals("downloadAll")) {
					ArrayList<SongInfo> listArray = (ArrayList<SongInfo>) intent
							.getSerializableExtra("downloadList");
					// 全部下载
					downloadAll(listArray);
				}
				if (flag.equals("pauseAll")) {
					ArrayList<SongInfo> listArray = (ArrayList<SongInfo>) intent
							.getSerializableExtra("downloadList");
					// 全部暂停
					pauseAll(listArray);
				}
				// homeActivity values 1 to 4 all send the same homeListBtn broadcast, after
				// whichever flag action ran.
				if(homeActivity==1){
					Intent updateBroadcast = new Intent();
					updateBroadcast.setAction("homeListBtn");
					sendBroadcast(updateBroadcast);
				}
				if(homeActivity==2){
					Intent updateBroadcast = new Intent();
					updateBroadcast.setAction("homeListBtn");
					sendBroadcast(updateBroadcast);
				}
				if(homeActivity==4){
					Intent updateBroadcast = new Intent();
					updateBroadcast.setAction("homeListBtn");
					sendBroadcast(updateBroadcast);
				}
				if(homeActivity==3){
					Intent updateBroadcast = new Intent();
					updateBroadcast.setAction("homeListBtn");
					sendBroadcast(updateBroadcast);
				}
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

}
