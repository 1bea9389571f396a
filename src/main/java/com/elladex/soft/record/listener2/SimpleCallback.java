/*
 * Callback interface with one method, onDone, which takes no arguments and returns nothing.
 */
package com.elladex.soft.record.listener2;

public interface SimpleCallback{
	public void onDone();
}
