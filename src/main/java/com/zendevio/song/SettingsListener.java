package com.zendevio.song;

import android.content.SharedPreferences;

public abstract class SettingsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if ("switch3gNetworkNortice".equals(key)) {
      setNetworkNotice(sharedPreferences.getBoolean("switch3gNetworkNortice", true));
    } else if ("openAutoUpdate".equals(key)) {
      setAutoUpdate(sharedPreferences.getBoolean("openAutoUpdate", true));
    } else if ("halfhourEyeshieldNotice".equals(key)) {
      setEyeshieldNotice(sharedPreferences.getBoolean("halfhourEyeshieldNotice", true));
    } else if ("sleepMode".equals(key)) {
      setSleepMode(sharedPreferences.getInt("sleepMode", 30));
    }
    if ("downloadWifi".equals(key)) {
      setWifiDownload(sharedPreferences.getBoolean("downloadWifi", true));
    }
  }

  public abstract void setNetworkNotice(boolean enabled);

  public abstract void setAutoUpdate(boolean enabled);

  public abstract void setEyeshieldNotice(boolean enabled);

  public abstract void setSleepMode(int sleepMode);

  public abstract void setWifiDownload(boolean enabled);
}
