/*
 * Callback that asks the implementer to select a given page number.
 */
package com.elladex.soft.record.listener;

public interface PageSelectListener
{
  public void selectPage(int page);
}
