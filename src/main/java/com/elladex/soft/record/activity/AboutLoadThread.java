/*
 * Runs on a background thread and asks the SettingMenu instance, obtained with the activity and
 * its handler, to load the about settings, passing the activity as both arguments.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.setting.SettingMenu;

/**
 * Load about settings info.
 * 
 */
final class AboutLoadThread extends Thread {
	final AboutActivity activity;

	AboutLoadThread(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SettingMenu.getInstance(activity, activity.handler).loadAboutSettings(
				activity, activity);
	}
}
