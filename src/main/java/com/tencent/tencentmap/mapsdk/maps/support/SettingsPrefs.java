/*
 * Process-wide wrapper around the private tencentmapsdk_settings SharedPreferences. Its getters
 * default to false or 0, and its putters commit synchronously.
 */
package com.tencent.tencentmap.mapsdk.maps.support;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {

	/**
	 * Must be called before any instance method, because this is where the shared preferences are
	 * opened. The application context is stored on every call; the instance and the preferences
	 * are created only on the first.
	 */
	public static SettingsPrefs getInstance(Context context) {
		SettingsPrefs.appContext = context.getApplicationContext();
		if (instance == null) {
			instance = new SettingsPrefs();
		}

		if (preferences == null) {
			preferences = appContext.getSharedPreferences("tencentmapsdk_settings", Context.MODE_PRIVATE);
		}

		return instance;
	}

	private static Context appContext;
	private static SettingsPrefs instance;
	private static SharedPreferences preferences;

	private SettingsPrefs() {
		super();
	}


	
	/**
	 * commit writes to disk before returning and so blocks the calling thread; putLong2 and
	 * putInt2 behave the same way.
	 */
	public void putBoolean2(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public boolean getBooleanWithDefault(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void putLong2(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public long getLong(String key) {
		return preferences.getLong(key, 0);
	}

	public void putInt2(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}


	public int getIntWithDefault(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

}
