package com.elladex.soft.record.activity;

import com.elladex.soft.record.setting.SettingMenu;

final class SettingsActionThread extends Thread {
	final SettingActivity activity;

	SettingsActionThread(SettingActivity settingactivity) {
		activity = settingactivity;
	}

	public final void run() {
		SettingMenu settingmenu = SettingMenu.getInstance(activity, activity.handler);
		android.content.Context context = activity;
		settingmenu.loadMainSettings(activity);
	}
}
