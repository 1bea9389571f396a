/*
 * Single-method callback, so each state change arrives as one int.
 */
package com.elladex.soft.record.listener2;

/**
 * Callback that receives the state codes of a recording (MP3Recorder, RootRecorder).
 */
public interface RecordStateListener
{
  public void onStateChanged(int state);
}
