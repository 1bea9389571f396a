/*
 * Caches a grid cell's title and icon views for MenuAdapter's view recycling.
 */
package com.elladex.soft.record.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
	/**
	 * 标题
	 */
	TextView title; 
	/**
	 * 标题ICON
	 */
	ImageView icon; 
}
