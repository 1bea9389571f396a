/*
 * Screen that shows the installed version name and checks for an update. A click on the check
 * button posts the version code with AjaxParams through FinalHttp and passes a version-check
 * callback built from this activity. onDone, the SimpleCallback method, shows a toast, creates a
 * download notification and downloads the new package to the SD card. The static updateChecking
 * flag blocks a second check until clearProgressDialog resets it, and progressDialog, handler and
 * notificationManager are package-visible so the other classes can reach them.
 */
package com.elladex.soft.record.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.android.app.EBaseActivity;
import com.elladex.android.util.AppInfo;
import com.elladex.android.util.NetworkUtil;
import com.elladex.android.widget.NotificationUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.listener2.SimpleCallback;
import com.elladex.soft.record.notification.NotificationState;
import com.elladex.soft.record.util.NotifyUtil;
import com.elladex.soft.recordd.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class UpdateActivity extends EBaseActivity implements
		View.OnClickListener, SimpleCallback {
	static final String TAG = "UpdateActivity";
	private Button backButton;
	private TextView versionText;
	Dialog progressDialog;
	Handler handler;
	NotificationManager notificationManager;

	/**
	 * Static, so it is shared by every instance of this activity; it is set to true when a check
	 * starts and cleared only in clearProgressDialog.
	 */
	private static boolean updateChecking = false;

	/**
	 * Drops the dialog reference and clears the check flag together, so the next click can start a
	 * new check.
	 */
	static void clearProgressDialog(UpdateActivity activity) {
		activity.progressDialog = null;
		updateChecking = false;
	}

	@Override
	public final void initParams() {
		hideTitleBar = true;
		hideStatusBar = false;
		layoutResId = R.layout.ui_setting_update;
	}

	@Override
	public final void initViews() {
		findViewById(R.id.btncheck).setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.tv_cur_version_value);
		backButton = (Button) findViewById(R.id.ui_back_button);
	}

	@Override
	public final void initListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public final void initData() {
		// 获取系统的通知管理器
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Created on the thread that runs initData, so runnables posted to it run on that thread.
		handler = new Handler();

		versionText.setText(AppInfo.getVersionName(this));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else {
			switch (v.getId()) {
			case R.id.btncheck:
				// While a check is still running, a click only shows a toast and returns, without
				// a second dialog or request.
				if (updateChecking) {
					ToastUtil.showMessageResId(this,
							R.string.set_update_already, Toast.LENGTH_LONG);
					return;
				}
				// Without a network, the method returns before the dialog or the flag are set, so
				// nothing has to be cleared afterwards.
				if (!NetworkUtil.isNetworkAvailable(this)) {
					ToastUtil.showMessageResId(this,
							R.string.set_update_net_open, Toast.LENGTH_LONG);
					return;
				}
				progressDialog = ProgressDialog.show(this, null,
						getString(R.string.set_update_checking));
				progressDialog.setCancelable(true);
				progressDialog.show();

				AjaxParams params = new AjaxParams();
				params.put("vercode", AppInfo.getVersionCode(this));
				// Set before the request is sent, so a click during the check hits the guard
				// above.
				updateChecking = true;
				new FinalHttp().post("http://203.0.113.10/Record/vercheck.do", params,
						new UpdateActivityVersionCheckCallBack(this));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPause() {
		// Any notification held by NotificationUtil is cancelled each time this screen is paused.
		if (NotificationUtil.notificationManager != null) {
			NotificationUtil.cancelNotification();
		}
		super.onPause();
	}

	@Override
	public final void onDone() {
		ToastUtil.showMessageResId(this, R.string.set_update_up_downing, Toast.LENGTH_LONG);
		// The static NotificationState.notification acts as a guard: only when it is null is a
		// notification created and a download started, so calling onDone again during a download
		// only shows the toast.
		if (NotificationState.notification == null) {
			NotificationState.notification = NotifyUtil.createDownloadNotification(this);
			// Uses the fixed id 85; any later notify or cancel must use the same id to update or
			// remove this notification.
			notificationManager.notify(85, NotificationState.notification);
			// An exception from starting the download is only printed, and the notification stored
			// above stays set, so later onDone calls skip the download.
			try {
				FinalHttp fh = new FinalHttp();
				fh.download("http://203.0.113.10/file_record/vluyin.apk", "//sdcard//vuluyin-new.apk",
						false, new UpdateActivityApkDownloadCallBack(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
