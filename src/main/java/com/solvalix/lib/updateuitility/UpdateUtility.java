/*
 * Runs a one-off update check in two steps: a background task reads the newest version code from a
 * URL as text, and the main thread then compares it with this package's installed versionCode.
 * Only a strictly higher number opens a dialog, whose positive button links to the app's market
 * page.
 */
package com.solvalix.lib.updateuitility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class UpdateUtility {
	/**
	 * Reads the newest versionCode, as plain text, from the update_version_url setting in the
	 * background, and offers the market page when it is higher than the installed one. No answer,
	 * or one that is not a number, shows nothing.
	 */
	public static void checkForUpdate(final Activity activity) {
		new AsyncTask<Object, Object, Integer>() {
			@Override
			protected Integer doInBackground(Object... args) {
				try {
					URLConnection connection = new URL(
							activity.getString(R.string.update_version_url)).openConnection();
					// Both the connect and read limits are 5000 ms, so a server that never answers
					// cannot hold the background task indefinitely.
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(connection.getInputStream(), "UTF-8"));
					try {
						// Only the first line is read. An empty reply makes readLine return null,
						// so trim throws; that case, and text that is not a number, land in the
						// catch and yield null.
						return Integer.valueOf(reader.readLine().trim());
					} finally {
						reader.close();
					}
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Integer newestVersionCode) {
				int installedVersionCode;
				// Without the app's own package info there is nothing to compare against, so no
				// dialog is shown.
				try {
					installedVersionCode = activity.getPackageManager().getPackageInfo(
							activity.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					return;
				}
				// Example: newest 12 against installed 11 shows the dialog, while 11 or a null
				// result returns quietly.
				if (newestVersionCode == null || newestVersionCode <= installedVersionCode) {
					return;
				}
				new AlertDialog.Builder(activity)
						.setTitle(R.string.upgrade)
						.setMessage(R.string.fotolrps_version_not_uptodate)
						.setPositiveButton(R.string.download_now, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Builds the market link from the running app's own package name.
								activity.startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id=" + activity.getPackageName())));
							}
						})
						.setNegativeButton(R.string.update_later, null)
						.show();
			}
		}.execute();
	}
}
