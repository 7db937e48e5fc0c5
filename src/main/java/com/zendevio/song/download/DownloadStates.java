package com.zendevio.song.download;

import java.util.HashMap;

/**
 * Static maps keyed by song id. Status 0 is set before a start, 2 while downloading, and 4 when
 * paused or cancelled. speedMap holds formatted strings.
 */
public class DownloadStates {
	// vid, downloadStatus
	public static HashMap statusMap = new HashMap();
	// vid, downloadProgress
	public static HashMap progressMap = new HashMap();
	// vid, downloadTotal//下载项总数
	public static HashMap totalMap = new HashMap();
	// vid, downloadSpeedKb//下载速度
	public static HashMap speedMap = new HashMap();
}
