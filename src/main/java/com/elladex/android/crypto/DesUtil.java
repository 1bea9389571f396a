/*
 * Decrypts a hex-encoded DES ciphertext into a string. The hex text is turned into bytes, then
 * decrypted in CBC mode with PKCS5 padding under a key cut from the given key text and the shared
 * IV held in iv.
 */
package com.elladex.android.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.elladex.android.log.LogUtil;

public final class DesUtil{
	
	/**
	 * Shared by every decryptDES call as the CBC IV; its eight bytes match the DES block size.
	 */
	private static byte[] iv = { 0x01, 0x02, 0x03, 0x04,0x05, 0x06, 0x07, 0x08 };
	
	public static String decryptDES(String decryptString, String decryptKey) 
	{
			String keyText = null;
			String decryptStr = null;
			try {
				LogUtil.log("DESUtil", "【DESUtil.decryptDES()】【decryptString=" + decryptString + "】");
				if (decryptString != null) {
					
								// Only the first eight characters form the key; a null or shorter
								// key text throws, and the catch turns that into a null result.
								keyText = decryptKey.substring(0, 8);
								byte[] encryptedData = HexUtil.toBytes(decryptString);
								IvParameterSpec ivSpec = new IvParameterSpec(iv);
								SecretKeySpec key = new SecretKeySpec(keyText.getBytes(), "DES");
								Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
								cipher.init(Cipher.DECRYPT_MODE, key,ivSpec);
								byte decryptedData[] = cipher.doFinal(encryptedData);
								decryptStr = new String(decryptedData);
							}
			}
			catch (Exception e) {
							// Any exception leaves decryptStr null, so callers get null instead of
							// an exception.
							e.printStackTrace();
			}
			
			return decryptStr;
	}
		


	
}
