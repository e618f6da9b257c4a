/*
 * Reads and writes a single private preference file, cacao_prefs, which is also exposed raw
 * through getPrefs and wrapped for Rx through getTypedPrefs. Boolean, int and long writes and
 * clearPrefs use commit, which writes synchronously on the calling thread. putString2 uses apply,
 * which returns before the write reaches disk.
 */
package com.fenrolor.cacao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;

public class PreferenceUtils {
  /**
   * Removes every key in cacao_prefs; logout relies on this.
   */
  public static void clearPrefs(Context context) {
    getPrefs(context).edit().clear().commit();
  }

  public static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences("cacao_prefs", Context.MODE_PRIVATE);
  }

  public static RxSharedPreferences getTypedPrefs(Context context) {
    return RxSharedPreferences.create(getPrefs(context));
  }

  /**
   * Missing keys read as false.
   */
  public static boolean getBoolean2(Context context, String key) {
    return getBooleanWithDefault(context, key, false);
  }

  public static boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
    return getPrefs(context).getBoolean(key, defaultValue);
  }

  public static int getInt2(Context context, String key, int defaultValue) {
    return getPrefs(context).getInt(key, defaultValue);
  }

  /**
   * Missing keys read as -1, so a stored -1 cannot be told apart from an absent key.
   */
  public static long getLong2(Context context, String key) {
    return getLongWithDefault(context, key, -1);
  }

  public static long getLongWithDefault(Context context, String key, long defaultValue) {
    return getPrefs(context).getLong(key, defaultValue);
  }

  public static String getString2(Context context, String key, String defaultValue) {
    return getPrefs(context).getString(key, defaultValue);
  }

  public static void putBoolean2(Context context, String key, boolean value) {
    getPrefs(context).edit().putBoolean(key, value).commit();
  }

  public static void putInt2(Context context, String key, int value) {
    getPrefs(context).edit().putInt(key, value).commit();
  }

  public static void putLong2(Context context, String key, long value) {
    getPrefs(context).edit().putLong(key, value).commit();
  }

  public static void putString2(Context context, String key, String value) {
    getPrefs(context).edit().putString(key, value).apply();
  }
}
