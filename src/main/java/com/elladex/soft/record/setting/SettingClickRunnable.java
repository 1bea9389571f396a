/*
 * Applies one settings change or click, picked by an integer item id, using the owning
 * SettingMenu's preferences, handler and context. SettingMenu.onCheckedChanged creates one
 * instance per event and posts it to its handler, so the work runs as a handler message and not
 * inside the view callback. Toggle ids store one boolean. Radio-group ids write all three keys of
 * their group at once. The remaining ids start an activity or post a further runnable to the same
 * handler: service start or stop, backup, restore, or the file dialog. Ids with no case do
 * nothing.
 */
package com.elladex.soft.record.setting;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.android.util.IntentUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.activity.AboutActivity;
import com.elladex.soft.record.activity.FeedBackActivity;
import com.elladex.soft.record.activity.HelpActivity;
import com.elladex.soft.record.activity.LockSetPwdActivity;
import com.elladex.soft.record.activity.MIUIActivity;
import com.elladex.soft.record.activity.MainActivity;
import com.elladex.soft.record.activity.SharedActivity;
import com.elladex.soft.record.activity.SplashActivity;
import com.elladex.soft.record.activity.UpdateActivity;
import com.elladex.soft.record.customview.ResetCallback;
import com.elladex.soft.record.recorder.RootRecorder;
import com.elladex.soft.recordd.R;

final class SettingClickRunnable implements Runnable {
	private final int itemId;
	private final boolean checked;
	/**
	 * Used only by the root-engine case, to undo the selection when root access is not available.
	 */
	private final ResetCallback listener;
	/**
	 * The row's text view; only the save-path case uses it, passing it to FileDialogRunnable.
	 */
	private final TextView view;
	/**
	 * Not private, and each further runnable is given this instance rather than the SettingMenu
	 * itself.
	 */
	final SettingMenu owner;

	SettingClickRunnable(SettingMenu owner, int itemId, boolean checked, ResetCallback callback, TextView view) {
		this.owner = owner;
		this.itemId = itemId;
		this.checked = checked;
		this.listener = callback;
		this.view = view;
	}

