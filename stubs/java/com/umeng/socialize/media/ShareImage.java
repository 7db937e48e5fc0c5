// Stand-in for the outside share SDK's class ShareImage: an image given by its URL.
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ShareImage extends BaseMediaObject {

    public ShareImage(String url) {
        this.mediaUrl = url;
    }

    protected ShareImage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ShareImage> CREATOR = new Parcelable.Creator<ShareImage>() {
        @Override
        public ShareImage createFromParcel(Parcel in) {
            return new ShareImage(in);
        }

        @Override
        public ShareImage[] newArray(int size) {
            return new ShareImage[size];
        }
    };

    @Override
    public Map getExtras() {
        return new HashMap();
    }

    @Override
    public byte[] getThumbData() {
        return null;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.IMAGE;
    }
}
