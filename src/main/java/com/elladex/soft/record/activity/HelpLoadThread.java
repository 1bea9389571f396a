/*
 * Builds a fixed list of eighteen help entries, each pairing a help_title string with the
 * help_info string of the same number. It hands the list to the activity, which also acts as the
 * RecordLoadListener. The list is built on this background thread, and onLoaded is called directly
 * on the same thread, so any view work the listener does must be passed on to the UI thread by the
 * listener itself.
 */
package com.elladex.soft.record.activity;

import android.content.Context;

import com.elladex.soft.record.bean.CheckableItem;
import com.elladex.soft.record.listener.RecordLoadListener;
import com.elladex.soft.recordd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Load help infomation and pass it to the listener.
 * 
 */
final class HelpLoadThread extends Thread {
	final HelpActivity activity;

	HelpLoadThread(HelpActivity activity) {
		this.activity = activity;
	}

	// 初始化帮助信息
	@Override
	public final void run() {
		// The activity serves both as the Context for string lookups and as the load listener
		// below.
		final Context context = activity;
		final RecordLoadListener listener = activity;
		// Entries keep the order they are added in, so help 1 is first and help 18 is last; adding
		// a topic needs a new matching title and info resource pair and another add call.
		List<CheckableItem> items = new ArrayList<CheckableItem>();
		items.add(new CheckableItem(context.getString(R.string.help_title_1),
				context.getString(R.string.help_info_1)));
		items.add(new CheckableItem(context.getString(R.string.help_title_2),
				context.getString(R.string.help_info_2)));
		items.add(new CheckableItem(context.getString(R.string.help_title_3),
				context.getString(R.string.help_info_3)));
		items.add(new CheckableItem(context.getString(R.string.help_title_4),
				context.getString(R.string.help_info_4)));
		items.add(new CheckableItem(context.getString(R.string.help_title_5),
				context.getString(R.string.help_info_5)));
		items.add(new CheckableItem(context.getString(R.string.help_title_6),
				context.getString(R.string.help_info_6)));
		items.add(new CheckableItem(context.getString(R.string.help_title_7),
				context.getString(R.string.help_info_7)));
		items.add(new CheckableItem(context.getString(R.string.help_title_8),
				context.getString(R.string.help_info_8)));
		items.add(new CheckableItem(context.getString(R.string.help_title_9),
				context.getString(R.string.help_info_9)));
		items.add(new CheckableItem(context.getString(R.string.help_title_10),
				context.getString(R.string.help_info_10)));
		items.add(new CheckableItem(context.getString(R.string.help_title_11),
				context.getString(R.string.help_info_11)));
		items.add(new CheckableItem(context.getString(R.string.help_title_12),
				context.getString(R.string.help_info_12)));
		items.add(new CheckableItem(context.getString(R.string.help_title_13),
				context.getString(R.string.help_info_13)));
		items.add(new CheckableItem(context.getString(R.string.help_title_14),
				context.getString(R.string.help_info_14)));
		items.add(new CheckableItem(context.getString(R.string.help_title_15),
				context.getString(R.string.help_info_15)));
		items.add(new CheckableItem(context.getString(R.string.help_title_16),
				context.getString(R.string.help_info_16)));
		items.add(new CheckableItem(context.getString(R.string.help_title_17),
				context.getString(R.string.help_info_17)));
		items.add(new CheckableItem(context.getString(R.string.help_title_18),
				context.getString(R.string.help_info_18)));
		// Reached only with a non-null activity, since the getString calls above already
		// dereference it.
		if (listener != null) {
			listener.onLoaded(items);
		}
	}
}
