/*
 * Single-method contract: an object exposing refresh() with no arguments or result.
 */
package com.elladex.android.presenter;

public interface Refreshable {
	public void refresh();
}
