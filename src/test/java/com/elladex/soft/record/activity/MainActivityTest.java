/*
 * Launches the main activity from the package's launch intent and checks what application start
 * and the first launch leave behind: the uncaught-exception handler, the stored version code and
 * the first-boot flag that the launch clears. The home grid fills asynchronously, so each test
 * waits with waitUntil before reading its views. One test clicks each grid cell and builds the
 * screen it started. The other seeds phone contacts through PhoneRows before launching and reads
 * the contact database back. saveScreen renders the window into a PNG file.
 */
package com.elladex.soft.record.activity;

import static com.elladex.soft.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;


import com.elladex.android.error.ErrorReportModel;
import com.elladex.soft.record.PhoneRows;
import com.elladex.soft.recordd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher activity shows the four home entries; each opens its screen. The first launch copies
 * the phone's contacts into the contact table.
 * Run alone (README) it also prints the titles and writes target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Test
	public void launcherShowsFourEntriesThatOpenTheirScreens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences settings = app.getSharedPreferences("RECORD_SETTING", Context.MODE_PRIVATE);
		// Set up at application start, before any activity has been built.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReportModel);
		assertEquals("1", settings.getString("version-code", null));
		// True before the first activity runs; the same key must read false once the grid has
		// loaded.
		assertTrue(settings.getBoolean("APP_FIRST_BOOT", false));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.ui_main_gridview);
		// Cells exist only after the adapter is set and the grid is laid out, so both are awaited.
		waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
		assertFalse(settings.getBoolean("APP_FIRST_BOOT", true));
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			titles.append(((TextView) grid.getChildAt(i).findViewById(R.id.ui_grid_menu_item_textview)).getText()).append(' ');
		}
		System.out.println("Home screen entries: " + titles);
		assertEquals("本地录音 通话录音 录音名单 设置 ", titles.toString());
		saveScreen(activity.getWindow().getDecorView(), new File("target/home-screen.png"));

		// Index i of this array is the screen that grid cell i must start.
		Class<?>[] screens = {LocalRecordActivity.class, CallRecordActivity.class, ContactActivity.class,
				SettingActivity.class};
		for (int i = 0; i < 4; i++) {
			// Position and id are both the cell index; each started intent is taken off the
			// shadow's queue before the next click, so the queue stays in step.
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Building each screen from the exact intent it was sent checks that it can start from
			// it.
			Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), started).setup();
		}
	}

	@Test
	public void firstLaunchCopiesThePhoneContactsIntoTheContactTable() {
		Application app = RuntimeEnvironment.getApplication();
		// Must run before the launch so the contact copy sees these three rows.
		PhoneRows.install();
		// The dashed number is stored without its dashes, as 13811112222 in the expected result
		// shows.
		PhoneRows.add(1, "张三", "138-1111-2222");
		PhoneRows.add(2, "李四", "13933334444");
		PhoneRows.add(3, "王五", "02112345678");
		Robolectric.buildActivity(MainActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		// The copy runs in the background; its log line under tag MainActivity marks that it has
		// finished.
		waitUntil(() -> ShadowLog.getLogsForTag("MainActivity").stream()
				.anyMatch(l -> l.msg.contains("getContactInfoNumberAndName")));
		StringBuilder numbers = new StringBuilder();
		// Opened read-only by file path, apart from the app's own helper.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ContactInfoHelper.db").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
				Cursor rows = db.rawQuery("select _number from ContactInfo_table order by _contactId", null)) {
			while (rows.moveToNext()) {
				numbers.append(rows.getString(0)).append(' ');
			}
		}
		// Ordered by _contactId, so the numbers follow the add order 1, 2, 3.
		assertEquals("13811112222 13933334444 02112345678 ", numbers.toString());
		// the device log gets the count, not the contacts
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.msg).contains("张三")));
	}

	private static void saveScreen(View root, File file) throws Exception {
		// Math.max(1, ...) keeps the bitmap at least 1x1 when the view has no size, since
		// createBitmap rejects zero dimensions.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates the target folder if it is missing, so the stream can open.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A non-empty file shows the PNG was written.
		assertTrue(file.length() > 0);
	}
}
