/*
 * Presenter that also serves as a DataAdapter's DataSource, supplying list items.
 */
package com.elladex.android.presenter;

import android.content.Context;

import com.elladex.android.adapter.DataSource;

public abstract class ListPresenter extends ContextPresenter implements DataSource {

	public ListPresenter(Context context) {
		super(context);
	}
}
