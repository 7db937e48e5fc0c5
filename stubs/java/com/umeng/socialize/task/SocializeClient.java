// Stand-in for the outside share SDK's class SocializeClient: owns the current share request.
package com.umeng.socialize.task;

import com.umeng.socialize.model.ShareRequest;

public class SocializeClient {
    public ShareRequest shareRequest;
}
