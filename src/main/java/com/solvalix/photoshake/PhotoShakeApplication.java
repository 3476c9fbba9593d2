package com.solvalix.photoshake;

import android.app.Application;
import android.graphics.drawable.Drawable;

public class PhotoShakeApplication extends Application {
	/**
	 * The main screen's background, made once and shared by every screen that sets it.
	 */
	public Drawable background;

	@Override
	public void onCreate() {
		super.onCreate();
		background = getResources().getDrawable(R.drawable.zjm_bg);
	}
}
