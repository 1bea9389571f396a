/*
 * Starts a local recording off the UI thread. It logs which mode is used, reads the debug flag and
 * save path from activity.settings, then records to the name held in currentRecordName.
 */
package com.elladex.soft.record.activity;

import android.os.Environment;

import com.baidu.mobstat.StatService;

final class StartRecordingThread extends Thread {
	final LocalRecordActivity activity;

	StartRecordingThread(LocalRecordActivity activity) {
		this.activity = activity;
	}

	/**
	 * Files go under "<save path>/record/local/" with the .VLY extension. The save path defaults
	 * to external storage plus /vluyin.
	 */
	public final void run() {
		// 判断是否开启增强录音
		boolean enhance = activity.settings.getBoolean("LOCAL_RECORD_RAISE", false);
		if (enhance)
			StatService.onEvent(activity, "denoise_local_record",
					"\u589e\u5f3a\u672c\u5730\u5f55\u97f3");
		else
			StatService.onEvent(activity, "default_local_record",
					"\u666e\u901a\u672c\u5730\u5f55\u97f3");
		// 是否是debug模式
		boolean debug = activity.settings.getBoolean("SET_ITEM_ELSW_DEBUG_KEY", false);
		// 获取存储路径
		String savePath = String.valueOf(activity.settings.getString("FILE_SAVE_PATH", Environment.getExternalStorageDirectory() + "/vluyin"));
		// 开始录音
		activity.recorder.startRecording(savePath + "/record/local/",
				activity.currentRecordName, ".VLY", enhance, debug);
	}
}
