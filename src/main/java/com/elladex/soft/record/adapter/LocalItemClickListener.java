/*
 * Click listener attached to a LocalRecordAdapter row. It reads localMP3Listener at click time, so
 * a listener set after binding still receives the selection.
 */
package com.elladex.soft.record.adapter;

import android.view.View;

/**
 * Passes the item at the bound position to localMP3Listener. Nothing happens when no listener is
 * set.
 */
final class LocalItemClickListener implements View.OnClickListener {
	private final int position;
	
	final LocalRecordAdapter adapter;

	LocalItemClickListener(LocalRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if(adapter.localMP3Listener!=null){
			adapter.localMP3Listener.onLocalSelected(adapter.items.get(position));
		}
	}
}
