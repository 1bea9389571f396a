/*
 * Handles a click on a contact row by flipping the row's checkbox and copying the new state into
 * the ContactInfo at the same position in the adapter's list, which keeps view and model in step.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.bean.ContactInfo;
import com.elladex.soft.recordd.R;

final class ContactItemClickListener implements
		AdapterView.OnItemClickListener {

	final ContactActivity activity;

	ContactItemClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
		// position is used directly as an index into the adapter's contact list, so rows and list
		// entries must stay in the same order with no extra rows in between.
		ContactInfo contactInfo = activity.contactAdapter.getContacts().get(
				position);
		LogUtil.log(
				true,
				ContactActivity.TAG,
				"【ContactListShowActivity.initListener().onItemClick()】【contactInfo="
						+ contactInfo + "】");
		if (cb.isChecked()) {
			cb.setChecked(false);
		} else {
			cb.setChecked(true);
		}
		// The state is read back from the box after the toggle, so the model always receives what
		// the row now shows.
		contactInfo.setChecked(cb.isChecked());
	}
}
