/*
 * Formats a byte count as a readable size, picking B, KB, MB, GB or TB by 1024-based thresholds
 * and showing two decimals above plain bytes.
 */
package com.elladex.android.util;

import java.text.DecimalFormat;

/**
 * 格式化byte单位的大小
 */
public final  class FileSizeUtil {
		public static String formatFileSize(long bytes) {
						DecimalFormat decimalFormat = new DecimalFormat("0.00");
						String str = "";

						if (bytes < 1024.0D) {

										str = Long.toString(bytes) + "B";
						}
						// Ranges are half-open, so exactly 1024 gives "1.00KB" and 1536 gives
						// 1536/1024 = "1.50KB"; negative counts take only the B branch.
						if ((bytes >= 1024.0D) && (bytes < 1048576.0D)) {
										str = decimalFormat.format(bytes / 1024.0D) + "KB";
						} else if ((bytes >= 1048576.0D) && (bytes < 1073741824.0D)) {
										str = decimalFormat.format(bytes / 1048576.0D) + "MB";
						} else if ((bytes >= 1073741824.0D) && (bytes < 1099511627776.0D)) {
										str = decimalFormat.format(bytes / 1073741824.0D) + "GB";
						} else if (bytes >= 1099511627776.0D) {
										str = decimalFormat.format(bytes / 1099511627776.0D) + "TB";
						}

						return str;
		}
}
