/*
 * Checks DesUtil.decryptDES against ciphertext made here with DES/CBC/PKCS5Padding. The test turns
 * the ciphertext into uppercase hex and checks that readable input round-trips to the plain text,
 * and that each malformed input yields null rather than an exception.
 */
package com.elladex.android.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DesUtil.decryptDES reads hex made by DES/CBC/PKCS5 with the key's first 8 characters and
 * the IV 01..08; what it cannot read gives null.
 */
@RunWith(RobolectricTestRunner.class)
public class DesUtilTest {

	@Test
	public void decryptsCbcHexWithTheKeysFirstEightCharsAndReturnsNullOnBadInput() throws Exception {
		// The text mixes Chinese and ASCII, so the round trip covers multi-byte characters under
		// the default charset.
		String plain = "vercode=2&name=微录音 record";
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("k3yAbc!9".getBytes(), "DES"),
				new IvParameterSpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(plain.getBytes())) {
			// Each byte becomes exactly two uppercase hex digits; masking with 0xff keeps negative
			// bytes from sign-extending.
			hex.append(String.format("%02X", b & 0xff));
		}
		// A longer key still decrypts, which shows that only the first 8 characters count.
		assertEquals(plain, DesUtil.decryptDES(hex.toString(), "k3yAbc!9 and more"));
		assertEquals(plain, DesUtil.decryptDES(hex.toString().toLowerCase(), "k3yAbc!9"));

		assertNull(DesUtil.decryptDES(null, "k3yAbc!9"));
		// Dropping the first character leaves an odd-length string that no longer splits into byte
		// pairs.
		assertNull(DesUtil.decryptDES(hex.substring(1), "k3yAbc!9"));
		assertNull(DesUtil.decryptDES("zz" + hex.substring(2), "k3yAbc!9"));
		// Cutting the last byte leaves a length that is not a multiple of the 8-byte DES block, so
		// decryption fails.
		assertNull(DesUtil.decryptDES(hex.substring(0, hex.length() - 2), "k3yAbc!9"));
		// A 5-character key is shorter than the 8 that DES needs.
		assertNull(DesUtil.decryptDES(hex.toString(), "short"));
		assertNull(DesUtil.decryptDES(hex.toString(), null));
	}
}
