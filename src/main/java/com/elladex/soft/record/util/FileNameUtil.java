package com.elladex.soft.record.util;

import android.content.Context;

import com.elladex.android.res.ResIdUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * public final class FileNameUtil
 * 文件名称工具类
 */
public final class FileNameUtil {

    /**
     * One formatter is shared by both methods, so each call sets its own pattern before
     * formatting.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat ();

    /**
     * 利用预置的文件名格式把指定时间转化为格式化的时间字符串
     * @param context         上下文
     * @param time            特定的时间
     * @return                返回该时间按照规定格式格式化后的字符串
     */
    public static String formatLocalFileName (Context context, long time) {
        dateFormat.applyPattern (context.getString (ResIdUtil.getResId (context, "local_record_filename_format"
                , 1)));
        return dateFormat.format (new Date (time));
    }

    /**
     * 通过通话数据生成文件名“张三(111111) 2002-02-02 00：00：00”
     * @param context         上下文
     * @param name            通话中的人名
     * @param num             通话中的电话号码
     * @param time            本次通话的开始时间
     * @return                返回相应的通话文件名
     */
    public static String formatCallFileName (Context context, String name, String num, long time) {
        // The result is name + "(" + num + ") " + date. For example, 张三 and 111111 give
        // "张三(111111) " followed by the date in the resource pattern. A null name or number
        // appears as "null".
        dateFormat.applyPattern (context.getString (ResIdUtil.getResId (context, "call_record_filename_format"
                , 1)));
        return name +
                "(" + num + ") "
                + dateFormat.format (new Date (time));
    }
}
