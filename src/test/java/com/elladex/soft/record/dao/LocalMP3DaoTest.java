/*
 * Checks the list rules that LocalRecordActivity relies on, against the app's RECORD_DATA
 * database. The add helper inserts a row through LocalMP3Dao and can leave its file unwritten, to
 * act as a recording that has gone missing. getAll and search take an order code, and both return
 * null rather than an empty list when nothing remains. Reading a list also deletes rows whose file
 * is missing, which the tests check through a FinalDb opened on the same database.
 */
package com.elladex.soft.record.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elladex.soft.record.bean.LocalMP3;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The rules LocalRecordActivity's list rests on: order codes, LIKE search, dropping rows of missing files, batch delete.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMP3DaoTest {

	private Context context;
	private File dir;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Test recordings are written under the app's private files directory.
		dir = new File(context.getFilesDir(), "local");
		dir.mkdirs();
	}

	/**
	 * The file holds size zero bytes and is written only when withFile is true. Each row is
	 * inserted checked so the tests can see that lists return it unchecked.
	 */
	private LocalMP3 add(String name, String description, long size, long date, boolean withFile) throws Exception {
		File file = new File(dir, name + ".VLY");
		if (withFile) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(new byte[(int) size]);
			}
		}
		LocalMP3 mp3 = new LocalMP3();
		mp3.setName(name);
		mp3.setDescription(description);
		mp3.setSize(size);
		mp3.setDate(new Date(date));
		mp3.setPath(file.getAbsolutePath());
		mp3.setChecked(true);
		LocalMP3Dao.insert(context, mp3);
		return mp3;
	}

	/**
	 * Joins the names in list order, so an ordering can be compared as a single string such as
	 * "cab".
	 */
	private static String names(List<LocalMP3> list) {
		StringBuilder names = new StringBuilder();
		for (LocalMP3 mp3 : list) {
			names.append(mp3.getName());
		}
		return names.toString();
	}

	@Test
	public void orderCodesSortByDateSizeNameAndOtherCodesFallBackToNewestFirst() throws Exception {
		// Dates b < a < c, sizes a < c < b, names a < b < c: every code gives its own order.
		add("a", null, 100, 2000, true);
		add("b", null, 300, 1000, true);
		add("c", null, 200, 3000, true);
		// Traced from the data: codes 0, 1, 7 and 8 give newest first (c 3000, a 2000, b 1000); 2
		// gives oldest first; 3 gives largest first (b 300, c 200, a 100); 4 gives smallest first;
		// 5 gives names descending; 6 gives names ascending.
		String[] expected = { "cab", "cab", "bac", "bca", "acb", "cba", "abc", "cab", "cab" };
		for (int code = 0; code <= 8; code++) {
			assertEquals("order code " + code, expected[code], names(LocalMP3Dao.getAll(context, code)));
		}
		// Every row was inserted checked, and getAll returns it unchecked.
		for (LocalMP3 mp3 : LocalMP3Dao.getAll(context, 1)) {
			assertFalse(mp3.getChecked());
		}
	}

	@Test
	public void searchMatchesNameOrDescriptionAnywhereAndKeepsQuotesInside() throws Exception {
		add("Meeting", "O'Neil talk", 10, 1000, true);
		add("Lecture", null, 20, 2000, true);
		add("Memo", "lecture notes", 30, 3000, true);
		// "ectur" matches the name Lecture and Memo's description; code 6 sorts by name ascending.
		assertEquals("LectureMemo", names(LocalMP3Dao.search(context, "ectur", 6)));
		// "lecture" matches the name Lecture despite the capital letter; code 1 puts Memo (3000)
		// before Lecture (2000).
		assertEquals("MemoLecture", names(LocalMP3Dao.search(context, "lecture", 1)));
		assertEquals("Meeting", names(LocalMP3Dao.search(context, "O'Neil", 1)));
		assertEquals("Meeting", names(LocalMP3Dao.search(context, "eet", 1)));
		// When nothing matches, the result is null, not an empty list.
		assertNull(LocalMP3Dao.search(context, "zzz", 1));
		// The quotes are matched as literal text inside the term, so this finds no row instead of
		// matching all of them.
		assertNull(LocalMP3Dao.search(context, "' or '1'='1", 1));
	}

	@Test
	public void rowsWhoseFileIsGoneAreDroppedFromListSearchAndDatabase() throws Exception {
		LocalMP3 kept = add("kept", "x", 10, 1000, true);
		add("gone", "x", 10, 2000, false);
		// The table is read directly so the test can see rows that the DAO no longer returns.
		FinalDb db = FinalDb.create(context, "RECORD_DATA");
		assertEquals(2, db.findAll(LocalMP3.class).size());

		assertEquals("kept", names(LocalMP3Dao.search(context, "x", 1)));
		// The search removed the row whose file was never written from the database, not just from
		// its result.
		assertEquals(1, db.findAll(LocalMP3.class).size());

		add("gone2", null, 10, 3000, false);
		assertEquals("kept", names(LocalMP3Dao.getAll(context, 1)));
		assertEquals(1, db.findAll(LocalMP3.class).size());

		assertTrue(new File(kept.getPath()).delete());
		// Once the last file is gone, getAll drops its row and then returns null.
		assertNull(LocalMP3Dao.getAll(context, 1));
		assertEquals(0, db.findAll(LocalMP3.class).size());
	}

	@Test
	public void batchDeleteRemovesTheListedRowsAndFilesOnly() throws Exception {
		LocalMP3 a = add("a", null, 10, 1000, true);
		LocalMP3 b = add("b", null, 10, 2000, true);
		LocalMP3 c = add("c", null, 10, 3000, true);
		// A null or empty list deletes nothing.
		LocalMP3Dao.deleteList(context, null);
		LocalMP3Dao.deleteList(context, new ArrayList<LocalMP3>());
		assertEquals("cba", names(LocalMP3Dao.getAll(context, 1)));

		LocalMP3Dao.deleteList(context, Arrays.asList(a, c));
		assertEquals("b", names(LocalMP3Dao.getAll(context, 1)));
		assertFalse(new File(a.getPath()).exists());
		assertTrue(new File(b.getPath()).exists());
		assertFalse(new File(c.getPath()).exists());
	}
}
