package com.solvalix.photoshake.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the main screen as the launcher does, under Robolectric, and writes what it shows to
 * target/main-screen.png. Not part of the test suite: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenShot {
	@Test
	public void start() throws Exception {
		PhotoShakeActivity activity = Robolectric.buildActivity(PhotoShakeActivity.class).setup().get();
		View content = activity.findViewById(android.R.id.content);
		Bitmap screen = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(screen));
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
