/*
 * Runs the app's home screen: it picks a phone or pad layout from the screen width in dp and wires
 * buttons that open the photo picker, the multi-lens camera, a resume of the last session,
 * settings, app info and store listings. onResume sets all widget backgrounds again, builds a
 * fresh background loader, and reads the cached mode strings and a cached icon file to decide
 * whether the resume button is enabled and which thumbnail it shows. onStop strips those
 * backgrounds again, so the two methods must stay paired. Resuming a collage refills the shared
 * PhotoPickManager from a comma-separated path list, builds the photos off the main thread, then
 * starts the editor with an editor type read from CacheMode.
 */
package com.solvalix.photoshake.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chartboost.sdk.ChartBoost;
import com.solvalix.common.service.BaseImageService;
import com.solvalix.common.util.PhotoShakeChartBoostUtil;
import com.solvalix.common.util.SHInterfaceUtility;
import com.solvalix.lib.updateuitility.UpdateUtility;
import com.solvalix.photoshake.PhotoShakeApplication;
import com.solvalix.photoshake.R;
import com.solvalix.photoshake.activity.appinfo.AppInfoActivity;
import com.solvalix.photoshake.activity.editor.PhotoShakeEditorActivity;
import com.solvalix.photoshake.activity.importer.SysPhotoFolderActivity;
import com.solvalix.photoshake.config.CacheInfo;
import com.solvalix.photoshake.config.CacheMode;
import com.solvalix.photoshake.constant.AppFilePath;
import com.solvalix.photoshake.constant.CollageConstant;
import com.solvalix.photoshake.data.PhotoPickManager;
import com.github.droidfu.activities.BetterActivityHelper;
import com.tinypiece.android.common.app.IntentSupport;
import com.tinypiece.android.fotolrcs.mutillenscamera.MutilLensCameraActivity;
import com.tinypiece.android.photoshare.profile.activity.SHShareConfigActivity;

import java.io.File;

/**
 * The listeners below share the fields declared here, so any state they read must be set in
 * onCreate or onResume before the first click can arrive.
 */
public class PhotoShakeActivity extends Activity {
	private Context mContext;
	/**
	 * Built again in every onResume, because an AsyncTask instance can be executed only once. It
	 * is null during onCreate and after onPause has cancelled it; the collage and multi-lens
	 * buttons cancel it, and the resume button executes it.
	 */
	AsyncTask<Object, Object, Object> createLoader;
	private ProgressBar progressLastLoading;
	private CacheInfo cacheInfo;
	private CacheMode cacheMode;
	private ImageButton lastOprButton;
	/**
	 * Screen width in dp divided by 320, never below 1.0. It is computed once in onCreate and
	 * passed to the photo builder when a cached collage is loaded.
	 */
	float scale;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SHInterfaceUtility.setActivityFullScreen(this);
		SHInterfaceUtility.setActivityNoTittle(this);

		mContext = this;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		int screenWidth = dm.widthPixels;
		// Converts pixels to dp using 160 dpi as the baseline. Example: 720 px at 320 dpi gives
		// 720*160/320 = 360 dp, and scale = 360/320 = 1.125.
		int widthDp = screenWidth * DisplayMetrics.DENSITY_DEFAULT / densityDpi;
		scale = widthDp/320f;
		// Narrow screens are never scaled down. Example: 240 px at 160 dpi gives 240 dp and scale
		// 0.75, which is raised to 1.0.
		if(scale<1.0f){scale = 1.0f;}
		
		// 480 dp and wider loads the pad layout, so 800 px at 160 dpi (800 dp) gets main_pad.
		if (widthDp < 480) {
			// Normal screen
			setContentView(R.layout.main);
		} else {
			// Large screen
			setContentView(R.layout.main_pad);
		}
		 // CacheInfo holds the comma-separated list of cached photo paths that both the resume
		 // click and onResume read.
		 if(cacheInfo == null){
		 cacheInfo = new CacheInfo(mContext);
		 }
		setupViews();
		UpdateUtility.checkForUpdate(this);
		
