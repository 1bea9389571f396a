/*
 * Callback that reports a changed index as an int.
 */
package com.elladex.soft.record.listener;

public interface IndexChangeListener
{
  public void onIndexChanged(int index);
}
