/*
 * Task that makes one server request through SocializeRequester and reports the result to a
 * ResponseCallback. onStart forwards to the callback, and runInBackground delegates to
 * fetchResponse. onEnd reports any non-200 status through StatReporter, then passes the response,
 * its status and the session's share request to the callback.
 */
package com.umeng.socialize.task;

import android.content.Context;

import com.umeng.socialize.common.SocializeAsyncTask;
import com.umeng.socialize.callback.ResponseCallback;
import com.umeng.socialize.model.PlatformAuthPair;
import com.umeng.socialize.model.SocializeMedia;
import com.umeng.socialize.model.SocializeResponse;
import com.umeng.socialize.utils.StatReporter;

import java.net.HttpURLConnection;

/**
 * 用于处理请求的Task
 * 可以获取请求的参数化的结果,如果想添加自己的处理方式,可以自己编写
 * {@link RequestTask#fetchResponse}方法
 */
class RequestTask extends SocializeAsyncTask<SocializeResponse> {

    final ResponseCallback callback;
    final Context context;
    final PlatformAuthPair auth;
    final SocializeRequester requester;
    final SocializeMedia media;
    final SocializeClient session;
    final String[] params;

    RequestTask(SocializeClient session,ResponseCallback callback, SocializeRequester requester, Context context, PlatformAuthPair auth, String[] params, SocializeMedia media) {
        super();
        this.session = session;
        this.callback = callback;
        this.requester = requester;
        this.context = context;
        this.auth = auth;
        this.params = params;
        this.media = media;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (callback != null) {
            callback.onStart();
        }
    }


    @Override
    protected void onEnd(SocializeResponse response) {
        super.onEnd(response);
        // Any status other than 200 is reported with the target media before the callback runs;
        // response must be non-null here, since its status is read without a check.
        if(HttpURLConnection.HTTP_OK !=response.getStatusCode()){
            StatReporter.reportError(context,media, response.getStatusCode());
        }
        if (callback != null) {
            // The share request is read from the session at completion time, not captured at
            // construction.
            callback.onComplete(response,response.getStatusCode(),session.shareRequest);
        }
    }


    @Override
    protected SocializeResponse runInBackground() {
        return fetchResponse();
    }

    /**
     * 请求服务器返回数据,可以复写此方法来实现自己的请求方式
     *
     * @return 返回服务器返回的数据
     */
    protected SocializeResponse fetchResponse() {
        return requester.request(context, auth, params);
    }


}
