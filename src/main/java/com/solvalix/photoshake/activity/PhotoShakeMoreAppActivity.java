/*
 * An empty Activity subclass; the main screen's more button opens it.
 */
package com.solvalix.photoshake.activity;

import android.app.Activity;

public class PhotoShakeMoreAppActivity extends Activity {
}
