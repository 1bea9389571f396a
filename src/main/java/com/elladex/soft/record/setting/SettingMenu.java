/*
 * Builds the row lists for the settings screens and handles their changes, through one shared
 * instance. Each getInstance call replaces that instance's context, handler and preference helper.
 * Each load method builds SetItem rows whose starting state comes from the RECORD_SETTING
 * preferences and groups them into background sections or one radio group. It then hands the list
 * to a ListLoadListener on the calling thread. When a row wired to this object changes,
 * onCheckedChanged posts a SettingClickRunnable to the current handler, and that runnable writes
 * the same keys read here. Every later change goes through the handler passed to the most recent
 * getInstance call.
 */
package com.elladex.soft.record.setting;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;

import com.elladex.android.log.LogUtil;
import com.elladex.android.res.ResIdUtil;
import com.elladex.android.util.SharedPrefsHelper;
import com.elladex.soft.record.listener.ListLoadListener;
import com.elladex.soft.record.bean.SetItem;
import com.elladex.soft.record.customview.ResetCallback;
import com.elladex.soft.record.listener2.SettingItemListener;
import com.elladex.soft.recordd.R;

import java.util.ArrayList;
import java.util.List;

public class SettingMenu implements SettingItemListener {
	static final String TAG = "SetMenuUtil";
	/**
	 * These three fields are package-visible so SettingClickRunnable can reach them through its
	 * owner field; getInstance overwrites all three when it reuses the instance.
	 */
	Context context;
	Handler handler;
	SharedPrefsHelper prefs;
	/**
	 * The single shared instance; it keeps whichever context was passed to getInstance last.
	 */
	private static SettingMenu instance;

	private SettingMenu(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// RECORD_SETTING is the preference store read by the load methods below and written by
		// SettingClickRunnable.
		this.prefs = new SharedPrefsHelper(context, "RECORD_SETTING");
	}

	public static SettingMenu getInstance(Context context,
			Handler handler) {
		// The first call constructs the instance. Later calls keep the same object but rebind it,
		// so anyone holding the old reference now sees the new context and handler.
		if (instance == null) {
			synchronized (SettingMenu.class) {
				instance = new SettingMenu(context, handler);
			}
		} else {
			instance.context = context;

			instance.handler = handler;

			// A new helper is built on every reuse, so preference access goes through the latest
			// context.
			instance.prefs = new SharedPrefsHelper(context, "RECORD_SETTING");
		}

		return instance;
	}

	/**
	 * The change is not applied here. It is queued on the handler, so the preferences change only
	 * when that message runs.
	 */
	@Override
	public final void onCheckedChanged(boolean checked, int id,
			TextView view, ResetCallback listener) {
		LogUtil.log(
				true,
				TAG,
				"【SetMenuUtil.onClickSettingItem()】【checked=" + checked + ",id="
						+ id + "】");
		this.handler.post(new SettingClickRunnable(this, id, checked, listener,
				view));
	}

