/*
 * Static holder for one Notification and an active flag, shared across the process.
 */
package com.elladex.soft.record.notification;

import android.app.Notification;

public final  class NotificationState {
    public static Notification notification = null;
    public static boolean active = false;
}
