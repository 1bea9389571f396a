/*
 * Process-wide startup: obtains the ErrorReportModel, then flags the first launch of each new
 * version code in the RECORD_SETTING preferences. The other callbacks only log after calling
 * super.
 */
package com.elladex.android.app;

import android.app.Application;
import android.content.res.Configuration;

import com.elladex.android.error.ErrorReportModel;
import com.elladex.android.log.LogUtil;
import com.elladex.android.util.AppInfo;
import com.elladex.android.util.SharedPrefsHelper;

public class MainApplication extends Application {

	private static final String logTag = "MainApplication";

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.log(true, logTag, "【MainApplication.onCreate()】【 Start】");
		
		LogUtil.log(true, logTag, "【MainApplication.onCreate()】【 info=后台异常监控启动】");
		// Only the call's side effect matters here; the returned model is not kept.
		ErrorReportModel.getErrorReportModel(this);

		//判断当前版本是否首次启动APP
		SharedPrefsHelper sp = new SharedPrefsHelper(this, "RECORD_SETTING");
		String appCurrentVersion = sp.getString("version-code", null);
		// A missing or different stored code counts as a new version. For example, stored "3" and
		// current "4" writes "4" and sets APP_FIRST_BOOT to true; the next launch finds "4" equal
		// and writes nothing. This method only ever sets the flag to true.
		if(appCurrentVersion == null || !appCurrentVersion.equals(AppInfo.getVersionCode(this))){
			//保存版本号
			sp.putString("version-code", AppInfo.getVersionCode(this));
			//记录首次启动该版本
			sp.putBoolean("APP_FIRST_BOOT", true);
		}
		
		LogUtil.log(true, logTag, "【MainApplication.onCreate()】【 End】");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.log(true, logTag, "【MainApplication.onConfigurationChanged()】【 info=onConfigurationChanged】");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtil.log(true, logTag, "【MainApplication.onLowMemory()】【 info=onLowMemory()】");
	}

}
