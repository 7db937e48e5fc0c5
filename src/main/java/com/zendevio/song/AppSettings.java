/*
 * Keeps the user's settings in the default SharedPreferences and caches each one in a field. The
 * constructor reads every stored value once, with its default, and then registers itself as a
 * change listener. From then on a setter writes through apply(). The matching field changes only
 * when the SettingsListener callback arrives, never in the setter itself. The getters answer from
 * the fields alone.
 */
package com.zendevio.song;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, one stored value each in the default SharedPreferences, under the keys
 * that SettingsListener names. Each setter stores its value; SettingsListener then hands the
 * stored value back, and the getters answer from that.
 */
public class AppSettings extends SettingsListener {
	private final SharedPreferences preferences;

	/**
	 * Cached copies of the stored values, written only by the constructor and by the change
	 * callbacks below.
	 */
	private boolean networkNotice;
	private boolean autoUpdate;
	private boolean eyeshieldNotice;
	private int sleepMode;
	private boolean wifiDownload;

	AppSettings(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Each boolean setting defaults to true while its key has never been written. Stored data
		// is found by these exact key strings, so they must stay as written.
		networkNotice = preferences.getBoolean("switch3gNetworkNortice", true);
		autoUpdate = preferences.getBoolean("openAutoUpdate", true);
		eyeshieldNotice = preferences.getBoolean("halfhourEyeshieldNotice", true);
		// Goes through the static helper, so code without an AppSettings instance gets the same
		// default of 30.
		sleepMode = getSleepMinutes(context);
		wifiDownload = preferences.getBoolean("downloadWifi", true);
		// SharedPreferences holds its listeners weakly; ZendevioApplication.settings keeps this
		// one alive.
		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * The sleep timer's minutes, 30 until one is chosen.
	 */
	public static int getSleepMinutes(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("sleepMode", 30);
	}

	/**
	 * The 3G notice: a warning before playing on a mobile network.
	 */
	public void setSwitch3gNotice(boolean enabled) {
		preferences.edit().putBoolean("switch3gNetworkNortice", enabled).apply();
	}

	public void setAutoUpdate(boolean enabled) {
		preferences.edit().putBoolean("openAutoUpdate", enabled).apply();
	}

	public void setEyeshieldNotice(boolean enabled) {
		preferences.edit().putBoolean("halfhourEyeshieldNotice", enabled).apply();
	}

	/**
	 * Download on Wi-Fi only: off a Wi-Fi network a download asks first.
	 */
	public void setDownloadWifiOnly(boolean enabled) {
		preferences.edit().putBoolean("downloadWifi", enabled).apply();
	}

	/**
	 * No range check is made: any int, including 0 or a negative one, is stored and later handed
	 * back as the sleep time.
	 */
	public void setSleepTime(int minutes) {
		preferences.edit().putInt("sleepMode", minutes).apply();
	}

	/**
	 * Answers from the cached field, which onNetworkNoticeChanged keeps current.
	 */
	public boolean isSwitch3gNotice() {
		return networkNotice;
	}

	public boolean isAutoUpdate() {
		return autoUpdate;
	}

	public boolean isEyeshieldNotice() {
		return eyeshieldNotice;
	}

	public boolean isDownloadWifiOnly() {
		return wifiDownload;
	}

	public int getSleepTime() {
		return sleepMode;
	}

	/**
	 * Only updates the cache and writes nothing back to the preferences, so it cannot set off
	 * another change.
	 */
	@Override
	public void onNetworkNoticeChanged(boolean enabled) {
		networkNotice = enabled;
	}

	@Override
	public void onAutoUpdateChanged(boolean enabled) {
		autoUpdate = enabled;
	}

	@Override
	public void onEyeshieldNoticeChanged(boolean enabled) {
		eyeshieldNotice = enabled;
	}

	@Override
	public void onSleepModeChanged(int sleepMode) {
		this.sleepMode = sleepMode;
	}

	@Override
	public void onWifiDownloadChanged(boolean enabled) {
		wifiDownload = enabled;
	}
}
