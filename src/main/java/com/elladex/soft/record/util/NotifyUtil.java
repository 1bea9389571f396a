/*
 * Builds and removes this app's status-bar notifications. The launch notification is ongoing and
 * cannot be cleared, and tapping it opens MainActivity. The download notification shows a custom
 * layout. Cancelling targets RecordService.NOTIFY_ID, the id the launch notification is expected
 * to be posted under. Resource ids are resolved by name through ResIdUtil, except in the download
 * notification, which uses generated R ids.
 */
package com.elladex.soft.record.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.elladex.android.log.LogUtil;
import com.elladex.android.res.ResIdUtil;
import com.elladex.soft.record.service.RecordService;
import com.elladex.soft.recordd.R;

/**
 * public final class NotifyUtil
 * 通知栏通用的Notification集合类
 */
public final class NotifyUtil {

    private static final String logTag = "NotifyUtil";

    /**
     * 取消系统在通知栏的Notification
     * @param context     上下文序境
     */
    public static void cancelAppNotify (Context context) {
        LogUtil.log(true, logTag, "【NotifyUtil.cancelAppNotify()】【 Start】");
        NotificationManager nm = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // This removes only the notification posted under this id, so any other notification from
        // the app stays visible.
        nm.cancel(RecordService.NOTIFY_ID);
        LogUtil.log(true, logTag, "【NotifyUtil.cancelAppNotify()】【 End】");
    }

    /**
     * 创建向"通知栏"发送的通知的启动Notification
     * @param context     上下文序境
     * @return            返回新创建的消息
     */
    public static Notification createLaunchNotification (Context context) {
        Notification notification = new Notification();
        notification.icon = ResIdUtil.getResId (context, "ui_notification_icon", 9);
        // Ongoing plus no-clear keeps the notification in the ongoing section and out of the
        // user's clear-all action.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        notification.tickerText = context.getString (ResIdUtil.getResId (context, "notify_string_name", 1));
        ComponentName cn = new ComponentName ("com.elladex.soft.record", "com.elladex.soft.record.activity.MainActivity");
        Intent intent = new Intent ();
        intent.setComponent (cn);
        // NEW_TASK is required because the pending intent fires from outside an activity. Together
        // with MAIN and LAUNCHER, RESET_TASK_IF_NEEDED makes a tap bring an existing task forward
        // instead of stacking another MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setAction ("android.intent.action.MAIN");
        intent.addCategory ("android.intent.category.LAUNCHER");
        // With request code 0 and FLAG_UPDATE_CURRENT, rebuilding this notification reuses the
        // same pending intent and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity (context, 0, intent
                , PendingIntent.FLAG_UPDATE_CURRENT);
        // This single call sets the title, the description text and the tap action together.
        notification.setLatestEventInfo (context, context.getString (ResIdUtil.getResId (context
                        , "notify_string_title", 1))
                        , context.getString (ResIdUtil.getResId (context, "notify_string_description"
                        , 1)), pendingIntent );
        return notification;
    }

    /**
     * 创建下载新版本的通知栏消息
     * @param context     上下文序境
     * @return            返回通知栏消息
     */
    public static Notification createDownloadNotification (Context context) {
        // The empty Intent with request code 0 gives the notification a content intent without
        // naming any activity to open.
        PendingIntent contentIntent = PendingIntent.getActivity (context, 0, new Intent(), 0);
        Notification notification = new Notification();
        notification.icon = R.drawable.ui_notification_icon;
        notification.tickerText = "微录音 - 新版本下载中...";
        // The custom RemoteViews replaces the standard title and text layout, so the ticker text
        // above is the only built-in text shown.
        notification.contentView = new RemoteViews (context.getPackageName()
                , R.layout.down_notify_layout);
        notification.contentIntent = contentIntent;
        return  notification;
    }
}
