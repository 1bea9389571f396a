/*
 * Shows the about screen. The base activity's hooks run in order: initParams picks a layout with
 * no title bar, initViews binds the back button and the settings view, and initData starts a
 * loader thread. The loader hands back its items through onLoaded, which posts them through the
 * handler to a runnable that fills the view. Taps on a settings row arrive in onCheckedChanged,
 * which maps the row id to a dial, e-mail or browser intent.
 */
package com.elladex.soft.record.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.elladex.android.app.EBaseActivity;
import com.elladex.soft.record.bean.SetItem;
import com.elladex.soft.record.listener.ListLoadListener;
import com.elladex.soft.record.customview.ResetCallback;
import com.elladex.soft.record.customview.SettingsView;
import com.elladex.soft.record.listener2.SettingItemListener;
import com.elladex.soft.recordd.R;

import java.util.List;

public class AboutActivity extends EBaseActivity implements View.OnClickListener, ListLoadListener, SettingItemListener{
	private static final String TAG = "UpdateActivity";
	Handler handler;
	SettingsView settingsView;
	@Override
	public final void initParams() {
		this.hideTitleBar = true;
		this.hideStatusBar = false;
		layoutResId = R.layout.ui_setting_about_activity_layout;
	}

	@Override
	public final void initViews() {
		View backView = findViewById(R.id.ui_back_button);
		backView.setOnClickListener(this);
		settingsView = (SettingsView)findViewById(R.id.ui_about_setting_view);
	}

	@Override
	public final void initListeners() {
	}

	@Override
	public final void initData() {
		// The handler must exist before the loader starts, because onLoaded posts to it. Created
		// here, it binds to the calling thread's looper, so posted runnables run on that thread.
		handler = new Handler();
		new AboutLoadThread(this).start();
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch(viewId){
		case R.id.ui_back_button:
			finish();
			break;
		}
	}

	@Override
	public final void onLoaded(List<SetItem> items) {
		// A null list is dropped and the view stays unchanged.
		if(items != null){
			handler.post(new AboutUpdateRunnable(this, items));
		}
	}

	@Override
	public final void onCheckedChanged(boolean checked, int id, TextView descView, ResetCallback recreator) {
		Intent intent;
		// Ids not listed here do nothing. The checked flag, the description view and the callback
		// are not used.
		switch(id){
		case 32:
			intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:555-0100"));
			startActivity(intent);
			break;
		case 33:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			String[] email = {"support@mail.example"};
			intent.putExtra(Intent.EXTRA_EMAIL, email);
			intent.putExtra(Intent.EXTRA_SUBJECT, "来自微录音Android用户的邮件");
			// Wrapping the intent in a chooser asks the user which mail app to use each time.
			startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
			break;
		case 34:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			String[] recipients = {"feedback@mail.example"};
			intent.putExtra(Intent.EXTRA_EMAIL, recipients);
			intent.putExtra(Intent.EXTRA_SUBJECT, "来自微录音Android用户的邮件");
			startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
			break;
		case 38:
			openUri(Uri.parse("http://weibo.com/example"));
			break;
		case 39:
			openUri(Uri.parse("http://t.qq.com/example"));
			break;
		}
	}
	
	/**
	 * Opens the URI in whichever app handles ACTION_VIEW. startActivity throws
	 * ActivityNotFoundException if no app does.
	 */
	private void openUri(Uri uri){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		startActivity(intent);
	}
	

}
