/*
 * Reports whether the ConnectivityManager has an active network that is connected; with no active
 * network, getActiveNetworkInfo returns null and the result is false.
 */
package com.elladex.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class NetworkUtil {

	private NetworkUtil() {
	}

	/**
	 * 当前有已连接的网络时返回 true。
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
