/*
 * Reads and writes download records in the txb_download table through a DatabaseHelper, turning
 * each row into a SongInfo that wraps a SongDetail. insert creates a record with flag and ranges
 * left at 0. updateTotal, updateRanges and updateStatus then change it, and markCompleted finally
 * sets flag to 1. The flag-based list and URL checks use that flag to tell finished records (1)
 * from unfinished ones (0). Every public method is synchronized on the instance, and most close
 * the helper after their work, so those calls reopen the database each time.
 */
package com.zendevio.song.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendevio.song.model.SongDetail;
import com.zendevio.song.model.SongInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 下载列表数据库操作类
 * 
 */
public class DownloadDao {

	/**
	 * Shared instance behind getInstance. The constructor is public too, and each DownloadDao owns
	 * its own DatabaseHelper, so synchronized methods only serialize calls made on the same
	 * object.
	 */
	private static DownloadDao instance = null;

	private DatabaseHelper helper;

	public DownloadDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * 单例获得该对象
	 * 
	 * @param context
	 * @return DownloadDao
	 */
	public static synchronized DownloadDao getInstance(Context context) {
		// The Context of the first call builds the helper. Later calls ignore their Context and
		// return the same object.
		if (instance == null) {
			instance = new DownloadDao(context);
		}
		return instance;
	}

