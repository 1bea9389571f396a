/*
 * Attaches loaded help items to the activity's list. It creates a HelpInfoAdapter, adds the header
 * view and sets the adapter, and leaves the list untouched when the data is null or empty.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.adapter.HelpInfoAdapter;

import java.util.List;

/**
 * 
 * Updater of help infomation.
 * 
 */
final class HelpAdapterRunnable implements Runnable {
	final HelpActivity activity;
	private final List data;

	HelpAdapterRunnable(HelpActivity activity, List list) {
		this.activity = activity;
		this.data = list;
	}

	@Override
	public final void run() {
		if (data != null && data.size() > 0) {
			activity.helpAdapter = new HelpInfoAdapter(activity.getApplicationContext(), data);
			// The header is added before setAdapter, the order ListView requires on older platform
			// versions; running this a second time would add the header again.
			activity.listView.addHeaderView(activity.headerView);
			activity.listView.setAdapter(activity.helpAdapter);
		}
	}
}
