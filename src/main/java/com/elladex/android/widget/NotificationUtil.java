/*
 * Cancels the notification with notificationId, which starts at 0, through the shared manager,
 * then clears both references so repeated calls do nothing.
 */
package com.elladex.android.widget;

import android.app.Notification;
import android.app.NotificationManager;

public final class NotificationUtil {
	public static NotificationManager notificationManager;
	private static Notification notification;
	private static int notificationId = 0;
	
	public static void cancelNotification()
	{
		if(notificationManager!=null)
		{
			notificationManager.cancel(notificationId);
			notificationManager = null;
			notification = null;
		}
	}


}
