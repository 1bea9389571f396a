/*
 * Pair of callbacks that signal when a task starts and when it finishes.
 */
package com.elladex.soft.record.listener;

public interface ProgressListener
{
  public void onFinish();

  public void onStart();
}
