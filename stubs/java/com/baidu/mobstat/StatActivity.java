// Stand-in for Baidu Mobile Statistics' com.baidu.mobstat.StatActivity (analytics SDK, not served): an Activity that
// tells StatService of its resume and pause.
package com.baidu.mobstat;

import android.app.Activity;

public class StatActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
