package com.solvalix.photoshake.constant;

import android.content.Context;

import java.io.File;

public class AppFilePath {
	/**
	 * The preview icon of the last collage, or null while external storage is unavailable.
	 */
	public static String EXPORT_IMAGEICON_TMP_PATH(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			return null;
		}
		return new File(dir, "export_icon_tmp.png").getAbsolutePath();
	}
}
