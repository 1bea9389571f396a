/*
 * Saves a description off the UI thread. It writes the trimmed EditText text into
 * activity.selectedMP3, saves it with LocalMP3Dao.update, updates the adapter row at
 * selectedPosition, then posts SaveDescriptionDoneRunnable.
 */
package com.elladex.soft.record.activity;

import android.widget.EditText;

import com.elladex.soft.record.dao.LocalMP3Dao;

final class SaveDescriptionThread extends Thread {
	final SaveDescriptionClickListener listener;
	private final EditText text;

	SaveDescriptionThread(SaveDescriptionClickListener savedescriptionclicklistener, EditText edittext) {
		super();
		listener = savedescriptionclicklistener;
		text = edittext;
	}

	public final void run() {
		// Empty text is kept as an empty description; nothing here rejects it.
		listener.activity.selectedMP3.setDescription(text.getText().toString().trim());
		LocalMP3Dao.update(listener.activity.getApplicationContext(), listener.activity.selectedMP3);
		listener.activity.listAdapter.updateDescription(listener.activity.selectedPosition, listener.activity.selectedMP3);
		listener.activity.runOnUiThread(new SaveDescriptionDoneRunnable(this));
	}
}
