/*
 * Renders help entries as collapsible rows whose checked flag means expanded. toggleItem flips an
 * entry's flag and notifies. getView then either shows the description with the up icon and the
 * ui_help_item_title_bg2 background, or hides it with the down icon.
 */
package com.elladex.soft.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.bean.CheckableItem;
import com.elladex.soft.recordd.R;

import java.util.List;

public final class HelpInfoAdapter extends BaseAdapter {
	
	private static final String TAG = "HelpInfoAdapter";
	private Context context = null;
    private LayoutInflater inflater = null;
    private List<CheckableItem> helpInfos = null;
    /**
     * Reassigned on each getView to the holder of the row being bound.
     */
    private HelpViewHolder viewHolder = null;
    
    public HelpInfoAdapter(Context context,List<CheckableItem> helpInfos)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.helpInfos = helpInfos;
    }

	@Override
	public int getCount() {
		return helpInfos==null?0:helpInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return helpInfos==null?null:helpInfos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CheckableItem helpInfo = helpInfos.get(position);
		
		if(helpInfo == null)return null;
		
		// Inflates and caches views only for a new row; recycled rows take their holder from the
		// tag.
		if(convertView == null)
        {
			convertView = inflater.inflate(R.layout.ui_help_item_layout, null);
			viewHolder = new HelpViewHolder();
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.ui_help_item_title);
			viewHolder.descriptionView= (TextView)convertView.findViewById(R.id.ui_help_item_description);
			viewHolder.iconView = (ImageView)convertView.findViewById(R.id.ui_help_item_icon);
			viewHolder.clickView = convertView.findViewById(R.id.ui_help_click_view);
			convertView.setTag(viewHolder);
        }
		else
		{
			viewHolder = (HelpViewHolder)convertView.getTag();
		}
		
		// Logs every bind with its position.
		LogUtil.log(true, TAG, "【HelpInfoAdapter.getView()】【position="+position+"】");
		viewHolder.titleView.setText(helpInfo.getName());
		viewHolder.descriptionView.setText(helpInfo.getValue());
		
		// Both branches set background, visibility and icon, so a recycled row never keeps the
		// previous entry's expanded look.
		if(helpInfo.isChecked())
		{
			viewHolder.clickView.setBackgroundResource(R.drawable.ui_help_item_title_bg2);
			viewHolder.descriptionView.setVisibility(View.VISIBLE);
			viewHolder.iconView.setImageResource(R.drawable.ui_help_up_icon);
		}
		else
		{
			viewHolder.clickView.setBackgroundResource(R.drawable.ui_help_item_title_bg);
			// GONE removes the description from layout, collapsing the row height.
			viewHolder.descriptionView.setVisibility(View.GONE);
			viewHolder.iconView.setImageResource(R.drawable.ui_help_down_icon);
		}
		
		return convertView;
	}
	
	public void toggleItem(int position)
	{
		// Guards only against a null or empty list; position must still be a valid index.
		if(helpInfos != null && helpInfos.size() > 0)
		{
			helpInfos.get(position).setChecked(!helpInfos.get(position).isChecked());
			notifyDataSetChanged();
		}
	}
}
