/*
 * Packs one file into a new zip archive with a single entry named after the file, copying the data
 * through an 8192-byte buffer.
 */
package com.elladex.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具
 */
public final class ZipUtil {

	private ZipUtil() {
	}

	/**
	 * 把文件 srcPath 压缩为 zip 文件 destPath（条目名为文件名）。
	 */
	public static void zipFile(String srcPath, String destPath) throws IOException {
		File src = new File(srcPath);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(destPath));
		InputStream in = new FileInputStream(src);
		try {
			out.putNextEntry(new ZipEntry(src.getName()));
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.closeEntry();
		} finally {
			in.close();
			// Closing the ZipOutputStream writes the archive's central directory, without which
			// destPath is not a readable zip; the close sits in finally so both streams are
			// released even when the copy throws.
			out.close();
		}
	}
}
