/*
 * Stores local recording records in the RECORD_DATA database through FinalDb and keeps them in
 * step with their files on disk. Reads sort with getOrderBy and then run filterExisting, which
 * keeps rows whose file exists and deletes the rest from the database. Deletes remove both the row
 * and the file, and insert and update clear the checked flag first. Each method opens the database
 * by name on its own, so nothing is shared between calls.
 */
package com.elladex.soft.record.dao;

import android.content.Context;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.bean.LocalMP3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 本地录音Dao.
 */
public final class LocalMP3Dao {
	private static final String TAG = "LocalMP3Dao";

	/**
	 * 添加本地MP3数据.
	 * 
	 * @param context
	 *            Context
	 * @param c
	 *            本地MP3
	 */
	public static void insert(Context context, LocalMP3 c) {
		LogUtil.log(true, TAG, "【LocalMP3Dao.insert()】【 Start】");
		FinalDb db = FinalDb.create(context, "RECORD_DATA");
		// Clearing checked here means rows written by insert or update always hold it as false.
		c.setChecked(false);
		db.save(c);
		LogUtil.log(true, TAG, "【LocalMP3Dao.insert()】【 End】");
	}

	/**
	 * 删除本地MP3数据.
	 * 
	 * @param context
	 *            Context
	 * @param c
	 *            本地MP3
	 */
	public static void delete(Context context, LocalMP3 c) {
		LogUtil.log(true, TAG, "【LocalMP3Dao.delete()】【 Start】");
		FinalDb db = FinalDb.create(context, "RECORD_DATA");
		// Row first, then the file; deleteFile ignores a path whose file is already gone.
		db.delete(c);
		deleteFile(c.getPath());
		LogUtil.log(true, TAG, "【LocalMP3Dao.delete()】【 End】");
	}

	/**
	 * 删除本地MP3数据.
	 * 
	 * @param context
	 *            Context
	 * @param records
	 *            本地MP3
	 */
	public static void deleteList(Context context, List<LocalMP3> records) {
		LogUtil.log(true, TAG, "【LocalMP3Dao.delete()】【 Start】");
		// Null or empty input does nothing. Otherwise each file is deleted while the ids are
		// joined, e.g. ids 5 and 8 give "id in(5,8)", and the rows go in one delete afterwards.
		if (records != null && records.size() > 0) {
			FinalDb db = FinalDb.create(context, "RECORD_DATA");
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("id in(");
			for (int i = 0; i < records.size(); i++) {
				sBuilder.append(records.get(i).getId());
				if (i < records.size() - 1) {
					sBuilder.append(",");
				}
				deleteFile(records.get(i).getPath());
			}
			sBuilder.append(")");
			LogUtil.log(true, TAG, "【LocalMP3Dao.batchDelete()】【sBuilder.toString()="
					+ sBuilder.toString() + "】");

			db.deleteByWhere(LocalMP3.class, sBuilder.toString());
		}
		LogUtil.log(true, TAG, "【LocalMP3Dao.delete()】【 End】");
	}

	/**
	 * 获取所有的本地MP3录音.
	 * 
	 * @param context
	 *            Context
	 * @param localOrderType
	 *            localOrderType
	 * @return 所有本地MP3录音
	 */
	public static List<LocalMP3> getAll(Context context, int localOrderType) {
		LogUtil.log(true, TAG, "【LocalMP3Dao.getAllLocalMP3()】【 Start】");
		FinalDb db = FinalDb.create(context, "RECORD_DATA");
		// Reading also prunes: rows whose file is gone are deleted, and null comes back when none
		// survive.
		List<LocalMP3> records = filterExisting(
				context,
				db.findAll(LocalMP3.class,
						getOrderBy(localOrderType)));

		LogUtil.log(true, TAG, "【LocalMP3Dao.getAllLocalMP3()】【 End】");
		return records;
	}

	/**
	 * 查询匹配本地MP3录音.
	 * 
	 * @param context
	 *            Context
	 * @param condition
	 *            查询条件
	 * @param localOrderType
	 *            localOrderType
	 * @return 匹配本地MP3录音
	 */
	public static List<LocalMP3> search(Context context, String condition,
			int localOrderType) {
		FinalDb db = FinalDb.create(context, "RECORD_DATA");
		String safeCondition = escapeQuotes(condition);
		// Only name and description are searched, each as a substring match on the quote-escaped
		// condition.
		List<LocalMP3> records = db.findAllByWhere(
				LocalMP3.class,
				"name LIKE '%" + safeCondition + "%' or description LIKE '%"
						+ safeCondition + "%'", getOrderBy(localOrderType));
		return filterExisting(context, records);

	}

	/**
	 * 更新本地MP3数据.
	 * 
	 * @param context
	 *            Context
	 * @param c
	 *            本地MP3
	 */
	public static void update(Context context, LocalMP3 c) {
		LogUtil.log(true, TAG, "【LocalMP3Dao.modify()】【 Start】");
		FinalDb db = FinalDb.create(context, "RECORD_DATA");
		c.setChecked(false);
		db.update(c);
		LogUtil.log(true, TAG, "【LocalMP3Dao.modify()】【 End】");
	}

	/**
	 * 过滤数据库中已删除的语音.
	 * 
	 * @param context
	 *            Context
	 * @param localMP3s
	 *            本地MP3录音列表
	 * @return 本地MP3录音列表
	 */
	private static List<LocalMP3> filterExisting(Context context,
			List<LocalMP3> localMP3s) {
		LogUtil.log(true, TAG, "【LocalMP3Dao.clearNoFileItem()】【 Start】");
		List<LocalMP3> records = null;
		LocalMP3 record = null;
		for (int i = 0; i < localMP3s.size(); i++) {
			record = localMP3s.get(i);
			record.setChecked(false);
			// Each record's checked flag is reset whether it is kept or dropped; a missing file
			// sends the record to delete, which removes its row.
			if (new File(record.getPath()).exists()) {
				if (records == null) {
					records = new ArrayList<LocalMP3>();
				}
				records.add(record);
			} else {
				delete(context, record);
			}
		}
		LogUtil.log(true, TAG, "【LocalMP3Dao.clearNoFileItem()】【 End】");
		// Returns null, not an empty list, for empty input or when no file exists.
		return records;
	}

	/**
	 * 删除物理文件.
	 * 
	 * @param path
	 *            文件路径
	 */
	private static void deleteFile(String path) {
		File file = new File(path);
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
		// Doubling single quotes keeps the value inside the LIKE literal, e.g. it's becomes it''s;
		// null passes through unchanged.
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
		LogUtil.log(true, TAG, "【LocalMP3Dao.getOrderByString()】【localOrderType="
				+ localOrderType + "】");
		String condition;
		// Only codes 1 to 6 are known here; 7, 8 and any other value fall back to "date DESC".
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
		default:
			condition = "date DESC";
		}
		return condition;
	}
}
