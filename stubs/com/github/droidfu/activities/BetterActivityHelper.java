/*
 * Replacement for droid-fu's BetterActivityHelper, which no package registry serves: only the
 * yes/no dialog that the app calls.
 */
package com.github.droidfu.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class BetterActivityHelper {
	/**
	 * Builds, without showing it, a dialog whose yes and no buttons both call the listener.
	 */
	public static AlertDialog newYesNoDialog(Context context, String title, String message,
			int iconId, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setIcon(iconId).setPositiveButton(android.R.string.yes, listener)
				.setNegativeButton(android.R.string.no, listener).create();
	}
}
