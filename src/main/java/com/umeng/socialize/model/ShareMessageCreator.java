/*
 * Parcelable factory returned by ShareMessage.CREATOR. Its methods delegate to public helpers that
 * call ShareMessage's protected Parcel constructor, which is reachable because both classes share
 * a package.
 */
package com.umeng.socialize.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareMessageCreator implements Parcelable.Creator {

	@Override
	public ShareMessage createFromParcel(Parcel in) {
		return create(in);
	}

	public ShareMessage create(Parcel in) {
		return new ShareMessage(in);
	}

	@Override
	public ShareMessage[] newArray(int size) {
		return createArray(size);
	}

	public ShareMessage[] createArray(int size) {
		return new ShareMessage[size];
	}
}
