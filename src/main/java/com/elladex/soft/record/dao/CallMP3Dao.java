/*
 * Stores call recording records in the RECORD_DATA database through afinal's FinalDb and keeps
 * them in step with the audio files on disk. Each public method opens the database by that name on
 * its own, so calls share no state beyond the database and the files. Reads run the query with a
 * sort clause from getOrderBy, then pass the rows through filterExisting, which deletes any row
 * whose file is gone and keeps the rest. Deletes remove both the row and the file, and insert and
 * update clear the checked flag before writing.
 */
package com.elladex.soft.record.dao;

import android.content.Context;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.bean.CallMP3;
import com.elladex.soft.record.util.ContactUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 通话录音Dao.
 */
public final class CallMP3Dao {
	private static final String TAG = "CallMP3Dao";

	/**
	 * 添加通话录音数据.
	 * 
	 * @param context
	 *            Context
	 * @param c
	 *            通话录音
	 */
	public static void insert(Context context, CallMP3 c) {
		LogUtil.log(true, TAG, "【CallMP3Dao.insert()】【 Start】");
		FinalDb db = FinalDb.create(context, "RECORD_DATA");
		// The flag is cleared on the caller's own object, so it also reads false after the call
		// returns.
		c.setChecked(false);
		db.save(c);
		LogUtil.log(true, TAG, "【CallMP3Dao.insert()】【 End】");
	}

	/**
	 * 删除通话录音数据.
	 * 
	 * @param context
	 *            Context
	 * @param c
	 *            通话录音
	 */
	public static void delete(Context context, CallMP3 c) {
		LogUtil.log(true, TAG, "【CallMP3Dao.delete()】【 Start】");
		FinalDb db = FinalDb.create(context, "RECORD_DATA");
		// The row goes first, then the file at the record's path; deleteFile ignores a path whose
		// file is already gone.
		db.delete(c);
		deleteFile(c.getPath());
		LogUtil.log(true, TAG, "【CallMP3Dao.delete()】【 End】");
	}

	/**
	 * 删除通话录音数据.
	 * 
	 * @param context
	 *            Context
	 * @param records
	 *            通话录音
	 */
	public static void deleteList(Context context, List<CallMP3> records) {
		LogUtil.log(true, TAG, "【CallMP3Dao.delete()】【 Start】");
		// A null or empty list does nothing and opens no database.
		if (records != null && records.size() > 0) {
			FinalDb db = FinalDb.create(context, "RECORD_DATA");
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("id in(");
			// Builds one IN clause from the ids, e.g. ids 3, 7 and 9 give "id in(3,7,9)", so all
			// rows go in a single delete; each file is removed inside the loop, before any row is.
			for (int i = 0; i < records.size(); i++) {
				sBuilder.append(records.get(i).getId());
				if (i < records.size() - 1) {
					sBuilder.append(",");
				}
				deleteFile(records.get(i).getPath());
			}
			sBuilder.append(")");
			LogUtil.log(true, TAG, "【CallMP3Dao.batchDelete()】【sBuilder.toString()="
					+ sBuilder.toString() + "】");
			db.deleteByWhere(CallMP3.class, sBuilder.toString());
		}
		LogUtil.log(true, TAG, "【CallMP3Dao.delete()】【 End】");
	}

	/**
	 * 获取所有的通话录音.
	 * 
	 * @param context
	 *            Context
	 * @param localOrderType
	 *            localOrderType
	 * @return 所有通话录音
	 */
	public static List<CallMP3> getAll(Context context, int localOrderType) {
		LogUtil.log(true, TAG, "【CallMP3Dao.getAllCallMP3()】【 Start】");
		FinalDb db = FinalDb.create(context, "RECORD_DATA");
		// The result is null, not an empty list, when no stored record still has its file.
		List<CallMP3> records = filterExisting(
				context,
				db.findAll(CallMP3.class,
						getOrderBy(localOrderType)));
		LogUtil.log(true, TAG, "【CallMP3Dao.getAllCallMP3()】【 End】");
		return records;
	}

