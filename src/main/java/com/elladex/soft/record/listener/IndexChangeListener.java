package com.elladex.soft.record.listener;

public abstract interface IndexChangeListener
{
  /**
   * Called with the new index each time it changes.
   */
  public abstract void onIndexChanged(int index);
}
