package com.elladex.soft.record.listener;

/**
 * Callback notified when a task starts and when it finishes.
 */
public abstract interface ProgressListener
{
  public abstract void onFinish();

  public abstract void onStart();
}
