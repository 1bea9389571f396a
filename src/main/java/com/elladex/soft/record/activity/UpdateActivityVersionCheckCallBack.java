/*
 * Handles the reply to UpdateActivity's version check. Both outcomes first dismiss and clear the
 * activity's progress dialog through clearProgressDialog. A result of "0" means there is no newer
 * version and shows a toast. Any other reply that parses to a non-empty JSON map opens
 * UpdateApkDialog. A reply that parses to nothing or to an empty map is dropped without a message.
 */
package com.elladex.soft.record.activity;

import android.widget.Toast;

import com.elladex.android.log.LogUtil;
import com.elladex.android.util.JsonMapUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.android.widget.UpdateApkDialog;
import com.elladex.soft.recordd.R;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

final class UpdateActivityVersionCheckCallBack extends AjaxCallBack<Object> {
	
	final UpdateActivity activity;
    UpdateActivityVersionCheckCallBack(UpdateActivity activity) {
		this.activity =activity;
	}
	public void onSuccess(Object t) {
		super.onSuccess(t);
		// An exception from dismissing is printed, and the reply is still handled.
		try{
			  if(activity.progressDialog != null){
				  activity.progressDialog.dismiss();
				  UpdateActivity.clearProgressDialog(activity);
			  }
		  }catch(Exception e){
		     e.printStackTrace();
		  }
		String result = String.valueOf(t);
		if ("0".equals(result)) {
			ToastUtil.showMessageResId(activity,
					R.string.set_update_latest, Toast.LENGTH_LONG);
		} else {// 更新新版本
			// The map's content is only logged; the dialog shows a fixed page rather than fields
			// from the reply.
			Map map = JsonMapUtil.jsonToMap(result);
			if (map != null && map.size() > 0) {
				LogUtil.log(true, UpdateActivity.TAG,
						"【UpdateActivity.verCheck().new AjaxCallBack() {...}"
								+ ".onSuccess()】【map=" + map + "】");
				UpdateApkDialog updateApk = new UpdateApkDialog(
						activity);
				updateApk
						.loadUpdateContent("http://203.0.113.10/Record/version_info.html");
				// The activity itself receives the dialog's callback when the user accepts.
				updateApk.setUpdateListener(activity);
				updateApk.show();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		LogUtil.log(true, UpdateActivity.TAG, "【FeedBackActivity.vistServer().new AjaxCallBack() {...}"
				+ ".onFailure()】【t=" + t + ",strMsg=" + strMsg + "】");
		// Every failure shows the same generic error toast before the dialog is closed.
		ToastUtil.showMessageResId(activity, R.string.feedback_error_common,
				Toast.LENGTH_LONG);
		try {
			  if(activity.progressDialog != null){
				  activity.progressDialog.dismiss();
				  UpdateActivity.clearProgressDialog(activity);
			  }
		  }catch(Exception e){
		     e.printStackTrace();
		  }
	}
}
