/*
 * Supplies grid menu cells, each an icon and a title taken from a GridMenuItem. Layout and view
 * ids are looked up by name at runtime through ResIdUtil. Cells are recycled with a MenuViewHolder
 * kept in each cell's tag, so these lookups run only when a new cell is inflated.
 */
package com.elladex.soft.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.android.res.ResIdUtil;
import com.elladex.soft.record.bean.GridMenuItem;

import java.util.List;

/**
 * 九宫格菜单适配器
 */
public final class MenuAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 数据项
	 */
	private List<GridMenuItem> items;

	/**
	 * XML转成View
	 */
	private LayoutInflater inflater;

	/**
	 * The list is kept by reference, so changes to it show after notifyDataSetChanged.
	 */
	public MenuAdapter(Context context, List<GridMenuItem> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder = null;
		// resource types: 0 = layout, 8 = id
		if (convertView == null) {
			convertView = inflater.inflate(ResIdUtil.getResId(context,
					"ui_grid_menu_item_layout", 0), null);
			holder = new MenuViewHolder();
			holder.icon = (ImageView) convertView.findViewById(ResIdUtil
					.getResId(context, "ui_grid_menu_item_imageview",
							8));
			holder.title = (TextView) convertView.findViewById(ResIdUtil
					.getResId(context, "ui_grid_menu_item_textview",
							8));
			convertView.setTag(holder);
		} else {
			// A recycled cell reuses the holder stored when it was first inflated.
			holder = (MenuViewHolder) convertView.getTag();
		}
		GridMenuItem item = items.get(position);
		if (item == null) {
			return null;
		}
		holder.title.setText(item.getMenuTitle());
		// The icon is set from a drawable resource id that the item supplies.
		holder.icon.setImageResource(item.getMenuIconResId());
		return convertView;
	}
}
