/*
 * Runnable posted to the dialog's handler by PlayRecordDialog's error path; it shows a short toast
 * on the dialog's context.
 */
package com.elladex.soft.record.customview;

import android.widget.Toast;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;

final class PlaybackErrorTask implements Runnable {

	PlaybackErrorTask(PlayRecordDialog playRecordDialog) {
		this.playRecordDialog = playRecordDialog;
	}

    @Override
    public final void run() {
        ToastUtil.showMessageResId(playRecordDialog.context, ResIdUtil.getResId(playRecordDialog.context, "toast_cantnot_play_record", 1), Toast.LENGTH_SHORT);
    }

    final PlayRecordDialog playRecordDialog;
}
