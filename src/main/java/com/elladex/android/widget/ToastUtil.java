package com.elladex.android.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Each call creates and shows a new Toast, so it must run on a thread with a Looper.
 */
public final class ToastUtil {
	

	/**
	 * show toast message
	 * @param context
	 * @param message
	 * @param duration
	 */
	@Deprecated
	public static void showMessage(final Context context, final CharSequence message, final int duration) {
		Toast.makeText(context, message, duration).show();
	}	
	
	/**
	 * show toast message
	 * @param context
	 * @param resId
	 * @param duration
	 */
	public static void showMessageResId(final Context context, final int resId, final int duration) {
		Toast.makeText(context, resId, duration).show();
	}	
}
