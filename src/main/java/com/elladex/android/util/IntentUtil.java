/*
 * Asks the launcher, through an INSTALL_SHORTCUT broadcast, to add a home screen shortcut that
 * opens the given intent, with the label and icon taken from the app's own ApplicationInfo.
 */
package com.elladex.android.util;

import android.content.Context;
import android.content.Intent;

import com.elladex.android.log.LogUtil;

/**
 * 桌面快捷方式
 */
public final class IntentUtil {

	private IntentUtil() {
	}

	/**
	 * 在桌面创建一个启动 intent 的快捷方式（名称、图标取自应用本身）：intent 在这里补上
	 * MAIN/LAUNCHER 与新任务标志，再发送 INSTALL_SHORTCUT 广播。
	 */
	public static void startIntent(Context context, Intent intent) {
		// The caller's intent is changed in place, so the same object carries the MAIN action, the
		// LAUNCHER category and the new task flag inside the shortcut.
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		int icon = context.getApplicationInfo().icon;
		LogUtil.log(true, "IntentUtil", "【IntentUtil.startIntent()】【intent=" + intent + ",label=" + label + "】");
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// A value of false asks the launcher not to add a second shortcut when one already exists.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, icon));
		context.sendBroadcast(shortcut);
	}
}
