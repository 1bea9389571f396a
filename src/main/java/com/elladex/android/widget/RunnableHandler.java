/*
 * Runs posted Runnables on the main thread whichever thread builds the handler, because its looper
 * is fixed to the main one.
 */
package com.elladex.android.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler for DelayedPoster: a message with what 1000 runs the Runnable in its obj.
 */
final class RunnableHandler extends Handler {

	/**
	 * The byte argument is never read.
	 */
	RunnableHandler(byte ignored)
	{
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 1000)
		{
			((Runnable) msg.obj).run();
		}
	}
}
