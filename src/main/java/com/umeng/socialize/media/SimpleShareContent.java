/*
 * Share content made of text plus an optional nested ShareContent. Extras, validity, thumbnail and
 * media type are delegated to the nested content and come back null or false when it is absent.
 * writeToParcel writes the text and then the nested content, and subclasses append more fields
 * after calling super.
 */
package com.umeng.socialize.media;

import android.os.Parcel;

import java.util.Map;

public abstract class SimpleShareContent implements ShareContent {
    /**
     * 分享文字
     */
    protected String text = "";
    /**
     * 分享图片
     */
    protected ShareContent image = null;
    /**
     * Set at construction to the runtime subclass name, not to this abstract class.
     */
    protected String className = getClass().getName();

    public Map getExtras() {
        return image == null ? null : image.getExtras();
    }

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
    public int describeContents() {
        return 0;
    }

    @Override
    public MediaType getMediaType() {
        return image == null ? null : image.getMediaType();
    }

    /**
     * 获取分享的文字
     *
     * @return 分享的文字
     */
    public String getText() {
        return text;
    }

    /**
     * 获取分享图片
     *
     * @return 分享图片
     */

    public ShareImage getImage() {
        // Returns null when the nested content is some other ShareContent type, even if one is
        // set.
        return image instanceof ShareImage ? (ShareImage) image : null;
    }

    @Override
    public String toString() {
        return "SimplaShareContent [mShareContent=" + text
                + ", mShareImage=" + image + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeParcelable(image, 0);
    }

}
