// Stand-in for Baidu Mobile Statistics' com.baidu.mobstat.StatService (analytics SDK, not served): the events go to
// the log only, nothing is sent anywhere.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	private static final String TAG = "StatService";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + name(context));
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + name(context));
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "onEvent " + eventId + " label=" + label);
	}

	public static void onEventStart(Context context, String eventId, String label) {
		Log.d(TAG, "onEventStart " + eventId + " label=" + label);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		Log.d(TAG, "onEventEnd " + eventId + " label=" + label);
	}

	private static String name(Context context) {
		return context == null ? "null" : context.getClass().getSimpleName();
	}
}