	/**
	 * 查询匹配通话录音.
	 * 
	 * @param context
	 *            Context
	 * @param condition
	 *            查询条件
	 * @param localOrderType
	 *            localOrderType
	 * @return 匹配通话录音
	 */
	public static List<CallMP3> search(Context context, String condition,
			int localOrderType) {
		FinalDb db = FinalDb.create(context, "RECORD_DATA");

		// 对查询条件进行预处理
		String contactNumber = ContactUtil.findContactNumber(context, condition);
		if (contactNumber == null) {
			contactNumber = condition;
		}
		// Single quotes are doubled so the values stay inside the SQL string literals, e.g. O'Neil
		// becomes O''Neil.
		String safeCondition = escapeQuotes(condition);
		String safePhone = escapeQuotes(contactNumber);
		// 查询匹配项
		List<CallMP3> records = db.findAllByWhere(
				CallMP3.class,
				"name LIKE '%" + safeCondition + "%' or description LIKE '%"
						+ safeCondition + "%' or phone LIKE '%" + safeCondition
						+ "%' or phone LIKE '%" + safePhone + "%'",
				getOrderBy(localOrderType));
		// Matches whose file is missing are deleted from the database here too, and null is
		// returned when none remain.
		return filterExisting(context, records);
	}

	/**
	 * 更新通话录音数据.
	 * 
	 * @param context
	 *            Context
	 * @param c
	 *            通话录音
	 */
	public static void update(Context context, CallMP3 c) {
		LogUtil.log(true, TAG, "【CallMP3Dao.modify()】【 Start】");
		FinalDb db = FinalDb.create(context, "RECORD_DATA");
		c.setChecked(false);
		db.update(c);
		LogUtil.log(true, TAG, "【CallMP3Dao.modify()】【 End】");
	}

	/**
	 * 过滤数据库中已删除的语音.
	 * 
	 * @param context
	 *            Context
	 * @param records
	 *            通话录音列表
	 * @return 通话录音列表
	 */
	private static List<CallMP3> filterExisting(Context context,
			List<CallMP3> records) {
		LogUtil.log(true, TAG, "【CallMP3Dao.clearNoFileItem()】【 Start】");
		List<CallMP3> calls = null;
		CallMP3 call = null;
		// records must not be null. Returns null when no entry is kept.
		for (int i = 0; i < records.size(); i++) {
			call = records.get(i);
			call.setChecked(false);
			// A missing file makes the row stale: delete removes it from the database, and its
			// deleteFile call finds nothing to remove.
			if (new File(call.getPath()).exists()) {
				if (calls == null) {
					calls = new ArrayList<CallMP3>();
				}
				calls.add(call);
			} else {
				delete(context, call);
			}
		}
		LogUtil.log(true, TAG, "【CallMP3Dao.clearNoFileItem()】【 End】");
		return calls;
	}

	/**
	 * 删除物理文件.
	 * 
	 * @param path
	 *            文件路径
	 */
	private static void deleteFile(String path) {
		File file = new File(path);
		// Paths with no file are passed over, so callers may hand in records whose file is already
		// gone.
		if (file.exists()) {
			file.delete();// 删除文件
			file.deleteOnExit();
		}
	}

	/**
	 * 转义SQL字符串中的单引号.
	 * 
	 * @param value
	 *            原字符串
	 * @return 转义后的字符串
	 */
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 获得排列顺序.
	 * 
	 * @param localOrderType
	 *            查询条件
	 * @return 排序
	 */
	private static String getOrderBy(int localOrderType) {
		LogUtil.log(true, TAG, "【CallMP3Dao.getOrderByString()】【localOrderType="
				+ localOrderType + "】");
		String condition;
		// Codes 1 to 8 pick a column and direction; 0, anything above 8 and any other value fall
		// back to "date DESC".
		switch (localOrderType) {
		case 1:// 时间降序DESC
			condition = "date DESC";
			break;
		case 2:// 时间升序ASC
			condition = "date ASC";
			break;
		case 3:// 大小 降序
			condition = "size DESC";
			break;
		case 4:// 大小 升序
			condition = "size ASC";
			break;
		case 5:// 名称降序
			condition = "name DESC";
			break;
		case 6:// 名称升序
			condition = "name ASC";
			break;
		case 7:// 电话号码降序 DESC
			condition = "phone DESC";
			break;
		case 8:// 电话号码升序ASC
			condition = "phone ASC";
			break;
		default:
			condition = "date DESC";
		}
		return condition;
	}
}