	/**
	 * 通过vid获得下载记录，不存在则返回null
	 * 
	 * @param vid
	 * @return SongInfo
	 */
	public synchronized SongInfo getByVid(int vid) {
		// Reads only the first row whose vid matches and returns null when none does, unlike
		// getByUrl, which returns an empty SongInfo.
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("txb_download", null, "vid=?",
				new String[] { String.valueOf(vid) }, null, null, null);
		SongInfo music = null;
		if (cursor != null && cursor.moveToFirst()) {
			music = new SongInfo();

			// getByVid, getByUrl, getAll and getByFlag each repeat this same column-to-field copy,
			// so a new column must be added to each of them and to insert.
			SongDetail song = new SongDetail();
			song.setId(cursor.getInt(cursor
					.getColumnIndex("vid")));
			song.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			song.setArtist(cursor
					.getString(cursor
							.getColumnIndex("thumbnail")));
			song.setAlbum(cursor
					.getString(cursor
							.getColumnIndex("thumbnail2")));
			song.setCover(cursor
					.getString(cursor
							.getColumnIndex("videoURL")));
			song.setDuration(cursor
					.getInt(cursor
							.getColumnIndex("playCount")));
			song.setLyric(cursor
					.getString(cursor
							.getColumnIndex("allTime")));
			song.setUrl(cursor
					.getString(cursor
							.getColumnIndex("addTime")));
			song.setFileName(cursor.getString(cursor
					.getColumnIndex("size")));
			
			/*
			 * 修改的额外信息
			 */
			song.setSampleRate(cursor.getInt(cursor
					.getColumnIndex("media_type")));
			song.setChannels(cursor.getInt(cursor
					.getColumnIndex("tab_type")));

			// Columns map onto differently named fields: vid to detail id, videoURL to cover,
			// playCount to duration, allTime to lyric, addTime to url, size to fileName,
			// media_type to sampleRate, tab_type to channels. On SongInfo, flag goes to duration,
			// totle to count, ranges to id and status to rating. insert writes the same mapping,
			// and FileDownloadThread reads getCover() as its URL, getId() as its resume offset and
			// getCount() as its length.
			music.setDetail(song);
			music.setDuration(cursor.getInt(cursor
					.getColumnIndex("flag")));
			music.setCount(cursor
					.getInt(cursor
							.getColumnIndex("totle")));
			music.setId(cursor
					.getInt(cursor
							.getColumnIndex("ranges")));
			music.setRating(cursor
					.getInt(cursor
							.getColumnIndex("status")));
			// SQLite's current_timestamp default stores text such as year-month-day followed by
			// the time. parse(String) reads the leading date and ignores the rest, so the time of
			// day is dropped. If parsing fails, the record's date stays unset.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			try {
				date = format.parse(cursor.getString(cursor
						.getColumnIndex("cTime")));
				music.setDate(date);
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		// Closing the helper releases the database, and the next call reopens it through
		// getReadableDatabase or getWritableDatabase.
		helper.close();
		return music;
	}
	
	/**
	 * 通过url获得下载记录，不存在则返回空记录
	 * 
	 * @param url 视频链接 
	 * @return SongInfo
	 */
	public synchronized SongInfo getByUrl(String url) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("txb_download", null, "videoURL=?",
				new String[] { String.valueOf(url) }, null, null, null);
		// On a miss the detail and other fields are never set. Callers get a non-null object
		// either way and must inspect its contents to tell a miss from a hit.
		SongInfo music = new SongInfo();
		if (cursor != null && cursor.moveToFirst()) {
			SongDetail song = new SongDetail();
			song.setId(cursor.getInt(cursor
					.getColumnIndex("vid")));
			song.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			song.setArtist(cursor
					.getString(cursor
							.getColumnIndex("thumbnail")));
			song.setAlbum(cursor
					.getString(cursor
							.getColumnIndex("thumbnail2")));
			song.setCover(cursor
					.getString(cursor
							.getColumnIndex("videoURL")));
			song.setDuration(cursor
					.getInt(cursor
							.getColumnIndex("playCount")));
			song.setLyric(cursor
					.getString(cursor
							.getColumnIndex("allTime")));
			song.setUrl(cursor
					.getString(cursor
							.getColumnIndex("addTime")));
			song.setFileName(cursor.getString(cursor
					.getColumnIndex("size")));
			
			/*
			 * 修改的额外信息
			 */
			song.setSampleRate(cursor.getInt(cursor
					.getColumnIndex("media_type")));
			song.setChannels(cursor.getInt(cursor
					.getColumnIndex("tab_type")));

			music.setDetail(song);
			music.setDuration(cursor.getInt(cursor
					.getColumnIndex("flag")));
			music.setCount(cursor
					.getInt(cursor
							.getColumnIndex("totle")));
			music.setId(cursor
					.getInt(cursor
							.getColumnIndex("ranges")));
			music.setRating(cursor
					.getInt(cursor
							.getColumnIndex("status")));
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			try {
				date = format.parse(cursor.getString(cursor
						.getColumnIndex("cTime")));
				music.setDate(date);
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		helper.close();
		return music;
	}
	
	/**
	 * 获得所有的下载列表
	 * 
	 * @return List
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public synchronized List getAll() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Returns every record, newest cTime first, whatever its flag.
		String sql = "select * from " + "txb_download" + " order by "
				+ "cTime" + " desc";
		Cursor cursor = db.rawQuery(sql, null);
		SongInfo music = null;
		List<SongInfo> list = new ArrayList<SongInfo>();
		// Each row gets a fresh SongInfo and SongDetail, so list entries share no objects.
		while (cursor.moveToNext()) {
			music = new SongInfo();
			SongDetail song = new SongDetail();
			song.setId(cursor.getInt(cursor
					.getColumnIndex("vid")));
			song.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			song.setArtist(cursor
					.getString(cursor
							.getColumnIndex("thumbnail")));
			song.setAlbum(cursor
					.getString(cursor
							.getColumnIndex("thumbnail2")));
			song.setCover(cursor
					.getString(cursor
							.getColumnIndex("videoURL")));
			song.setDuration(cursor
					.getInt(cursor
							.getColumnIndex("playCount")));
            song.setLyric(cursor
                    .getString(cursor
                            .getColumnIndex("allTime")));
            song.setUrl(cursor
                    .getString(cursor
                            .getColumnIndex("addTime")));
            song.setFileName(cursor.getString(cursor
                    .getColumnIndex("size")));
			
			/*
			 * 修改的额外信息
			 */
			song.setSampleRate(cursor.getInt(cursor
					.getColumnIndex("media_type")));
			song.setChannels(cursor.getInt(cursor
					.getColumnIndex("tab_type")));

			music.setDetail(song);
			music.setDuration(cursor.getInt(cursor
					.getColumnIndex("flag")));
			music.setCount(cursor
					.getInt(cursor
							.getColumnIndex("totle")));
			music.setId(cursor
					.getInt(cursor
							.getColumnIndex("ranges")));
			music.setRating(cursor.getInt(cursor
					.getColumnIndex("status")));
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			try {
				date = format
						.parse(cursor
								.getString(cursor
										.getColumnIndex("cTime")));
				music.setDate(date);
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}

			list.add(music);
		}
		cursor.close();
		helper.close();

		return list;
	}

