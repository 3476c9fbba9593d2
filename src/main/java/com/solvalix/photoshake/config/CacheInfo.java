package com.solvalix.photoshake.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cached work, such as the comma-joined paths of the last collage's photos, kept in its own
 * preferences file.
 */
public class CacheInfo {
	protected final SharedPreferences preferences;

	public CacheInfo(Context context) {
		this(context, "cache_info");
	}

	protected CacheInfo(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null for a key that was never saved.
	 */
	public String getString(String key) {
		return preferences.getString(key, null);
	}
}
