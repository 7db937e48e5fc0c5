/*
 * Process-wide in-memory download state: four synchronized maps keyed by vid, read and written by
 * the service and the download tasks.
 */
package com.zendevio.song.download;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadStates {
	// vid, downloadStatus
	public static Map statusMap = Collections.synchronizedMap(new HashMap());
	// vid, downloadProgress
	public static Map progressMap = Collections.synchronizedMap(new HashMap());
	// vid, downloadTotal//下载项总数
	public static Map totalMap = Collections.synchronizedMap(new HashMap());
	// vid, downloadSpeedKb//下载速度
	public static Map speedMap = Collections.synchronizedMap(new HashMap());
}
