/*
 * Thin wrappers over android.util.Log at debug, warning and error level; only the debug path can
 * be switched off by a flag, and String.valueOf logs a null message as the text "null".
 */
package com.elladex.android.log;

import android.util.Log;

/**
 * 日志工具：输出到 android.util.Log，可按开关屏蔽。
 */
public final class LogUtil {

	private LogUtil() {
	}

	public static void log(String tag, String msg) {
		log(true, tag, msg);
	}

	public static void log(boolean enabled, String tag, String msg) {
		if (enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
