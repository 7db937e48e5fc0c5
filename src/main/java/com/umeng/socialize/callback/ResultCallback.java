/*
 * Callback for a task started through TaskLauncher, reporting its start and then its completion
 * with the media, a status and the request.
 */
package com.umeng.socialize.callback;

import com.umeng.socialize.model.Sharable;
import com.umeng.socialize.model.ShareRequest;
import com.umeng.socialize.model.SocializeMedia;

/**
 * 用于请求自定义Task的结果回调
 *
 */
public interface ResultCallback extends Sharable{
    public void onStart();
    public void onComplete(SocializeMedia media, int status, ShareRequest request);
}
