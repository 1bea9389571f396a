/*
 * Callback interface that receives the CallMP3 object the user selected.
 */
package com.elladex.soft.record.listener2;

import com.elladex.soft.record.bean.CallMP3;

public interface CallMP3Listener
{
  public void onCallSelected(CallMP3 callMP3);
}
