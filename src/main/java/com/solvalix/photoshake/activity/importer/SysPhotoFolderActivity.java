/*
 * An empty Activity subclass; the collage and begin buttons open it.
 */
package com.solvalix.photoshake.activity.importer;

import android.app.Activity;

public class SysPhotoFolderActivity extends Activity {
}
