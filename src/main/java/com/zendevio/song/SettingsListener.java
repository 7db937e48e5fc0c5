/*
 * Turns SharedPreferences change events into typed callbacks: the final dispatcher matches the
 * changed key against fixed preference names, reads the new value with a fallback default, and
 * calls the matching abstract hook that a subclass supplies.
 */
package com.zendevio.song;

import android.content.SharedPreferences;

public abstract class SettingsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Putting the literal first means a null key falls through every branch without a
    // NullPointerException.
    if ("switch3gNetworkNortice".equals(key)) {
      onNetworkNoticeChanged(sharedPreferences.getBoolean("switch3gNetworkNortice", true));
    } else if ("openAutoUpdate".equals(key)) {
      onAutoUpdateChanged(sharedPreferences.getBoolean("openAutoUpdate", true));
    } else if ("halfhourEyeshieldNotice".equals(key)) {
      onEyeshieldNoticeChanged(sharedPreferences.getBoolean("halfhourEyeshieldNotice", true));
    } else if ("sleepMode".equals(key)) {
      // Falls back to 30 when nothing is stored; getInt throws ClassCastException if the key holds
      // a non-int value.
      onSleepModeChanged(sharedPreferences.getInt("sleepMode", 30));
    }
    // This is a separate if rather than another else-if, but keys are distinct, so only one hook
    // fires per change.
    if ("downloadWifi".equals(key)) {
      onWifiDownloadChanged(sharedPreferences.getBoolean("downloadWifi", true));
    }
  }

  public abstract void onNetworkNoticeChanged(boolean enabled);

  public abstract void onAutoUpdateChanged(boolean enabled);

  public abstract void onEyeshieldNoticeChanged(boolean enabled);

  public abstract void onSleepModeChanged(int sleepMode);

  public abstract void onWifiDownloadChanged(boolean enabled);
}
