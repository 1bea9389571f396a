/*
 * Draggable floating bar with start and stop buttons and a duration label, moved around the screen
 * through the WindowManager. The constructor inflates the layout and wires both buttons to this
 * view. showIdleState and showRecordingState swap which button and label are visible, and
 * setDuration updates the label. Dragging remembers where inside the bar the finger went down,
 * then on each move or release places the window so that point stays under the finger.
 * setLayoutParams must be called before the bar is dragged, and setListener before a button is
 * clicked.
 */
package com.elladex.soft.record.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.android.res.ResIdUtil;
import com.elladex.soft.record.listener.ProgressListener;

public final class FloatingRecordBar extends LinearLayout implements View.OnClickListener {

    /**
     * Latest touch position in screen coordinates, with the Y value already shifted up by 25.
     */
    private float rawX;
    private float rawY;
    /**
     * Where the finger went down, relative to the bar's own top-left corner; reset to 0 on
     * release.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    private Context context;
    private ImageButton startButton;
    private ImageButton stopButton;
    private TextView durationText;
    private ProgressListener listener;
    /**
     * Resolved once at construction from the application context and used only to move the bar's
     * window.
     */
    private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    private WindowManager.LayoutParams layoutParams;

    public FloatingRecordBar(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View contentView = inflater.inflate(ResIdUtil.getResId(this.context, "ui_tools_layout", 0), null);

        startButton = (ImageButton) contentView.findViewById(ResIdUtil.getResId(this.context, "ui_tools_start_button", 8));
        stopButton = (ImageButton) contentView.findViewById(ResIdUtil.getResId(this.context, "ui_tools_stop_button", 8));
        durationText = (TextView) contentView.findViewById(ResIdUtil.getResId(this.context, "ui_tools_duration_textview", 8));

        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        addView(contentView);
    }

    public final void setLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * Places the window's top-left at the finger position minus the grab offset. Example: grabbed
     * at (30, 10) inside the bar, finger now at raw (230, 135), so rawY is 110 and the window goes
     * to (200, 100). Failures from updateViewLayout are caught and printed, but layoutParams
     * itself must already be set.
     */
    private void updatePosition() {
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        try {
            windowManager.updateViewLayout(this, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY() - 25;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                updatePosition();
                // Cleared, so a later move without a fresh down event places the window by the raw
                // position alone.
                touchOffsetX = touchOffsetY = 0;
                break;
        }

        return true;
    }

    /**
     * Idle state resets the timer text and shows only the start button, re-enabled because a click
     * disables it.
     */
    public final void showIdleState() {
        durationText.setText("00:00:00");
        startButton.setEnabled(true);
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
    }

    /**
     * Recording state shows the re-enabled stop button and the duration label, and hides the start
     * button.
     */
    public final void showRecordingState() {
        stopButton.setEnabled(true);
        stopButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        durationText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        if (v == startButton) {
            startButton.setEnabled(false);
            listener.onFinish();
        } else if (v == stopButton) {
            stopButton.setEnabled(false);
            listener.onStart();
        }
    }

    public final void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public final void setDuration(String duration) {
        durationText.setText(duration);
    }

}
