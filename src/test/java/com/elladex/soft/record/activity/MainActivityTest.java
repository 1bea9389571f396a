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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;


import com.elladex.android.error.ErrorReportModel;
import com.elladex.soft.recordd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher activity shows the four home entries; each opens its screen.
 * Run alone (README) it also prints the titles and writes target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Test
	public void launcherShowsFourEntriesThatOpenTheirScreens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences settings = app.getSharedPreferences("RECORD_SETTING", Context.MODE_PRIVATE);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReportModel);
		assertEquals("1", settings.getString("version-code", null));
		assertTrue(settings.getBoolean("APP_FIRST_BOOT", false));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.ui_main_gridview);
		waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
		assertFalse(settings.getBoolean("APP_FIRST_BOOT", true));
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			titles.append(((TextView) grid.getChildAt(i).findViewById(R.id.ui_grid_menu_item_textview)).getText()).append(' ');
		}
		System.out.println("Home screen entries: " + titles);
		assertEquals("本地录音 通话录音 录音名单 设置 ", titles.toString());
		saveScreen(activity.getWindow().getDecorView(), new File("target/home-screen.png"));

		Class<?>[] screens = {LocalRecordActivity.class, CallRecordActivity.class, ContactActivity.class,
				SettingActivity.class};
		for (int i = 0; i < 4; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), started).setup();
		}
	}

	private static void saveScreen(View root, File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(file.length() > 0);
	}
}
