/*
 * Caches a contact row's title, number and checkbox views, kept in the row tag.
 */
package com.elladex.soft.record.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class ContactViewHolder
{
	TextView titleView;
	TextView numberView;
	CheckBox checkBox;
}
