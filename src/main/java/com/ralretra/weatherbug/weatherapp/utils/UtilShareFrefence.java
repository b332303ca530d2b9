package com.ralretra.weatherbug.weatherapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Process-wide singleton over the app's default SharedPreferences.
 */
public class UtilShareFrefence {
  private static UtilShareFrefence utilShareFrefence;
  private SharedPreferences sharedPreferences;

  public static UtilShareFrefence getInstance(Context context) {
    if (utilShareFrefence == null) {
      utilShareFrefence = new UtilShareFrefence(context);
    }
    return utilShareFrefence;
  }

  private UtilShareFrefence(Context context) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
  }

  public String getString(String key, String defValue) {
    return sharedPreferences.getString(key, defValue);
  }

  public void putString(String key, String value) {
    sharedPreferences.edit().putString(key, value).apply();
  }

  public boolean getBoolen(String key, boolean defValue) {
    return sharedPreferences.getBoolean(key, defValue);
  }

  public void putBoolen(String key, boolean value) {
    sharedPreferences.edit().putBoolean(key, value).apply();
  }
}