	@Override
	public final void run() {
		// The ids match the ones SettingMenu assigns when it builds its rows. Every case before
		// the last ends in break, so the odd order of the cases, with default in the middle, does
		// not change which branch runs.
		switch (this.itemId) {
		case 1:
			// The notify flag is saved first. Starting or stopping the service is then posted as a
			// new message on the same handler, so it runs after this one.
			this.owner.prefs.putBoolean("SHOW_NOTIFY", this.checked);
			if (this.checked) {
				this.owner.handler.post(new ServiceStartRunnable(this));
			} else
				this.owner.handler.post(new ServiceStopRunnable(this));

			break;
		case 2:
			// Plain toggles store checked directly under their key. SettingMenu reads the same
			// keys, with its own defaults, when it rebuilds the rows.
			this.owner.prefs.putBoolean("SHOW_RECORD_BAR", this.checked);
			break;
		case 3:
			this.owner.prefs.putBoolean("AUTO_BOOT_SERVICE", this.checked);
			break;
		case 4:
			this.owner.prefs.putBoolean("AUTO_RECORD", this.checked);
			break;
		case 5:
			this.owner.prefs.putBoolean("LOCAL_RECORD_RAISE", this.checked);
			break;
		case 17:
			Intent aboutIntent = new Intent(this.owner.context, AboutActivity.class);
			aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.owner.context.startActivity(aboutIntent);
			break;
		case 53:
			this.owner.prefs.putBoolean("SET_ITEM_ELSW_DEBUG_KEY", this.checked);
			break;
		case 54:
			this.owner.prefs.putBoolean("SET_ITEM_INSIDE_PLAY_KEY", this.checked);
			break;
		case 16:
			Intent updateIntent = new Intent(this.owner.context, UpdateActivity.class);
			updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.owner.context.startActivity(updateIntent);
			break;
		case 18:
			Intent helpIntent = new Intent(this.owner.context, HelpActivity.class);
			helpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.owner.context.startActivity(helpIntent);
			break;
		default:
			break;
		case 7:
			Intent sharedIntent = new Intent(this.owner.context, SharedActivity.class);
			sharedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.owner.context.startActivity(sharedIntent);
			break;
		case 6:
			this.owner.prefs.putBoolean("AUTO_UPDATE", this.checked);
			break;
		case 8:
			Intent feedBackIntent = new Intent(this.owner.context, FeedBackActivity.class);
			feedBackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.owner.context.startActivity(feedBackIntent);
			break;
		case 9:
			Intent lockSetPwdIntent = new Intent(this.owner.context, LockSetPwdActivity.class);
			lockSetPwdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.owner.context.startActivity(lockSetPwdIntent);
			break;
		case 57:
			// Backup and restore only post a confirmation runnable; nothing is saved at this
			// point.
			this.owner.handler.post(new BackupConfirmRunnable(this));
			break;
		case 64:
			this.owner.handler.post(new RestoreConfirmRunnable(this));
			break;
		case 50:
			// Engine group: the chosen key gets checked and the other two get its negation. For
			// example, checked=true on 51 stores VLUYIN_RECORD=false, SPEEK_RECORD=true and
			// ROOT_RECORD=false.
			this.owner.prefs.putBoolean("VLUYIN_RECORD", this.checked);
			this.owner.prefs.putBoolean("SPEEK_RECORD", !this.checked);
			this.owner.prefs.putBoolean("ROOT_RECORD", !this.checked);
			break;
		case 51:
			this.owner.prefs.putBoolean("VLUYIN_RECORD", !this.checked);
			this.owner.prefs.putBoolean("SPEEK_RECORD", this.checked);
			this.owner.prefs.putBoolean("ROOT_RECORD", !this.checked);
			break;
		case 52:
			// root recording needs root access; otherwise undo the selection
			if (RootRecorder.prepareAudioDevices()) {
				this.owner.prefs.putBoolean("VLUYIN_RECORD", !this.checked);
				this.owner.prefs.putBoolean("SPEEK_RECORD", !this.checked);
				this.owner.prefs.putBoolean("ROOT_RECORD", this.checked);
			} else {
				// Nothing is saved on this path. Instead the caller's ResetCallback is called, so
				// id 52 needs a non-null callback.
				ToastUtil.showMessageResId(this.owner.context, R.string.not_install_root, Toast.LENGTH_SHORT);
				this.listener.reset();
			}
			break;
		case 55:
			this.owner.handler.post(new FileDialogRunnable(this, this.view));
			break;
		case 25:
			this.owner.prefs.putBoolean("SET_ITEM_AUTO_CALL", this.checked);
			break;
		case 22:
			// Record-scope group, same pattern: checked=true on 23 stores RECORD_ALL=false,
			// RECORD_CONTACT=true and RECORD_UNKNOW_AND_CONTACT=false.
			this.owner.prefs.putBoolean("RECORD_ALL", this.checked);
			this.owner.prefs.putBoolean("RECORD_CONTACT", !this.checked);
			this.owner.prefs.putBoolean("RECORD_UNKNOW_AND_CONTACT", !this.checked);
			break;
		case 23:
			this.owner.prefs.putBoolean("RECORD_ALL", !this.checked);
			this.owner.prefs.putBoolean("RECORD_CONTACT", this.checked);
			this.owner.prefs.putBoolean("RECORD_UNKNOW_AND_CONTACT", !this.checked);
			break;
		case 24:
			this.owner.prefs.putBoolean("RECORD_ALL", !this.checked);
			this.owner.prefs.putBoolean("RECORD_CONTACT", !this.checked);
			this.owner.prefs.putBoolean("RECORD_UNKNOW_AND_CONTACT", this.checked);
			break;
		case 35:
			Intent welcomePageIntent = new Intent(this.owner.context, SplashActivity.class);
			welcomePageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.owner.context.startActivity(welcomePageIntent);
			break;
		case 49:
			this.owner.prefs.putBoolean("CALL_RECORD_RAISE", this.checked);
			break;
		case 48:
			// Unlike the other launches, this intent gets no flag here and is started through
			// IntentUtil.startIntent.
			Intent shortcutIntent = new Intent(this.owner.context, MainActivity.class);
			IntentUtil.startIntent(this.owner.context, shortcutIntent);
			break;
		case 56:
			Intent miuiIntent = new Intent(this.owner.context, MIUIActivity.class);
			miuiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.owner.context.startActivity(miuiIntent);
		}
	}
}