	/**
	 * 通过flag获得列表 下载类型
	 * 
	 * @param flag
	 *            flag==2 代表所有列表，如果flag==1获得已下载列表，flag==0获得未完成列表
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public synchronized List getByFlag(int page, int pageSize, int flag) {
		String sql = "select * from " + "txb_download";
		// flag 2 means no filter. Any other value is appended as an equality test: flag 1 builds
		// "select * from txb_download Where flag=1 order by cTime desc", and a value no record
		// holds, such as 7, yields an empty list.
		if (flag != 2) {
			sql += " Where " + "flag" + "="
					+ flag;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		sql += " order by " + "cTime"
				+ " desc";
		Cursor cursor = db.rawQuery(sql, null);
		SongInfo music = null;
		List<SongInfo> list = new ArrayList<SongInfo>();
		while (cursor.moveToNext()) {
			music = new SongInfo();
			SongDetail song = new SongDetail();
			song.setId(cursor.getInt(cursor
					.getColumnIndex("vid")));
			song.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			song.setArtist(cursor
					.getString(cursor
							.getColumnIndex("thumbnail")));
			song.setAlbum(cursor
					.getString(cursor
							.getColumnIndex("thumbnail2")));
			song.setCover(cursor
					.getString(cursor
							.getColumnIndex("videoURL")));
			song.setDuration(cursor
					.getInt(cursor
							.getColumnIndex("playCount")));
			song.setLyric(cursor.getString(cursor
					.getColumnIndex("allTime")));
			song.setUrl(cursor
					.getString(cursor
							.getColumnIndex("addTime")));
			song.setFileName(cursor.getString(cursor
					.getColumnIndex("size")));
			
			/*
			 * 修改的额外信息
			 */
			song.setSampleRate(cursor.getInt(cursor
					.getColumnIndex("media_type")));
			song.setChannels(cursor.getInt(cursor
					.getColumnIndex("tab_type")));
            // Among the readers here, only this one copies praiseCount, placing it in bitrate, the
            // field insert and updatePlayCountAndPraise write it from.
            song.setBitrate(cursor.getInt(cursor
                    .getColumnIndex("praiseCount")));

			music.setDetail(song);
			music.setDuration(cursor.getInt(cursor
					.getColumnIndex("flag")));
			music.setCount(cursor
					.getInt(cursor
							.getColumnIndex("totle")));
			music.setId(cursor
					.getInt(cursor
							.getColumnIndex("ranges")));
			music.setRating(cursor.getInt(cursor
					.getColumnIndex("status")));
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			try {
				date = format
						.parse(cursor
								.getString(cursor
										.getColumnIndex("cTime")));
				music.setDate(date);
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}

