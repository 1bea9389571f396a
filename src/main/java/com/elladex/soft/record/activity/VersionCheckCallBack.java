package com.elladex.soft.record.activity;

import java.util.Map;

import com.elladex.android.log.LogUtil;
import com.elladex.android.util.JsonMapUtil;
import com.elladex.android.widget.UpdateApkDialog;
import net.tsz.afinal.http.AjaxCallBack;

final class VersionCheckCallBack extends AjaxCallBack<Object> {
	final MainActivity activity;

	VersionCheckCallBack(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	public final void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		String s1 = "MainActivity";
		String s2 = (new StringBuilder("\u3010FeedBackActivity.vistServer().new AjaxCallBack() {...}.onFailure()\u3011\u3010t=")).append(throwable).append(",strMsg=").append(s).append("\u3011").toString();
		LogUtil.log(true, s1, s2);
	}

	public final void onSuccess(Object obj) {
		super.onSuccess(obj);
		String s = String.valueOf(obj);
		String s1 = "0";
		boolean flag = s1.equals(s);
		if (!flag)
		{
			Map map = JsonMapUtil.jsonToMap(s);
			if (map != null)
			{
				int i = map.size();
				if (i > 0)
				{
					String s2 = "MainActivity";
					String s3 = (new StringBuilder("\u3010UpdateActivity.verCheck().new AjaxCallBack() {...}.onSuccess()\u3011\u3010map=")).append(map).append("\u3011").toString();
					LogUtil.log(true, s2, s3);
					// 弹出更新界面
					UpdateApkDialog updateapkdialog = new UpdateApkDialog(activity);
					String s4 = "http://203.0.113.10/app/version_info.html";
					updateapkdialog.loadUpdateContent(s4);
					updateapkdialog.setUpdateListener(activity);
					updateapkdialog.show();
				}
			}
		}
	}
}
