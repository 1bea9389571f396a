/*
 * Callback for a setting row's change, carrying the checked state, the item id, the row's view and
 * a reset hook.
 */
package com.elladex.soft.record.listener2;

import android.widget.TextView;

import com.elladex.soft.record.customview.ResetCallback;

public interface SettingItemListener
{
  public void onCheckedChanged(boolean checked, int id, TextView view, ResetCallback callback);
}
