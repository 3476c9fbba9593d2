package com.solvalix.photoshake.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.Toast;

import com.solvalix.common.service.BaseImageService;
import com.solvalix.photoshake.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for a collage, in pick order, and the photos made from them for the editor.
 */
public class PhotoPickManager {
	private static PhotoPickManager instance;
	private final List<String> pickedPaths = new ArrayList<String>();
	private List<Bitmap> modelMakePhotos = new ArrayList<Bitmap>();

	public static synchronized PhotoPickManager getInstance() {
		if (instance == null) {
			instance = new PhotoPickManager();
		}
		return instance;
	}

	public synchronized void clear() {
		pickedPaths.clear();
		modelMakePhotos = new ArrayList<Bitmap>();
	}

	/**
	 * A path whose file is gone is not picked; the user is told instead.
	 */
	public synchronized void addPickedPhoto(String path, Activity activity) {
		if (!new File(path).exists()) {
			Toast.makeText(activity, R.string.selected_photo_not_existed_err, Toast.LENGTH_SHORT).show();
			return;
		}
		pickedPaths.add(path);
	}

	public synchronized int size() {
		return pickedPaths.size();
	}

	/**
	 * Decodes each picked photo to fit a square of 320 * scale px, and sends the number made to
	 * the handler, if one is given.
	 */
	public synchronized void createModelMakePhotos(Handler handler, Context context, float scale) {
		int side = (int) (320 * scale);
		List<Bitmap> photos = new ArrayList<Bitmap>();
		for (String path : pickedPaths) {
			Bitmap photo = BaseImageService.getFitBitmap(path, side, side);
			if (photo != null) {
				photos.add(photo);
			}
		}
		modelMakePhotos = photos;
		if (handler != null) {
			handler.sendEmptyMessage(photos.size());
		}
	}
}
