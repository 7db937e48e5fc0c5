/*
 * Common contract for parcelable, cloneable share content: extras, a validity check, thumbnail
 * bytes and the media type.
 */
package com.umeng.socialize.media;

import android.os.Parcelable;

import java.util.Map;

/**
 * 分享内容接口，可通过该接口构造多种分享内容
 */

public interface ShareContent extends Parcelable,Cloneable {

    /**
     * 获取扩展信息
     */
    public Map getExtras();

    public boolean isValid();

    public byte[] getThumbData();


    public MediaType getMediaType();

}
