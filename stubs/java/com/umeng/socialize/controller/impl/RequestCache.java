// Stand-in for the outside share SDK's class RequestCache: live share requests by key and domain.
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.model.ShareRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RequestCache {
    public static final Map<String, ShareRequest> requests =
            Collections.synchronizedMap(new HashMap<String, ShareRequest>());
}
