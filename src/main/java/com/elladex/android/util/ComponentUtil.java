package com.elladex.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * 检测组件是否存在，不存在时将其启用
 */
public final class ComponentUtil {

		public static void enableIfMissing(Context paramContext, ComponentName paramComponentName) {
						PackageManager localPackageManager = paramContext.getPackageManager();
						if (findActivityInfo(paramContext, paramComponentName) == null)
							localPackageManager.setComponentEnabledSetting(paramComponentName, 1, 1);		
		}

		private static ActivityInfo findActivityInfo(Context paramContext, ComponentName paramComponentName) {
						PackageManager localPackageManager = paramContext.getPackageManager();
						ActivityInfo localActivityInfo;
						try {
										localActivityInfo = localPackageManager.getActivityInfo(paramComponentName, PackageManager.GET_META_DATA);
						} catch (Exception localNameNotFoundException) {
							localActivityInfo = null;
						}
						
						return localActivityInfo;
		}

}
