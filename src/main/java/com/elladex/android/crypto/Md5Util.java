/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters, built by
 * looking up each nibble in hexDigits.
 */
package com.elladex.android.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.elladex.android.log.LogUtil;

@SuppressWarnings("static-access")
public final class Md5Util{
	
	/**
	 * Index 0 to 15 maps a nibble value to its uppercase hex character.
	 */
	private final static char[] hexDigits ={'0', '1', '2', '3', '4',
               '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	public static String md5(String source) 
	{
		// Get the MD5
		LogUtil.log("MD5Util", "【MD5Util.md5()】【 Start】");
		// A null source skips hashing and falls through to the null return.
		if (source != null) {
				try {
								MessageDigest messageDigest = MessageDigest.getInstance("MD5");
								messageDigest.update(source.getBytes());
								byte[] digest = messageDigest.digest();
								LogUtil.log("MD5Util", "【MD5Util.md5()】【 End】");
								/**将byte转换成对应的16进制**/
					            StringBuilder buffer = new StringBuilder(digest.length * 2);
					            /**遍历byte数组中的每一个byte**/
					            for (int i = 0; i < digest.length; i++) {
					            	/**利用hexDigits获取与digest[i]相应的16进制数串并添加到buffer中**/
					            	buffer.append(hexDigits[(digest[i]&0xf0)>>>4]);
					            	// With the line above, each byte gives two characters, high
					            	// nibble first: the byte 0xC3 (-61 signed) gives (-61 &
					            	// 0xf0)>>>4 = 12 and -61 & 0xf = 3, so "C3"; the masks keep
					            	// the sign from producing a negative index.
					            	buffer.append(hexDigits[digest[i]&0xf]);
					            	}
					            return buffer.toString();
				} catch (NoSuchAlgorithmException e) {
								e.printStackTrace();
								LogUtil.log("MD5Util", "【MD5Util.md5()】【 End】");
				}
		}
		// Reached for a null source or when MD5 is unavailable.
		return null;
	}

	

}
