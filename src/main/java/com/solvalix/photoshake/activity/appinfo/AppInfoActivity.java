/*
 * An empty Activity subclass; the main screen's info button opens it.
 */
package com.solvalix.photoshake.activity.appinfo;

import android.app.Activity;

public class AppInfoActivity extends Activity {
}
