/*
 * Serves a fixed list of prebuilt views by position. getCount and getItem report zero and null for
 * a null list.
 */
package com.elladex.soft.record.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public final class ViewFlowAdapter extends BaseAdapter {
	
	private List<View> views;
	public ViewFlowAdapter(List<View> views){ 
		this.views = views;
	}
	
	@Override
	public final int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public final Object getItem(int position) {
		return views == null ? null :views.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each position always returns its own prebuilt view instance.
		return views.get(position);
	}

}
