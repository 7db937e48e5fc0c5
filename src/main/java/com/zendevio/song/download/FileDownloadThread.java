/*
 * Downloads one song's file into a temp file, resuming from a stored offset, and reports through
 * the task's handler. run sends a ranged GET and writes the body at the offset. After each chunk
 * it records the running total in DownloadStates.progressMap and rechecks the status, so that a 4
 * stops it with a what-1 message. When the body is complete it renames the temp file to the final
 * file, sends what 2 and stores status 5. On a bad response or any exception it stores 4 in the
 * map and the database and sends what 3. Another thread, such as DownloadProgressThread, polls
 * getDownloaded and getStatus.
 */
package com.zendevio.song.download;

import android.content.Context;
import android.os.Message;

import com.zendevio.song.model.SongInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadThread extends Thread {
	private Context context;

	private String url;
	/**
	 * 文件资源vid
	 */
	private int vid;

	
	/**
	 * Bytes written so far, counted from the start of the file. It begins at the resume offset,
	 * drops to 0 on a full 200 reply, and is read by a polling thread through getDownloaded.
	 */
	private int downloaded;
	/**
	 * Expected length in bytes; 0 or less means unknown, and run then takes the length from the
	 * response.
	 */
	private int totalLength;

	private int position;

	private int[] tabs;
	/**
	 * run sets 4 on a stop or failure and 5 on completion; getStatus exposes the value to a
	 * polling thread.
	 */
	private int status;

	public FileDownloadThread(DownloadTask task, SongInfo info,Context context,int position,int[] tabs) {
		this.task = task;
		
		downloadInfo = info;
		vid =  info.getDetail().getId();
		// Resume state comes from SongInfo. getId() is the byte offset already written and
		// getCount() the expected length, which DownloadDao fills from the ranges and totle
		// columns.
		downloaded = info.getId();
		totalLength = info.getCount();
		url = info.getDetail().getCover();
		this.context = context;
		this.position = position;
		this.tabs = tabs;
		this.status = info.getRating();
		
		// A status already in DownloadStates.statusMap takes precedence over the rating.
		if(DownloadStates.statusMap.containsKey(vid)) {
			this.status = (Integer) DownloadStates.statusMap.get(vid);
		}
	}

	final DownloadTask task;
	
	private SongInfo downloadInfo;
	
	public int getDownloaded() {
		return downloaded;
	}

	public int getStatus() {
		return this.status;
	}
	
	@Override
	public void run() {
		HttpURLConnection connection = null;
		RandomAccessFile randomAccessFile = null;
		InputStream is = null;

		// The temp file is found by vid and url, and the final file is found the same way at the
		// end, so both lookups must be given the same url.
		File tempFile = task.manager.getTempFile(vid, url);

		String[] titleAndTab = new String[2];
		titleAndTab[0]=downloadInfo.getDetail().getTitle();
		// tabs must hold at least one element. This runs before the try, so an empty array
		// escapes run().
		titleAndTab[1]=String.valueOf(tabs[0]);
		try {
			
			// A non-null title replaces url as the request address. url stays the Referer and the
			// key for the temp and final files.
			URL requestUrl = new URL(downloadInfo.getTitle() == null? url : downloadInfo.getTitle());
			connection = (HttpURLConnection) requestUrl.openConnection();
			connection.setConnectTimeout(5000);
			configureConnection(connection);

			// getResponseCode waits for the reply headers; a connect or read failure throws into
			// the catch below.
			int responseCode = connection.getResponseCode();

			// 206 answers the Range request; a plain 200 is accepted as well.
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
				// Mode "rwd" writes each chunk's content to the storage device synchronously.
				randomAccessFile = new RandomAccessFile(tempFile, "rwd");

				// The length is read from the response only when none is stored.
				// getContentLength() gives -1 when the header is absent, and setLength(-1) then
				// throws into the failure path below.
				if (totalLength <= 0) {
					totalLength = connection.getContentLength();
					task.manager.updateTotal(vid, totalLength);
					randomAccessFile.setLength(totalLength);
				}
				
				// Only the first thread to run for a vid records the total; a later value does not
				// replace it.
				if(DownloadStates.totalMap.get(vid) == null){
					DownloadStates.totalMap.put(vid, totalLength);
				}
				
				// Writing starts at the resume offset, which matches the Range header sent in
				// configureConnection. A 200 ignored that header, so writing starts again at 0.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					downloaded = 0;
				}
				randomAccessFile.seek(downloaded);
				is = connection.getInputStream();

				// Reads in chunks of 4096 bytes (1024 << 2).
				byte[] buffer = new byte[1024 << 2];
				int length = -1;
				long time = System.currentTimeMillis();
				while ((length = is.read(buffer, 0, buffer.length)) != -1) {
					randomAccessFile.write(buffer, 0, length);

					downloaded += length;
					//写入Map
					DownloadStates.progressMap.put(vid, downloaded);
					// The status is read again after every chunk, so putting 4 into
					// DownloadStates.statusMap from elsewhere stops this loop after at most one
					// more 4096-byte write. With no map entry, the stored rating is used instead.
					this.status = DownloadStates.statusMap.get(vid) != null ? (Integer) DownloadStates.statusMap.get(vid) : downloadInfo.getRating();
					// 状态为4时停止下载
					if (status == 4) {
						// The stop message uses what 1, the same code as a progress tick, with the
						// list position in arg1 and the song id in arg2. The temp file and the
						// database status are left as they are.
						Message message = Message.obtain();
						message.what = 1;
						message.arg1 = this.position;
						//文件唯一标识
						message.arg2 = vid;
						// the tabs of the screen that started the download
						message.obj = this.tabs;
						task.handler.sendMessage(message);
						return;
					}
				}
				String fileName = url.substring(url.lastIndexOf('/') + 1);
				//修改文件名称状态
				tempFile.renameTo(task.manager.getDownloadFile(vid, url));
				Message message = Message.obtain();
				// Message 2 carries the song id in arg1, and in obj the title and the first tab as
				// strings.
				message.what = 2;
				message.arg1 = downloadInfo.getDetail().getId();
				message.obj = titleAndTab;
				task.handler.sendMessage(message);
				
				//改数据库状态
				this.status = 5;
				// Status 5 goes to the database but not to DownloadStates.statusMap.
				task.manager.updateState(vid, this.status);
			} else {
				// Any reply other than 200 or 206 counts as a failure, for example 416 for an
				// offset at or past the end of the file. It is handled the same way as an
				// exception.
				this.status = 4;
				//放入MAP
				DownloadStates.statusMap.put(vid, this.status);
				//改数据库状态
				task.manager.updateState(vid, this.status);
				Message message = Message.obtain();
				message.what = 3;
				message.arg1 = downloadInfo.getDetail().getId();
				message.obj = titleAndTab;
				task.handler.sendMessage(message);
			}
		}catch (Exception e) {
			// Any exception ends the same way: status 4 in both the map and the database, and
			// message 3. That includes a malformed URL, a missing length or a write error.
			e.printStackTrace();
			//放入MAP 出错状态
			this.status = 4;
			DownloadStates.statusMap.put(vid, this.status);
			//修改数据库状态
			task.manager.updateState(vid, this.status);
			Message message = Message.obtain();
			message.what = 3;
			message.arg1 = downloadInfo.getDetail().getId();
			message.obj = titleAndTab;
			task.handler.sendMessage(message);
		}finally {
			try {
				if(is != null) {
					is.close();
				}
				if(randomAccessFile != null) {
					randomAccessFile.close();
				}
				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets the request headers and connects. It must run before getResponseCode, and the Range
	 * header uses downloaded as it stands at that moment.
	 */
	private void configureConnection(HttpURLConnection connection)
			throws IOException {
		connection.setConnectTimeout(5000);
		connection.setRequestMethod("GET");
		connection
				.setRequestProperty(
						"Accept",
						"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
		connection.setRequestProperty("Accept-Language", "zh-CN");
		connection.setRequestProperty("Referer", url);
		connection.setRequestProperty("Charset", "UTF-8");
		// With downloaded at 0 this sends "bytes=0-", asking for the whole body.
		connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
		connection
				.setRequestProperty(
						"User-Agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
		connection.setRequestProperty("Connection", "Keep-Alive");
		// Opens the link now, so a connection failure throws from here into the catch in run.
		connection.connect();
	}
	
	
}
