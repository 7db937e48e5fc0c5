/*
 * Parcelable factory behind GeoPoint.CREATOR; each interface method delegates to a public helper
 * that builds one point or an empty array.
 */
package com.umeng.socialize.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GeoPointCreator implements Parcelable.Creator {

	@Override
	public GeoPoint createFromParcel(Parcel in) {
		return create(in);
	}

	public GeoPoint create(Parcel in) {
		return new GeoPoint(in);
	}

	@Override
	public GeoPoint[] newArray(int size) {
		return createArray(size);
	}

	public GeoPoint[] createArray(int size) {
		return new GeoPoint[size];
	}
}
