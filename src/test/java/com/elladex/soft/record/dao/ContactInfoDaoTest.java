/*
 * Uses one scenario to check the rules of the block list's store. An insert whose number is
 * already stored is dropped, even when the name differs, and every row is stored unchecked.
 * existsByNumber needs the exact number. search matches part of a name or number, including text
 * with a quote. delete with null or an empty list changes nothing, and otherwise removes only the
 * rows it is given.
 */
package com.elladex.soft.record.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elladex.soft.record.bean.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rules of the block list's store: numbers unique by exact match, stored unchecked, search by part of
 * a name or number (quotes kept inside the SQL string), delete of the given rows only.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoDaoTest {

	@Test
	public void numbersUniqueByExactMatchSearchEscapesQuotesDeleteTakesGivenRowsOnly() {
		Application app = RuntimeEnvironment.getApplication();
		ContactInfo neil = new ContactInfo("13811112222", "O'Neil");
		// The row is marked checked before insert so the later assertFalse shows that the store
		// saves rows unchecked.
		neil.setChecked(true);
		ContactInfoDao.insert(app, neil);
		// The number matches an existing row exactly, so this insert is dropped and the name
		// "Other" never appears.
		ContactInfoDao.insert(app, new ContactInfo("13811112222", "Other"));
		// A shorter number that is a prefix of a stored one is still a distinct row, which gives
		// three rows in total.
		ContactInfoDao.insert(app, new ContactInfo("1381111", "短号"));
		ContactInfoDao.insert(app, new ContactInfo("15055556666", "王五"));
		List<ContactInfo> all = ContactInfoDao.getAll(app);
		assertEquals(3, all.size());
		for (ContactInfo info : all) {
			assertFalse(info.getChecked());
			assertFalse("Other".equals(info.getContactName()));
		}
		assertTrue(ContactInfoDao.existsByNumber(app, "1381111"));
		// "138111" is a prefix of both stored numbers, yet it is not found, because existsByNumber
		// needs the exact number.
		assertFalse(ContactInfoDao.existsByNumber(app, "138111"));
		assertFalse(ContactInfoDao.existsByNumber(app, "1'3"));

		assertEquals("13811112222", ContactInfoDao.search(app, "O'Nei").get(0).getUserNumber());
		// "1111" occurs inside both 13811112222 and 1381111, so two rows match.
		assertEquals(2, ContactInfoDao.search(app, "1111").size());
		assertEquals(0, ContactInfoDao.search(app, "赵").size());

		ContactInfoDao.delete(app, null);
		ContactInfoDao.delete(app, Collections.<ContactInfo>emptyList());
		assertEquals(3, ContactInfoDao.getAll(app).size());
		List<ContactInfo> gone = new ArrayList<ContactInfo>();
		// The first and third rows in getAll's order are removed, so only the middle row may
		// remain.
		gone.add(all.get(0));
		gone.add(all.get(2));
		ContactInfoDao.delete(app, gone);
		List<ContactInfo> left = ContactInfoDao.getAll(app);
		assertEquals(1, left.size());
		assertEquals(all.get(1).getUserNumber(), left.get(0).getUserNumber());
	}
}
