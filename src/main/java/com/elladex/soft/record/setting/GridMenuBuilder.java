package com.elladex.soft.record.setting;

import android.content.Context;

import com.elladex.android.res.ResIdUtil;
import com.elladex.soft.record.bean.GridMenuItem;

import java.util.ArrayList;
import java.util.List;

public final class GridMenuBuilder {

	/**
	 * Builds the four home-grid entries in display order: local records, call records, block list,
	 * settings. Every title lookup passes 1 to ResIdUtil.getResId and every icon lookup passes 9;
	 * keep that pairing for new entries. Each action keeps the given context and uses it to start
	 * its activity.
	 */
	public static List<GridMenuItem> buildGridMenu(Context context) {
		List<GridMenuItem> menuItems = new ArrayList<GridMenuItem>();

		GridMenuItem item1 = new GridMenuItem();
		item1.setMenuTitle(context.getString(ResIdUtil.getResId(context, "ui_string_local_record", 1)));
		item1.setMenuIconResId(ResIdUtil.getResId(context, "ui_local_record_icon", 9));
		item1.setMenuListenner(new LocalRecordMenuAction(context));

		GridMenuItem item2 = new GridMenuItem();
		item2.setMenuTitle(context.getString(ResIdUtil.getResId(context, "ui_string_call_record", 1)));
		item2.setMenuIconResId(ResIdUtil.getResId(context, "ui_call_record_icon", 9));
		item2.setMenuListenner(new CallRecordMenuAction(context));

		GridMenuItem item3 = new GridMenuItem();
		item3.setMenuTitle(context.getString(ResIdUtil.getResId(context, "ui_string_block_list", 1)));
		item3.setMenuIconResId(ResIdUtil.getResId(context, "ui_block_icon", 9));
		item3.setMenuListenner(new ContactMenuAction(context));

		GridMenuItem item4 = new GridMenuItem();
		item4.setMenuTitle(context.getString(ResIdUtil.getResId(context, "ui_string_settings", 1)));
		item4.setMenuIconResId(ResIdUtil.getResId(context, "ui_setting_icon", 9));
		item4.setMenuListenner(new SettingMenuAction(context));

		menuItems.add(item1);
		menuItems.add(item2);
		menuItems.add(item3);
		menuItems.add(item4);

		return menuItems;
	}
}
