package com.tinypiece.android.common.app;

import android.app.Activity;
import android.content.Intent;

public class IntentSupport {
	/**
	 * Starts the given activity class with exactly the given intent flags.
	 */
	public static void startActivityNormally(Activity activity, Class<?> cls, int flags) {
		Intent intent = new Intent(activity, cls);
		intent.setFlags(flags);
		activity.startActivity(intent);
	}
}
