/*
 * Drives the password-setting screen through Robolectric: enter types into its two new-password
 * fields and presses confirm, and the test then reads the latest toast and the app_lock
 * preferences to see what was refused or stored. The app_lock file carries the saved digest from
 * the first screen to the second one. Because of that, the second screen checks its old-password
 * field before saving. The steps must run in this order, since the change checks depend on the
 * digest saved earlier.
 */
package com.elladex.soft.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.elladex.soft.recordd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start password screen, opened by its intent: the rules a new password must meet, and the old password that
 * changing a set one asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSetPwdActivityTest {

	@Test
	public void shortOrUnequalPasswordsAreRefusedAGoodOneIsStoredAsMd5() {
		Application app = RuntimeEnvironment.getApplication();
		// Read straight from the file the screen writes, so each assertion sees the stored pwd
		// value without going through the activity.
		SharedPreferences lock = app.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
		LockSetPwdActivity screen = Robolectric.buildActivity(LockSetPwdActivity.class,
				new Intent(app, LockSetPwdActivity.class)).setup().get();

		// Five characters fail the length rule even though the two fields match, so the length
		// check comes before the comparison.
		enter(screen, "12345", "12345");
		assertEquals("密码至少为6位，请重新输入！", ShadowToast.getTextOfLatestToast());
		// Six characters each but different gives the mismatch message; nothing is stored and the
		// screen stays open.
		enter(screen, "123456", "654321");
		assertEquals(app.getString(R.string.lock_set_pwd_dif), ShadowToast.getTextOfLatestToast());
		assertNull(lock.getString("pwd", null));
		assertFalse(screen.isFinishing());

		// The spaces around the first entry don't make it differ from the confirm field, so the
		// entry is accepted, a fixed uppercase hex digest is stored and the screen finishes.
		enter(screen, " 123456 ", "123456");
		assertEquals("E10ADC3949BA59ABBE56E057F20F883E", lock.getString("pwd", null));
		assertTrue(screen.isFinishing());

		// A new instance built while a password exists in app_lock, so it asks for the old
		// password.
		LockSetPwdActivity change = Robolectric.buildActivity(LockSetPwdActivity.class,
				new Intent(app, LockSetPwdActivity.class)).setup().get();
		((EditText) change.findViewById(R.id.pwdreset_old_password)).setText("654321");
		// A wrong old password keeps the earlier digest and keeps the screen open.
		enter(change, "abcdef", "abcdef");
		assertEquals(app.getString(R.string.lock_set_pwd_old_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals("E10ADC3949BA59ABBE56E057F20F883E", lock.getString("pwd", null));
		assertFalse(change.isFinishing());
		((EditText) change.findViewById(R.id.pwdreset_old_password)).setText("123456");
		// With the right old password the new entry replaces the stored digest.
		enter(change, "abcdef", "abcdef");
		assertEquals("E80B5017098950FC58AAD83C8C14978E", lock.getString("pwd", null));
		assertTrue(change.isFinishing());
	}

	/**
	 * Both fields are set before the click, and results are read right after it, with no looper
	 * idling in between.
	 */
	private static void enter(LockSetPwdActivity screen, String password, String confirm) {
		((EditText) screen.findViewById(R.id.pwdreset_et_password1)).setText(password);
		((EditText) screen.findViewById(R.id.pwdreset_et_password2)).setText(confirm);
		screen.findViewById(R.id.pwdreset_sure).performClick();
	}
}
