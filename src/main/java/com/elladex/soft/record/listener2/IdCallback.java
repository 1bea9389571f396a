package com.elladex.soft.record.listener2;

/**
 * Callback that reports the int id the user has chosen.
 */
public abstract interface IdCallback{
  public abstract void onIdChosen(int id);
}
