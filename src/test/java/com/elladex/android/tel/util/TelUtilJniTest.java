/*
 * Pins TelUtilJni's number rules for mainland numbers. Mobile numbers with any country or dialing
 * prefix reduce to the same 11 digits, type, 8-digit source key and 0-prefixed long-distance form.
 * Landlines yield their area code and a trunk zero. Short or odd numbers and null stay unknown,
 * and every source, area and pinyin lookup finds nothing.
 */
package com.elladex.android.tel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The number rules of TelUtilJni over the telUtil-jni native stand-in (no records).
 */
@RunWith(RobolectricTestRunner.class)
public class TelUtilJniTest {

	@Test
	public void mobileNumbersWithAnyChinaPrefixAreClassifiedAlike() {
		// Covers "+86", "0086", "086", dashes and a leading "17951"; each must reduce to the same
		// bare mobile number.
		for (String n : new String[] {"13800001234", "+8613800001234", "008613800001234", "08613800001234",
				"138-0000-1234", "1795113800001234"}) {
			PhoneSource ps = TelUtilJni.formatPhoneNumber(n);
			assertEquals(n, PhoneSource.PHONE_NUMBER_TYPE_MOBILE, ps.getType());
			assertEquals(n, "13800001234", ps.getPurePhoneNumber());
			// The source key is the first 8 digits of the bare number: 13800001 from 13800001234.
			assertEquals(n, 13800001, ps.getShortNumberForSource());
			// The long-distance form of a mobile number is the bare number with a leading 0.
			assertEquals(n, "013800001234", TelUtilJni.getLDPhoneNumber(n));
		}
		assertEquals("13800001234", TelUtilJni.getPurePhoneNumber("+86-138-0000-1234"));
		assertEquals("13800001234", TelUtilJni.getPurePhoneNumber("008613800001234"));
		// only a leading prefix goes: an "086" inside the number stays
		PhoneSource inner = TelUtilJni.formatPhoneNumber("008613508612345");
		assertEquals(PhoneSource.PHONE_NUMBER_TYPE_MOBILE, inner.getType());
		// Only the leading "0086" is stripped, so the inner "086" survives in 13508612345.
		assertEquals("13508612345", inner.getPurePhoneNumber());
		assertEquals("10086", TelUtilJni.getPurePhoneNumber("10086"));
		assertEquals("13508612345", TelUtilJni.getPurePhoneNumber("13508612345"));
		// "+86" is stripped even from a short number, leaving 10086.
		assertEquals("10086", TelUtilJni.getPurePhoneNumber("+8610086"));
	}

	@Test
	public void landlinesTakeTheirAreaCodeAndATrunkZero() {
		// Area key 21 comes from the leading 021; the trunk zero is not part of the key.
		landline("02112345678", 21, "02112345678");
		landline("01012345678", 10, "01012345678");
		// Four-digit area codes such as 0591 give a three-digit key, 591.
		landline("05911234567", 591, "05911234567");
		landline("075512345678", 755, "075512345678");
		// A number missing its trunk zero gets one: 59112345678 becomes 059112345678.
		landline("59112345678", 591, "059112345678");
		landline("2112345678", 21, "02112345678");
		landline("+86-21-12345678", 21, "02112345678");
		// Starting with 1 does not make a number a mobile: this 10-digit number is read as area
		// 010.
		landline("1012345678", 10, "01012345678");
	}

	@Test
	public void shortOddAndNullNumbersAreUnknownAndLookupsFindNothing() {
		// 5912345678 is 10 digits without a trunk zero, like 2112345678 and 1012345678 above, yet
		// it stays unknown; 95588 and 10086 are too short. Unknown numbers are returned unchanged
		// as their long-distance form.
		for (String n : new String[] {"10086", "5912345678", "123456789", "95588"}) {
			assertEquals(n, PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN, TelUtilJni.formatPhoneNumber(n).getType());
			assertEquals(n, n, TelUtilJni.getLDPhoneNumber(n));
		}
		// A null number gives an unknown PhoneSource whose bare number is null, rather than
		// throwing.
		PhoneSource none = TelUtilJni.formatPhoneNumber(null);
		assertEquals(PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN, none.getType());
		assertNull(none.getPurePhoneNumber());
		assertNull(TelUtilJni.getLDPhoneNumber(null));

		Context ctx = RuntimeEnvironment.getApplication();
		assertNull(TelUtilJni.getPhoneSource(ctx, null));
		for (String n : new String[] {"13800001234", "02112345678", "10086"}) {
			// Even well-formed numbers come back unknown, with area code 0 and no source, because
			// the lookups find no record.
			PhoneSource ps = TelUtilJni.getPhoneSourceWithAreacode(ctx, n);
			assertEquals(n, PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN, ps.getType());
			assertNull(n, ps.getPhoneSource());
			assertEquals(n, 0, ps.getAreaCode());
			assertNull(n, TelUtilJni.getPhoneSource(ctx, n));
		}
		assertNull(TelUtilJni.convertChineseCharToEnJni(null));
		assertNull(TelUtilJni.convertChineseCharToEnJni("张三"));
		assertNull(TelUtilJni.queryMobileJni(1380000));
	}

	/**
	 * Asserts a landline's type, area key, bare number and long-distance form at once; the bare
	 * and long-distance forms are always expected to match.
	 */
	private static void landline(String number, int areaKey, String pure) {
		PhoneSource ps = TelUtilJni.formatPhoneNumber(number);
		assertEquals(number, PhoneSource.PHONE_NUMBER_TYPE_TELEPHONE, ps.getType());
		assertEquals(number, areaKey, ps.getShortNumberForSource());
		assertEquals(number, pure, ps.getPurePhoneNumber());
		assertEquals(number, pure, TelUtilJni.getLDPhoneNumber(number));
	}
}
