/*
 * Formats a Date as text using a caller-supplied SimpleDateFormat pattern.
 */
package com.elladex.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化的包装类
 */
public final class DateFormatUtil {
		/**
		 * 
		 * @param date 需要格式化的日期对象
		 * @param pattern 自定义格式
		 * @return 返回格式化后的日期
		 */
		public static String formatDate(Date date, String pattern) {
			
						// A fresh formatter is built on every call, so none is shared between
						// callers.
						SimpleDateFormat formater = new SimpleDateFormat(pattern);
						return formater.format(date);
		}

}
