/*
 * Runs the record engine settings load for CallRecordActivity off the thread that starts it.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.setting.SettingMenu;

/**
 *
 *加载录音引擎设置
 */
final class LoadEngineSettingsThread extends Thread {
	LoadEngineSettingsThread(CallRecordActivity callRecordActivity) {
		this.activity = callRecordActivity;
	}

	/**
	 * run reads activity.handler when the thread runs, not when it is built.
	 */
	final CallRecordActivity activity;



	@Override
	public final void run() {
		// Gets the SettingMenu instance bound to the activity and its handler, then loads record
		// engine settings.
		SettingMenu
				.getInstance(this.activity, this.activity.handler)
				.loadRecordEngineSettings(this.activity);
	}
}
