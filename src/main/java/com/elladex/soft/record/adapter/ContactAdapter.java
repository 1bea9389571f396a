/*
 * Shows contacts as rows with a resolved name, the number and a checkbox, keeping each row's
 * checked state on its ContactInfo. ContactCheckListener writes clicks back into the contacts
 * list, and the bulk methods read or change those flags without notifying the list view.
 */
package com.elladex.soft.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.bean.ContactInfo;
import com.elladex.soft.record.util.ContactUtil;
import com.elladex.soft.recordd.R;

import java.util.ArrayList;
import java.util.List;

public final class ContactAdapter extends BaseAdapter {

	private static final String TAG = "ContactAdapter";
	private Context context = null;
    private LayoutInflater inflater = null;
    List<ContactInfo> contacts = null;
    
    public ContactAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Starts with an empty list so counting and binding work before setContacts is called.
        contacts = new ArrayList<ContactInfo>();
    }
	
	@Override
	public int getCount() {
		return contacts==null?0:contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts==null?null:contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<ContactInfo> getContacts() {
		return contacts;
	}

	/**
	 * Replaces the list reference without notifying; setAllChecked, getCheckedContacts and getView
	 * need it non-null.
	 */
	public void setContacts(List<ContactInfo> contacts) {
		this.contacts = contacts;
	}
	
	/**
	 * Changes only the model flags; the caller must notify the adapter for the visible checkboxes
	 * to follow.
	 */
	public void setAllChecked(boolean checked)
	{
		int size = this.contacts.size();
		for(int i=0;i<size;i++)
		{
			this.contacts.get(i).setChecked(checked);
		}
	}
	
	/**
	 * Returns a new list of the checked contacts in list order and logs how many were found.
	 */
	public List<ContactInfo> getCheckedContacts()
	{
		int size = this.contacts.size();
		List<ContactInfo> infos = new ArrayList<ContactInfo>();
		for(int i=0;i<size;i++)
		{
			ContactInfo info = this.contacts.get(i);
			if(info.getChecked())
			{
				infos.add(info);
			}
		}
		LogUtil.log(true, TAG, "【ContactAdapter.getCheckedContacts()】【infos.size()="+infos.size()+"】");
		return infos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ContactViewHolder viewHolder = null;
		if(convertView == null)
        {
			convertView = inflater.inflate(R.layout.contact_list_item, null);
			viewHolder = new ContactViewHolder();
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.titleTextView);
			viewHolder.numberView = (TextView)convertView.findViewById(R.id.numberTextView);
			viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
			convertView.setTag(viewHolder);
        }
		else
		{
			viewHolder = (ContactViewHolder)convertView.getTag();
		}
		
		ContactInfo info = contacts.get(position);
		// The title comes from a name lookup on the number, while the number itself fills the
		// second line.
		viewHolder.titleView.setText(ContactUtil.getContactName(context, info.getUserNumber()));
		viewHolder.numberView.setText(info.getUserNumber());
		viewHolder.checkBox.setChecked(info.getChecked());
		// A new listener on each bind ties the checkbox to the position this view now shows.
		viewHolder.checkBox.setOnClickListener(new ContactCheckListener(this, position));
		
		return convertView;
	}
	
	public final List<ContactInfo> removeCheckedContacts()
    {
    	List<ContactInfo> infos = new ArrayList<ContactInfo>();
    	
    	if(contacts != null && contacts.size() >= 0)
    	{
    		for(int i=0;i<contacts.size();i++)
    		{
    			ContactInfo record = contacts.get(i);
    			if(record.getChecked())
    			{
    				infos.add(contacts.get(i));
    				contacts.remove(i);
    				// Steps back because removal shifts the next contact into index i, so that
    				// contact is checked on the next pass.
    				i--;
    			}
    		}
    	}
    	
    	return infos;
    }
}
