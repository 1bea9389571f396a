/*
 * Menu action that starts ContactActivity from the stored context when perform() runs;
 * GridMenuBuilder attaches it to the block-list grid entry.
 */
package com.elladex.soft.record.setting;

import android.content.Context;
import android.content.Intent;

import com.elladex.soft.record.activity.ContactActivity;
import com.elladex.soft.record.listener2.MenuAction;

final class ContactMenuAction extends MenuAction {
	/**
	 * Kept for the action's whole lifetime, so the Context given at build time is the one that
	 * launches the activity.
	 */
	private final Context context;

	ContactMenuAction(Context context) {
		this.context = context;
	}

	@Override
	public final void perform() {
		Intent intent = new Intent(this.context, ContactActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because startActivity may be called from a
		// non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
	}
}
