/*
 * Binds a list of CallMP3 call recordings to ListView rows, showing name, description, phone
 * label, size, date, duration, a call-type icon and a checkbox. Each bind attaches fresh listener
 * objects that hold the row position. These listeners read callRecords and the two callback fields
 * directly, which is why those fields are package-visible. The checked flag lives on each CallMP3,
 * so bulk check, uncheck, removal and path collection all work on the model list, while
 * setAllChecked only syncs the checkboxes currently on screen.
 */
package com.elladex.soft.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.util.DateFormatUtil;
import com.elladex.android.util.FileSizeUtil;
import com.elladex.android.util.TimeFormatUtil;
import com.elladex.soft.record.bean.CallMP3;
import com.elladex.soft.record.listener2.CallMP3Listener;
import com.elladex.soft.record.listener2.ViewClickListener;
import com.elladex.soft.record.util.ContactUtil;

import java.util.ArrayList;
import java.util.List;

/** 通话记录数据适配器
 * 
 *
 */
public final class CallRecordAdapter extends BaseAdapter
{
	private Context context = null;
    List<CallMP3> callRecords = null;
    private LayoutInflater inflater = null;
    // 需要回调的事件
    ViewClickListener itemLongClickListener = null; 
    CallMP3Listener itemClickListener = null;
    private ListView listView = null;
    /**
     * Reassigned on every getView call; it only points at the holder of the row being bound.
     */
    private CallViewHolder viewHolder = null;
    
