/*
 * Shows a full-screen welcome layout with both the title bar and the status bar hidden, and loads
 * nothing. Its only reaction is to taps on ui_splash_view. Each tap builds and shows a new
 * two-button dialog whose choices go to SplashToMiuiClickListener and SplashExitClickListener,
 * both holding this activity.
 */
package com.elladex.soft.record.activity;

import android.app.AlertDialog;
import android.view.View;

import com.elladex.android.app.EBaseActivity;
import com.elladex.soft.recordd.R;

/**
 * Welcome page. A tap on it asks whether to open the MIUI permission guide or to leave.
 */
public class SplashActivity extends EBaseActivity implements View.OnClickListener {

	@Override
	public final void initParams() {
		hideTitleBar = true;
		hideStatusBar = true;
		layoutResId = R.layout.ui_splash_activity_layout;
	}

	@Override
	public final void initViews() {
	}

	@Override
	public final void initListeners() {
		findViewById(R.id.ui_splash_view).setOnClickListener(this);
	}

	@Override
	public final void initData() {
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.splash_dialog_title)
				.setMessage(R.string.splash_dialog_message)
				.setPositiveButton(R.string.splash_dialog_miui, new SplashToMiuiClickListener(this))
				.setNegativeButton(R.string.splash_dialog_exit, new SplashExitClickListener(this))
				.show();
	}
}
