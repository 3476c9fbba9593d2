/*
 * Drives PhotoShakeActivity under Robolectric and checks its main screen. The tests cover how the
 * window and layout are set up at launch, the recorded ChartBoost calls, the exit dialog, how
 * backgrounds follow the stop and resume cycle, the static bitmap scaler and the installed-package
 * check. They also check where each button leads. Most tests launch through setup(), which runs
 * create, start and resume, then click views and read the next started intent from the activity's
 * shadow.
 */
package com.solvalix.photoshake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvalix.photoshake.PhotoShakeApplication;
import com.solvalix.photoshake.R;
import com.solvalix.photoshake.activity.appinfo.AppInfoActivity;
import com.solvalix.photoshake.activity.importer.SysPhotoFolderActivity;
import com.tinypiece.android.photoshare.profile.activity.SHShareConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode makes Robolectric create, draw and measure bitmaps with real pixel code,
 * which the size and drawable checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShakeActivityTest {
	/** Records which layout the screen chose. */
	public static class LayoutRecordingActivity extends PhotoShakeActivity {
		/**
		 * Holds the last layout id passed to setContentView; it stays 0 if the activity never sets
		 * one.
		 */
		int layoutId;

		@Override
		public void setContentView(int layoutResID) {
			// The id is recorded and the real inflation still runs, so the rest of the screen
			// behaves as in PhotoShakeActivity.
			layoutId = layoutResID;
			super.setContentView(layoutResID);
		}
	}

	private static PhotoShakeActivity launch() {
		return Robolectric.buildActivity(PhotoShakeActivity.class).setup().get();
	}

	/**
	 * Robolectric's ShadowLog collects android.util.Log output. The ChartBoost calls are read back
	 * as the messages logged under that tag, in log order.
	 */
	private static List<String> chartBoostCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ChartBoost")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/**
	 * Sends one touch event at (x, 5), relative to the view. It then checks that the background's
	 * color filter is a SRC_ATOP filter of the given tint, comparing by filter equality.
	 */
	private static void touchAndAssertTint(View button, int action, float x, int tint) {
		// The arguments are the down time, event time, action, x, y and meta state.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
		assertEquals(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP),
				button.getBackground().getColorFilter());
	}

	/**
	 * Returns null if the click started nothing. Each call consumes one recorded start, so
	 * consecutive calls read consecutive starts.
	 */
	private static Intent clickAndGetStarted(PhotoShakeActivity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Compares class names, so the started intent must carry an explicit component. A click that
	 * starts nothing fails with a NullPointerException instead of an assertion message.
	 */
	private static void assertOpens(PhotoShakeActivity activity, int id, Class<?> screen) {
		assertEquals(screen.getName(), clickAndGetStarted(activity, id).getComponent().getClassName());
	}

	@Test
	public void launchIsFullScreenWithoutTitleAndShowsTheManifestVersion() {
		LayoutRecordingActivity activity = Robolectric.buildActivity(LayoutRecordingActivity.class)
				.setup().get();

		assertEquals(R.layout.main, activity.layoutId);
		// The mask tests only the FLAG_FULLSCREEN bit, ignoring the window's other flags.
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// The test expects the label to show the manifest's versionName.
		assertEquals("3.1.0",
				((TextView) activity.findViewById(R.id.main_activity_textview_version)).getText().toString());
		// This checks identity, not equality: the root layout must hold the very Drawable the
		// application built in onCreate.
		assertSame(((PhotoShakeApplication) activity.getApplication()).background,
				activity.findViewById(R.id.root_layout).getBackground());
		// List equality is checked element by element, so the app id and signature must be set
		// before install, and install must come before the interstitial is cached.
		assertEquals(List.of("setAppId YOUR_CHARTBOOST_APP_ID",
				"setAppSignature YOUR_CHARTBOOST_APP_SIGNATURE", "install", "cacheInterstitial"),
				chartBoostCalls());
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void launchOnAWideScreenUsesThePadLayout() {
		LayoutRecordingActivity activity = Robolectric.buildActivity(LayoutRecordingActivity.class)
				.setup().get();

		assertEquals(R.layout.main_pad, activity.layoutId);
		assertNotNull(activity.findViewById(R.id.mode_select_resume));
	}

	@Test
	public void backAsksBeforeExitingAndOtherKeysAreHandledAsUsual() {
		PhotoShakeActivity activity = launch();

		// Back also returns false below, so here only the missing dialog shows that a key other
		// than back is passed through untouched.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you want to exit Photo Collage?", shadowOf(dialog).getMessage().toString());
		assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

		// The negative button dismisses through a posted message, so the main looper is idled
		// before the dialog is read; the activity must not be finishing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void stopDropsTheBackgroundsAndResumeSetsEveryOneAgain() {
		ActivityController<PhotoShakeActivity> controller = Robolectric.buildActivity(PhotoShakeActivity.class).setup();
		PhotoShakeActivity activity = controller.get();
		// These are the views whose backgrounds are cleared on stop and set again on resume;
		// root_layout gets the shared application background.
		int[] ids = {R.id.button_info, R.id.button_setting, R.id.main_activity_button_begin_pick,
				R.id.mode_select_resume, R.id.mode_select_edit, R.id.mode_select_multilen,
				R.id.main_activity_button_upgrade, R.id.imageButton4, R.id.imageButton5,
				R.id.imageButton6, R.id.button_recommand_more, R.id.textview_title, R.id.root_layout};

		controller.pause().stop();
		assertNull(activity.findViewById(R.id.button_info).getBackground());
		assertNull(activity.findViewById(R.id.root_layout).getBackground());

		// restart().resume() runs onRestart, onStart and onResume. The resource entry name is the
		// assertion message, so a failure names the view.
		controller.restart().resume();
		for (int id : ids) {
			assertNotNull(activity.getResources().getResourceEntryName(id),
					activity.findViewById(id).getBackground());
		}
	}

	/**
	 * Fits a blank bitmap of width x height into an 80 x 80 box with the activity's static helper,
	 * then checks the resulting size.
	 */
	private static void assertScaledInto80(int width, int height, int scaledWidth, int scaledHeight) {
		Bitmap scaled = PhotoShakeActivity.createScaledBitmap(
				Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), 80, 80, Bitmap.Config.ARGB_8888);
		assertEquals(scaledWidth, scaled.getWidth());
		assertEquals(scaledHeight, scaled.getHeight());
	}

	@Test
	public void createScaledBitmapOnlyShrinksAndKeepsTheAspect() {
		// For 160x100 the width limits: 80/160 = 0.5 gives 80x50. For 40x200 the height limits:
		// 80/200 = 0.4 gives 16x80. A 50x50 bitmap already fits and keeps its size, so nothing is
		// enlarged.
		assertScaledInto80(160, 100, 80, 50);
		assertScaledInto80(40, 200, 16, 80);
		assertScaledInto80(50, 50, 50, 50);
	}

	@Test
	public void checkAppExistFindsOnlyInstalledPackages() {
		PhotoShakeActivity activity = launch();

		// The app's own package is installed under Robolectric; an unknown name and the empty
		// string both report false.
		assertTrue(activity.checkAppExist(activity, activity.getPackageName()));
		assertFalse(activity.checkAppExist(activity, "com.example.not.installed"));
		assertFalse(activity.checkAppExist(activity, ""));
	}

	@Test
	public void infoAndSettingsOpenTheirScreens() {
		PhotoShakeActivity activity = launch();

		assertOpens(activity, R.id.button_info, AppInfoActivity.class);
		assertOpens(activity, R.id.button_setting, SHShareConfigActivity.class);
	}

	@Test
	public void collageAndBeginPickOpenThePicker() {
		PhotoShakeActivity activity = launch();

		assertOpens(activity, R.id.mode_select_edit, SysPhotoFolderActivity.class);
		assertOpens(activity, R.id.main_activity_button_begin_pick, SysPhotoFolderActivity.class);
	}

	@Test
	public void otherAppsOpenTheirMarketPagesAndDarkenWhilePressed() {
		PhotoShakeActivity activity = launch();

		// Each clickAndGetStarted consumes the start it reads, so the three checks see the three
		// buttons' intents in order.
		assertEquals("market://details?id=com.tinypiece.android.PSSolvalix",
				clickAndGetStarted(activity, R.id.imageButton4).getDataString());
		assertEquals("market://details?id=com.bgames.android.bikerace",
				clickAndGetStarted(activity, R.id.imageButton5).getDataString());
		Intent flashlight = clickAndGetStarted(activity, R.id.imageButton6);
		assertEquals(Intent.ACTION_VIEW, flashlight.getAction());
		assertEquals("market://details?id=com.tinypiece.android.fl", flashlight.getDataString());

		View button = activity.findViewById(R.id.imageButton4);
		// Pressing applies tint 0x77000000 and moving to x = -10 leaves the view and clears it to
		// 0. Moving back inside restores the tint, and lifting the finger clears it.
		touchAndAssertTint(button, MotionEvent.ACTION_DOWN, 5, 0x77000000);
		touchAndAssertTint(button, MotionEvent.ACTION_MOVE, -10, 0x00000000);
		touchAndAssertTint(button, MotionEvent.ACTION_MOVE, 5, 0x77000000);
		touchAndAssertTint(button, MotionEvent.ACTION_UP, 5, 0x00000000);
	}

	@Test
	public void moreOpensTheMoreAppsScreen() {
		PhotoShakeActivity activity = launch();

		assertOpens(activity, R.id.button_recommand_more, PhotoShakeMoreAppActivity.class);
	}

	@Test
	public void interstitialShowsAfterAModeChoiceOnlyWithANetwork() {
		PhotoShakeActivity activity = launch();

		// Robolectric reports a connected active network by default, so choosing the collage mode
		// must log showInterstitial.
		activity.findViewById(R.id.mode_select_edit).performClick();
		assertTrue(chartBoostCalls().contains("showInterstitial"));

		// The log is reset so the next check sees only calls made after the network is removed. A
		// null active NetworkInfo means there is no connection.
		ShadowLog.reset();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		activity.findViewById(R.id.mode_select_multilen).performClick();
		assertFalse(chartBoostCalls().contains("showInterstitial"));
	}
}
