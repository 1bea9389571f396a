/*
 * Runnable that copies the dialog's playback position in milliseconds into its seek bar, then
 * reposts itself one second later, looping until removed from the handler.
 */
package com.elladex.soft.record.customview;

final class ProgressUpdater implements Runnable {

	ProgressUpdater(PlayRecordDialog playRecordDialog) {
		this.playRecordDialog = playRecordDialog;
	}

    @Override
    public final void run() {
        playRecordDialog.progressBar.setProgress(playRecordDialog.mediaPlayer.getCurrentPosition());
        playRecordDialog.handler.postDelayed(playRecordDialog.progressUpdater, 1000L);
    }

    final PlayRecordDialog playRecordDialog;
}