			list.add(music);
		}
		cursor.close();
		helper.close();
		return list;
	}

	/**
	 * 通过vid来更新下载状态
	 * 
	 * @param vid
	 * @param status
	 *            Interger
	 * @return boolean
	 */
	public synchronized boolean updateStatus(int vid, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);

		SQLiteDatabase db = helper.getWritableDatabase();
		// Updates every row with this vid and reports true if at least one changed. An absent vid
		// updates zero rows and returns false.
		int rows = db.update("txb_download", values, "vid=?",
				new String[] { String.valueOf(vid) });
		helper.close();
		return (rows > 0);
	}

	/**
	 * 插入一条下载记录
	 * 
	 * @param music
	 *            SongInfo
	 * @return boolean
	 */
	public synchronized boolean insert(SongInfo music) {

		SQLiteDatabase db = helper.getWritableDatabase();
		// flag and ranges are not written, so the new row starts with their column defaults of 0,
		// which marks it unfinished with no progress, and cTime takes the current timestamp. vid
		// has no unique constraint, so inserting the same vid twice creates two rows, and getByVid
		// then returns only whichever the cursor yields first.
		ContentValues values = new ContentValues();
		SongDetail song = music.getDetail();
		values.put("vid", song.getId());
		values.put("title", song.getTitle());
		values.put("thumbnail", song.getArtist());
		values.put("thumbnail2", song.getAlbum());
		values.put("videoURL", song.getCover());
		values.put("playCount", song.getDuration());
        values.put("allTime", song.getLyric());
        values.put("addTime", song.getUrl());
        values.put("size", song.getFileName());
		values.put("totle", music.getCount());
		values.put("status", music.getRating());
		/**
		 * 修改新增的额外信息
		 */
		
		values.put("media_type", song.getSampleRate());
		values.put("tab_type", song.getChannels());
		values.put("praiseCount", song.getBitrate());

		// SQLiteDatabase.insert returns -1 on failure and otherwise the new autoincrement id,
		// which starts at 1, so rowId > 0 means the row was stored.
		long rowId = db.insert("txb_download", null, values);
		helper.close();
		return (rowId > 0);
	}

	/**
	 * 删除一条下载记录
	 * 
	 * @return boolean
	 */
	public synchronized boolean deleteByVid(int vid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The int vid is concatenated into the where clause, and every row with that vid is
		// removed. Only table rows are deleted here, not downloaded files.
		int rows = db.delete("txb_download", " "
				+ "vid" + "=" + vid, null);
		helper.close();
		return (rows > 0);
	}

	/**
	 * 更新下载总大小
	 * 
	 * @param total
	 *            int
	 * @return boolean
	 */
	public synchronized boolean updateTotal(int vid, int total) {
		ContentValues values = new ContentValues();
		// The total is read back as getCount(); FileDownloadThread takes the length from the response
		// only while it is 0 or less.
		values.put("totle", total);
		SQLiteDatabase db = helper.getWritableDatabase();
		int rows = db.update("txb_download", values,
				"vid" + "=?",
				new String[] { String.valueOf(vid) });
		helper.close();
		return (rows > 0);
	}

	/**
	 * 根据视频ID更新播放次数和赞的次数
	 * 
	 * @param vid
	 * @param playCount
	 * @param praise
	 * @return
	 */
	public synchronized boolean updatePlayCountAndPraise(int vid, int playCount,
			int praise) {
		ContentValues values = new ContentValues();
		// Read back as SongDetail duration and, in getByFlag only, as bitrate.
		values.put("playCount", playCount);
        values.put("praiseCount", praise);
		SQLiteDatabase db = helper.getWritableDatabase();
		int rows = db.update("txb_download", values,
				"vid" + "=?",
				new String[] { String.valueOf(vid) });
		helper.close();
		return (rows > 0);
	}

	/**
	 * 通过视频地址判断是否存在
	 * 
	 * @param video_url
	 *            视频地址
	 * @return
	 */
	public synchronized boolean existsByUrl(String video_url) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Matches any record with this videoURL whatever its flag, so unfinished and finished
		// downloads both count. hasCompletedByUrl and isDownloadingByUrl separate the two cases.
		Cursor cursor = db
				.query("txb_download",
						null,
						"videoURL" + "=?",
						new String[] { String.valueOf(video_url) }, null,
						null, null);
		boolean result = false;
		if (cursor != null && cursor.moveToFirst()) {
			result = true;
		}
		cursor.close();
		helper.close();
		return result;
	}

	/**
	 * 通过视频id获得下载状态
	 * 
	 * @param vid
	 * @return
	 */
	public synchronized int getStatusByVid(int vid) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.query("txb_download",
						null,
						"vid" + "=?",
						new String[] { String.valueOf(vid) }, null,
						null, null);
		// Returned unchanged when no row has this vid.
		int status = -1;
		if (cursor != null && cursor.moveToFirst()) {
			status = cursor.getInt(cursor.getColumnIndex("status"));
		}
		cursor.close();
		helper.close();
		return status;
	}
	
	/**
	 * 更新下载进度
	 * 
	 * @param vid
	 * @param ranges
	 * @return
	 */
	public synchronized boolean updateRanges(int vid ,int ranges) {
		ContentValues values = new ContentValues();
		// ranges is read back as SongInfo id and holds the progress so far. markCompleted
		// overwrites it with the total size when the download ends.
		values.put("ranges", ranges);
		SQLiteDatabase db = helper.getWritableDatabase();
		int rows = db.update("txb_download", values,
				"vid" + "=?",
				new String[] { String.valueOf(vid) });
		helper.close();
		return (rows > 0);
	}
	
	/**
	 * 通过视频地址判断是否存在（并且已经下载完成的文件）
	 * 
	 * @param videoUrl
	 *            视频地址
	 * @return
	 */
	public synchronized boolean hasCompletedByUrl(String videoUrl) {
		boolean hasCompleted = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.query("txb_download",
						null,
						"videoURL" +"=? AND "+
								"flag" + "=1",
						new String[] { videoUrl }, null,
						null, null);
		try {
			if (null != cursor) {
				// Only rows with flag 1, which markCompleted sets, are counted, so a positive
				// count means at least one finished record for this URL.
				hasCompleted = cursor.getCount() > 0;
			}
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return hasCompleted;
	}

	/**
	 * 根据VID标记已经下载完成
	 * @param vid
	 */
	public synchronized boolean markCompleted(int vid,int totalSize) {
		// Finishes the record in one update: progress becomes totalSize, flag 1 moves it from the
		// flag-0 queries to the flag-1 queries, and status becomes 5. Returns false if no row has
		// this vid.
		ContentValues values = new ContentValues();
		values.put("ranges", totalSize);
		values.put("flag", 1);
		values.put("status", 5);
		SQLiteDatabase db = helper.getWritableDatabase();
		int rows = db.update("txb_download", values,
				"vid" + "=?",
				new String[] { String.valueOf(vid) });
		helper.close();
		return (rows > 0);
	}
	
	/**
	 * 通过视频地址判断是否存在（并且还在下载中的文件）
	 * 
	 * @param videoUrl
	 *            视频地址
	 * @return
	 */
	public synchronized boolean isDownloadingByUrl(String videoUrl) {
		boolean isDownloading = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.query("txb_download",
						null,
						"videoURL" +"=? AND "+
								"flag" + "=0",
						new String[] { videoUrl }, null,
						null, null);
		try {
			if (null != cursor) {
				// flag 0 is the default that insert leaves, so any record inserted but not yet
				// passed to markCompleted counts here, whatever its status.
				isDownloading = cursor.getCount() > 0;
			}
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return isDownloading;
	}
	
}
