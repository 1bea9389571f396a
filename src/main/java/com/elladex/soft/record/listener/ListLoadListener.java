/*
 * Callback that hands over a loaded list of SetItem entries.
 */
package com.elladex.soft.record.listener;

import com.elladex.soft.record.bean.SetItem;

import java.util.List;

public interface ListLoadListener
{
  public void onLoaded(List<SetItem> items);
}
