/*
 * Drives the call recordings screen end to end under Robolectric: each test seeds three call rows
 * into CallMP3Dao and, for one of them, the phone's contacts through PhoneRows, then opens the
 * screen the way the home grid does. The tests check the first-visit tip, the eight saved sort
 * orders, search, row taps, the row context menu, the options menu and the recording-engine radio
 * group. Results are read from the adapter, from the prefs in RECORD_SETTING and from Robolectric
 * shadows. Many steps run on worker threads, so every check after an action goes through waitUntil
 * or a looper idle.
 */
package com.elladex.soft.record.activity;

import static com.elladex.soft.record.TestSupport.assertListToldAfterWorkers;
import static com.elladex.soft.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.elladex.android.widget.SendEmailDialog;
import com.elladex.soft.record.bean.CallMP3;
import com.elladex.soft.record.customview.PlayRecordDialog;
import com.elladex.soft.record.dao.CallMP3Dao;
import com.elladex.soft.record.PhoneRows;
import com.elladex.soft.recordd.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The call recordings screen, opened from the home grid: order, search, tip, play, the row and options menus and
 * the recording-engine radio group.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordScreenTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The same prefs file the screen writes to, read back here to check what each action
		// saved.
		prefs = app.getSharedPreferences("RECORD_SETTING", Context.MODE_PRIVATE);
		// PhoneRows is installed before any row is added, so the contact lookup used by search
		// finds this contact by its number, which is a's phone.
		PhoneRows.install();
		PhoneRows.add(1, "李四", "13500000002");
		// phone, name, size, day of the month; b's description
		row("13500000003", "b", 300, 3, "客户");
		row("13500000001", "c", 100, 2, null);
		row("13500000002", "a", 200, 1, null);
	}

	@Test
	public void listOrderSearchTipAndPlay() throws Exception {
		CallRecordActivity activity = open();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.tip_call_title), shadowOf(tip).getTitle().toString());
		// Accepting the tip stores false under FIRST-ENTER-CALL-UI. The list opens newest first,
		// which gives bca.
		press(tip, DialogInterface.BUTTON_POSITIVE);
		assertFalse(prefs.getBoolean("FIRST-ENTER-CALL-UI", true));
		assertEquals("bca", names(activity));

		// Row i of this array saves order code i+1, and orders[i] is what that code shows. For
		// example, code 7 sorts by phone descending: 03 b, 02 a, 01 c gives "bac".
		int[] rows = {R.id.ui_order_date_desc_layout, R.id.ui_order_date_asc_layout, R.id.ui_order_size_desc_layout,
				R.id.ui_order_size_asc_layout, R.id.ui_order_name_desc_layout, R.id.ui_order_name_asc_layout,
				R.id.ui_order_phone_desc_layout, R.id.ui_order_phone_asc_layout};
		String[] orders = {"bca", "acb", "bac", "cab", "cba", "abc", "bac", "cab"};
		// Counting down ends on code 1, so the list is back to date-descending bca before the
		// search and row-tap checks below.
		for (int code = 8; code >= 1; code--) {
			activity.findViewById(R.id.ui_call_record_order_button).performClick();
			PopupWindow popup = shadowOf(app).getLatestPopupWindow();
			// The list gets a new adapter instance when it reorders, so the old one is kept to
			// wait until it has been replaced.
			ListAdapter before = activity.listView.getAdapter();
			popup.getContentView().findViewById(rows[code - 1]).performClick();
			waitUntil(() -> activity.listView.getAdapter() != null && activity.listView.getAdapter() != before);
			assertEquals(code, prefs.getInt("CALL_ORDER_TYPE", 0));
			assertEquals("code " + code, orders[code - 1], names(activity));
		}

		// search by description, phone, and a phone contact's name (its number)
		assertEquals("b", search(activity, "客户"));
		// Only c's phone, 13500000001, contains "0001".
		assertEquals("c", search(activity, "0001"));
		assertEquals("a", search(activity, "李四"));
		// Nothing matches, so search returns "" because the adapter is never replaced.
		assertEquals("", search(activity, "王"));
		((EditText) activity.searchEditText).setText("");
		// Clearing the field brings back all three rows without pressing search.
		waitUntil(() -> activity.listView.getAdapter() != null && activity.listView.getAdapter().getCount() == 3);

		// a row tap plays it
		shadowOf(activity.listView).populateItems();
		activity.listView.getChildAt(0).findViewById(R.id.ui_list_item_click_view).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PlayRecordDialog);
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void rowMenuOptionsMenuAndEngineChoice() throws Exception {
		CallRecordActivity activity = open();
		// Declining the tip leaves FIRST-ENTER-CALL-UI unset, which is not the same as storing
		// false.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prefs.contains("FIRST-ENTER-CALL-UI"));
		// After a long-press, activity.selectedRecord is the row that context items 2 to 6 act on.
		// Row 0 is b, the newest.
		CallMP3 first = selectRow(activity, 0);
		// Item 2 opens the dialer with a tel: URI when auto call-back is off, and item 3 opens an
		// smsto: URI for the same phone.
		activity.onContextItemSelected(new RoboMenuItem(2));
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + first.getPhone(), dial.getDataString());
		activity.onContextItemSelected(new RoboMenuItem(3));
		assertEquals("smsto:" + first.getPhone(), shadowOf(app).getNextStartedActivity().getDataString());

		// Items 4 and 5 edit the name and the description. The stored row is re-read until the
		// worker has written it.
		answer(activity, 4, "老客户回访");
		waitUntil(() -> "老客户回访".equals(stored(first).getName()));
		answer(activity, 5, "报价");
		waitUntil(() -> "报价".equals(stored(first).getDescription()));
		// Item 6 only asks for confirmation. The row leaves the store, leaving two, and its file
		// is removed from disk.
		answer(activity, 6, null);
		waitUntil(() -> CallMP3Dao.getAll(app, 1).size() == 2 && !new File(first.getPath()).exists());

		// options menu: nothing chosen, mail the chosen ones, delete the chosen ones
		shadowOf(activity).clickMenuItem(2817);
		assertEquals(app.getString(R.string.toast_not_select_record), ShadowToast.getTextOfLatestToast());
		shadowOf(activity).clickMenuItem(2818);
		shadowOf(activity).clickMenuItem(2820);
		assertTrue(ShadowDialog.getLatestDialog() instanceof SendEmailDialog);
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(activity).clickMenuItem(2819);
		assertFalse(activity.callAdapter.hasChecked());
		shadowOf(activity).clickMenuItem(2818);
		// With all rows checked, 2817 asks for confirmation and then deletes every one. After that
		// getAll returns null, not an empty list.
		shadowOf(activity).clickMenuItem(2817);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertListToldAfterWorkers(activity.listView);
		waitUntil(() -> CallMP3Dao.getAll(app, 1) == null);

		// the recording-engine radio group
		List<RadioButton> radios = new ArrayList<RadioButton>();
		// The radio buttons are found by walking settingsView, because they are built on the fly.
		// The first one is checked by default.
		waitUntil(() -> collect(activity.settingsView, radios).size() == 3);
		assertTrue(radios.get(0).isChecked());
		// Tapping a row, not the button itself, switches the engine. Each choice is written to the
		// three prefs that engines() reads.
		rowOf(radios.get(1)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("false true false", engines());
		rowOf(radios.get(2)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// no root here: the choice is undone
		assertEquals(app.getString(R.string.not_install_root), ShadowToast.getTextOfLatestToast());
		assertEquals("false true false", engines());
		assertTrue(radios.get(1).isChecked() && !radios.get(2).isChecked());
		rowOf(radios.get(0)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("true false false", engines());

		// with automatic call-back on, "call back" calls at once
		prefs.edit().putBoolean("SET_ITEM_AUTO_CALL", true).commit();
		// This is the only stored row now, because the checked rows were all deleted above. Row 0
		// of the new screen is d.
		row("13500000009", "d", 100, 5, null);
		CallRecordActivity again = open();
		selectRow(again, 0);
		again.onContextItemSelected(new RoboMenuItem(2));
		// With auto call-back on, item 2 calls at once with ACTION_CALL instead of opening the
		// dialer.
		assertEquals(Intent.ACTION_CALL, shadowOf(app).getNextStartedActivity().getAction());
	}

	private CallRecordActivity open() {
		GridView grid = (GridView) Robolectric.buildActivity(MainActivity.class).setup().get()
				.findViewById(R.id.ui_main_gridview);
		// The grid fills its four entries asynchronously, so clicking before then would find no
		// child at position 1.
		waitUntil(() -> grid.getChildCount() == 4);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// The intent that the grid click started is used to build the screen, so it receives the
		// same extras a real launch would.
		CallRecordActivity activity = Robolectric.buildActivity(CallRecordActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		waitUntil(() -> activity.listView.getAdapter() != null);
		return activity;
	}

	/** Long-press on a row: it becomes the one the context menu acts on. */
	private static CallMP3 selectRow(CallRecordActivity activity, int position) {
		shadowOf(activity.listView).populateItems();
		activity.listView.getChildAt(position).findViewById(R.id.ui_list_item_click_view).performLongClick();
		return activity.selectedRecord;
	}

	/** Chooses a context item whose dialog asks for text (or only confirms) and answers OK. */
	private static void answer(CallRecordActivity activity, int item, String text) {
		activity.onContextItemSelected(new RoboMenuItem(item));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A null text means the dialog has no field and is only confirmed.
		if (text != null) {
			((EditText) shadowOf(dialog).getView()).setText(text);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The list must be notified of the change once the worker threads have run.
		assertListToldAfterWorkers(activity.listView);
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The button's handler may post work to the main looper, so the looper is drained before
		// the caller checks prefs.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private String search(CallRecordActivity activity, String text) {
		ListAdapter before = activity.listView.getAdapter();
		// The toast is cleared first, because a toast left from an earlier search would make the
		// wait below end at once.
		ShadowToast.reset();
		((EditText) activity.searchEditText).setText(text);
		activity.findViewById(R.id.ui_callrecord_search_button).performClick();
		waitUntil(() -> activity.listView.getAdapter() != before || ShadowToast.getLatestToast() != null);
		// The adapter is replaced only when the search finds rows. When nothing is found a toast
		// appears instead, and "" is returned.
		return activity.listView.getAdapter() != before ? names(activity) : "";
	}

	/**
	 * The seeded names are single letters, so the joined string reads as the display order, for
	 * example "bca".
	 */
	private static String names(CallRecordActivity activity) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < activity.listView.getAdapter().getCount(); i++) {
			names.append(((CallMP3) activity.listView.getAdapter().getItem(i)).getName());
		}
		return names.toString();
	}

	/**
	 * Looks the record up by id in a fresh read of the store. Returns null if it is no longer
	 * there.
	 */
	private CallMP3 stored(CallMP3 record) {
		for (CallMP3 c : CallMP3Dao.getAll(app, 1)) {
			if (c.getId() == record.getId()) {
				return c;
			}
		}
		return null;
	}

	/**
	 * The defaults match the screen's starting state, with only the first engine on, so the string
	 * is "true false false" before any choice is made.
	 */
	private String engines() {
		return prefs.getBoolean("VLUYIN_RECORD", true) + " " + prefs.getBoolean("SPEEK_RECORD", false) + " "
				+ prefs.getBoolean("ROOT_RECORD", false);
	}

	/** The engine row: the view whose tag is the radio button. */
	private static View rowOf(RadioButton radio) {
		View view = radio;
		// Climbs the parents until it reaches the view whose tag is this same radio instance. That
		// view is the tappable engine row.
		while (view.getTag() != radio) {
			view = (View) view.getParent();
		}
		return view;
	}

	private static List<RadioButton> collect(View view, List<RadioButton> found) {
		// The list is cleared on each call, because waitUntil calls this repeatedly and would
		// otherwise pile up duplicates.
		found.clear();
		walk(view, found);
		return found;
	}

	private static void walk(View view, List<RadioButton> found) {
		if (view instanceof RadioButton) {
			found.add((RadioButton) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				walk(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	private void row(String phone, String name, int size, int day, String description) throws Exception {
		// Writes a real file of size zero bytes, so file size, deletion and existence checks see
		// an actual file.
		File file = tmp.newFile(name + ".VLY");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		CallMP3 c = new CallMP3();
		c.setPhone(phone);
		c.setName(name);
		c.setSize(size);
		// A fixed base plus whole days, so a higher day is a later date. For example, day 3 is the
		// base plus 259200000 ms.
		c.setDate(new Date(1700000000000L + day * 86400000L));
		c.setDescription(description);
		c.setPath(file.getAbsolutePath());
		c.setType(2);
		CallMP3Dao.insert(app, c);
	}
}
