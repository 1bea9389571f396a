package com.elladex.soft.record.listener2;

/**
 * Callback that receives the strings the user chose (SendEmailDialog: the mail address).
 */
public interface StringArrayListener{
	public void onPathsChosen(String[] values);
}
