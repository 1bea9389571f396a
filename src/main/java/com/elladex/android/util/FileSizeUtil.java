package com.elladex.android.util;

import java.text.DecimalFormat;

/**
 * 格式化byte单位的大小
 */
public final  class FileSizeUtil {
		public static String formatFileSize(long paramLong) {
						DecimalFormat localDecimalFormat = new DecimalFormat("0.00");
						String str = "";

						if (paramLong < 1024.0D) {

										str = Long.toString(paramLong) + "B";
						}
						if ((paramLong >= 1024.0D) && (paramLong < 1048576.0D)) {
										str = localDecimalFormat.format(paramLong / 1024.0D) + "KB";
						} else if ((paramLong >= 1048576.0D) && (paramLong < 1073741824.0D)) {
										str = localDecimalFormat.format(paramLong / 1048576.0D) + "MB";
						} else if ((paramLong >= 1073741824.0D) && (paramLong < 1099511627776.0D)) {
										str = localDecimalFormat.format(paramLong / 1073741824.0D) + "GB";
						} else if (paramLong >= 1099511627776.0D) {
										str = localDecimalFormat.format(paramLong / 1099511627776.0D) + "TB";
						}

						return str;
		}
}