	/**
	 * Builds the record-scope radio group with ids 22, 23 and 24. If nothing is stored yet, only
	 * 22 starts checked, because RECORD_ALL defaults to true and the other two keys to false. The
	 * group is wrapped as a single row. With a null listener the list is built and then dropped.
	 */
	public final void loadRecordScopeSettings(ListLoadListener listener) {
		List<SetItem> rowTmp = new ArrayList<SetItem>();

		rowTmp.add(SetItem.createRadioButtonSet(22, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_all_call", 1)), this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_all_call_info", 1)), this,
				this.prefs.getBoolean("RECORD_ALL", true), true, 0));

		rowTmp.add(SetItem.createRadioButtonSet(23, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_only_contact", 1)), this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_only_contact_info", 1)), this,
				this.prefs.getBoolean("RECORD_CONTACT", false), true, 0));

		rowTmp.add(SetItem
				.createRadioButtonSet(24, this.context
						.getString(ResIdUtil
								.getResId(this.context,
										"ui_setting_item_unknow_contact_and_contact", 1)),
						this.context
								.getString(ResIdUtil
										.getResId(this.context,
												"ui_setting_item_unknow_contact_and_contact_info", 1)),
						this, this.prefs.getBoolean(
								"RECORD_UNKNOW_AND_CONTACT", false), false, 0));

		List<SetItem> rows = new ArrayList<SetItem>();
		rows.add(SetItem.createRadioGroupSet(rowTmp));
		if (listener != null)
			listener.onLoaded(rows);
	}

	/**
	 * Builds six background sections. First come notify and the floating bar. Next come boot
	 * service, recording and playback options, and the save path. Then come backup and restore,
	 * share and shortcut, auto update and version check, and finally MIUI, welcome page, feedback,
	 * help and about.
	 */
	public final void loadMainSettings(ListLoadListener listener) {
		List<SetItem> rows = new ArrayList<SetItem>();
		List<SetItem> rowTmp1 = new ArrayList<SetItem>();
		List<SetItem> rowTmp2 = new ArrayList<SetItem>();
		List<SetItem> rowTmp3 = new ArrayList<SetItem>();
		List<SetItem> rowTmp4 = new ArrayList<SetItem>();
		List<SetItem> rowTmp5 = new ArrayList<SetItem>();
		List<SetItem> rowTmp6 = new ArrayList<SetItem>();

		// SettingClickRunnable only writes these keys, so the default passed here is the state
		// shown before the user first changes a toggle.
		rowTmp1.add(SetItem.createToggleButtonSet(1, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_notify_icon", 1)), this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_notify_icon_info", 1)), this,
				this.prefs.getBoolean("SHOW_NOTIFY", true), true, 0));

		rowTmp1.add(SetItem.createToggleButtonSet(2, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_float_tools", 1)), this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_float_tools_info", 1)), this,
				this.prefs.getBoolean("SHOW_RECORD_BAR", true), false, 0));

		rowTmp2.add(SetItem.createToggleButtonSet(3, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_boot_service", 1)), this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_boot_service_info", 1)), this,
				this.prefs.getBoolean("AUTO_BOOT_SERVICE", true), true, 0));

		rowTmp2.add(SetItem.createToggleButtonSet(4, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_open_call_record", 1)), this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_open_call_record_info", 1)), this,
				this.prefs.getBoolean("AUTO_RECORD", true), true, 0));

		// Some titles come from R.string constants and others from name lookups through ResIdUtil;
		// both give a string resource id for getString.
		rowTmp2.add(SetItem.createToggleButtonSet(5, this.context
				.getString(R.string.ui_setting_item_open_handle_local_record),
				this.context
						.getString(R.string.ui_setting_item_open_handle_local_record_info),
				this, this.prefs.getBoolean("LOCAL_RECORD_RAISE", false), true,
				0));

		rowTmp2.add(SetItem.createToggleButtonSet(49, this.context
				.getString(R.string.ui_setting_item_open_handle_call_record),
				this.context
						.getString(R.string.ui_setting_item_open_handle_call_record_info),
				this, this.prefs.getBoolean("CALL_RECORD_RAISE", true), true,
				0));

		rowTmp2.add(SetItem.createToggleButtonSet(25, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_auto_call", 1)), this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_auto_call_info", 1)), this,
				this.prefs.getBoolean("SET_ITEM_AUTO_CALL", false), true, 0));

		rowTmp2.add(SetItem.createToggleButtonSet(53, this.context
				.getString(R.string.ui_setting_item_debug_mode),
				this.context
						.getString(R.string.ui_setting_item_debug_mode_info),
				this, this.prefs.getBoolean("SET_ITEM_ELSW_DEBUG_KEY", false),
				true, 0));

		rowTmp2.add(SetItem.createToggleButtonSet(54, this.context
				.getString(R.string.ui_setting_item_inside_play), this.context
				.getString(R.string.ui_setting_item_inside_play_info), this,
				this.prefs.getBoolean("SET_ITEM_INSIDE_PLAY_KEY", false),
				true, 0));

		// The save-path row shows the stored FILE_SAVE_PATH as its second text. If nothing is
		// stored, it shows the external storage directory followed by /vluyin. The value is read
		// when the rows are built.
		rowTmp2.add(SetItem.createFunctionButtonSet(55, this.context
				.getString(R.string.ui_setting_item_record_save_path), this.prefs
				.getString("FILE_SAVE_PATH",		Environment.getExternalStorageDirectory() + "/vluyin"), this, false, false, false, 0));

		// Ids 57 and 64 lead to the backup and restore confirmation runnables in
		// SettingClickRunnable.
		rowTmp3.add(SetItem.createFunctionButtonSet(57, this.context
				.getString(R.string.backup_title), this.context
				.getString(R.string.backup_info), this, true, true, true,
				R.drawable.backup_icon));

		rowTmp3.add(SetItem.createFunctionButtonSet(64, this.context
				.getString(R.string.reset_backup_title), this.context
				.getString(R.string.reset_backup_info), this, true, true, false,
				R.drawable.reset_backup_icon));

		rowTmp4.add(SetItem.createFunctionButtonSet(7, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_shared_soft", 1)), null, this, true,
				true, true, ResIdUtil.getResId(this.context,
						"set_item_shared_icon", 9)));

		// Id 48 starts MainActivity through IntentUtil when clicked.
		rowTmp4.add(SetItem.createFunctionButtonSet(48, this.context
				.getString(R.string.ui_setting_item_create_shortcut), null,
				this, true, true, false, R.drawable.icon_create_shortcut));

		rowTmp5.add(SetItem.createToggleButtonSet(6, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_auto_update", 1)), this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_auto_update_info", 1)), this,
				this.prefs.getBoolean("AUTO_UPDATE", true), true, 0));

		// Id 16 opens UpdateActivity; auto update, id 6 above, defaults to true.
		rowTmp5.add(SetItem.createFunctionButtonSet(16, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_check_version", 1)), null, this, true,
				false, false, ResIdUtil.getResId(this.context,
						"set_item_update_icon", 9)));

		rowTmp6.add(SetItem.createFunctionButtonSet(56, this.context
				.getString(R.string.miui_title), this.context
				.getString(R.string.miui_info), this, true, true, true,
				R.drawable.miui_icon));

		rowTmp6.add(SetItem.createFunctionButtonSet(35, this.context
				.getString(R.string.ui_setting_item_welcome_page), null, this,
				true, true, true, R.drawable.ui_welcome_icon));

		rowTmp6.add(SetItem.createFunctionButtonSet(8, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_submit_guest", 1)), null, this, true,
				true, true, ResIdUtil.getResId(this.context,
						"set_item_guest_icon", 9)));

		rowTmp6.add(SetItem.createFunctionButtonSet(18, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_use_help", 1)), null, this, true, true,
				true, ResIdUtil.getResId(this.context, "set_item_help_icon", 9)));

		rowTmp6.add(SetItem.createFunctionButtonSet(17, this.context
				.getString(ResIdUtil.getResId(this.context,
						"ui_setting_item_about_soft", 1)), null, this, true, true,
				false, ResIdUtil.getResId(this.context, "set_item_about_icon", 9)));

		// The sections appear in the order of these add calls, not the order in which the
		// temporary lists were filled.
		rows.add(SetItem.createBackgroundSet(rowTmp1));
		rows.add(SetItem.createBackgroundSet(rowTmp2));
		rows.add(SetItem.createBackgroundSet(rowTmp3));
		rows.add(SetItem.createBackgroundSet(rowTmp4));
		rows.add(SetItem.createBackgroundSet(rowTmp5));
		rows.add(SetItem.createBackgroundSet(rowTmp6));
		if (listener != null)
			listener.onLoaded(rows);
	}

	/**
	 * Unlike the other loaders, these rows report to the callback the caller supplies, not to this
	 * object. If that callback is this SettingMenu, ids 19, 20, 21 and 41 fall to the default
	 * branch in SettingClickRunnable and do nothing.
	 */
	public final void loadShareSettings(ListLoadListener listener, SettingItemListener callback) {
		List<SetItem> list = new ArrayList<SetItem>();
		List<SetItem> rowTmp1 = new ArrayList<SetItem>();

		rowTmp1.add(SetItem.createFunctionButtonSet(19, this.context.getString(ResIdUtil.getResId(this.context, "ui_setting_item_soft_share_sina", 1)), null, callback, true, false, true, ResIdUtil.getResId(this.context, "set_item_sinaweibo_icon", 9)));
		rowTmp1.add(SetItem.createFunctionButtonSet(20, this.context.getString(ResIdUtil.getResId(this.context, "ui_setting_item_soft_share_tencent", 1)), null, callback, true, false, true, ResIdUtil.getResId(this.context, "set_item_qqweibo_icon", 9)));
		rowTmp1.add(SetItem.createFunctionButtonSet(21, this.context.getString(ResIdUtil.getResId(this.context, "ui_setting_item_soft_share_weixin", 1)), null, callback, true, false, true, ResIdUtil.getResId(this.context, "set_item_qqweixin_icon", 9)));

		rowTmp1.add(SetItem.createFunctionButtonSet(41, this.context.getString(R.string.more_shared), null, callback, true, false, false, R.drawable.more_shared_icon));

		list.add(SetItem.createBackgroundSet(rowTmp1));
		if (listener != null)
			listener.onLoaded(list);
	}

	/**
	 * Uses the caller's callback in the same way. Rows 40, 36, 37 and the final 19 get a null
	 * listener and false for the first flag; the others get the callback. Id 19 is also used by
	 * the share list, so a callback shared by both lists cannot tell those rows apart by id alone.
	 */
	public final void loadAboutSettings(ListLoadListener listener, SettingItemListener callback)
	{
		List<SetItem> list = new ArrayList<SetItem>();
		List<SetItem> rowTmp1 = new ArrayList<SetItem>();

		rowTmp1.add(SetItem.createFunctionButtonSet(38, this.context.getString(R.string.about_title_1), null, callback, true, false, true, R.drawable.set_item_sinaweibo_icon));
		rowTmp1.add(SetItem.createFunctionButtonSet(39, this.context.getString(R.string.about_title_2), null, callback, true, false, true, R.drawable.set_item_qqweibo_icon));
		rowTmp1.add(SetItem.createFunctionButtonSet(40, this.context.getString(R.string.about_title_3), null, null, false, false, true, R.drawable.set_item_qqweixin_icon));
		rowTmp1.add(SetItem.createFunctionButtonSet(36, this.context.getString(R.string.about_title_4), null, null, false, false, true, R.drawable.qqqun_icon));
		rowTmp1.add(SetItem.createFunctionButtonSet(37, this.context.getString(R.string.about_title_5), null, null, false, false, true, R.drawable.qqnumber_icon));
		rowTmp1.add(SetItem.createFunctionButtonSet(32, this.context.getString(R.string.about_title_6), null, callback, true, false, true, R.drawable.ui_call_out_icon));

		rowTmp1.add(SetItem.createFunctionButtonSet(33, this.context.getString(R.string.about_title_7), null, callback, true, false, true, R.drawable.email_icon));

		rowTmp1.add(SetItem.createFunctionButtonSet(34, this.context.getString(R.string.about_title_8), null, callback, true, false, true, R.drawable.email_icon));

		rowTmp1.add(SetItem.createFunctionButtonSet(19, this.context.getString(R.string.about_title_9), null, null, false, false, false, R.drawable.banquan_icon));

		list.add(SetItem.createBackgroundSet(rowTmp1));
		if (listener != null)
			listener.onLoaded(list);
	}

	/**
	 * Builds the engine radio group with ids 50, 51 and 52. VLUYIN_RECORD defaults to true and the
	 * others to false, so engine 50 starts selected. Choosing 52 first checks root access in
	 * SettingClickRunnable, and the choice can be undone through the ResetCallback.
	 */
	public final void loadRecordEngineSettings(ListLoadListener listener)
	{
		List<SetItem> rowTmp = new ArrayList<SetItem>();

		rowTmp.add(SetItem.createRadioButtonSet(50, this.context.getString(R.string.ui_setting_item_vluyin), this.context.getString(R.string.ui_setting_item_vluyin_info), this, this.prefs.getBoolean("VLUYIN_RECORD", true), true, 0));

		rowTmp.add(SetItem.createRadioButtonSet(51, this.context.getString(R.string.ui_setting_item_speek), this.context.getString(R.string.ui_setting_item_speek_info), this, this.prefs.getBoolean("SPEEK_RECORD", false), false, 0));

		rowTmp.add(SetItem.createRadioButtonSet(52, this.context.getString(R.string.ui_setting_item_root), this.context.getString(R.string.ui_setting_item_root_info), this, this.prefs.getBoolean("ROOT_RECORD", false), false, 0));

		List<SetItem> rows = new ArrayList<SetItem>();
		// Wrapped as one radio-group row, the same way as in loadRecordScopeSettings.
		rows.add(SetItem.createRadioGroupSet(rowTmp));
		if (listener != null)
			listener.onLoaded(rows);
	}
}
