/*
 * Covers the main screen's resume button and the cached mode behind it. Tests write the cache_mode
 * and cache_info preference files that CacheMode and CacheInfo read, put PNG photos and icons on
 * disk and launch the activity. They then check which screen resume opens, with which extras, and
 * what happens to PhotoPickManager's picks. Loading the photos runs on the activity's createLoader
 * AsyncTask, so tests wait on its future and idle the main looper before reading the started
 * intent. PhotoPickManager is a static singleton, so its picks survive from one activity to the
 * next.
 */
package com.solvalix.photoshake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import com.solvalix.photoshake.R;
import com.solvalix.photoshake.activity.editor.PhotoShakeEditorActivity;
import com.solvalix.photoshake.activity.importer.SysPhotoFolderActivity;
import com.solvalix.photoshake.config.CacheMode;
import com.solvalix.photoshake.constant.AppFilePath;
import com.solvalix.photoshake.constant.CollageConstant;
import com.solvalix.photoshake.data.PhotoPickManager;
import com.tinypiece.android.fotolrcs.mutillenscamera.MutilLensCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeLastWorkTest {
	/**
	 * This is the application Robolectric builds for the test; the activity uses the same
	 * preferences and cache dir.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The parent may not exist yet, as with the external files dir or InstaPicFrame/.export, so it
	 * is created first. The absolute path is returned for caching.
	 */
	private static String writePng(File file, int width, int height) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	private String photo(String name) throws IOException {
		// Each photo is a real 400x300 PNG, so it passes the existence check and decodes when
		// loaded.
		return writePng(new File(context.getCacheDir(), name), 400, 300);
	}

	/**
	 * Writes the keys CacheMode and CacheInfo read. The mode and model go to cache_mode, and the
	 * comma-joined paths go to cache_info. Passing null to putString removes the key, so null
	 * arguments stand for a value that was never saved.
	 */
	private void cache(String mode, String paths, String model) {
		context.getSharedPreferences("cache_mode", Context.MODE_PRIVATE).edit()
				.putString(CollageConstant.CAMERA_PHOTO_CACHE_MODE, mode)
				.putString(CollageConstant.COLLAGE_CACHE_MODE_MODEL, model).commit();
		context.getSharedPreferences("cache_info", Context.MODE_PRIVATE).edit()
				.putString(CollageConstant.CAMERA_PHOTO_CACHE_NAME, paths).commit();
	}

	/**
	 * The controller is returned, not the activity, so a test can drive pause and resume later.
	 */
	private static ActivityController<PhotoShakeActivity> launch() {
		return Robolectric.buildActivity(PhotoShakeActivity.class).setup();
	}

	/**
	 * Returns null when the click started nothing.
	 */
	private static Intent resume(PhotoShakeActivity activity) {
		activity.findViewById(R.id.mode_select_resume).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Clicks resume, waits for the photos to be made and returns the editor request. */
	private static ShadowActivity.IntentForResult resumeIntoEditor(PhotoShakeActivity activity) throws Exception {
		activity.findViewById(R.id.mode_select_resume).performClick();
		// get blocks until the background work ends. The editor start comes afterwards on the main
		// thread, so the looper is idled before the shadow is read.
		activity.createLoader.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void multilensSavesTheModeAndOpensTheCamera() {
		PhotoShakeActivity activity = launch().get();

		activity.findViewById(R.id.mode_select_multilen).performClick();

		assertEquals(CollageConstant.CAMERA_PHOTO_CACHE_MODE_MULTILENS,
				new CacheMode(context).getString(CollageConstant.CAMERA_PHOTO_CACHE_MODE));
		assertEquals(MutilLensCameraActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resumeWithTwoPhotosReplacesThePicksAndOpensTheEditorAfterLoading() throws Exception {
		// The singleton is cleared and then given an earlier pick, so a size of 2 after the click
		// shows that resume replaced the picks instead of appending to them.
		PhotoPickManager.getInstance().clear();
		String earlier = photo("earlier.png");
		cache(CollageConstant.CAMERA_PHOTO_CACHE_MODE_COLLAGE, photo("a.png") + "," + photo("b.png"),
				CollageConstant.COLLAGE_CACHE_MODE_MODEL_MODEL);
		PhotoShakeActivity activity = launch().get();
		PhotoPickManager.getInstance().addPickedPhoto(earlier, activity);
		View button = activity.findViewById(R.id.mode_select_resume);
		View progress = activity.findViewById(R.id.progressbar_lastloading);

		// Right after the click, before the loader finishes, the picks hold the two cached paths,
		// the button is disabled and the progress bar is shown.
		button.performClick();
		assertEquals(2, PhotoPickManager.getInstance().size());
		assertFalse(button.isEnabled());
		assertEquals(View.VISIBLE, progress.getVisibility());

		activity.createLoader.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
		// The editor is started for result with code 1001. The cached model value model maps to
		// editor type 2.
		assertEquals(1001, editor.requestCode);
		assertEquals(PhotoShakeEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
		assertTrue(editor.intent.getBooleanExtra("direct-photo-edit", false));
		assertEquals(2, editor.intent.getIntExtra("currentEditorType", 0));
		// Once loading ends, the button is enabled again and the progress bar is gone.
		assertTrue(button.isEnabled());
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void editorTypeFollowsTheCachedCollageModel() throws Exception {
		String paths = photo("a.png") + "," + photo("b.png");

		// A free model maps to editor type 1, and a missing model maps to 3.
		cache(CollageConstant.CAMERA_PHOTO_CACHE_MODE_COLLAGE, paths, CollageConstant.COLLAGE_CACHE_MODE_MODEL_FREE);
		assertEquals(1, resumeIntoEditor(launch().get()).intent.getIntExtra("currentEditorType", 0));

		cache(CollageConstant.CAMERA_PHOTO_CACHE_MODE_COLLAGE, paths, null);
		assertEquals(3, resumeIntoEditor(launch().get()).intent.getIntExtra("currentEditorType", 0));
	}

	@Test
	public void resumeWithOneExistingPhotoWarnsAndSkipsTheMissingOne() throws Exception {
		// One real photo and one path with no file. The missing photo is dropped with a toast,
		// leaving a single pick, so a dialog warns and no screen starts.
		cache(CollageConstant.CAMERA_PHOTO_CACHE_MODE_COLLAGE,
				photo("a.png") + "," + new File(context.getCacheDir(), "gone.png").getAbsolutePath(), null);
		PhotoShakeActivity activity = launch().get();

		assertNull(resume(activity));

		assertEquals(1, PhotoPickManager.getInstance().size());
		assertEquals(context.getString(R.string.selected_photo_not_existed_err), ShadowToast.getTextOfLatestToast());
		assertEquals(context.getString(R.string.select_photo_count_big_than_two),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar_lastloading).getVisibility());
	}

	@Test
	public void resumeCollageWithoutCachedPathsOpensThePicker() {
		// An empty cached path list makes resume open the picker with direct-photo-edit set.
		cache(CollageConstant.CAMERA_PHOTO_CACHE_MODE_COLLAGE, "", null);

		Intent picker = resume(launch().get());

		assertEquals(SysPhotoFolderActivity.class.getName(), picker.getComponent().getClassName());
		assertTrue(picker.getBooleanExtra("direct-photo-edit", false));
	}

	@Test
	public void resumeInMultilensModeOpensTheCameraFromItsCache() {
		// In multilens mode the path list is not needed; resume opens the camera with
		// multilens-read-cache set.
		cache(CollageConstant.CAMERA_PHOTO_CACHE_MODE_MULTILENS, null, null);

		Intent camera = resume(launch().get());

		assertEquals(MutilLensCameraActivity.class.getName(), camera.getComponent().getClassName());
		assertTrue(camera.getBooleanExtra("multilens-read-cache", false));
	}

	@Test
	public void resumeWithoutACachedModeDoesNothing() {
		PhotoShakeActivity activity = launch().get();

		// With no cached mode the button starts disabled, and even a direct performClick starts
		// nothing.
		assertFalse(activity.findViewById(R.id.mode_select_resume).isEnabled());
		assertNull(resume(activity));
	}

	@Test
	public void resumeButtonShowsTheCachedIconAtMost80PxOrIsDisabled() throws Exception {
		// A collage mode is cached but no icon file exists yet at the external files path, so the
		// button stays disabled.
		cache(CollageConstant.CAMERA_PHOTO_CACHE_MODE_COLLAGE, photo("a.png"), null);
		ImageButton collage = launch().get().findViewById(R.id.mode_select_resume);
		assertFalse(collage.isEnabled());

		// The 200x100 icon is fitted into the 80x80 box: 80/200 = 0.4 gives 80x40.
		writePng(new File(AppFilePath.EXPORT_IMAGEICON_TMP_PATH(context)), 200, 100);
		collage = launch().get().findViewById(R.id.mode_select_resume);
		assertTrue(collage.isEnabled());
		Bitmap icon = ((BitmapDrawable) collage.getDrawable()).getBitmap();
		assertEquals(80, icon.getWidth());
		assertEquals(40, icon.getHeight());

		cache(CollageConstant.CAMERA_PHOTO_CACHE_MODE_MULTILENS, null, null);
		// Multilens reads its icon from a fixed path under external storage; 170x170 fits to
		// 80x80.
		writePng(new File(Environment.getExternalStorageDirectory(), "InstaPicFrame/.export/icon.png"), 170, 170);
		ImageButton multilens = launch().get().findViewById(R.id.mode_select_resume);
		assertTrue(multilens.isEnabled());
		assertEquals(80, ((BitmapDrawable) multilens.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void anUnreadableCachedIconLeavesTheResumeButtonDisabled() throws Exception {
		File collageIcon = new File(AppFilePath.EXPORT_IMAGEICON_TMP_PATH(context));
		File multilensIcon = new File(Environment.getExternalStorageDirectory(), "InstaPicFrame/.export/icon.png");
		// Both icon paths get bytes that do not decode as an image, so the button must stay
		// disabled in either mode.
		for (File icon : new File[] {collageIcon, multilensIcon}) {
			icon.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(icon);
			out.write("not an image".getBytes());
			out.close();
		}

		cache(CollageConstant.CAMERA_PHOTO_CACHE_MODE_COLLAGE, photo("a.png"), null);
		assertFalse(launch().get().findViewById(R.id.mode_select_resume).isEnabled());

		cache(CollageConstant.CAMERA_PHOTO_CACHE_MODE_MULTILENS, null, null);
		assertFalse(launch().get().findViewById(R.id.mode_select_resume).isEnabled());
	}

	@Test
	public void pauseCancelsThePendingLoaderSoTheEditorDoesNotOpen() throws Exception {
		cache(CollageConstant.CAMERA_PHOTO_CACHE_MODE_COLLAGE, photo("a.png") + "," + photo("b.png"), null);
		ActivityController<PhotoShakeActivity> controller = launch();
		PhotoShakeActivity activity = controller.get();
		activity.findViewById(R.id.mode_select_resume).performClick();
		// The task is kept in a local because the activity sets createLoader to null once it is
		// cancelled.
		AsyncTask<Object, Object, Object> loader = activity.createLoader;

		// Pausing cancels the loader, so get throws CancellationException; it is caught so that
		// the checks below still run.
		controller.pause();
		try {
			loader.get(10, TimeUnit.SECONDS);
		} catch (CancellationException expected) {
		}
		// Idling runs anything already posted, so a late editor start would appear before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(loader.isCancelled());
		assertNull(activity.createLoader);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// After resuming, the progress bar must be hidden again.
		controller.resume();
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar_lastloading).getVisibility());
	}
}
