package com.elladex.soft.record.activity;

import com.elladex.soft.record.setting.SettingMenu;

/**
 * Load about settings info.
 * 
 */
final class AboutLoadThread extends Thread {
	final AboutActivity activity;

	AboutLoadThread(AboutActivity self) {
		this.activity = self;
	}

	@Override
	public final void run() {
		SettingMenu.getInstance(activity, activity.handler).loadAboutSettings(
				activity, activity);
	}
}
