package com.elladex.soft.record.listener;

/**
 * Callback for a page being selected; receives the page number.
 */
public abstract interface PageSelectListener
{
  public abstract void selectPage(int page);
}