    public CallRecordAdapter(Context context,List<CallMP3> callRecords,ListView listView,
    		ViewClickListener itemLongClickListener,CallMP3Listener itemClickListener)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.callRecords = callRecords;
        this.listView = listView;
        this.itemLongClickListener = itemLongClickListener;
        this.itemClickListener = itemClickListener;
    }

    public final int getCount()
    {
    	return callRecords==null?0:callRecords.size();
    }
    
    public final Object getItem(int position)
    {
        return callRecords==null?null:callRecords.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	final CallMP3 record = callRecords.get(position);
    	if(record == null)return null;
    	
    	// Only a fresh row inflates the layout and looks up its views by resource name through
    	// ResIdUtil; recycled rows reuse the holder saved in the tag.
    	if(convertView == null)
        {
    		convertView = inflater.inflate(ResIdUtil.getResId(context, "ui_call_record_list_item", 0), null);
            viewHolder = new CallViewHolder();
            viewHolder.clickView = convertView.findViewById(ResIdUtil.getResId(context, "ui_list_item_click_view", 8));
            viewHolder.nameView = (TextView)convertView.findViewById(ResIdUtil.getResId(context, "ui_call_record_list_item_name", 8));
            viewHolder.descriptionView = (TextView)convertView.findViewById(ResIdUtil.getResId(context, "ui_call_record_list_item_description", 8));
            viewHolder.sizeView = (TextView)convertView.findViewById(ResIdUtil.getResId(context, "ui_call_record_list_item_size", 8));
            viewHolder.dateView = (TextView)convertView.findViewById(ResIdUtil.getResId(context, "ui_call_record_list_item_date", 8));
            viewHolder.checkBox = (CheckBox)convertView.findViewById(ResIdUtil.getResId(context, "ui_call_record_list_item_checkbox", 8));
            viewHolder.phoneView = (TextView)convertView.findViewById(ResIdUtil.getResId(context, "ui_call_record_list_item_phone", 8));
            viewHolder.typeIcon = (ImageView)convertView.findViewById(ResIdUtil.getResId(context, "ui_call_record_list_item_typeicon", 8));
            viewHolder.durationView = (TextView)convertView.findViewById(ResIdUtil.getResId(context, "ui_record_list_item_duration", 8));
            convertView.setTag(viewHolder);
        }
    	else
    	{
    		viewHolder = (CallViewHolder)convertView.getTag();
    	}
    	
        // Blank or whitespace-only descriptions fall back to the local_record_string_none string,
        // so a recycled row never keeps the previous record's text.
        if(record.getDescription()!=null && !record.getDescription().trim().equals(""))
    	{
    		viewHolder.descriptionView.setText(record.getDescription());
    	}
        else
        {
        	viewHolder.descriptionView.setText(context.getString(ResIdUtil.getResId(context, "local_record_string_none", 1)));
        }
        
        // Tags the checkbox with its current position, updated on every bind because recycled rows
        // change position.
        viewHolder.checkBox.setTag(position);
        viewHolder.phoneView.setText(ContactUtil.formatContactLabel(context, record.getPhone()));
        
    	viewHolder.nameView.setText(record.getName());
    	viewHolder.sizeView.setText(FileSizeUtil.formatFileSize(record.getSize()));
    	viewHolder.dateView.setText(DateFormatUtil.formatDate(record.getDate(), "yyyy-MM-dd HH:mm:ss"));
    	viewHolder.checkBox.setChecked(record.getChecked());
    	// New listeners are made on each bind so each captures this row's position; reusing old
    	// ones would act on the position the view showed before.
    	viewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(this, position));
    	viewHolder.clickView.setOnClickListener(new ItemClickListener(this, position));
    	viewHolder.clickView.setOnLongClickListener(new ItemLongClickListener(this, position));
    	
    	// 通话类型
    	viewHolder.typeIcon.setVisibility(View.VISIBLE);
    	// Type 2 shows ui_call_in_icon, type 1 shows ui_call_out_icon, and any other value hides
    	// the icon but keeps its space.
    	if(record.getType() == 2)
    	{
    		viewHolder.typeIcon.setImageResource(ResIdUtil.getResId(context, "ui_call_in_icon", 9));
    	}
    	else if(record.getType() == 1)
    	{
    		viewHolder.typeIcon.setImageResource(ResIdUtil.getResId(context, "ui_call_out_icon", 9));
    	}
    	else
    	{
    		viewHolder.typeIcon.setVisibility(View.INVISIBLE);
    	}
    	
    	viewHolder.durationView.setText(TimeFormatUtil.formatDuration(record.getDuration()));
    	
    	return convertView;
    }
    
    /**
     * Copies only the name from record into the stored item. The adapter is not notified, so the
     * row updates only on the next redraw or notifyDataSetChanged.
     */
    public final void updateName(int position, CallMP3 record)
    {
    	CallMP3 item = callRecords.get(position);
    	
    	if(item != null && record != null)
    	{
    		item.setName(record.getName());
    	}
    }
    
    /**
     * Same pattern as updateName, for the description field; both skip silently when either object
     * is null.
     */
    public final void updateDescription(int position, CallMP3 record)
    {
    	CallMP3 item = callRecords.get(position);
    	
    	if(item != null && record != null)
    	{
    		item.setDescription(record.getDescription());
    	}
    }
    
    public final void removeItem(int position)
    {
    	// Positions at or past the end are ignored; like updateName, no change notification is
    	// sent.
    	if(callRecords != null && position < callRecords.size())
    	{
    		callRecords.remove(position);
    	}
    }
    
    /**
     * Clears every model flag, then the checkboxes on screen, then notifies so rows rebind from
     * the model; the flags are set first because getView reads them.
     */
    public final void uncheckAll(ViewGroup viewGroup)
    {
    	for(int i=0;i<callRecords.size();i++)
		{
			CallMP3 record = callRecords.get(i);
			record.setChecked(false);
		}
		setAllChecked(viewGroup, false);
		notifyDataSetChanged();
    }
    
    public final void checkAll(ViewGroup viewGroup)
    {
    	for(int i=0;i<callRecords.size();i++)
		{
			CallMP3 record = callRecords.get(i);
			record.setChecked(true);
		}
		setAllChecked(viewGroup, true);
		notifyDataSetChanged();
    }
    
    /**
     * Walks the view tree depth first, recursing into nested groups. Within one group, the first
     * direct CheckBox child is set and the rest of that group's children are skipped.
     */
    private void setAllChecked(ViewGroup group,boolean checked)
    {
    	int childCount = group.getChildCount();
    	for(int i=0;i<childCount;i++)
    	{
    		View childView = group.getChildAt(i);
    		if(childView instanceof ViewGroup)
    		{
    			setAllChecked((ViewGroup)childView, checked);
    		}
    		else if(childView instanceof CheckBox)
    		{
    			((CheckBox) childView).setChecked(checked);
    			break;
    		}
    	}
    }
    
    public final boolean hasChecked()
    {
    	if(callRecords != null && callRecords.size() > 0)
    	{
    		for(int i=0;i<callRecords.size();i++)
    		{
    			CallMP3 record = callRecords.get(i);
    			if(record.getChecked())
    			{
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    /**
     * Returns the removed records in their original order and leaves callRecords holding only
     * unchecked ones; callers must notify the adapter themselves.
     */
    public final List<CallMP3> removeCheckedItems()
    {
    	List<CallMP3> infos = new ArrayList<CallMP3>();
    	
    	if(callRecords != null && callRecords.size() >= 0)
    	{
    		for(int i=0;i<callRecords.size();i++)
    		{
    			CallMP3 record = callRecords.get(i);
    			if(record.getChecked())
    			{
    				infos.add(callRecords.get(i));
    				callRecords.remove(i);
    				// Steps back because remove shifts the next element into index i. With entries
    				// 0 and 1 both checked, removing 0 moves the old 1 to index 0, i becomes -1,
    				// and the loop's increment revisits 0.
    				i--;
    			}
    		}
    	}
    	
    	return infos;
    }
    
    public final List<String> getCheckedPaths()
    {
    	List<String> checkedPaths = new ArrayList<String>();
    	if(callRecords != null && callRecords.size() >= 0)
    	{
    		for(int i=0;i<callRecords.size();i++)
    		{
    			CallMP3 record = callRecords.get(i);
    			if(record.getChecked())
    			{
    				checkedPaths.add(callRecords.get(i).getPath());
    			}
    		}
    		// Returns null, not an empty list, when nothing is checked, so callers must test for
    		// null.
    		return checkedPaths.size() > 0 ? checkedPaths : null;
    	}
    	
    	return null;
    }
}
