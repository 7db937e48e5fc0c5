/*
 * Callback told when a share request starts and when it fails, with a status code and the request.
 */
package com.umeng.socialize.callback;

import com.umeng.socialize.model.Sharable;
import com.umeng.socialize.model.ShareRequest;

public interface FailureCallback extends Sharable {

    public void onStart();
    public void onFailure(int statusCode, ShareRequest request);
}
