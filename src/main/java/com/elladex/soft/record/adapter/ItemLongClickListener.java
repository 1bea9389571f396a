/*
 * Passes a long press on a call row to the adapter's ViewClickListener with the bound position and
 * the pressed view.
 */
package com.elladex.soft.record.adapter;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {

	final CallRecordAdapter adapter;
	private final int position;
	
	ItemLongClickListener(CallRecordAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public boolean onLongClick(View v)
	{
		if(adapter.itemLongClickListener != null)
		{
			adapter.itemLongClickListener.onViewClick(position, v);
			// Returning false leaves the press unconsumed, so a click may follow on release;
			// without a listener it returns true and consumes the press.
			return false;
		}
		return true;
	}

}
