/*
 * Orders contacts by name using Chinese-locale collation, for the sort that ContactListUpdater
 * applies.
 */
package com.elladex.soft.record.model;

import com.elladex.soft.record.bean.ContactInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 描述： 通讯录Model比较器
 */
public final class ContactNameComparator implements Comparator {
    /**
     * 关联对象-- 通讯录列表的Model.
     */
    final ContactListShowModel model;
    /**
     * 构造方法.
     * @param owner 通讯录列表的Model
     */
    public ContactNameComparator(final ContactListShowModel owner) {
    	super();
        model = owner;
    }
    @Override
    public final int compare(final Object o1, final Object o2) {
        // Both arguments must be ContactInfo objects; anything else fails the cast with
        // ClassCastException.
        ContactInfo first = (ContactInfo) o1;
        ContactInfo second = (ContactInfo) o2;
        // 按中文排序规则比较联系人名称
        Collator collator = Collator.getInstance(Locale.CHINA);
        return collator.compare(first.getContactName(), second.getContactName());
    }
}
