/*
 * Keeps a static map from normalized phone number to contact name, rebuilt as a whole by
 * loadContacts from ContactInfoTable. getContactName, isStranger and findContactNumber reload it
 * on every call, while formatContactLabel loads it only when nothing is loaded yet. Every lookup
 * goes through pureNumber, so stored and queried numbers compare in the same form. The field is
 * swapped in one volatile assignment, so readers see either the old or the new complete map.
 */
package com.elladex.soft.record.util;

import android.content.Context;

import com.elladex.android.contact.ContactInfoTable;
import com.elladex.android.log.LogUtil;
import com.elladex.soft.recordd.R;

import java.util.HashMap;
import java.util.Map;

/**
 * public final class ContactUtil
 * 手机通讯录工具类: 号码与联系人姓名的对照(来自ContactInfoTable的号码-姓名表)
 */
public final class ContactUtil {

	private static final String TAG = "ContactUtil";

	/** 号码(纯号码)-姓名表, loadContacts时整体替换 */
	private static volatile HashMap<String, String> contacts = null;

	/**
	 * 重新读取手机通讯录的号码-姓名表.
	 * @param context     上下文
	 */
	public static synchronized void loadContacts(Context context) {
		LogUtil.log(true, TAG, "【ContactUtil.loadContacts()】【 Start】");
		// Built separately and assigned only at the end, so lookups never see a half-filled map.
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			HashMap<String, String> table = new ContactInfoTable(context.getApplicationContext())
					.getContactNumberNameMap();
			for (Map.Entry<String, String> entry : table.entrySet()) {
				// Raw numbers with the same pure form share one key, and the name put last wins.
				// For example, +86 138-0000-0000 and 13800000000 both become 13800000000.
				map.put(pureNumber(entry.getKey()), entry.getValue());
			}
		} catch (SecurityException e) {
			// 没有读取联系人的权限: 通讯录视为空
			LogUtil.logError(TAG, "【ContactUtil.loadContacts()】【e=" + e + "】");
		}
		// Without permission the map is empty, so isStranger returns true for every number and
		// getContactName falls back to the stranger string.
		contacts = map;
		LogUtil.log(true, TAG, "【ContactUtil.loadContacts()】【 End】【size=" + map.size() + "】");
	}

	/**
	 * 号码对应的联系人姓名(重新读取通讯录); 不在通讯录中的号码为"陌生人".
	 * @param context     上下文
	 * @param number      电话号码
	 * @return            联系人姓名
	 */
	public static String getContactName(Context context, String number) {
		loadContacts(context);
		// contacts is non-null here, because loadContacts always assigns it before returning.
		String name = contacts.get(pureNumber(number));
		return name != null ? name : context.getString(R.string.contact_stranger_name);
	}

	/**
	 * 号码是否为陌生人, 即不在手机通讯录中(重新读取通讯录).
	 * @param context     上下文
	 * @param number      电话号码
	 * @return            不在通讯录中返回true
	 */
	public static boolean isStranger(Context context, String number) {
		loadContacts(context);
		return !contacts.containsKey(pureNumber(number));
	}

	/**
	 * 按姓名查找联系人的号码, 供搜索使用: 先找姓名完全相同的, 再找姓名包含关键字的.
	 * @param context     上下文
	 * @param name        姓名关键字
	 * @return            联系人号码, 没有找到时返回null
	 */
	public static String findContactNumber(Context context, String name) {
		if (name == null || name.trim().length() == 0) {
			return null;
		}
		loadContacts(context);
		String key = name.trim();
		String found = null;
		// HashMap order is unspecified, so with several partial matches the one returned can vary;
		// an exact match anywhere always wins.
		for (Map.Entry<String, String> entry : contacts.entrySet()) {
			String contactName = entry.getValue();
			if (contactName == null) {
				continue;
			}
			if (contactName.equals(key)) {
				return entry.getKey();
			}
			if (found == null && contactName.contains(key)) {
				found = entry.getKey();
			}
		}
		return found;
	}

	/**
	 * 通话记录条目上显示的号码: 通讯录中的号码显示为"姓名 号码", 其它只显示号码.
	 * 读取最近一次loadContacts的结果(第一次使用时读取).
	 * @param context     上下文
	 * @param number      电话号码
	 * @return            显示文字
	 */
	public static String formatContactLabel(Context context, String number) {
		if (number == null) {
			return "";
		}
		if (contacts == null) {
			loadContacts(context);
		}
		// The raw number is kept in the label. For example, a contact named A stored as
		// 13800000000, queried with +8613800000000, shows "A +8613800000000".
		String name = contacts.get(pureNumber(number));
		return name != null ? name + " " + number : number;
	}

	/**
	 * 纯号码: 去掉"-"和空格, 再去掉开头的"+86"或"86", 与CallReceiver保存的号码一致.
	 */
	private static String pureNumber(String number) {
		if (number == null) {
			return "";
		}
		String pure = number.replace("-", "").replace(" ", "");
		// For example, "+86 138-0000-0000" becomes "13800000000" once the dashes, spaces and
		// prefix are removed.
		if (pure.startsWith("+86")) {
			pure = pure.substring(3);
		} else if (pure.startsWith("86")) {
			pure = pure.substring(2);
		}
		return pure;
	}
}
