/*
 * An empty Activity subclass; the main screen's settings button opens it.
 */
package com.tinypiece.android.photoshare.profile.activity;

import android.app.Activity;

public class SHShareConfigActivity extends Activity {
}
