/*
 * Posted through a handler so the settings view receives the loaded items on the handler's thread
 * rather than on the thread that loaded them.
 */
package com.elladex.soft.record.activity;

import java.util.List;

/**
 * 加载完录音后，在此设置勾选项
 *
 */
final class SetSettingItemsRunnable implements Runnable {
	private final List items;
	final CallRecordActivity activity;

	SetSettingItemsRunnable(CallRecordActivity callRecordActivity, List list) {
		activity = callRecordActivity;
		items = list;
	}



	@Override
	public final void run() {
		// Hands the loaded list, unchanged, to settingsView.onLoaded.
		activity.settingsView.onLoaded(items);
	}
}
