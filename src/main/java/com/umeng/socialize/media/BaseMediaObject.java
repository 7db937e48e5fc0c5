/*
 * Base for shareable media items, holding a media URL, a qzone title and thumbnail, a description
 * and other string fields; an item is valid when its media URL is non-empty. Parceling writes and
 * reads only mediaUrl, qzoneTitle, qzoneThumb and description, in that order, so extraData,
 * thumbUrl and type do not pass through a Parcel.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.text.TextUtils;

public abstract class BaseMediaObject implements ShareContent {
    protected String mediaUrl = "";
    protected String qzoneTitle = "";
    protected String qzoneThumb = "";
    protected String description = "";
    protected String extraData = "";
    protected String thumbUrl = "";
    protected int type = 0;

    public BaseMediaObject() {

    }

    /**
     * 获取分享多媒体资源的URL地址
     *
     * @return 分享多媒体资源的URL地址
     */
    public String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * A null or empty URL makes the object invalid; no other field is checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mediaUrl);
    }

    /**
     * 获取QQ空间分享多媒体资源的标题
     */
    public String getQzoneTitle() {
        return qzoneTitle;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 获取QQ空间分享多媒体资源的缩略图URL地址
     *
     * @return QQ空间分享多媒体资源的缩略图URL地址
     */
    public String getQzoneThumb() {
        return qzoneThumb;
    }


    /**
     * Reads the four strings in the same order writeToParcel writes them; a null Parcel leaves the
     * empty-string defaults.
     */
    protected BaseMediaObject(Parcel in) {
        if (in != null) {

            mediaUrl = in.readString();
            qzoneTitle = in.readString();
            qzoneThumb = in.readString();
            description = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "BaseMediaObject [media_url=" + mediaUrl + ", qzone_title="
                + qzoneTitle + ", qzone_thumb=" + qzoneThumb + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaUrl);
        dest.writeString(qzoneTitle);
        dest.writeString(qzoneThumb);
        dest.writeString(description);
    }

}
