package com.solvalix.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PhotoShakeChartBoostUtil {
	/**
	 * An interstitial is only worth asking for while the device is connected.
	 */
	public static boolean canShowChartBoost(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
