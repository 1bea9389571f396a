/*
 * Builds the grid menu items off the UI thread with GridMenuBuilder, then posts them to
 * MainActivity's handler as an UpdateGridMenuRunnable.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.bean.GridMenuItem;
import com.elladex.soft.record.setting.GridMenuBuilder;

import java.util.List;

final class LoadGridMenuThread extends Thread {
	final MainActivity activity;

	LoadGridMenuThread(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		List<GridMenuItem> list = null;
		try
		{
			// 构建九宫格图标
			list = GridMenuBuilder.buildGridMenu(activity.getApplicationContext());
			//更新UI:九宫格图标
			activity.handler.post(new UpdateGridMenuRunnable(this, list));
		}
		catch (Exception exception)
		{
			// On any exception nothing is posted, so the grid stays as it was.
			exception.printStackTrace();
		}
	}
}
