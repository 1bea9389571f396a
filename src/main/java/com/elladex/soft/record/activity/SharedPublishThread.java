/*
 * Loads the share settings on a background thread through the SettingMenu instance bound to the
 * activity and its handler, passing the activity as both remaining arguments.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.setting.SettingMenu;

final class SharedPublishThread extends Thread {
	final SharedActivity activity;

	SharedPublishThread(SharedActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		SettingMenu.getInstance(activity, activity.handler).loadShareSettings(
				activity, activity);
	}
}
