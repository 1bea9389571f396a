/*
 * Checks PimStateObserver's debounce and lifetime on the Robolectric main looper. Contact and SMS
 * change notices restart a 500 ms timer, and observers are told once, with a null argument, when
 * it fires. The singleton stays registered while any observer remains. Removing the last one
 * unregisters both content observers, and getInstance then builds a new instance.
 */
package com.elladex.android.pim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * Observers hear once, 500 ms after a burst of contact or SMS changes; the last one to leave
 * unregisters both listeners and drops the instance.
 */
@RunWith(RobolectricTestRunner.class)
public class PimStateObserverTest {

	@Test
	public void burstsAreToldOnceAfter500msAndTheLastObserverUnregisters() {
		Application app = RuntimeEnvironment.getApplication();
		ContentResolver cr = app.getContentResolver();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		List<Object> told = new ArrayList<Object>();
		// The argument is stored as text, so a null argument shows up as "null".
		Observer observer = (o, arg) -> told.add(String.valueOf(arg));
		PimStateObserver pim = PimStateObserver.getInstance(app);
		pim.addObserver(observer);

		cr.notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		cr.notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		// Timeline: two notices at t=0, another at t=300, then 499 ms of quiet to t=799. The timer
		// restarts on each notice, so nothing fires until t=800.
		main.idleFor(Duration.ofMillis(300));
		// A child URI under the contacts URI also counts as a change.
		cr.notifyChange(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"), null);
		main.idleFor(Duration.ofMillis(499));
		assertEquals(0, told.size());
		main.idleFor(Duration.ofMillis(1));
		assertEquals("[null]", told.toString());

		cr.notifyChange(Uri.parse("content://mms-sms/conversations"), null);
		main.idleFor(Duration.ofMillis(200));
		// The SMS side works the same: a notice at t=200 pushes the single notification to t=700.
		cr.notifyChange(Uri.parse("content://mms-sms/conversations/3"), null);
		main.idleFor(Duration.ofMillis(499));
		assertEquals(1, told.size());
		main.idleFor(Duration.ofMillis(1));
		assertEquals(2, told.size());

		Observer other = (o, arg) -> { };
		// Adding and removing a second observer must neither drop the instance nor register twice,
		// so exactly one contacts observer remains.
		pim.addObserver(other);
		pim.deleteObserver(other);
		assertSame(pim, PimStateObserver.getInstance(app));
		assertEquals(1, shadowOf(cr).getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());

		pim.deleteObserver(observer);
		assertTrue(shadowOf(cr).getContentObservers(ContactsContract.Contacts.CONTENT_URI).isEmpty());
		assertTrue(shadowOf(cr).getContentObservers(Uri.parse("content://mms-sms/")).isEmpty());
		// After teardown, a notice and a full second of idling produce nothing more.
		cr.notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		main.idleFor(Duration.ofMillis(1000));
		assertEquals(2, told.size());
		PimStateObserver again = PimStateObserver.getInstance(app);
		// The dropped instance is not handed out again; getInstance makes a new one.
		assertNotSame(pim, again);
		again.deleteObserver(observer);
	}
}
