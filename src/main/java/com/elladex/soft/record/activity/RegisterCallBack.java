/*
 * Handles the reply to the registration request. Only a reply whose string form is exactly "1"
 * stores isreg=true in the given preferences; any other reply writes nothing.
 */
package com.elladex.soft.record.activity;

import com.elladex.android.util.SharedPrefsHelper;

import net.tsz.afinal.http.AjaxCallBack;

final class RegisterCallBack extends AjaxCallBack<Object> {
	final MainActivity activity;
	private final SharedPrefsHelper prefs;

	RegisterCallBack(MainActivity activity, SharedPrefsHelper prefs) {
		super();
		this.activity = activity;
		this.prefs = prefs;
	}

	public final void onSuccess(Object obj) {
		super.onSuccess(obj);
		String result = String.valueOf(obj);
		String registered = "1";
		if (registered.equals(result))
			prefs.putBoolean("isreg", true);
	}
}
