package com.solvalix.photoshake.config;

import android.content.Context;

/**
 * The last mode the user worked in, kept in its own preferences file.
 */
public class CacheMode extends CacheInfo {
	public CacheMode(Context context) {
		super(context, "cache_mode");
	}

	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
