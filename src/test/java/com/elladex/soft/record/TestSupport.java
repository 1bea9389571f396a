/*
 * Helpers for tests that race the app's background threads. waitUntil repeatedly drains the
 * Robolectric main looper and re-checks a condition, for up to 10 s. assertListToldAfterWorkers
 * steps the looper one task at a time, letting the screens' worker threads finish first and
 * checking that the ListView's cached count matches its adapter after every step.
 */
package com.elladex.soft.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

/**
 * Waits for the app's own background threads: runs the main looper until the condition holds.
 */
public final class TestSupport {

	private TestSupport() {
	}

	public static void waitUntil(BooleanSupplier condition) {
		// Wall-clock deadline: the last check happens up to 10 s plus one poll after the start.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Work posted to the main looper by background threads only runs when the looper is
			// idled, so it is drained before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s");
			}
			try {
				// A short pause gives background threads time to post before the next drain.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Runs the main looper's due tasks one at a time (a dialog's button click first). Before each, and at the end,
	 * the screens' worker threads are let end, and the list must have been told of every change made to its adapter.
	 */
	public static void assertListToldAfterWorkers(ListView list) {
		while (true) {
			// Only threads whose class is in the activity package are joined, each for up to 10 s,
			// so their posts are queued before the check.
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getClass().getName().startsWith("com.elladex.soft.record.activity.")) {
					try {
						thread.join(10000);
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
				}
			}
			// ListView keeps its own item count until the adapter notifies it, so a mismatch shows
			// a change that was never announced.
			assertEquals(list.getAdapter().getCount(), list.getCount());
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			// One task at a time, so the count check runs between every pair of posted tasks.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}
}
