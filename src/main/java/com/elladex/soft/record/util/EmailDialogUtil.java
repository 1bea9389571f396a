/*
 * Entry point for mailing recordings. It wires a SendEmailDialog to an EmailAddressListener that
 * carries the activity, handler and paths. The listener is the only link to the later send, so
 * nothing is mailed until the user picks an address.
 */
package com.elladex.soft.record.util;

import android.app.Activity;
import android.os.Handler;

import com.elladex.android.log.LogUtil;
import com.elladex.android.widget.SendEmailDialog;

import java.util.List;

/**
 * 用邮件发送录音：先用 SendEmailDialog 询问收件地址，再在后台线程把录音作为附件发出，
 * 结果通过 handler 以 toast 提示。
 */
public final class EmailDialogUtil {

	private EmailDialogUtil() {
	}

	public static void showEmailDialog(Activity activity, Handler handler, List<String> paths) {
		LogUtil.log(true, "EmailDialogUtil", "【EmailDialogUtil.showEmailDialog()】【paths=" + paths + "】");
		SendEmailDialog dialog = new SendEmailDialog(activity);
		// The listener must be set before show(), or a chosen address has nowhere to go.
		dialog.setEmailListener(new EmailAddressListener(activity, handler, paths));
		dialog.show();
	}
}
