/*
 * Receives the loaded help items on the loading thread and passes them on to the handler's thread.
 * Item taps are mapped past the header row to adapter indexes, and the adapter shows or hides the
 * text of the tapped item.
 */
package com.elladex.soft.record.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elladex.android.app.EBaseActivity;
import com.elladex.soft.record.adapter.HelpInfoAdapter;
import com.elladex.soft.record.bean.CheckableItem;
import com.elladex.soft.record.listener.RecordLoadListener;
import com.elladex.soft.recordd.R;

import java.util.List;

/**
 * Help screen: HelpLoadThread builds the items, HelpAdapterRunnable shows them under the header; a
 * tap on an item shows or hides its text.
 */
public class HelpActivity extends EBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RecordLoadListener {
	Handler handler;
	/**
	 * Never assigned by this class's own methods; onItemClick relies on it being set once the
	 * items arrive.
	 */
	HelpInfoAdapter helpAdapter;
	ListView listView;
	View headerView;

	@Override
	public final void initParams() {
		hideTitleBar = true;
		hideStatusBar = false;
		layoutResId = R.layout.ui_help_activity_layout;
	}

	@Override
	public final void initViews() {
		listView = (ListView) findViewById(R.id.ui_help_listview);
		// Inflated with a null root, so the header has no parent yet.
		headerView = getLayoutInflater().inflate(R.layout.ui_help_header_layout, null);
	}

	@Override
	public final void initListeners() {
		findViewById(R.id.ui_back_button).setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void initData() {
		handler = new Handler();
		// handler is created first because the thread's result is posted through it.
		new HelpLoadThread(this).start();
	}

	@Override
	public final void onLoaded(List<CheckableItem> items) {
		handler.post(new HelpAdapterRunnable(this, items));
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// positions count the header row first
		int index = position - listView.getHeaderViewsCount();
		if (index >= 0) {
			helpAdapter.toggleItem(index);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_back_button) {
			finish();
		}
	}
}
