/*
 * Guards the hide animation of the activity's float layout. Both contact buttons and keyEnabled
 * are turned off when the animation starts and back on when it ends, and only then is the layout
 * hidden.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画隐藏联系人列表
 *
 */
final class HideListAnimationListener implements Animation.AnimationListener {
	final CallRecordActivity activity;

	HideListAnimationListener(CallRecordActivity callRecordActivity) {
		activity = callRecordActivity;
	}



	@Override
	public void onAnimationEnd(Animation animation) {
		activity.openContactButton.setEnabled(true);
		activity.closeContactButton.setEnabled(true);
		
		// The layout is set to GONE after the animation, so it stays on screen while the animation
		// plays.
		activity.floatLayout.setVisibility(View.GONE);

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
