/*
 * Callback for a server request: RequestTask calls onStart from its own onStart hook, and
 * onComplete from onEnd with the response, its status code and the session's share request.
 */
package com.umeng.socialize.callback;

import com.umeng.socialize.model.Sharable;
import com.umeng.socialize.model.ShareRequest;
import com.umeng.socialize.model.SocializeResponse;

public interface ResponseCallback extends Sharable {

    public void onStart();

    /**
     * 数据返回
     *
     * @param data       服务器返回的数据
     * @param statusCode 状态码
     */
    public void onComplete(SocializeResponse data, int statusCode, ShareRequest request);
}
