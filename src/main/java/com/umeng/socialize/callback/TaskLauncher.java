/*
 * Starts a share task for a request and reports its progress to the given ResultCallback.
 */
package com.umeng.socialize.callback;

import android.content.Context;

import com.umeng.socialize.model.ShareRequest;

/**
 * 启动分享任务
 *
 */
public interface TaskLauncher {
	public void launch(Context context,ShareRequest request,ResultCallback callback);
}
