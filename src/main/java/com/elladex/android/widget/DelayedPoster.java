/*
 * Posts a runnable on a shared static RunnableHandler as message 1000, delayed by 1000 / 60 ms,
 * which is 16 ms in integer division, about one frame.
 */
package com.elladex.android.widget;

import android.os.Handler;
import android.os.Message;

public final class DelayedPoster {
    private final static Handler handler = new RunnableHandler((byte) 0);

    public static void postFrameDelayed(Runnable runnable) {
        Message message = new Message();
        message.what = 1000;
        message.obj = runnable;
        handler.sendMessageDelayed(message, 1000 / 60);
    }
}
