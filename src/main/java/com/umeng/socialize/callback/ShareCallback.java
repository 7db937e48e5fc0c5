package com.umeng.socialize.callback;

import android.os.Bundle;

import com.umeng.socialize.exception.ShareException;
import com.umeng.socialize.model.Sharable;
import com.umeng.socialize.model.SocializeMedia;

/**
 * 用于主动分享的回调
 */
public interface ShareCallback extends Sharable {

    /**
     * 分享完成回调，若取消或失败除外
     *
     * @param data         数据，部分平台可能不存在，需判断非空
     * @param shareMedia   分享平台
     */
    void onComplete(Bundle data, SocializeMedia shareMedia);

    /**
     * 分享准备
     *
     * @param shareMedia   分享平台
     */
    void onPrepare(SocializeMedia shareMedia);

    /**
     * 分享失败
     *
     * @param exception    异常
     * @param shareMedia   分享平台
     */
    void onFailure(ShareException exception, SocializeMedia shareMedia);

    /**
     * 分享取消
     *
     * @param shareMedia   分享平台
     */
    void onCancel(SocializeMedia shareMedia);
}
