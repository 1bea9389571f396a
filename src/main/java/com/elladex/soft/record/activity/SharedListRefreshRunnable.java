/*
 * Delivers a loaded list of share items to SharedActivity.settingsView.onLoaded on whichever
 * thread runs it, such as the activity handler's.
 */
package com.elladex.soft.record.activity;

import java.util.List;

final class SharedListRefreshRunnable implements Runnable {
	final SharedActivity activity;
    private final List dataList;
	SharedListRefreshRunnable(SharedActivity activity, List items) {
		this.activity = activity;
		this.dataList = items;
	}

	public final void run() {
		activity.settingsView.onLoaded(dataList);
	}

}
