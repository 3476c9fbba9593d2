/*
 * An empty Activity subclass; resuming a saved collage opens it.
 */
package com.solvalix.photoshake.activity.editor;

import android.app.Activity;

public class PhotoShakeEditorActivity extends Activity {
}
