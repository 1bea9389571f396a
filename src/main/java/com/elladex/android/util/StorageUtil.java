/*
 * Checks primary external storage: whether it is mounted, its root directory when mounted, and
 * whether that root is readable and writable.
 */
package com.elladex.android.util;

import android.os.Environment;

import java.io.File;

public final class StorageUtil {
		/** 判断外部存储器是否挂载 **/
		public static boolean isExternalStorageMounted() {

			// Only the fully mounted state counts; a read-only mount reports false.
			return Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);
		}
		
		/** 取得外部存储目录(i.e. SD card). 若未挂载外部存储,则返回null **/
		public static File getExternalStorageDir() {

			if (isExternalStorageMounted()) {
				return Environment.getExternalStorageDirectory();
			} else {
				return null;
			}
		}

		public static boolean isExternalStorageWritable() {
			if (isExternalStorageMounted()) {
				File file = getExternalStorageDir();
				// Both checks must pass; a root that can be read but not written yields false.
				if (file.canRead() && file.canWrite()) {

					return true;
				}
			}
			return false;
		}
}
