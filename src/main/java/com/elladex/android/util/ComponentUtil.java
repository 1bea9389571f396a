/*
 * Turns on an app component through PackageManager when it cannot be resolved as an activity.
 * enableIfMissing asks findActivityInfo for the component's ActivityInfo and, only on a null
 * result, sets it to the enabled state without killing the app.
 */
package com.elladex.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * 检测组件是否存在，不存在时将其启用
 */
public final class ComponentUtil {

		public static void enableIfMissing(Context context, ComponentName component) {
						PackageManager packageManager = context.getPackageManager();
						if (findActivityInfo(context, component) == null)
							packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);		
		}

		private static ActivityInfo findActivityInfo(Context context, ComponentName component) {
						PackageManager packageManager = context.getPackageManager();
						ActivityInfo activityInfo;
						try {
										activityInfo = packageManager.getActivityInfo(component, PackageManager.GET_META_DATA);
						} catch (Exception e) {
							// Any lookup failure, including a component that is not found, comes
							// back as null, which is what triggers enabling.
							activityInfo = null;
						}
						
						return activityInfo;
		}

}
