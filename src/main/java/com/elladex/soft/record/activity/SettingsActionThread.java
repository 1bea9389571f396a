/*
 * Calls SettingMenu.loadMainSettings for the activity on a worker thread, getting the instance
 * with the activity's handler.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.setting.SettingMenu;

final class SettingsActionThread extends Thread {
	final SettingActivity activity;

	SettingsActionThread(SettingActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		SettingMenu.getInstance(activity, activity.handler).loadMainSettings(activity);
	}
}
