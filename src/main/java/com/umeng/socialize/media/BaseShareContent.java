/*
 * Share content that delegates extras, validity, thumbnail and media type to the wrapped media
 * content. It adds an extra title and URL, which are written to a Parcel after the fields of
 * SimpleShareContent.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseShareContent extends SimpleShareContent {


    protected String extraTitle="";
    protected String extraUrl="";

    /**
     * 获取分享多媒体数据
     */
    public ShareContent getShareMedia() {
        return image;
    }

    @Override
    public Map getExtras() {
        // Unlike the parent, returns an empty map instead of null when no media is set.
        return image == null ? new HashMap() : image.getExtras();
    }

    @Override
    public boolean isValid() {
        return image == null ? false : image.isValid();
    }

    @Override
    public byte[] getThumbData() {
        return image == null ? null : image.getThumbData();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public MediaType getMediaType() {
        // The media type comes from the wrapped media; with none set, non-empty text gives TEXT,
        // and otherwise the result is null.
        return image != null ? image.getMediaType() : !TextUtils.isEmpty(text) ? MediaType.TEXT : null;
    }

    @Override
    public String toString() {
        return "BaseShareContent [mShareContent=" + text
                + ", mShareMedia=" + image + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeString(extraTitle);
        dest.writeString(extraUrl);
    }
}
