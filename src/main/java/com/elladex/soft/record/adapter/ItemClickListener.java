/*
 * Forwards a click on a call row to the adapter's CallMP3Listener with the CallMP3 at the bound
 * position, doing nothing if no listener is set.
 */
package com.elladex.soft.record.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

	private final int position;
	final CallRecordAdapter adapter;
	
	ItemClickListener(CallRecordAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		if(adapter.itemClickListener != null)
			adapter.itemClickListener.onCallSelected(adapter.callRecords.get(position));
	}
}
