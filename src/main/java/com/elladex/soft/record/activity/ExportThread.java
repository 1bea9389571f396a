package com.elladex.soft.record.activity;

import com.elladex.soft.record.setting.SettingMenu;

/**
 *
 *导出
 */
final class ExportThread extends Thread {
	ExportThread(CallRecordActivity callRecordActivity) {
		this.activity = callRecordActivity;
	}

	final CallRecordActivity activity;



	@Override
	public final void run() {
		// Gets the SettingMenu instance bound to the activity and its handler, then loads record
		// engine settings.
		SettingMenu settingMenu = SettingMenu
				.getInstance(this.activity, this.activity.handler);
		settingMenu
				.loadRecordEngineSettings(this.activity);
	}
}
