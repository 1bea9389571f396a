/*
 * Wraps one private SharedPreferences file named at construction, writing single values through an
 * editor created once in the constructor and reading them back with defaults. Each put commits at
 * once, so the value is stored before the call returns.
 */
package com.elladex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本类是为了更加方便地操作SP，Sp在目前的android开发中还是经常使用的
 */
public final class SharedPrefsHelper {
		private SharedPreferences prefs;
		private SharedPreferences.Editor editor;

		public SharedPrefsHelper(Context ctx, String perference) {
						prefs = ctx.getSharedPreferences(perference, Context.MODE_PRIVATE);
						// This one editor serves every put for the life of the object.
						editor = prefs.edit();
		}

		/***
		 * store string data by key
		 */
		public final void putString(String key, String text) {
						editor.putString(key, text);
						// commit writes synchronously on the calling thread.
						editor.commit();
		}

		public final void putBoolean(String key, boolean value) {
						editor.putBoolean(key, value);
						editor.commit();
		}
		
		public final void putInt(String key, int value) {
			editor.putInt(key, value);
			editor.commit();
		}

		/***
		 * get string data by key
		 */
		
		public final String getString(String key,String defValue) {
			return prefs.getString(key, defValue);
		}

		public final  boolean getBoolean(String key,boolean defValue) {
						return prefs.getBoolean(key, defValue);
		}
		
		public final int getInt(String key) {
			// Unlike the other getters, a missing int reads as 1 instead of a caller default.
			return prefs.getInt(key, 1);
		}

		
}
