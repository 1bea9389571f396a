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
	 * 把文件或文件夹 srcPath 压缩为 zip 文件 destPath；文件夹按其下的相对路径逐个加入
	 * （destPath 在该文件夹内时不把它自己加入）。
	 */
	public static void zipFile(String srcPath, String destPath) throws IOException {
		File src = new File(srcPath);
		if (!src.exists()) {
			throw new IOException("not found: " + srcPath);
		}
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(destPath));
		try {
			addEntry(out, src, src.getName(), new File(destPath).getAbsoluteFile());
		} finally {
			out.close();
		}
	}

	private static void addEntry(ZipOutputStream out, File file, String name, File dest) throws IOException {
		if (file.getAbsoluteFile().equals(dest)) {
			return;
		}
		if (file.isDirectory()) {
			out.putNextEntry(new ZipEntry(name + "/"));
			out.closeEntry();
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					addEntry(out, child, name + "/" + child.getName(), dest);
				}
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		out.closeEntry();
	}
}
