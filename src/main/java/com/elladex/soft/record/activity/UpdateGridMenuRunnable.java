package com.elladex.soft.record.activity;

import java.util.List;

final class UpdateGridMenuRunnable implements Runnable {
	final LoadGridMenuThread thread;
	private final List menuItems;

	UpdateGridMenuRunnable(LoadGridMenuThread loadgridmenuthread, List list) {
		thread = loadgridmenuthread;
		menuItems = list;
	}

	public final void run() {
		MainActivity mainactivity = thread.activity;
		List list = menuItems;
		MainActivity.updateGridMenu(mainactivity, list);
	}
}
