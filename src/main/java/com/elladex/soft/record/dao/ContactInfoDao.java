/*
 * Stores phone book contacts in the same RECORD_DATA database through FinalDb, with no file
 * handling. insert calls existsByNumber first, so a number already stored is not saved again.
 * search and existsByNumber build their WHERE text with single quotes doubled by escapeQuotes, and
 * each method opens the database on its own.
 */
package com.elladex.soft.record.dao;

import android.content.Context;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.bean.ContactInfo;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 描述： 查询联系人的Dao
 */
public final class ContactInfoDao {
    private static final String TAG = "ContactInfoDao";
    /**
     * 添加通讯录联系人.
     * 
     * @param context
     *            Context
     * @param c
     *            联系人
     */
    public static void insert(final Context context, final ContactInfo c) {
        LogUtil.log(true, TAG, "【ContactInfoDao.insert()】【 Start】");
        FinalDb db = FinalDb.create(context, "RECORD_DATA");
        // The checked flag is cleared on the caller's object even when the number already exists
        // and nothing is saved.
        c.setChecked(false);
        // 判断数据库是否存在该联系人号码
        if (!existsByNumber(context,c.getUserNumber())) {
            db.save(c);
        }
        LogUtil.log(true, TAG, "【ContactInfoDao.insert()】【 End】");
    }

    /**
     * 获取所有的通讯录联系人
     * @param context 上下文
     * @return 所有的通讯录联系人
     */
    public static List<ContactInfo> getAll(Context context) {
        LogUtil.log(true, TAG, "【ContactInfoDao.getAllContacts()】【 Start】");
        FinalDb db = FinalDb.create(context, "RECORD_DATA");
        // Rows come back in whatever order the database gives, since no sort clause is passed.
        List<ContactInfo> contactInfoList = db.findAll(ContactInfo.class);
        LogUtil.log(true, TAG, "【ContactInfoDao.getAllContacts()】【 End】");
        return contactInfoList;
    }

    /**
     * 删除通讯录联系人.
     * 
     * @param context
     *            Context
     * @param contacts
     *            通讯录
     */
    public static void delete(Context context, List<ContactInfo> contacts) {
        LogUtil.log(true, TAG, "【ContactInfoDao.delete()】【 Start】");
        // Null or empty input is a no-op; otherwise ids are joined into one clause such as "id
        // in(4,12)" and removed in a single delete.
        if (contacts != null && contacts.size() > 0) {
            FinalDb db = FinalDb.create(context, "RECORD_DATA");
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append("id in(");
            for (int i = 0; i < contacts.size(); i++) {
                sBuilder.append(contacts.get(i).getId());
                if (i < contacts.size() - 1) {
                    sBuilder.append(",");
                }
            }
            sBuilder.append(")");
            LogUtil.log(true, TAG,
                    "【ContactInfoDao.batchDelete()】【sBuilder.toString()="
                            + sBuilder.toString() + "】");
            db.deleteByWhere(ContactInfo.class, sBuilder.toString());
        }
        LogUtil.log(true, TAG, "【ContactInfoDao.delete()】【 End】");
    }

    /**
     * 查询匹配通讯录
     * 
     * @param context
     *            Context
     * @param condition
     *            查询条件
     * @return 匹配的通讯录
     */
    public static List<ContactInfo> search(Context context, String condition) {
        FinalDb db = FinalDb.create(context, "RECORD_DATA");
        String safeCondition = escapeQuotes(condition);
        // Matches the condition anywhere in the name or the number, e.g. "138" finds each number
        // that contains those digits.
        return db.findAllByWhere(
                ContactInfo.class, "contactName LIKE '%" + safeCondition
                        + "%' or userNumber LIKE '%" + safeCondition + "%'");
    }
    /**
     * 判断数据库是否存在号码.
     * 不存在:false
     * 存在:true
     * @param context
     *            Context
     * @param number
     *            检测号码
     * @return 是否存在
     */
    public static boolean existsByNumber(final Context context,
            String number) {
        FinalDb db = FinalDb.create(context, "RECORD_DATA");
        // Uses equality rather than LIKE, so "138" does not match "13800"; quotes are doubled as
        // in search.
        List<ContactInfo> contactInfoList = db.findAllByWhere(
                ContactInfo.class, "userNumber = '" + escapeQuotes(number) + "'");

        // A null result from findAllByWhere is treated the same as an empty one.
        if (null == contactInfoList || 0 == contactInfoList.size()) {
            return false;
        } else {
            return true;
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
}
