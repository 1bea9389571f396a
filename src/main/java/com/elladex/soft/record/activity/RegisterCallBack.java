package com.elladex.soft.record.activity;

import com.elladex.android.util.SharedPrefsHelper;

import net.tsz.afinal.http.AjaxCallBack;

final class RegisterCallBack extends AjaxCallBack<Object> {
	final MainActivity activity;
	private final SharedPrefsHelper prefs;

	RegisterCallBack(MainActivity mainactivity, SharedPrefsHelper sharedpreferencehelper) {
		super();
		activity = mainactivity;
		prefs = sharedpreferencehelper;
	}

	public final void onSuccess(Object obj) {
		super.onSuccess(obj);
		String s = String.valueOf(obj);
		String s1 = "1";
		if (s1.equals(s))
			prefs.putBoolean("isreg", true);
	}
}
