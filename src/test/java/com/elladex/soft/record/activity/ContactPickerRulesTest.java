/*
 * Checks the contact picker and its model. The tests cover the placeholder shown when the phone
 * has no contacts, the refusal to confirm with nothing checked, how a number typed in parentheses
 * is matched or added, toggling rows, and closing the picker while contacts are still loading. The
 * phone's contacts come from PhoneRows, and the picker's adapter, model and list are read
 * directly.
 */
package com.elladex.soft.record.activity;

import static com.elladex.soft.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elladex.soft.record.PhoneRows;
import com.elladex.soft.recordd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/**
 * Rules of the contact picker and its model (ContactListShowModel): empty list, nothing checked,
 * the typed "(number)" rule, toggling, and leaving before the phone's contacts are loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerRulesTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Without PhoneRows.add calls the phone has no contacts, so the first test starts from an
		// empty list.
		PhoneRows.install();
	}

	@Test
	public void noPhoneContactsShowsPlaceholderOnlyMobileNumbersInParenthesesAreTaken() {
		ContactListShowActivity picker = Robolectric.buildActivity(ContactListShowActivity.class).setup().get();
		View placeholder = picker.findViewById(R.id.ui_null_layout);
		// The contacts load off the main thread, so the placeholder only shows once that load has
		// finished empty.
		waitUntil(() -> placeholder.getVisibility() == View.VISIBLE);
		picker.findViewById(R.id.ui_contact_show_ok_button).performClick();
		assertEquals(app.getString(R.string.toast_not_select_contact), ShadowToast.getTextOfLatestToast());
		// OK with nothing checked toasts and keeps the picker open.
		assertFalse(picker.isFinishing());

		EditText number = (EditText) picker.findViewById(R.id.ui_contact_show_number_edit);
		// Both numbers are eleven digits in parentheses, yet only the second becomes a row. That
		// row also hides the placeholder.
		number.setText("(12345678901)");
		assertEquals(0, picker.adapter.getCount());
		number.setText("(15912345678)");
		assertEquals(1, picker.adapter.getCount());
		assertEquals(View.GONE, placeholder.getVisibility());
	}

	@Test
	public void typedNumberOfALoadedContactChecksItAndTapsToggle() {
		PhoneRows.add(1, "张三", "13811112222");
		PhoneRows.add(2, "李四", "13933334444");
		ContactListShowActivity picker = Robolectric.buildActivity(ContactListShowActivity.class).setup().get();
		// Both contacts must be loaded before the typed number can be matched against them.
		waitUntil(() -> picker.adapter.getCount() == 2);
		View ok = picker.findViewById(R.id.ui_contact_show_ok_button);
		ok.performClick();
		assertEquals(app.getString(R.string.toast_not_select_contact), ShadowToast.getTextOfLatestToast());

		((EditText) picker.findViewById(R.id.ui_contact_show_number_edit)).setText("(13811112222)");
		// Typing a loaded contact's number in parentheses checks that contact, which sits at index
		// 1, instead of adding a third row.
		assertEquals(2, picker.adapter.getCount());
		assertTrue(picker.model.getContacts().get(1).getChecked());
		// A tap toggles a row: index 1 goes back to unchecked, and tapping index 0 checks the
		// other contact, leaving it as the only checked one.
		picker.listView.performItemClick(null, 1, 1);
		assertFalse(picker.model.getContacts().get(1).getChecked());
		picker.listView.performItemClick(null, 0, 0);
		assertEquals("李四", picker.model.getCheckedContacts().get(0).getContactName());
		assertEquals(1, picker.model.getCheckedContacts().size());
	}

	@Test
	public void leavingThePickerBeforeTheContactsAreReadDoesNotCrash() throws Exception {
		PhoneRows.add(1, "张三", "13811112222");
		// A closed latch on PhoneRows.gate, opened only after the activity is destroyed below.
		PhoneRows.gate = new CountDownLatch(1);
		ActivityController<ContactListShowActivity> controller =
				Robolectric.buildActivity(ContactListShowActivity.class).setup();
		controller.get().findViewById(R.id.ui_contact_show_cancel_button).performClick();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		// Opening the latch only now lets the load finish after teardown. Joining the loader
		// threads, found by class name, ensures it has finished before the looper runs what it
		// posted.
		PhoneRows.gate.countDown();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().equals("com.elladex.soft.record.model.ContactLoadThread")) {
				thread.join();
			}
		}
		// Any result the loader posted runs here against the destroyed activity. The test passes
		// if nothing throws.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
