/*
 * Creates empty row views and fills one with an item for DataAdapter.
 */
package com.elladex.android.adapter;

import android.view.View;

public interface ViewFactory {

	public View newView();

	public void bindView(View view, Object object);
}
