package com.elladex.soft.record.listener2;

import com.elladex.soft.record.bean.CallMP3;

/**
 * Callback fired when the user picks one CallMP3 entry.
 */
public abstract interface CallMP3Listener
{
  public abstract void onCallSelected(CallMP3 callMP3);
}
