/*
 * Listens to the search bar's slide-up on CallRecordActivity. It blocks key input while the
 * animation runs. At the end it hides the bar, empties the keyword and turns keys back on.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画隐藏搜索栏
 *
 */
final class SearchHideListener implements Animation.AnimationListener {
	final CallRecordActivity activity;

	SearchHideListener(CallRecordActivity callRecordActivity) {
		activity = callRecordActivity;
	}



	/**
	 * The search bar is hidden once it has slid up. Clearing a keyword makes CallSearchWatcher reload
	 * the full list.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.searchLayout.setVisibility(View.GONE);
		// The length check avoids firing the text watcher when the field is already empty.
		if (activity.searchEditText.length() > 0) {
			activity.searchEditText.setText(null);
		}

		// Turned back on last, after the bar is gone and the text cleared.
		activity.keyEnabled = true;
	}



	@Override
	public void onAnimationRepeat(Animation animation) {
	}



	/**
	 * Keys stay off while the bar slides up.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		activity.keyEnabled = false;
	}
}