		// The shared interstitial instance is configured and installed once here, and
		// cacheInterstitial preloads an ad that the mode buttons later show with showInterstitial.
		ChartBoost _cb = ChartBoost.getSharedChartBoost(this);
        _cb.setAppId("YOUR_CHARTBOOST_APP_ID");
        _cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
        _cb.install();
        _cb.cacheInterstitial();
        
		// CacheMode stores the mode strings that decide which resume path is taken and which icon
		// onResume looks for.
		cacheMode = new CacheMode(this);
		progressLastLoading = (ProgressBar)findViewById(R.id.progressbar_lastloading);
		findViewById(R.id.main_activity_button_begin_pick).setOnClickListener(beginPickButtonClick);
		// * mode select
		Button collageModeBtn = (Button) findViewById(R.id.mode_select_edit);
		collageModeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A click can only come after onResume, so the loader exists here. Cancelling it
				// stops a resume load that is still running from opening the editor on top of the
				// picker.
				createLoader.cancel(true);
				progressLastLoading.setVisibility(View.GONE);
				Intent intent = new Intent(mContext,
						SysPhotoFolderActivity.class);
				mContext.startActivity(intent);
				if (PhotoShakeChartBoostUtil.canShowChartBoost(mContext)) {
					ChartBoost _cb = ChartBoost.getSharedChartBoost(mContext);
					_cb.showInterstitial();
				}
			}
		});
		Button multilensModeBtn = (Button) findViewById(R.id.mode_select_multilen);
		multilensModeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				createLoader.cancel(true);
				progressLastLoading.setVisibility(View.GONE);
				// Recording the multi-lens mode makes the next onResume look for the fixed
				// multi-lens icon file, and makes the resume button reopen the camera in
				// read-cache mode.
				cacheMode
						.saveString(
								CollageConstant.CAMERA_PHOTO_CACHE_MODE,
								CollageConstant.CAMERA_PHOTO_CACHE_MODE_MULTILENS);
				Intent intent = new Intent(mContext,
						MutilLensCameraActivity.class);
				mContext.startActivity(intent);
				if (PhotoShakeChartBoostUtil.canShowChartBoost(mContext)) {
					ChartBoost _cb = ChartBoost.getSharedChartBoost(mContext);
					_cb.showInterstitial();
				}
			}
		});
		lastOprButton = (ImageButton) findViewById(R.id.mode_select_resume);
		lastOprButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no mode recorded there is nothing to resume, so the click returns early and
				// does not show an interstitial.
				if (cacheMode
						.getString(CollageConstant.CAMERA_PHOTO_CACHE_MODE) == null) {
					return;
				}
				// Only the collage constant takes this branch; any other non-null mode string
				// falls through to the multi-lens camera branch.
				if (cacheMode.getString(CollageConstant.CAMERA_PHOTO_CACHE_MODE).equals(CollageConstant.CAMERA_PHOTO_CACHE_MODE_COLLAGE)) {
					// get cached files
					String cache_pathlist = cacheInfo.getString(CollageConstant.CAMERA_PHOTO_CACHE_NAME);
					if (cache_pathlist != null && cache_pathlist.length() > 0) {
						// Example: "a.jpg,b.jpg" yields two paths. The manager is cleared first so
						// that picks from an earlier session are not mixed in.
						String[] patharr = cache_pathlist.split(",");
						PhotoPickManager manager = PhotoPickManager.getInstance();
						manager.clear();
						for (String path : patharr) {
							manager.addPickedPhoto(path, (Activity) mContext);
						}

						// A resumed collage needs at least two photos; with only one, a warning
						// dialog is shown and the editor does not open.
						if (PhotoPickManager.getInstance().size() > 1) {
							//disable lastopr button, in lastoper loading, forbid further click.
							lastOprButton.setEnabled(false);
							//show progressbar loading
							progressLastLoading.setVisibility(View.VISIBLE);
							// Disabling the button first prevents a second execute on the same
							// instance, which AsyncTask rejects. onPostExecute enables the button
							// again.
							createLoader.execute();
						} else {
							SHInterfaceUtility.simpleDialog(
									mContext,
									mContext.getString(com.solvalix.lib.sharekit.R.string.warning),
									mContext.getString(R.string.select_photo_count_big_than_two));
						}
					} else {// no cache files, open the photo picker for direct editing.
						// An empty or missing path list sends the user to the picker, with a flag
						// asking for direct editing.
						Intent intent = new Intent(mContext,
								SysPhotoFolderActivity.class);
						intent.putExtra("direct-photo-edit", true);
						mContext.startActivity(intent);
					}
				} else {// multilens camera mode.
					Intent intent = new Intent(mContext,
							MutilLensCameraActivity.class);
					intent.putExtra("multilens-read-cache", true);
					mContext.startActivity(intent);
				}
				// Reached by every branch that passed the null check, including the warning-dialog
				// branch. The ad appears only when the helper allows it.
				if (PhotoShakeChartBoostUtil.canShowChartBoost(mContext)) {
					ChartBoost _cb = ChartBoost.getSharedChartBoost(mContext);
					_cb.showInterstitial();
				}
			}
		});
		// *Our other APPs .

		ImageButton solvalixButton = (ImageButton) findViewById(R.id.imageButton4);
		// The touch listener only changes the pressed look. Because it returns false, the click
		// listener below still receives the tap.
		solvalixButton.setOnTouchListener(imageButtonTouch);
		solvalixButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens a store listing through an ACTION_VIEW market URI. If no app handles that
				// scheme, startActivity throws ActivityNotFoundException.
				PhotoShakeActivity.this
						.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.tinypiece.android.PSSolvalix")));
			}
		});

		ImageButton bikeRaceButton = (ImageButton) findViewById(R.id.imageButton5);
		bikeRaceButton.setOnTouchListener(imageButtonTouch);
		bikeRaceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PhotoShakeActivity.this
						.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.bgames.android.bikerace")));
			}
		});
				
		ImageButton flashlightButton = (ImageButton) findViewById(R.id.imageButton6);
		flashlightButton.setOnTouchListener(imageButtonTouch);
		flashlightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PhotoShakeActivity.this
						.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.tinypiece.android.fl")));
			}
		});
		
		ImageButton recomandButton = (ImageButton) findViewById(R.id.button_recommand_more);
		recomandButton.setOnTouchListener(imageButtonTouch);
		recomandButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Request code 0 is passed to the helper, and this class never reads a result for
				// it.
				IntentSupport.startActivityNormally(PhotoShakeActivity.this,
						PhotoShakeMoreAppActivity.class, 0);
			}
		});
	}
	
	/**
	 * Opens the picker with no extras, unlike the resume path, which adds the direct-photo-edit
	 * flag.
	 */
	View.OnClickListener beginPickButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PhotoShakeActivity.this,
					SysPhotoFolderActivity.class);
			PhotoShakeActivity.this.startActivity(intent);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays false for the back key, which is not passed to super.onKeyDown; every other key is
		// handled by the default code.
		boolean returnBoolean = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Asks before leaving. The message fills the app name into the exit_confirm_msg format
			// string.
			BetterActivityHelper.newYesNoDialog(PhotoShakeActivity.this,
					getString(com.solvalix.lib.sharekit.R.string.exit),
					String.format(getString(R.string.exit_confirm_msg),getString(com.blundell.test.R.string.app_name)),
					android.R.drawable.ic_dialog_alert,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (DialogInterface.BUTTON_POSITIVE == which) {
								// Only the positive button ends the process; dismissing or
								// choosing no leaves the screen as it is.
								System.exit(1);
							}
						}
					}).show();
		} else {
			returnBoolean = super.onKeyDown(keyCode, event);
		}
		return returnBoolean;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Collection is requested before the thumbnail bitmaps below are decoded.
		System.gc();
		Runtime.getRuntime().gc();
		
		//set widget bg resource.
		this.findViewById(R.id.button_info).setBackgroundResource(R.drawable.bab_ic);
		this.findViewById(R.id.button_setting).setBackgroundResource(R.drawable.sz_ic);
		this.findViewById(R.id.mode_select_resume).setBackgroundResource(R.drawable.zzlector_main_lastopr_button);
		this.findViewById(R.id.mode_select_edit).setBackgroundResource(R.drawable.button_selector_mainmodeselect_collage);
		this.findViewById(R.id.mode_select_multilen).setBackgroundResource(R.drawable.button_selector_mainmodeselect_multilens);
		this.findViewById(R.id.imageButton4).setBackgroundResource(R.drawable.zzlector_home_solvalix_button);
		this.findViewById(R.id.imageButton5).setBackgroundResource(R.drawable.button_selector_mainmodeselect_cbike);
		this.findViewById(R.id.imageButton6).setBackgroundResource(R.drawable.btn_recommand_flashlight);
		this.findViewById(R.id.button_recommand_more).setBackgroundResource(R.drawable.qj_jt);
		this.findViewById(R.id.textview_title).setBackgroundResource(R.drawable.jm_mz);
		// The root layout uses the drawable held by the application object instead of a resource,
		// and onStop clears it like the others.
		this.findViewById(com.solvalix.lib.sharekitui.R.id.root_layout).setBackgroundDrawable(((PhotoShakeApplication)this.getApplication()).background);
		
		// loads the cached photos in the background, then opens the editor
		createLoader = new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				// Builds the photos from the picks already placed in PhotoPickManager by the
				// resume click, using the scale computed in onCreate.
				PhotoPickManager.getInstance().createModelMakePhotos(null, mContext,scale);
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				// The editor is started for result with request code 1001, and
				// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing editor instance.
				Intent intent = new Intent(mContext, PhotoShakeEditorActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("direct-photo-edit", true);
				// load cache model
				CacheMode cacheMode = new CacheMode(mContext);
				// Maps the cached layout mode to an editor type: the model value gives 2, the free
				// value gives 1, and anything else, including null, gives 3.
				if (cacheMode.getString(CollageConstant.COLLAGE_CACHE_MODE_MODEL) != null
						&& cacheMode.getString(CollageConstant.COLLAGE_CACHE_MODE_MODEL).equals(CollageConstant.COLLAGE_CACHE_MODE_MODEL_MODEL)) {
					intent.putExtra("currentEditorType", 2);
				} else if (cacheMode.getString(CollageConstant.COLLAGE_CACHE_MODE_MODEL) != null
						&& cacheMode.getString(CollageConstant.COLLAGE_CACHE_MODE_MODEL).equals(CollageConstant.COLLAGE_CACHE_MODE_MODEL_FREE)) {
					intent.putExtra("currentEditorType", 1);
				} else {
					intent.putExtra("currentEditorType", 3);
				}
				((Activity) mContext).startActivityForResult(intent, 1001);
				
				//enable button lastopr and hide the progressbar.
				lastOprButton.setEnabled(true);
				progressLastLoading.setVisibility(View.GONE);
			}
		};	
		
		//test whether cache files (including the preview icon) exist; if so, show it
		if (cacheMode.getString(CollageConstant.CAMERA_PHOTO_CACHE_MODE) != null && !cacheMode.getString(CollageConstant.CAMERA_PHOTO_CACHE_MODE).trim().equals("")) {
			if (cacheMode.getString(CollageConstant.CAMERA_PHOTO_CACHE_MODE).equals(CollageConstant.CAMERA_PHOTO_CACHE_MODE_COLLAGE)) {
				// The collage thumbnail is read from a path that AppFilePath builds from the
				// context.
				String savedPath = AppFilePath
						.EXPORT_IMAGEICON_TMP_PATH(mContext);
				String cache_pathlist = cacheInfo.getString(CollageConstant.CAMERA_PHOTO_CACHE_NAME);
				// If the path or the cached list is missing, this branch changes nothing. The
				// button keeps its current enabled state and the background set at the top of
				// onResume.
				if (savedPath != null && cache_pathlist != null
						&& !cache_pathlist.equals("")) {// cache data exist
					File file = new File(savedPath);
					if (file.exists()) {
						// The image is decoded to fit 80x80, only shrunk if it is still larger,
						// and then copied as a mutable ARGB_8888 bitmap for the button.
						Bitmap origin = BaseImageService.getFitBitmap(savedPath,80,80);
						Bitmap scaled = origin == null ? null : createScaledBitmap(origin,80,80, Bitmap.Config.ARGB_8888);
						// The copy is made before origin is recycled. Bitmap.createBitmap may
						// return the source itself when no scaling is needed, so only the copy
						// stays valid.
						Bitmap iconImage = scaled == null ? null : scaled.copy(Bitmap.Config.ARGB_8888, true);
						if(origin!=null && !origin.isRecycled()){origin.recycle();}
						if (iconImage != null) {
							lastOprButton
									.setBackgroundResource(R.drawable.button_selector_mainmodeselect_oneditedresume);
							lastOprButton.setEnabled(true);
							lastOprButton.setImageBitmap(iconImage);
						} else {// icon could not be created, reset thumbnail
							lastOprButton
									.setBackgroundResource(R.drawable.zzlector_main_lastopr_button);
							lastOprButton.setEnabled(false);
						}
					} else {
						lastOprButton
								.setBackgroundResource(R.drawable.zzlector_main_lastopr_button);
						lastOprButton.setEnabled(false);
					}
				}
			} else {// for multilens cache, this mode always uses the same icon.png
				// Multi-lens sessions always write their thumbnail to one fixed file under
				// external storage, so its existence alone decides whether the button is enabled.
				String savedPath = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/InstaPicFrame/.export/icon.png";
				File iconFile = new File(savedPath);
				if (iconFile.exists()) {// cache data exist
					Bitmap origin = BaseImageService.getFitBitmap(savedPath,80,80);
					Bitmap scaled = origin == null ? null : createScaledBitmap(origin,80,80, Bitmap.Config.ARGB_8888);
					Bitmap iconImage = scaled == null ? null : scaled.copy(Bitmap.Config.ARGB_8888, true);
					if(origin!=null && !origin.isRecycled()){origin.recycle();}
					if (iconImage != null) {
						lastOprButton
								.setBackgroundResource(R.drawable.button_selector_mainmodeselect_oneditedresume);
						lastOprButton.setEnabled(true);
						lastOprButton.setImageBitmap(iconImage);
					} else {
						lastOprButton
								.setBackgroundResource(R.drawable.zzlector_main_lastopr_button);
						lastOprButton.setEnabled(false);
					}
				} else {
					lastOprButton
							.setBackgroundResource(R.drawable.zzlector_main_lastopr_button);
					lastOprButton.setEnabled(false);
				}
			}

		} else {// cache mode is null or empty
			// With no cached mode the resume button shows the default background and cannot be
			// tapped.
			lastOprButton.setBackgroundResource(R.drawable.zzlector_main_lastopr_button);
			lastOprButton.setEnabled(false);
		}

		// Fetches the shared instance that onCreate configured; the result is not used here.
		ChartBoost.getSharedChartBoost(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Each widget whose background onResume sets is released here, so the drawables are not
		// held while the screen is stopped.
		releaseWidgetResourceById(R.id.button_info);
		releaseWidgetResourceById(R.id.button_setting);
		releaseWidgetResourceById(R.id.mode_select_resume);
		releaseWidgetResourceById(R.id.mode_select_edit);
		releaseWidgetResourceById(R.id.mode_select_multilen);
		releaseWidgetResourceById(R.id.imageButton4);
		releaseWidgetResourceById(R.id.imageButton5);
		releaseWidgetResourceById(R.id.button_recommand_more);
		releaseWidgetResourceById(R.id.imageButton6);
		releaseWidgetResourceById(R.id.textview_title);
		releaseWidgetResourceById(com.solvalix.lib.sharekitui.R.id.root_layout);
		
		System.gc();
	}
	
	/**
	 * Removes the drawable's callback, so it no longer points back at the view, and then clears
	 * the background. Views without a background are skipped, and an id that matches no view fails
	 * on findViewById's null result.
	 */
	public void releaseWidgetResourceById(int id){
		if(this.findViewById(id).getBackground()!=null){
			this.findViewById(id).getBackground().setCallback(null);
			this.findViewById(id).setBackgroundDrawable(null);
		}
	}

	void setupViews() {
		// "1.0.0" remains only when the package lookup throws NameNotFoundException; otherwise the
		// manifest version name replaces it.
		TextView versionTextview = (TextView) findViewById(R.id.main_activity_textview_version);
		versionTextview.setText("1.0.0");
		try {
			versionTextview.setText(getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		ImageButton appInfoButton = (ImageButton) findViewById(R.id.button_info);
		appInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PhotoShakeActivity.this,
						AppInfoActivity.class);
				PhotoShakeActivity.this.startActivity(intent);
			}
		});

		ImageButton settingButton = (ImageButton) findViewById(R.id.button_setting);
		settingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PhotoShakeActivity.this,
						SHShareConfigActivity.class);
				PhotoShakeActivity.this.startActivity(intent);
			}
		});
	}
	
	View.OnTouchListener imageButtonTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The coordinates are only used on ACTION_MOVE, to decide whether the finger is still
			// over the view.
			float x =  event.getX();
			float y =  event.getY();
			// On press, a title label turns white with a black shadow. In this class the listener
			// is attached only to the four image buttons, which take the final else branch and
			// darken their background.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				if(v.getId()==R.id.mode_select_resume){
					((TextView)findViewById(R.id.mode_select_resume_title)).setTextColor(Color.WHITE);
					((TextView)findViewById(R.id.mode_select_resume_title)).setShadowLayer(1f, 2f, 2f, Color.BLACK);
				}else if(v.getId()==R.id.mode_select_resume_empty){
					((TextView)findViewById(R.id.mode_select_resume_emptytitle)).setTextColor(Color.WHITE);
					((TextView)findViewById(R.id.mode_select_resume_emptytitle)).setShadowLayer(1f, 2f, 2f, Color.BLACK);
				}else if(v.getId()==R.id.mode_select_edit){
					((TextView)findViewById(R.id.mode_select_edit_title)).setTextColor(Color.WHITE);
					((TextView)findViewById(R.id.mode_select_edit_title)).setShadowLayer(1f, 2f, 2f, Color.BLACK);
				}else if(v.getId()==R.id.mode_select_edit_empty){
					((TextView)findViewById(R.id.mode_select_edit_emptytitle)).setTextColor(Color.WHITE);
					((TextView)findViewById(R.id.mode_select_edit_emptytitle)).setShadowLayer(1f, 2f, 2f, Color.BLACK);
				}else if(v.getId()==R.id.mode_select_multilen){
					((TextView)findViewById(R.id.mode_select_multilen_title)).setTextColor(Color.WHITE);
					((TextView)findViewById(R.id.mode_select_multilen_title)).setShadowLayer(1f, 2f, 2f, Color.BLACK);
				}else{
					// Any view not listed above must have a background to share this listener.
					// 0x77000000 with SRC_ATOP darkens the pressed background.
					Drawable d = v.getBackground();
					d.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					v.setBackgroundDrawable(d);
				}
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				if(v.getId()==R.id.mode_select_resume){
					((TextView)findViewById(R.id.mode_select_resume_title)).setTextColor(Color.BLACK);
					((TextView)findViewById(R.id.mode_select_resume_title)).setShadowLayer(1f, 2f, 2f, Color.WHITE);
				}else if(v.getId()==R.id.mode_select_resume_empty){
					((TextView)findViewById(R.id.mode_select_resume_emptytitle)).setTextColor(Color.BLACK);
					((TextView)findViewById(R.id.mode_select_resume_emptytitle)).setShadowLayer(1f, 2f, 2f, Color.WHITE);
				}else if(v.getId()==R.id.mode_select_edit){
					((TextView)findViewById(R.id.mode_select_edit_title)).setTextColor(Color.BLACK);
					((TextView)findViewById(R.id.mode_select_edit_title)).setShadowLayer(1f, 2f, 2f, Color.WHITE);
				}else if(v.getId()==R.id.mode_select_edit_empty){
					((TextView)findViewById(R.id.mode_select_edit_emptytitle)).setTextColor(Color.BLACK);
					((TextView)findViewById(R.id.mode_select_edit_emptytitle)).setShadowLayer(1f, 2f, 2f, Color.WHITE);
				}else if(v.getId()==R.id.mode_select_multilen){
					((TextView)findViewById(R.id.mode_select_multilen_title)).setTextColor(Color.BLACK);
					((TextView)findViewById(R.id.mode_select_multilen_title)).setShadowLayer(1f, 2f, 2f, Color.WHITE);
				}else{
					Drawable d = v.getBackground();
					// A transparent colour drawn with SRC_ATOP leaves the background's own pixels
					// unchanged, which undoes the darkening applied on press.
					d.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
					v.setBackgroundDrawable(d);
				}
			}else if(event.getAction() == MotionEvent.ACTION_MOVE){
				// While dragging, the pressed look stays on while the finger is inside the view
				// and is removed once it leaves, matching the DOWN and UP branches.
				if(SHInterfaceUtility.isPointInView(x, y, v)){
					if(v.getId()==R.id.mode_select_resume){
						((TextView)findViewById(R.id.mode_select_resume_title)).setTextColor(Color.WHITE);
						((TextView)findViewById(R.id.mode_select_resume_title)).setShadowLayer(1f, 2f, 2f, Color.BLACK);
					}else if(v.getId()==R.id.mode_select_resume_empty){
						((TextView)findViewById(R.id.mode_select_resume_emptytitle)).setTextColor(Color.WHITE);
						((TextView)findViewById(R.id.mode_select_resume_emptytitle)).setShadowLayer(1f, 2f, 2f, Color.BLACK);
					}else if(v.getId()==R.id.mode_select_edit){
						((TextView)findViewById(R.id.mode_select_edit_title)).setTextColor(Color.WHITE);
						((TextView)findViewById(R.id.mode_select_edit_title)).setShadowLayer(1f, 2f, 2f, Color.BLACK);
					}else if(v.getId()==R.id.mode_select_edit_empty){
						((TextView)findViewById(R.id.mode_select_edit_emptytitle)).setTextColor(Color.WHITE);
						((TextView)findViewById(R.id.mode_select_edit_emptytitle)).setShadowLayer(1f, 2f, 2f, Color.BLACK);
					}else if(v.getId()==R.id.mode_select_multilen){
						((TextView)findViewById(R.id.mode_select_multilen_title)).setTextColor(Color.WHITE);
						((TextView)findViewById(R.id.mode_select_multilen_title)).setShadowLayer(1f, 2f, 2f, Color.BLACK);
					}else{
						Drawable d = v.getBackground();
						d.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
						v.setBackgroundDrawable(d);
					}
				}else{
					if(v.getId()==R.id.mode_select_resume){
						((TextView)findViewById(R.id.mode_select_resume_title)).setTextColor(Color.BLACK);
						((TextView)findViewById(R.id.mode_select_resume_title)).setShadowLayer(1f, 2f, 2f, Color.WHITE);
					}else if(v.getId()==R.id.mode_select_resume_empty){
						((TextView)findViewById(R.id.mode_select_resume_emptytitle)).setTextColor(Color.BLACK);
						((TextView)findViewById(R.id.mode_select_resume_emptytitle)).setShadowLayer(1f, 2f, 2f, Color.WHITE);
					}else if(v.getId()==R.id.mode_select_edit){
						((TextView)findViewById(R.id.mode_select_edit_title)).setTextColor(Color.BLACK);
						((TextView)findViewById(R.id.mode_select_edit_title)).setShadowLayer(1f, 2f, 2f, Color.WHITE);
					}else if(v.getId()==R.id.mode_select_edit_empty){
						((TextView)findViewById(R.id.mode_select_edit_emptytitle)).setTextColor(Color.BLACK);
						((TextView)findViewById(R.id.mode_select_edit_emptytitle)).setShadowLayer(1f, 2f, 2f, Color.WHITE);
					}else if(v.getId()==R.id.mode_select_multilen){
						((TextView)findViewById(R.id.mode_select_multilen_title)).setTextColor(Color.BLACK);
						((TextView)findViewById(R.id.mode_select_multilen_title)).setShadowLayer(1f, 2f, 2f, Color.WHITE);
					}else{
						Drawable d = v.getBackground();
						d.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
						v.setBackgroundDrawable(d);
					}
				}
			}
			// Returning false leaves the event unconsumed, so the view's own press handling and
			// click listeners still run.
			return false;
		}
	};
	
	/**
	 * Shrinks so the bitmap fits within dstW by dstH while keeping the aspect ratio, and never
	 * enlarges. dstConfig is not read. The method returns null if memory runs out.
	 */
	protected static Bitmap createScaledBitmap(Bitmap putBitmap, int dstW,int dstH, Bitmap.Config dstConfig) {
	    Bitmap bitmap = null;
	    try {
	        int width = putBitmap.getWidth();
	        int height = putBitmap.getHeight();
	        float sx = ((float) dstW) / width;
	        float sy = ((float) dstH) / height; 
	        float ss = 1.0f;
	        // Examples: 160x120 into 80x80 gives sx 0.5 and sy 0.67, so ss is 0.5 and the result
	        // is 80x60. 40x200 gives sx 2 and sy 0.4, so ss is 0.4 and the result is 16x80. 40x40
	        // gives ss 1.0 and the bitmap is kept as it is.
	        if(sx <= 1.0f && sy <= 1.0f){
	        	if(sx < sy){
	        		ss = sx;
	        	}else{
	        		ss = sy;
	        	}
	        }else if(sx <= 1.0f){
	        	ss = sx;
	        }else if(sy <= 1.0f){
	        	ss = sy;
	        }
	        
	        Matrix m = new Matrix();
	        m.postScale(ss, ss);
	        // Passing true as the filter argument smooths the pixels while scaling down.
	        bitmap = Bitmap.createBitmap(putBitmap, 0, 0, width, height, m, true);
	    } catch (OutOfMemoryError err) {
	    	// The error is swallowed, and the null result sends the callers to their
	    	// disabled-button branch.
	    	err.printStackTrace();
	    }
	    return bitmap;
	}
	
	/**
	 * Returns true only when the package manager finds the package. A null or empty name returns
	 * false without any lookup.
	 */
	public boolean checkAppExist(Context context, String pkgName) {
		if (pkgName == null || "".equals(pkgName)) {
			return false;
		}
		ApplicationInfo info = null;
		try {
			// GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but whose data
			// was kept, so those count as present.
			info = context.getPackageManager().getApplicationInfo(pkgName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) { // app not installed
		}
		if (info == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Cancels the loader so it cannot start the editor after the activity has left the foreground,
	 * and hides its progress bar; onResume creates a new one.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (createLoader != null) {
			// A loader that is already cancelled is left as it is; one that is not gets cancelled
			// and dropped, and onResume replaces it.
			if (!createLoader.isCancelled()) {
				createLoader.cancel(true);
				createLoader = null;
				progressLastLoading.setVisibility(View.GONE);
			}
		}
	}
	
	
}
