/*
 * Drives the search panel's expand animation, with buttons and key handling off while it runs. At
 * the end it reloads the list and sets showMenu, which lets LocalRecordSearchWatcher reload on
 * cleared text.
 */
package com.elladex.soft.record.activity;

import android.view.animation.Animation;

final class SearchExpandAnimationListener implements Animation.AnimationListener {
	final LocalRecordActivity activity;

	SearchExpandAnimationListener(LocalRecordActivity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.reloadList();
		activity.openButton.setEnabled(true);
		activity.closeButton.setEnabled(true);
		activity.showMenu = true;
		activity.keyEnabled = true;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		activity.openButton.setEnabled(false);
		activity.closeButton.setEnabled(false);
		activity.keyEnabled = false;
	}
}
