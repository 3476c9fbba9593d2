package com.solvalix.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SHInterfaceUtility {
	public static void setActivityFullScreen(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Must be called before setContentView.
	 */
	public static void setActivityNoTittle(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static void simpleDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * x and y are relative to the view, as a touch event on it gives them.
	 */
	public static boolean isPointInView(float x, float y, View view) {
		return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
	}
}
