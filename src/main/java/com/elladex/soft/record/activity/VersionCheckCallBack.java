/*
 * Handles the version-check reply for MainActivity. A reply of exactly "0" ends at once. Any other
 * reply is parsed as JSON into a map, and only a non-empty map is logged and opens an
 * UpdateApkDialog, loaded from a fixed URL, with the activity as its update listener. Failures are
 * only logged.
 */
package com.elladex.soft.record.activity;

import java.util.Map;

import com.elladex.android.log.LogUtil;
import com.elladex.android.util.JsonMapUtil;
import com.elladex.android.widget.UpdateApkDialog;
import net.tsz.afinal.http.AjaxCallBack;

final class VersionCheckCallBack extends AjaxCallBack<Object> {
	final MainActivity activity;

	VersionCheckCallBack(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onFailure(Throwable throwable, String strMsg) {
		super.onFailure(throwable, strMsg);
		String tag = "MainActivity";
		String message = (new StringBuilder("\u3010FeedBackActivity.vistServer().new AjaxCallBack() {...}.onFailure()\u3011\u3010t=")).append(throwable).append(",strMsg=").append(strMsg).append("\u3011").toString();
		LogUtil.log(true, tag, message);
	}

	public final void onSuccess(Object obj) {
		super.onSuccess(obj);
		String result = String.valueOf(obj);
		String noUpdate = "0";
		// For example, "0" skips everything, a JSON object with one field gives a map of size 1
		// and opens the dialog, and a null or empty map shows nothing.
		boolean upToDate = noUpdate.equals(result);
		if (!upToDate)
		{
			Map map = JsonMapUtil.jsonToMap(result);
			if (map != null)
			{
				int size = map.size();
				if (size > 0)
				{
					String tag = "MainActivity";
					String message = (new StringBuilder("\u3010UpdateActivity.verCheck().new AjaxCallBack() {...}.onSuccess()\u3011\u3010map=")).append(map).append("\u3011").toString();
					LogUtil.log(true, tag, message);
					// 弹出更新界面
					UpdateApkDialog updateDialog = new UpdateApkDialog(activity);
					String contentUrl = "http://203.0.113.10/app/version_info.html";
					updateDialog.loadUpdateContent(contentUrl);
					// The activity receives the dialog's update events.
					updateDialog.setUpdateListener(activity);
					updateDialog.show();
				}
			}
		}
	}
}
