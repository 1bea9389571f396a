/*
 * Disables both contact buttons and the activity's key handling while the show animation runs, and
 * enables them again when it ends. Unlike HideListAnimationListener, it changes no layout
 * visibility.
 */
package com.elladex.soft.record.activity;

import android.view.animation.Animation;

/**
 * 动画显示联系人列表
 *
 */
final class ShowButtonsAnimationListener implements
		Animation.AnimationListener {
	final CallRecordActivity activity;

	ShowButtonsAnimationListener(CallRecordActivity callRecordActivity) {
		activity = callRecordActivity;
	}



	@Override
	public void onAnimationEnd(Animation animation) {
		activity.openContactButton.setEnabled(true);
		activity.closeContactButton.setEnabled(true);
		// keyEnabled is shared with HideListAnimationListener, so whichever animation ends last
		// sets its final value.
		activity.keyEnabled = true;
	}



	@Override
	public void onAnimationRepeat(Animation animation) {
	}



	@Override
	public void onAnimationStart(Animation animation) {
		activity.openContactButton.setEnabled(false);
		activity.closeContactButton.setEnabled(false);

		activity.keyEnabled = false;
	}
}
