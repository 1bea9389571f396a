/*
 * Callback that hands over a loaded list of CheckableItem entries.
 */
package com.elladex.soft.record.listener;

import com.elladex.soft.record.bean.CheckableItem;

import java.util.List;

public interface RecordLoadListener
{
  public void onLoaded(List<CheckableItem> items);
}
