/*
 * Callback interface that receives the LocalMP3 object the user selected.
 */
package com.elladex.soft.record.listener2;

import com.elladex.soft.record.bean.LocalMP3;

public interface LocalMP3Listener
{
  public void onLocalSelected(LocalMP3 localMP3);
}
