package com.elladex.soft.record.listener2;

/**
 * Callback that receives the array of paths the user chose.
 */
public abstract interface  StringArrayListener{
	public abstract void onPathsChosen(String[] pathsTmp);
}
