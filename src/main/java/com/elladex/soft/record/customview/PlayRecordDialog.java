/*
 * Dialog that plays one recorded audio file with a play/pause toggle and a seek bar. show builds
 * the view and prepares a MediaPlayer asynchronously. onPrepared starts playback and begins a
 * one-second ProgressUpdater loop on the supplied handler, which moves the seek bar in
 * milliseconds. Setup, prepare and playback failures go through dismissWithError, which posts an
 * error toast and dismisses; onDismiss then stops the loop, releases the player and restores the
 * audio mode. The handler, player, seek bar, updater and context fields are package-visible
 * because the helper runnables read them.
 */
package com.elladex.soft.record.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.util.SharedPrefsHelper;

public final class PlayRecordDialog extends AlertDialog
        implements DialogInterface.OnDismissListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, android.view.View.OnClickListener, android.widget.SeekBar.OnSeekBarChangeListener {

    private String title;
    private String filePath;
    private TextView titleView;
    private View contentView;
    private ToggleButton playToggle;
    SeekBar progressBar;
    MediaPlayer mediaPlayer;
    Runnable progressUpdater;
    Handler handler;
    Context context;
    /**
     * Static, so each new dialog replaces the helper created by the previous one.
     */
    private static SharedPrefsHelper settings;
    /**
     * Read once in the constructor. When true, the audio mode is switched to MODE_IN_CALL once
     * playback starts and back to MODE_NORMAL on dismiss.
     */
    private boolean insidePlayEnabled;
    private AudioManager audioManager;

    public PlayRecordDialog(Context context, String title, String filePath, Handler handler) {
        super(context);

        this.context = context;
        this.handler = handler;
        this.title = title;
        this.filePath = filePath;

        settings = new SharedPrefsHelper(this.context, "RECORD_SETTING");
        this.insidePlayEnabled = settings.getBoolean("SET_ITEM_INSIDE_PLAY_KEY", false);

        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public final void show() {
        // The dialog is shown before its content view is built and set below.
        super.show();

        String title = this.title;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(ResIdUtil.getResId(this.context, "ui_record_play_layout", 0), null);
        titleView = (TextView) contentView.findViewById(ResIdUtil.getResId(this.context, "ui_record_play_title", 8));
        titleView.setText(title);
        playToggle = (ToggleButton) contentView.findViewById(ResIdUtil.getResId(this.context, "ui_record_play_button", 8));
        progressBar = (SeekBar) contentView.findViewById(ResIdUtil.getResId(this.context, "ui_record_play_seekbar", 8));
        progressBar.setProgress(0);
        progressBar.setOnSeekBarChangeListener(this);
        setContentView(contentView);
        // Registered here so every dismissal, including the one from dismissWithError, releases
        // the player.
        setOnDismissListener(this);

        playToggle.setOnClickListener(this);

        String path = this.filePath;

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            // Preparation runs in the background. Playback starts only in onPrepared, and a load
            // error arrives through onError.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or data source ends here; the player created above is still released by
            // onDismiss.
            dismissWithError();
        }

        // Created once and kept for later shows, so removeCallbacks always targets the same
        // instance.
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater(this);
        }
    }

    private void dismissWithError() {
        // The toast is posted to the handler rather than shown directly; dismiss then triggers the
        // onDismiss cleanup.
        handler.post(new PlaybackErrorTask(this));
        this.dismiss();
    }

    @Override
    public final void onClick(View v) {
        try {
            if (v == playToggle) {
                // ToggleButton flips its checked state before onClick runs, so checked here means
                // the user just asked to play.
                if (playToggle.isChecked()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        // Restarts the progress loop one second out; pausing removes it so the
                        // seek bar freezes.
                        handler.postDelayed(progressUpdater, 1000L);
                    }
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        handler.removeCallbacks(progressUpdater);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissWithError();
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
            playToggle.setChecked(true);
            // Duration is in milliseconds, so seek bar progress and getCurrentPosition share one
            // scale.
            progressBar.setMax(mp.getDuration());
            handler.postDelayed(progressUpdater, 1000L);

            if (this.insidePlayEnabled) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissWithError();
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Snaps the bar to the end, because the last one-second tick may fall short of it. It then
        // stops the loop and unchecks the toggle so the next click plays again.
        progressBar.setProgress(progressBar.getMax());
        handler.removeCallbacks(progressUpdater);
        playToggle.setChecked(false);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
        // nothing to do
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // nothing to do
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if (mediaPlayer != null) {
                // Seeks only when the thumb is released, not on every progress change. Example:
                // with a 60000 ms file and the thumb at half, this seeks to 30000.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        dismissWithError();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        try {
            // The loop is stopped first so it cannot read from the player released below.
            handler.removeCallbacks(progressUpdater);
            if (mediaPlayer != null) {
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            // Nulling the player makes the null checks in onClick and onStopTrackingTouch skip it
            // after dismissal.
            mediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set audio mode
        if (this.insidePlayEnabled) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
