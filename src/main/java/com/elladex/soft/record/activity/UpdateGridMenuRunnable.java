/*
 * Hands the grid menu items built by LoadGridMenuThread to MainActivity.updateGridMenu, on the
 * thread of the handler it is posted to.
 */
package com.elladex.soft.record.activity;

import java.util.List;

final class UpdateGridMenuRunnable implements Runnable {
	final LoadGridMenuThread thread;
	private final List menuItems;

	UpdateGridMenuRunnable(LoadGridMenuThread thread, List menuItems) {
		this.thread = thread;
		this.menuItems = menuItems;
	}

	public final void run() {
		MainActivity.updateGridMenu(thread.activity, menuItems);
	}
}
