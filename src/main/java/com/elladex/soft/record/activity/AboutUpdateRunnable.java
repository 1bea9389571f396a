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

	AboutUpdateRunnable(AboutActivity self, List list) {
		this.activity = self;
		this.items = list;
	}

	@Override
	public final void run() {
		activity.settingsView.onLoaded(items);
	}
}
