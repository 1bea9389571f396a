/*
 * Delivers a loaded settings list to activity.settingsView.onLoaded on whichever thread runs it.
 */
package com.elladex.soft.record.activity;

import java.util.List;

final class SettingRefreshRunnable implements Runnable {
	final SettingActivity activity;

	SettingRefreshRunnable(SettingActivity activity, List items) {
		this.activity = activity;
		dataList = items;
	}

	public final void run() {
		activity.settingsView.onLoaded(dataList);
	}

	private final List dataList;
}
