/*
 * initData reads the RECORD_SETTING preferences and from them picks the start-up jobs to run.
 * These are the record service, a LoadGridMenuThread whose items come back through updateGridMenu,
 * a one-time ContactSyncThread, and two FinalHttp posts whose callbacks handle the version check
 * and the registration. Grid taps are passed to each GridMenuItem's own listener, so the activity
 * holds no per-entry logic. onDone and the download callbacks share
 * NotificationState.notification: a non-null value means a download is already under way.
 */
package com.elladex.soft.record.activity;

import android.app.NotificationManager;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.elladex.android.app.EBaseActivity;
import com.elladex.android.log.LogUtil;
import com.elladex.android.util.AppInfo;
import com.elladex.android.util.NetworkUtil;
import com.elladex.android.util.SharedPrefsHelper;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.adapter.MenuAdapter;
import com.elladex.soft.record.bean.GridMenuItem;
import com.elladex.soft.record.listener2.SimpleCallback;
import com.elladex.soft.record.notification.NotificationState;
import com.elladex.soft.record.service.RecordService;
import com.elladex.soft.record.util.NotifyUtil;
import com.elladex.soft.recordd.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import java.util.List;

/**
 * Home screen: the grid of the four entries (local recordings, call recordings, block list,
 * settings). On launch it starts the record service (with its notification), syncs the contacts on the first boot of a
 * version, checks for a new version when AUTO_UPDATE is on and registers the install once.
 */
public class MainActivity extends EBaseActivity implements SimpleCallback,
		AdapterView.OnItemClickListener {
	static final String TAG = "MainActivity";
	static final String SERVER = "http://203.0.113.10/";
	Handler handler;
	NotificationManager notificationManager;
	GridView gridView;
	private SharedPrefsHelper settings;

	/**
	 * Shows the grid entries built by LoadGridMenuThread; runs on the UI thread.
	 */
	static void updateGridMenu(MainActivity activity, List<GridMenuItem> items) {
		LogUtil.log(true, TAG, "【MainActivity.updateGridMenu()】【items=" + items.size() + "】");
		activity.gridView.setAdapter(new MenuAdapter(activity, items));
	}

	@Override
	public final void initParams() {
		hideTitleBar = true;
		hideStatusBar = false;
		layoutResId = R.layout.ui_main_activity_layout;
	}

	@Override
	public final void initViews() {
		gridView = (GridView) findViewById(R.id.ui_main_gridview);
	}

	@Override
	public final void initListeners() {
		gridView.setOnItemClickListener(this);
	}

	@Override
	public final void initData() {
		handler = new Handler();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Every switch read below lives in this preference file; the default given with each read
		// applies when the key was never written.
		settings = new SharedPrefsHelper(this, "RECORD_SETTING");

		// Defaults to true, so a fresh install starts the service; NotificationState.active is set
		// before the launch call.
		if (settings.getBoolean("SHOW_NOTIFY", true)) {
			NotificationState.active = true;
			RecordService.launchService(getApplicationContext());
		}

		// The menu is built off the UI thread, and the thread hands its items back through
		// updateGridMenu, which sets the adapter.
		new LoadGridMenuThread(this).start();

		// MainApplication sets APP_FIRST_BOOT on the first start of a version code.
		if (settings.getBoolean("APP_FIRST_BOOT", false)) {
			LogUtil.log(true, TAG, "【MainActivity.initData()】【 info=首次启动，同步联系人】");
			// The flag is cleared before the sync thread starts, so the sync runs once per version
			// even if this activity is created again while it is still running.
			settings.putBoolean("APP_FIRST_BOOT", false);
			new ContactSyncThread(this).start();
		}

		// Offline, both requests are skipped; isreg is not written here, so registration is tried
		// again on a later launch.
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (settings.getBoolean("AUTO_UPDATE", true)) {
				AjaxParams params = new AjaxParams();
				params.put("vercode", AppInfo.getVersionCode(this));
				new FinalHttp().post(SERVER + "Record/vercheck.do", params, new VersionCheckCallBack(this));
			}
			if (!settings.getBoolean("isreg", false)) {
				AjaxParams params = new AjaxParams();
				params.put("vercode", AppInfo.getVersionCode(this));
				params.put("vername", AppInfo.getVersionName(this));
				// RegisterCallBack receives the settings helper, so the isreg flag that stops this
				// request is written by that callback.
				new FinalHttp().post(SERVER + "Record/register.do", params, new RegisterCallBack(this, settings));
			}
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each GridMenuItem carries its own action, so adding an entry needs no change here.
		GridMenuItem item = (GridMenuItem) parent.getItemAtPosition(position);
		item.getMenuListenner().perform();
	}

	/**
	 * The update dialog's download button: fetches the new apk with the progress notification
	 * (id 85); ApkDownloadCallBack opens the installer when it is done.
	 */
	@Override
	public final void onDone() {
		ToastUtil.showMessageResId(this, R.string.set_update_up_downing, Toast.LENGTH_LONG);
		// When a download is already running, a second tap only shows the toast and starts
		// nothing.
		if (NotificationState.notification == null) {
			NotificationState.notification = NotifyUtil.createDownloadNotification(this);
			// Id 85 is the id the update download callbacks cancel on success or failure.
			notificationManager.notify(85, NotificationState.notification);
			// An exception thrown while starting the download is printed and not rethrown.
			try {
				new FinalHttp().download(SERVER + "file_record/vluyin.apk",
						Environment.getExternalStorageDirectory() + "/vuluyin-new.apk", false,
						new ApkDownloadCallBack(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
