/*
 * Drives the block-list screen end to end under Robolectric. Each test starts with a fresh
 * PhoneRows provider and opens ContactActivity through MainActivity's grid. It then waits on the
 * screen's load threads with waitUntil and assertListToldAfterWorkers. The tests cover the three
 * record-scope preferences, adding contacts through ContactListShowActivity, search by name or
 * number, and deleting checked rows after a confirm dialog.
 */
package com.elladex.soft.record.activity;

import static com.elladex.soft.record.TestSupport.assertListToldAfterWorkers;
import static com.elladex.soft.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elladex.soft.record.PhoneRows;
import com.elladex.soft.record.bean.ContactInfo;
import com.elladex.soft.record.dao.ContactInfoDao;
import com.elladex.soft.recordd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The block list, opened from the home grid's third entry: record scope, the stored list,
 * adding from the phone's contacts, search and delete. The screen is a phone's height, so the list
 * under the record scope group shows its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class BlockListTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// A fresh provider per test keeps phone rows from leaking between tests.
		PhoneRows.install();
	}

	@Test
	public void recordScopeRadioGroupWritesTheChoiceAndEmptyListShowsPlaceholder() {
		ContactActivity activity = openBlockList();
		List<RadioButton> radios = new ArrayList<RadioButton>();
		// The radio buttons are built by the screen's load, so the count is polled until all three
		// exist.
		waitUntil(() -> collectRadios(activity.findViewById(R.id.ui_contact_setting_view), radios) == 3);
		assertTrue(radios.get(0).isChecked());
		assertFalse(radios.get(1).isChecked() || radios.get(2).isChecked());
		waitUntil(() -> activity.findViewById(R.id.ui_null_layout).getVisibility() == View.VISIBLE);
		// An empty stored list shows the placeholder layout and the "no local contact" toast.
		assertEquals(app.getString(R.string.toast_not_have_local_contact), ShadowToast.getTextOfLatestToast());

		String[] keys = {"RECORD_ALL", "RECORD_CONTACT", "RECORD_UNKNOW_AND_CONTACT"};
		SharedPreferences prefs = app.getSharedPreferences("RECORD_SETTING", Context.MODE_PRIVATE);
		// The order 1, 0, 2 sees each choice set and then cleared. After every click exactly one
		// of the three booleans is true, and the radios match it.
		for (int chosen : new int[] {1, 0, 2}) {
			radios.get(chosen).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < 3; i++) {
				assertEquals(keys[i], i == chosen, prefs.getBoolean(keys[i], false));
				assertEquals(i == chosen, radios.get(i).isChecked());
			}
		}
		// A second screen must read back the last choice, index 2, from the preferences.
		ContactActivity again = openBlockList();
		List<RadioButton> shown = new ArrayList<RadioButton>();
		waitUntil(() -> collectRadios(again.findViewById(R.id.ui_contact_setting_view), shown) == 3);
		assertTrue(shown.get(2).isChecked() && !shown.get(0).isChecked());
	}

	@Test
	public void pickerReturnsCheckedAndTypedNumbersWhichAreStoredOnce() {
		PhoneRows.add(1, "张三", "138-1111-2222");
		PhoneRows.add(2, "李四", "+8613933334444");
		// 13811112222 is already stored, so picking it again later must not add a second row.
		ContactInfoDao.insert(app, new ContactInfo("13811112222", "张三"));
		ContactActivity activity = openBlockList();
		waitUntil(() -> activity.contactAdapter.getCount() == 1);

		activity.findViewById(R.id.ui_contact_add_button).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The picker is built from the exact intent the add button started for result.
		ContactListShowActivity picker = Robolectric.buildActivity(ContactListShowActivity.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.ui_contact_show_listview);
		waitUntil(() -> list.getChildCount() == 2);
		// The picker lists 李四 first even though the provider returns rows in insert order, and it
		// shows 138-1111-2222 as 13811112222.
		assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.ui_contact_show_item_title)).getText());
		assertEquals("13811112222",
				((TextView) list.getChildAt(1).findViewById(R.id.ui_contact_show_item_subtitle)).getText());
		list.performItemClick(list.getChildAt(1), 1, 1);
		((EditText) picker.findViewById(R.id.ui_contact_show_number_edit)).setText("王五(13812345678)");
		picker.findViewById(R.id.ui_contact_show_ok_button).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		@SuppressWarnings("unchecked")
		List<ContactInfo> chosen = (List<ContactInfo>) result.getSerializableExtra("selectNumberList");
		// The typed number comes before the checked one in the returned list.
		assertEquals(2, chosen.size());
		assertEquals("13812345678", chosen.get(0).getUserNumber());
		assertEquals("13811112222", chosen.get(1).getUserNumber());

		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
		// The load threads started by the result must finish, and each adapter change must reach
		// the list.
		assertListToldAfterWorkers(activity.contactListView);
		waitUntil(() -> activity.contactAdapter.getCount() == 2);
		// Two rows, not three: the already stored 13811112222 is kept once, and 13812345678 is
		// added.
		assertEquals(2, ContactInfoDao.getAll(app).size());
		assertEquals(View.GONE, activity.findViewById(R.id.ui_null_layout).getVisibility());
		ListView stored = activity.contactListView;
		waitUntil(() -> stored.getChildCount() == 2);
		assertEquals(app.getString(R.string.contact_stranger_name),
				((TextView) stored.getChildAt(1).findViewById(R.id.titleTextView)).getText());
	}

	@Test
	public void searchByNameOrNumberNoneToastsClearingReloads() {
		store("13811112222", "张三", "13933334444", "李四", "15055556666", "王五");
		ContactActivity activity = openBlockList();
		waitUntil(() -> activity.contactAdapter.getCount() == 3);

		activity.leftButton.performClick();
		// The 500 ms idle lets the search bar's show animation finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.rightButton.getVisibility());
		assertTrue(activity.animationEnabled);

		EditText box = (EditText) activity.findViewById(R.id.ui_contact_search_edit);
		View search = activity.findViewById(R.id.ui_contact_search_button);
		box.setText("李");
		search.performClick();
		// Searches run on a worker thread under a loading dialog; the dialog being gone marks the
		// end.
		waitUntil(() -> activity.contactAdapter.getCount() == 1 && activity.loadingDialog == null);
		assertEquals("13933334444", activity.contactAdapter.getContacts().get(0).getUserNumber());
		// "5555" matches only inside 15055556666, so searching by a number fragment finds 王五.
		box.setText("5555");
		search.performClick();
		waitUntil(() -> activity.contactAdapter.getCount() == 1 && activity.loadingDialog == null
				&& "王五".equals(activity.contactAdapter.getContacts().get(0).getContactName()));
		box.setText("赵六");
		search.performClick();
		waitUntil(() -> activity.loadingDialog == null);
		assertEquals(app.getString(R.string.toast_search_result_no_data), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ui_null_layout).getVisibility());

		// Clearing the box reloads all three rows without pressing search.
		box.setText("");
		waitUntil(() -> activity.contactAdapter.getCount() == 3);
		activity.rightButton.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.GONE, activity.searchLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.leftButton.getVisibility());
	}

	@Test
	public void deleteCheckedContactsAfterConfirm() {
		store("13811112222", "张三", "13933334444", "李四", "15055556666", "王五");
		ContactActivity activity = openBlockList();
		ListView list = activity.contactListView;
		waitUntil(() -> list.getChildCount() == 3);
		View delete = activity.findViewById(R.id.ui_contact_delete_button);
		delete.performClick();
		// With nothing checked, delete only toasts and opens no dialog.
		assertEquals(app.getString(R.string.toast_not_select_contact), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Row 1 is clicked twice, which unchecks it, so rows 0 and 2 end up checked and only 李四 is
		// expected to stay.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		list.performItemClick(list.getChildAt(1), 1, 1);
		list.performItemClick(list.getChildAt(2), 2, 2);
		delete.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.toast_delete_select_contact_info),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertListToldAfterWorkers(list);
		waitUntil(() -> activity.contactAdapter.getCount() == 1 && activity.loadingDialog == null);
		List<ContactInfo> left = ContactInfoDao.getAll(app);
		assertEquals(1, left.size());
		// The row left in the adapter is the same one left in storage.
		assertEquals(left.get(0).getUserNumber(), activity.contactAdapter.getContacts().get(0).getUserNumber());
	}

	/** Opens the block list the way the home grid's third entry (ContactMenuAction) starts it. */
	private ContactActivity openBlockList() {
		// Starts the app from its launcher intent, as a user would, so the screen gets whatever
		// extras MainActivity passes.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.ui_main_gridview);
		waitUntil(() -> grid.getChildCount() == 4);
		// Position 2 is the third grid entry.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent started = shadowOf(app).getNextStartedActivity();
		// Only create runs here; the remaining lifecycle steps follow once the load threads are
		// done.
		ActivityController<ContactActivity> screen = Robolectric.buildActivity(ContactActivity.class, started).create();
		// the stored contacts the load thread reads reach the list only with a notice
		assertListToldAfterWorkers(screen.get().contactListView);
		return screen.start().postCreate(null).resume().visible().get();
	}

	/**
	 * Takes number and name pairs in turn; an odd number of arguments throws on the missing name.
	 */
	private void store(String... numberName) {
		for (int i = 0; i < numberName.length; i += 2) {
			ContactInfoDao.insert(app, new ContactInfo(numberName[i], numberName[i + 1]));
		}
	}

	/**
	 * Walks the view tree depth-first and adds every RadioButton in layout order. It returns the
	 * list's total size, including entries that were already in it.
	 */
	static int collectRadios(View view, List<RadioButton> radios) {
		if (view instanceof RadioButton) {
			radios.add((RadioButton) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectRadios(((ViewGroup) view).getChildAt(i), radios);
			}
		}
		return radios.size();
	}
}
