package com.elladex.soft.record.listener2;

/**
 * Callback that reports the int id of the selected item.
 */
public abstract interface IdListener
{
  public abstract void onIdSelected(int id);
}
