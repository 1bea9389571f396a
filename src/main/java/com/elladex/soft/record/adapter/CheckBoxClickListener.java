/*
 * Writes a row checkbox's new state into the CallMP3 at the bound position, keeping the model flag
 * in step with the screen so checks survive view recycling.
 */
package com.elladex.soft.record.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.elladex.soft.record.bean.CallMP3;

final class CheckBoxClickListener implements View.OnClickListener {

	private final int position;
	final CallRecordAdapter adapter;
	
	CheckBoxClickListener(CallRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		CheckBox checkBox = (CheckBox) v;
		CallMP3 record = adapter.callRecords.get(position);
		record.setChecked(checkBox.isChecked());
	}
}
