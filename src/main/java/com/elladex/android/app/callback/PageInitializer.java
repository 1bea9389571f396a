/*
 * Setup steps that EBaseActivity.onCreate calls in order: params, views, listeners, data.
 */
package com.elladex.android.app.callback;

public interface PageInitializer {
	public void initParams();

	public void initViews();

	public void initListeners();

	public void initData();
}
