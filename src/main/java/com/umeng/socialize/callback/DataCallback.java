/*
 * Callback that receives a status code with a result map, then a separate finish signal.
 */
package com.umeng.socialize.callback;

import java.util.Map;

public interface DataCallback {
    /**
     * 结果返回回调
     */
   void  onResult(int status, Map data);
   void  onFinish();
}
