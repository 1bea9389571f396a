/*
 * Converts hexadecimal text to bytes, two characters per byte with the first one as the high
 * nibble, and rejects odd lengths and non-hex characters with IllegalArgumentException.
 */
package com.elladex.android.crypto;

/**
 * 十六进制文本与字节的转换
 */
public final class HexUtil {

	private HexUtil() {
	}

	/**
	 * 把十六进制文本（每两个字符一个字节，大小写均可）转为字节数组；长度为奇数或含非十六进制
	 * 字符时抛出 IllegalArgumentException。
	 */
	public static byte[] toBytes(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length: " + hex.length());
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(i * 2), 16);
			int low = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("not hex: " + hex.substring(i * 2, i * 2 + 2));
			}
			// For example, "7f" gives high 7 and low 15, so (7 << 4) | 15 = 127; "ff" gives 255,
			// which the byte cast stores as -1.
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}
}
