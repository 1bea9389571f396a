/*
 * initData creates the handler first and then starts SettingsActionThread. When the rows are
 * ready, onLoaded posts SettingRefreshRunnable through that handler, so the view is filled on the
 * handler's thread. The handler must exist before the thread starts, or onLoaded would have
 * nothing to post to. The back button is the only click handled, and it just finishes the screen.
 */
package com.elladex.soft.record.activity;

import android.os.Handler;
import android.view.View;

import com.elladex.android.app.EBaseActivity;
import com.elladex.soft.record.bean.SetItem;
import com.elladex.soft.record.customview.SettingsView;
import com.elladex.soft.record.listener.ListLoadListener;
import com.elladex.soft.record.setting.SettingMenu;
import com.elladex.soft.recordd.R;

import java.util.List;

/**
 * Settings screen. SettingsActionThread builds the rows through SettingMenu; every row's change
 * goes to SettingMenu.onCheckedChanged.
 */
public class SettingActivity extends EBaseActivity implements View.OnClickListener, ListLoadListener {
	Handler handler;
	SettingsView settingsView;

	@Override
	public final void initParams() {
		hideTitleBar = true;
		hideStatusBar = false;
		layoutResId = R.layout.ui_setting_activity_layout;
	}

	@Override
	public final void initViews() {
		settingsView = (SettingsView) findViewById(R.id.ui_setting_view);
	}

	@Override
	public final void initListeners() {
		findViewById(R.id.ui_back_button).setOnClickListener(this);
	}

	@Override
	public final void initData() {
		handler = new Handler();
		new SettingsActionThread(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SettingMenu is one shared instance that the share and about screens rebind to
		// themselves; take it back so the rows act on this screen again.
		SettingMenu.getInstance(this, handler);
	}

	@Override
	public final void onLoaded(List<SetItem> items) {
		// May be called from the loader thread, so it only posts and touches no view itself.
		handler.post(new SettingRefreshRunnable(this, items));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_back_button) {
			finish();
		}
	}
}
