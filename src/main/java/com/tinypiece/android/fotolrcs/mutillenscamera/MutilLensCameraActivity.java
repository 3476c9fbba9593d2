/*
 * An empty Activity subclass; multilens mode and its resume open it.
 */
package com.tinypiece.android.fotolrcs.mutillenscamera;

import android.app.Activity;

public class MutilLensCameraActivity extends Activity {
}
