/*
 * Writes a contact row checkbox's new state into the ContactInfo at the bound position, so the
 * flag is kept when the row is recycled or rebound.
 */
package com.elladex.soft.record.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.elladex.soft.record.bean.ContactInfo;

final class ContactCheckListener implements View.OnClickListener {

	final ContactAdapter adapter;
	private final int position;
	
	ContactCheckListener(ContactAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		CheckBox checkBox = (CheckBox) v;
		ContactInfo info = adapter.contacts.get(position);
		info.setChecked(checkBox.isChecked());
	}
}
