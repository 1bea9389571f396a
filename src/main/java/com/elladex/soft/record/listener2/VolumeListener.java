/*
 * Single-method callback: each new level arrives as one int.
 */
package com.elladex.soft.record.listener2;

/**
 * Callback that receives the input level (0-100) of a running recording.
 */
public interface VolumeListener{
  public void onVolumeChanged(int volume);
}
