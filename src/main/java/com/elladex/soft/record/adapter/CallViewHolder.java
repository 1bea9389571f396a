/*
 * Caches one call row's views so getView can rebind a recycled row from its tag without repeating
 * findViewById lookups.
 */
package com.elladex.soft.record.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CallViewHolder {

	TextView nameView;
	TextView descriptionView;
	TextView sizeView;
	TextView dateView;
	TextView phoneView;
	TextView durationView;
	CheckBox checkBox;
	ImageView typeIcon;
	View clickView;
}
