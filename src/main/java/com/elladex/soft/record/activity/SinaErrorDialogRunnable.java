/*
 * Shows the Weibo error dialog on the share thread's activity; SinaShareRequestListener posts it
 * when the error message contains 21301, 21315 or 21327.
 */
package com.elladex.soft.record.activity;

final class SinaErrorDialogRunnable implements Runnable {
    final SinaShareRequestListener listener;

    SinaErrorDialogRunnable(SinaShareRequestListener listener) {
        this.listener = listener;
    }

    public final void run() {
        SharedActivity.showSinaErrorDialog(listener.sinaShareThread.activity);
    }
}
