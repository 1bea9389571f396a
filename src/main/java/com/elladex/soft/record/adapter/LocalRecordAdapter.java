/*
 * Binds local recordings to list rows showing name, description, size, date, duration and a
 * checkbox, to support multi-select. getView reuses rows through a LocalRecordHolder stored as the
 * view tag. It attaches click, long-click and checkbox listeners that carry this adapter and the
 * row position. Selection lives in each LocalMP3's checked flag, which the bulk check, query and
 * removal methods read or write. Only checkAll and uncheckAll refresh the list themselves. After
 * renaming or removing, the caller must call notifyDataSetChanged.
 */
package com.elladex.soft.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.util.DateFormatUtil;
import com.elladex.android.util.FileSizeUtil;
import com.elladex.android.util.TimeFormatUtil;
import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.listener2.LocalMP3Listener;
import com.elladex.soft.record.listener2.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

public final class LocalRecordAdapter extends BaseAdapter {

	/**
	 * ListView 数据列表
	 */
	List<LocalMP3> items;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * XML转为View的工具类
	 */
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row bound most recently; every getView call reassigns it.
	 */
	private LocalRecordHolder holder = null;

	ViewClickListener viewClickListener;
	/**
	 * 获取到点击Item项的接口回调
	 */
	LocalMP3Listener localMP3Listener;

	private ListView listView;

	public LocalRecordAdapter(Context context, List<LocalMP3> items,
			ListView listView, ViewClickListener viewClickListener,
			LocalMP3Listener localMP3Listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.listView = listView;
		this.viewClickListener = viewClickListener;
		this.localMP3Listener = localMP3Listener;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// With a null list this returns null. Otherwise an out-of-range position throws from
		// List.get.
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the position, so ids shift when items are removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LocalMP3 record = items.get(position);
		if (record == null) {
			return null;
		}
		// resource types: 0 = layout, 8 = id, 1 = string
		if (convertView == null) {
			convertView = inflater.inflate(ResIdUtil.getResId(context,
					"ui_local_record_list_item", 0), null);
			holder = new LocalRecordHolder();

			holder.clickView = convertView.findViewById(ResIdUtil.getResId(
					context, "ui_list_item_click_view", 8));

			holder.name = (TextView) convertView.findViewById(ResIdUtil
					.getResId(context, "ui_local_record_list_item_name",
							8));

			holder.description = (TextView) convertView.findViewById(ResIdUtil
					.getResId(context, "ui_local_record_list_item_description",
							8));

			holder.size = (TextView) convertView.findViewById(ResIdUtil
					.getResId(context, "ui_local_record_list_item_size",
							8));

			holder.date = (TextView) convertView.findViewById(ResIdUtil
					.getResId(context, "ui_local_record_list_item_date",
							8));

			holder.checkBox = (CheckBox) convertView.findViewById(ResIdUtil
					.getResId(context, "ui_local_record_list_item_checkbox",
							8));

			holder.duration = (TextView) convertView.findViewById(ResIdUtil
					.getResId(context, "ui_record_list_item_duration",
							8));

			// The stored tag lets recycled rows skip the findViewById lookups below.
			convertView.setTag(holder);
		} else {
			holder = (LocalRecordHolder) convertView.getTag();
		}
		// The tag records which position this checkbox now shows, because recycled views move
		// between positions.
		holder.checkBox.setTag(position);
		// A null, empty or whitespace-only description shows a placeholder string resource
		// instead.
		if (record.getDescription() == null
				|| record.getDescription().trim().equals("")) {
			holder.description.setText(context.getString(ResIdUtil.getResId(
					context, "local_record_string_none", 1)));
		} else {
			holder.description.setText(record.getDescription());
		}
		holder.name.setText(record.getName());
		holder.size.setText(FileSizeUtil.formatFileSize(record.getSize()));
		holder.date.setText(DateFormatUtil.formatDate(record.getDate(),
				"yyyy-MM-dd HH:mm:ss"));
		holder.checkBox.setChecked(record.getChecked());

		// Listeners are replaced on every bind so that a recycled row never reports its previous
		// position.
		holder.checkBox.setOnClickListener(new LocalCheckBoxClickListener(this,
				position));

		holder.clickView.setOnClickListener(new LocalItemClickListener(this,
				position));
		holder.clickView.setOnLongClickListener(new LocalItemLongClickListener(this,
				position));
		holder.duration
				.setText(TimeFormatUtil.formatDuration(record.getDuration()));
		return convertView;
	}

	/**
	 * Copies only the name from record onto the stored item. A null item or null record leaves it
	 * unchanged.
	 */
	public final void updateName(int position, LocalMP3 record) {
		LocalMP3 item = items.get(position);
		if (item != null && record != null) {
			item.setName(record.getName());
		}
	}

	public final void updateDescription(int position, LocalMP3 record) {
		LocalMP3 item = items.get(position);
		if (item != null && record != null) {
			item.setDescription(record.getDescription());
		}
	}

	/**
	 * Positions at or past the end are ignored. A negative position reaches List.remove and
	 * throws.
	 */
	public final void removeItem(int position) {
		if (items != null && position < items.size()) {
			items.remove(position);
		}
	}

	/**
	 * Clears both the model flags and any checkbox now on screen under container, then rebinds the
	 * rows.
	 */
	public final void uncheckAll(ViewGroup container) {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setChecked(false);
		}
		setGroupChecked(container, false);
		notifyDataSetChanged();
	}

	public final void checkAll(ViewGroup container) {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setChecked(true);
		}
		setGroupChecked(container, true);
		notifyDataSetChanged();
	}

	/**
	 * Walks the view tree depth first. Inside one group it checks the first direct CheckBox child
	 * and skips that group's later siblings, so each row is assumed to hold one checkbox.
	 */
	private void setGroupChecked(ViewGroup container, boolean checked) {
		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = container.getChildAt(i);
			if (view instanceof ViewGroup) {
				setGroupChecked((ViewGroup) view, checked);
			} else if (view instanceof CheckBox) {
				((CheckBox) view).setChecked(checked);
				break;
			}
		}
	}

	/**
	 * Returns true as soon as one item is flagged, and false for a null or empty list.
	 */
	public final boolean hasChecked() {
		if (items == null || items.size() <= 0) {
			return false;
		}
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getChecked()) {
				return true;
			}
		}
		return false;
	}

	public final List<LocalMP3> removeChecked() {
		List<LocalMP3> checkedItems = new ArrayList<LocalMP3>();
		if (items == null || items.size() < 0) {
			return checkedItems;
		}
		// Removing index i shifts the next item into slot i, and i-- makes the loop test that slot
		// again. For flags [true, true, false]: it removes index 0, i goes back to 0, removes the
		// second item, then keeps the false one.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getChecked()) {
				checkedItems.add(items.get(i));
				items.remove(i);
				i--;
			}
		}
		return checkedItems;
	}

	/**
	 * Returns null, not an empty list, when nothing is checked, so callers must check for null.
	 */
	public final List<String> getCheckedPaths() {
		List<String> checkedPaths = new ArrayList<String>();
		if (items == null || items.size() < 0) {
			return null;
		}
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getChecked()) {
				checkedPaths.add(items.get(i).getPath());
			}
		}
		if (checkedPaths.size() <= 0) {
			return null;
		}
		return checkedPaths;
	}
}
