/*
 * Adapts a list widget to a DataSource, which supplies the count and the items, and a ViewFactory,
 * which builds and fills the row views.
 */
package com.elladex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class DataAdapter extends BaseAdapter {

	private ViewFactory viewFactory;

	private DataSource dataSource;

	public DataAdapter(ViewFactory viewFactory,DataSource dataSource){
		this.viewFactory=viewFactory;
		this.dataSource=dataSource;
	}
	@Override
	public final int getCount() {
		return dataSource.getItemCount();
	}

	@Override
	public final Object getItem(int position) {
		return dataSource.getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Builds a view only when there is none to recycle; binding runs on every call, so a
		// reused row shows the item now at this position.
		if (convertView == null) {
			convertView = viewFactory.newView();
		}
		viewFactory.bindView(convertView, dataSource.getItemAt(position));
		return convertView;
	}

}
