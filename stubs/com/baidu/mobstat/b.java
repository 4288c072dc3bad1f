package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu's mobile statistics SDK (its event call), which no registry serves:
 * it writes each event to the log under the tag "mobstat" instead of reporting it.
 */
public class b {
	public static void a(Context context, String event, String label, int count) {
		Log.i("mobstat", event + " " + label + " " + count);
	}
}
