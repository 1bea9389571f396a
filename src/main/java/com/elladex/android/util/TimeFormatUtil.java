/*
 * Formats a duration in seconds as zero-padded clock text: under an hour it prints "00:mm:ss",
 * otherwise "hh:mm:ss" with hours taken from the total.
 */
package com.elladex.android.util;

public final class TimeFormatUtil {
	/**
	 * 用来格式化总时间的函数，返回实际的时间字符串
	 */
  public static String formatDuration(int time) {
		StringBuffer mFormatBuilder = new StringBuffer();
		// For example 75 seconds gives 75/60 = 1 minute and 75%60 = 15 seconds, printed
		// "00:01:15".
		if(time< 60 * 60){//如果时间小于1小时
						mFormatBuilder.append("00:");
		/**将时间转换成分钟和秒钟的数组**/
		int[] hh=new int[2];
		hh[0] = time / 60;  //得到分钟值
		hh[1] = time % 60;  //得到余数秒钟值
		if(hh[0] < 10){//如果分钟小于10，则在数字前面加0
						mFormatBuilder.append("0"+hh[0]);
		}else{
						mFormatBuilder.append(hh[0]);
		}
		mFormatBuilder.append(":");
		if(hh[1] < 10){//如果秒钟小于10，则在数字前面加0
						mFormatBuilder.append("0"+hh[1]);
		}else{
						mFormatBuilder.append(hh[1]);
		}
		}else{
						//将时间转成时分秒模式
						/**将该时间数组转换成时,分,秒**/
						int[] hh=new int[3];
						// For example 3725 seconds gives 3725/3600 = 1 hour, 3725%3600/60 = 2
						// minutes and 125%60 = 5 seconds, so "01:02:05"; 100 hours or more prints
						// three hour digits.
						hh[0] = time / 3600;     //得到小时值
						hh[1] = time % 3600 / 60;    //得到分钟值
						hh[2] = time % 3600 % 60;    //得到余数秒钟值
						if(hh[0] < 10){
										mFormatBuilder.append("0"+hh[0]);
						}else{
										mFormatBuilder.append(hh[0]);
						}
							mFormatBuilder.append(":");
						if(hh[1] < 10){
										mFormatBuilder.append("0"+hh[1]);
						}else{
										mFormatBuilder.append(hh[1]);
						}
						mFormatBuilder.append(":");
						if(hh[2] < 10){
										mFormatBuilder.append("0"+hh[2]);
						}else{
										mFormatBuilder.append(hh[2]);
						}
		}
		return mFormatBuilder.toString();
}
}
