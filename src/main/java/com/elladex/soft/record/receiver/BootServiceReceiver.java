/*
 * Starts the recording service when the device finishes booting, unless the saved
 * AUTO_BOOT_SERVICE setting is off. On any other delivered broadcast it restarts the service only
 * while the static NotificationState.active flag is set. The boot branch sets that flag before
 * launching, so later broadcasts reaching this receiver in the same process take the restart
 * branch.
 */
package com.elladex.soft.record.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elladex.android.log.LogUtil;
import com.elladex.android.util.SharedPrefsHelper;
import com.elladex.soft.record.notification.NotificationState;
import com.elladex.soft.record.service.RecordService;

/**
 * public class BootServiceReceiver extends BroadcastReceiver
 * 系统启动广播接受者
 */
public class BootServiceReceiver extends BroadcastReceiver {

    private static final String logTag = "BootServiceReceiver";

    @Override
    public void onReceive (Context context, Intent intent) {
        LogUtil.log (true, logTag, "【BootServiceReceiver.onReceive()】【 Start】");
        // With no intent there is no action to test, so it logs and returns before any start
        // attempt.
        if (null == intent) {
            LogUtil.log (true, logTag, "【BootServiceReceiver.onReceive()】【 info=intent为NULL】");
            LogUtil.log (true, logTag, "【BootServiceReceiver.onReceive()】【 End】");
            return;
        }
        LogUtil.log (true, logTag, "【BootServiceReceiver.onReceive()】【intent.getAction()="
                + intent.getAction () + "】");
        LogUtil.log (true, logTag, "【BootServiceReceiver.onReceive()】【 info=尝试启动微录音服务】");
        if (intent.getAction ().equals (Intent.ACTION_BOOT_COMPLETED)) {
            SharedPrefsHelper settings = new SharedPrefsHelper (context.getApplicationContext (), "RECORD_SETTING");
            // The default of true means a setting that was never saved counts as on, so the
            // service starts after boot.
            boolean isAutoBoot = settings.getBoolean ("AUTO_BOOT_SERVICE", true);
            if (!isAutoBoot) {
                LogUtil.log (true, logTag, "【BootServiceReceiver.onReceive()】【 info=开机。。。不启动服务】");
                // This early return skips the End log and leaves NotificationState.active
                // unchanged.
                return;
            } else {
                // The flag is set first so that later non-boot broadcasts pass the else-if test
                // below and relaunch the service.
                NotificationState.active = true;
                RecordService.launchService (context.getApplicationContext ());
                LogUtil.log (true, logTag, "【BootServiceReceiver.onReceive()】【 info=开机。。。正在启动服务】");
            }
        } else if (NotificationState.active) {
            // 当用户非开机启动时，就进行微录音服务的自动重启
            RecordService.launchService (context.getApplicationContext ());
        }

        LogUtil.log (true, logTag, "【BootServiceReceiver.onReceive()】【 End】");
    }
}
