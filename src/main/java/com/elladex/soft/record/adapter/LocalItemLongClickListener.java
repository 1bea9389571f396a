/*
 * Long-press listener attached to a LocalRecordAdapter row. It forwards the bound position and the
 * pressed view to the adapter's viewClickListener, read at press time.
 */
package com.elladex.soft.record.adapter;

import android.view.View;

final class LocalItemLongClickListener implements View.OnLongClickListener {
	private final int position;
	
	final LocalRecordAdapter adapter;

	LocalItemLongClickListener(LocalRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Returns false after notifying, so the long press is not marked as consumed. Returns true
		// when no listener is set.
		if(adapter.viewClickListener != null){
			adapter.viewClickListener.onViewClick(position, v);
			return false;
		}
		return true;
	}

}
