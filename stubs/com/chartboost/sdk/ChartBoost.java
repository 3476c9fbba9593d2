/*
 * Stand-in for the ChartBoost ad SDK, an ad service that is not rebuilt here. It logs each call
 * under the tag "ChartBoost" and shows no ad.
 */
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class ChartBoost {
	private static final String TAG = "ChartBoost";
	private static ChartBoost sharedChartBoost;

	public static synchronized ChartBoost getSharedChartBoost(Context context) {
		if (sharedChartBoost == null) {
			sharedChartBoost = new ChartBoost();
		}
		return sharedChartBoost;
	}

	public void setAppId(String appId) {
		Log.i(TAG, "setAppId " + appId);
	}

	public void setAppSignature(String appSignature) {
		Log.i(TAG, "setAppSignature " + appSignature);
	}

	public void install() {
		Log.i(TAG, "install");
	}

	public void cacheInterstitial() {
		Log.i(TAG, "cacheInterstitial");
	}

	public void showInterstitial() {
		Log.i(TAG, "showInterstitial");
	}
}
