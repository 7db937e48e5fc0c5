/*
 * A share payload of text, an optional location and optional media that can travel through an
 * Android Parcel. writeToParcel writes the text, the location, the media class name and then the
 * media. The Parcel constructor reads them back in that same order and uses the class name to
 * choose the class loader for the media.
 */
package com.umeng.socialize.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.umeng.socialize.media.ShareContent;
import com.umeng.socialize.utils.LogUtil;

public class ShareMessage implements Parcelable {
	public String text = "";

	public GeoPoint location;

	protected ShareContent media = null;

	protected ShareMessage(Parcel in) {
		text = in.readString();
		location = in.readParcelable(GeoPoint.class.getClassLoader());
		String clsName = in.readString();
		if (!TextUtils.isEmpty(clsName)) {
			try {
				// Resolves the concrete media class so its loader can unparcel it. If the class
				// cannot be found, the error is logged and media stays null.
				Class cls = Class.forName(clsName);
				media = in.readParcelable(cls.getClassLoader());
			} catch (ClassNotFoundException e) {
				LogUtil.error(e.toString());
			}
		} else {
			// consumes the null entry written for a missing media object
			in.readString();
		}
	}

	public ShareMessage() {
	}

	public ShareContent getMedia() {
		return media;
	}

	public void setMedia(ShareContent media) {
		this.media = media;
	}

	public static final Parcelable.Creator CREATOR = new ShareMessageCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(text);
		out.writeParcelable(location, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		// An empty name tells the reading constructor that no media object follows.
		String clsName = media == null ? "" : media.getClass().getName();
		out.writeString(clsName);
		out.writeParcelable(media, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}

}
