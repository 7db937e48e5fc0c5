/*
 * Process-wide facade over DownloadDao, plus the on-disk naming of downloaded songs. Database
 * calls pass straight through. The file helpers build names in StorageUtils.getDownloadDir() as
 * vid_fileName, with .temp appended for the temporary file. The service and every task share this
 * one instance.
 */
package com.zendevio.song.download;

import android.content.Context;
import android.net.Uri;

import com.zendevio.song.model.SongDetail;
import com.zendevio.song.model.SongInfo;
import com.zendevio.song.tools.DownloadDao;
import com.zendevio.song.tools.StorageUtils;

import java.io.File;
import java.util.List;

public class DownloadManager {
	private DownloadDao database;

	public Context context;

	private static DownloadManager instance = null;

	/**
	 * The first Context passed in is kept for the instance's lifetime; later arguments are
	 * ignored.
	 */
	public static DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	private DownloadManager(Context context) {
		this.context = context;
		database = DownloadDao.getInstance(context);
	}

	public List queryItems(int page, int pageSize, int flag) {
		return database.getByFlag(page, pageSize, flag);
	}

	public boolean deleteItem(int vid) {
		return database.deleteByVid(vid);
	}

	public boolean updateState(int vid, int status) {
		return database.updateStatus(vid, status);
	}

	public boolean saveItem(SongInfo item) {
		return database.insert(item);
	}

	/**
	 * The URL used to build the file name is the song's cover field, the same one the service
	 * passes when deleting temp files.
	 */
	public boolean isFileDownloaded(SongDetail item) {
		File file = getDownloadFile(item.getId(), item.getCover());
		// 检测文件是否已经下载
		return file.exists();
	}

	public boolean isUrlSaved(String url) {
		return database.existsByUrl(url);
	}

	public SongInfo findItemByUrl(String url) {
		return database.getByUrl(url);
	}

	public boolean updateTotal(int vid, int total) {
		return database.updateTotal(vid, total);
	}

	public boolean updatePlayCountAndPraise(int vid, int playCount, int praise) {
		return database.updatePlayCountAndPraise(vid, playCount, praise);
	}

	public boolean hasCompletedByUrl(String url) {
		return database.hasCompletedByUrl(url);
	}

	public SongInfo getItem(int vid) {
		return database.getByVid(vid);
	}

	/**
	 * Example: vid 42 with file name a.mp3 targets 42_a.mp3. Returns false when no such file
	 * exists or when the delete fails.
	 */
	public boolean deleteFile(int vid, String url) {
		File file = new File(StorageUtils.getDownloadDir(), vid + "_"
				+ StorageUtils.getFileName(url));
		// 检测文件是否存在
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}

	public boolean markCompleted(int vid, int totalSize) {
		return database.markCompleted(vid, totalSize);
	}

	public int getState(int vid) {
		return database.getStatusByVid(vid);
	}

	public boolean isDownloadingByUrl(String url) {
		return database.isDownloadingByUrl(url);
	}

	/**
	 * Uses the same name as deleteFile with .temp appended, e.g. 42_a.mp3.temp.
	 */
	public boolean deleteTempFile(int vid, String url) {
		File file = new File(StorageUtils.getDownloadDir(), vid + "_"
				+ StorageUtils.getFileName(url) + ".temp");
		// 检测文件是否存在
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}

	public File getTempFile(int vid, String url) {
		return new File(StorageUtils.getDownloadDir(), vid + "_"
				+ StorageUtils.getFileName(url) + ".temp");
	}

	public File getDownloadFile(int vid, String url) {
		return new File(StorageUtils.getDownloadDir(), vid + "_"
				+ StorageUtils.getFileName(url));
	}

	/**
	 * Returns a file URI string only when the row exists and its file is on disk, otherwise null.
	 * The name comes from the stored detail's id and cover.
	 */
	public String getDownloadedUri(int vid) {
		SongInfo item = getItem(vid);
		if (item != null) {
			File file = getDownloadFile(item.getDetail().getId(), item
					.getDetail().getCover());
			if (file.exists()) {
				return Uri.fromFile(file).toString();
			}
		}
		return null;
	}
}
