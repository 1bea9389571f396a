// Stand-in for Baidu Mobile Statistics' obfuscated event entry com.baidu.mobstat.a_2 (analytics SDK, not served):
// a() is an event (StatService.onEvent), b() a duration mark; both go to the log only.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class a_2 {

	public static void a(Context context, String eventId, String label) {
		StatService.onEvent(context, eventId, label);
	}

	public static void b(Context context, String eventId, String label) {
		Log.d("StatService", "event duration mark " + eventId + " label=" + label);
	}
}
