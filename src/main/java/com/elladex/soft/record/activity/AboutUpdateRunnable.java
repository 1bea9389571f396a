/*
 * Delivers the list captured at construction to the activity's settings view through onLoaded when
 * run; the list is passed on as given, with no null check.
 */
package com.elladex.soft.record.activity;

import java.util.List;

/**
 * 
 * Activity updater 
 * 
 */
final class AboutUpdateRunnable implements Runnable {
	final AboutActivity activity;
	private final List items;

	AboutUpdateRunnable(AboutActivity activity, List list) {
		this.activity = activity;
		this.items = list;
	}

	@Override
	public final void run() {
		activity.settingsView.onLoaded(items);
	}
}
