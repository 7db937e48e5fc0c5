/*
 * A latitude and longitude pair that Android can pass through a Parcel. GeoPointCreator rebuilds
 * it with the package-private Parcel constructor, which must read the two doubles in the same
 * order that writeToParcel writes them.
 */
package com.umeng.socialize.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class GeoPoint implements Parcelable {
	private double latitude;
	private double longitude;

	/**
	 * Returns null when either coordinate is exactly zero, or when reading the location throws,
	 * for example on a null location.
	 */
	public static GeoPoint fromLocation(Location location) {
		try {
			if (location.getLatitude() != 0 && location.getLongitude() != 0) {
				return new GeoPoint(location.getLatitude(),
						location.getLongitude());
			}
		} catch (Exception e) {
		}

		return null;
	}

	public GeoPoint(double lat, double lng) {
		this.latitude = lat;
		this.longitude = lng;
	}

	public static final Parcelable.Creator CREATOR = new GeoPointCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	GeoPoint(Parcel in) {
		latitude = in.readDouble();
		longitude = in.readDouble();
	}

	@Override
	public String toString() {
		// Prints longitude first, so latitude 31.2 and longitude 121.5 give "(121.5,31.2)".
		return "(" + longitude + "," + latitude + ")";

	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeDouble(latitude);
		out.writeDouble(longitude);
	}

}
