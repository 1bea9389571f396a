/*
 * Reads this app's own PackageInfo from the PackageManager and returns either its version code as
 * text or its version name; both are null when the lookup fails.
 */
package com.elladex.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elladex.android.log.LogUtil;

/**
 * 应用自身的版本信息（取自清单的 versionCode / versionName）
 */
public final class AppInfo {

	private AppInfo() {
	}

	/**
	 * 版本号，以字符串返回；读不到包信息时返回 null。
	 */
	public static String getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? null : String.valueOf(info.versionCode);
	}

	/**
	 * 版本名称；读不到包信息时返回 null。
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? null : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 asks for no extra package data, because only the version fields are read.
			// NameNotFoundException is a checked exception, so it is logged and turned into a null
			// result.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.log(true, "AppInfo", "【AppInfo.getPackageInfo()】【e=" + e + "】");
			return null;
		}
	}
}
