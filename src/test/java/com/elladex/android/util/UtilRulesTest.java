/*
 * Pins boundary behaviour of several small utilities in one Robolectric run.
 * ComponentUtil.enableIfMissing changes only a disabled activity. StorageUtil treats only
 * MEDIA_MOUNTED as usable. FileSizeUtil switches units at each power of 1024. TimeFormatUtil
 * writes seconds as HH:MM:SS. JsonMapUtil flattens a JSON object into strings and returns null for
 * non-objects.
 */
package com.elladex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.elladex.soft.record.activity.MIUIActivity;
import com.elladex.soft.record.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

/**
 * The rules of ComponentUtil, StorageUtil, FileSizeUtil, TimeFormatUtil and JsonMapUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void enableIfMissingEnablesOnlyADisabledActivity() {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		ComponentName miui = new ComponentName(app, MIUIActivity.class);
		ComponentName splash = new ComponentName(app, SplashActivity.class);
		// MIUIActivity is put in the disabled state first so there is something to enable.
		pm.setComponentEnabledSetting(miui, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		ComponentUtil.enableIfMissing(app, miui);
		ComponentUtil.enableIfMissing(app, splash);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(miui));
		// SplashActivity was never disabled, so it keeps the DEFAULT state instead of being forced
		// to ENABLED.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(splash));
	}

	@Test
	public void storageIsUsableOnlyWhenMountedReadWrite() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(StorageUtil.isExternalStorageMounted());
		assertEquals(Environment.getExternalStorageDirectory(), StorageUtil.getExternalStorageDir());
		assertTrue(StorageUtil.isExternalStorageWritable());
		// Read-only, unmounted and removed are all unusable; a read-only card is not even reported
		// as mounted.
		for (String state : new String[] {Environment.MEDIA_UNMOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY,
				Environment.MEDIA_REMOVED}) {
			ShadowEnvironment.setExternalStorageState(state);
			assertFalse(state, StorageUtil.isExternalStorageMounted());
			assertNull(state, StorageUtil.getExternalStorageDir());
			assertFalse(state, StorageUtil.isExternalStorageWritable());
		}
	}

	@Test
	public void sizesDurationsAndJsonFollowTheirUnitBoundaries() {
		// Values below 1024 print as whole bytes. At 1024 the unit becomes KB with two decimals.
		// 1048575 is one byte short of a MB, so it shows as 1024.00KB. TB is the largest unit:
		// 2^51 bytes prints as 2048.00TB.
		String[] sizes = {"0B", "1023B", "1.00KB", "1.50KB", "1024.00KB", "1.00MB", "1.00GB", "1.00TB", "2048.00TB"};
		long[] bytes = {0, 1023, 1024, 1536, 1048575, 1048576, 1073741824L, 1099511627776L, 2251799813685248L};
		for (int i = 0; i < bytes.length; i++) {
			assertEquals(sizes[i], FileSizeUtil.formatFileSize(bytes[i]));
		}
		assertEquals("00:00:00", TimeFormatUtil.formatDuration(0));
		assertEquals("00:01:05", TimeFormatUtil.formatDuration(65));
		assertEquals("00:59:59", TimeFormatUtil.formatDuration(3599));
		assertEquals("01:00:00", TimeFormatUtil.formatDuration(3600));
		// 36609 s = 10*3600 + 10*60 + 9, which gives 10:10:09; each field is zero-padded to two
		// digits.
		assertEquals("10:10:09", TimeFormatUtil.formatDuration(36609));

		Map<String, String> map = JsonMapUtil.jsonToMap("{\"vercode\":2,\"vername\":\"2.0\",\"info\":{\"a\":true}}");
		assertEquals(3, map.size());
		// Numbers are turned into their string form: 2 becomes "2".
		assertEquals("2", map.get("vercode"));
		assertEquals("2.0", map.get("vername"));
		// A nested object is not flattened; its JSON text is stored as the value.
		assertEquals("{\"a\":true}", map.get("info"));
		assertTrue(JsonMapUtil.jsonToMap("{}").isEmpty());
		// Input that is not a JSON object, whether a bare number or an HTML page, gives null
		// rather than an empty map.
		assertNull(JsonMapUtil.jsonToMap("0"));
		assertNull(JsonMapUtil.jsonToMap("<html>not found</html>"));
	}
}
