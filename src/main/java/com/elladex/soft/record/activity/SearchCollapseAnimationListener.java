/*
 * Drives the search panel's collapse animation. Both buttons and key handling are off while it
 * runs. At the end the list is hidden and emptied, and the keyword is cleared.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.view.animation.Animation;

final class SearchCollapseAnimationListener implements Animation.AnimationListener {
	final LocalRecordActivity activity;

	SearchCollapseAnimationListener(LocalRecordActivity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.openButton.setEnabled(true);
		activity.closeButton.setEnabled(true);
		activity.listLayout.setVisibility(View.GONE);
		activity.listView.setAdapter(null);
		// showMenu was set to false at the start, so LocalRecordSearchWatcher does not reload when
		// this clears the text.
		activity.keywordEdit.setText(null);
		activity.keyEnabled = true;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		activity.openButton.setEnabled(false);
		activity.closeButton.setEnabled(false);
		activity.showMenu = false;
		activity.keyEnabled = false;
	}
}
