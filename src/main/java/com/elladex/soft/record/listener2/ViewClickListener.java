/*
 * Callback that receives a clicked view together with an integer id.
 */
package com.elladex.soft.record.listener2;

import android.view.View;

public interface ViewClickListener{
  public void onViewClick(int id, View v);
}
