/*
 * Builds the main grid menu, which has four entries. Each GridMenuItem gets a title, looked up by
 * string resource name, and an icon, looked up by resource name. Each also gets a MenuAction
 * subclass that starts the matching activity when performed. Every call returns a new list. The
 * entries are always in the same order: local record, call record, block list, settings.
 */
package com.elladex.soft.record.setting;

import android.content.Context;

import com.elladex.android.res.ResIdUtil;
import com.elladex.soft.record.bean.GridMenuItem;

import java.util.ArrayList;
import java.util.List;

public final class GridMenuBuilder {

	public static List<GridMenuItem> buildGridMenu(Context context) {
		List<GridMenuItem> menuItems = new ArrayList<GridMenuItem>();

		GridMenuItem localRecordItem = new GridMenuItem();
		// ResIdUtil.getResId resolves a resource id from its name. In this file the second
		// argument 1 goes with every title lookup and 9 with every icon lookup, and each title id
		// is then passed to getString.
		localRecordItem.setMenuTitle(context.getString(ResIdUtil.getResId(context, "ui_string_local_record", 1)));
		localRecordItem.setMenuIconResId(ResIdUtil.getResId(context, "ui_local_record_icon", 9));
		localRecordItem.setMenuListenner(new LocalRecordMenuAction(context));

		GridMenuItem callRecordItem = new GridMenuItem();
		callRecordItem.setMenuTitle(context.getString(ResIdUtil.getResId(context, "ui_string_call_record", 1)));
		callRecordItem.setMenuIconResId(ResIdUtil.getResId(context, "ui_call_record_icon", 9));
		callRecordItem.setMenuListenner(new CallRecordMenuAction(context));

		GridMenuItem blockListItem = new GridMenuItem();
		blockListItem.setMenuTitle(context.getString(ResIdUtil.getResId(context, "ui_string_block_list", 1)));
		blockListItem.setMenuIconResId(ResIdUtil.getResId(context, "ui_block_icon", 9));
		blockListItem.setMenuListenner(new ContactMenuAction(context));

		GridMenuItem settingsItem = new GridMenuItem();
		settingsItem.setMenuTitle(context.getString(ResIdUtil.getResId(context, "ui_string_settings", 1)));
		settingsItem.setMenuIconResId(ResIdUtil.getResId(context, "ui_setting_icon", 9));
		settingsItem.setMenuListenner(new SettingMenuAction(context));

		// The order of these add calls fixes the order of the returned list; the order in which
		// the items were built above has no effect.
		menuItems.add(localRecordItem);
		menuItems.add(callRecordItem);
		menuItems.add(blockListItem);
		menuItems.add(settingsItem);

		return menuItems;
	}
}
