/*
 * Sets a layout with the title bar hidden and loads nothing of its own. The only runtime work is
 * in initData, which creates a Handler and posts one ShowBackKeyHintRunnable to it, so the hint
 * runs after the message already being handled finishes.
 */
package com.elladex.soft.record.activity;

import android.os.Handler;

import com.elladex.android.app.EBaseActivity;
import com.elladex.soft.recordd.R;

/**
 * MIUI permission guide: the steps that let the recorder work on MIUI phones. The back key
 * leaves it, as the hint shown on opening says.
 */
public class MIUIActivity extends EBaseActivity {
	Handler handler;

	@Override
	public final void initParams() {
		hideTitleBar = true;
		hideStatusBar = false;
		layoutResId = R.layout.ui_miui_activity_layout;
	}

	@Override
	public final void initViews() {
	}

	@Override
	public final void initListeners() {
	}

	@Override
	public final void initData() {
		handler = new Handler();
		handler.post(new ShowBackKeyHintRunnable(this));
	}
}
