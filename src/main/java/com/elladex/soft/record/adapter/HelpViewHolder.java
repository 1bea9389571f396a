/*
 * Caches a help row's title, description, icon and click-area views in the row tag.
 */
package com.elladex.soft.record.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HelpViewHolder
{
	TextView titleView;
	TextView descriptionView;
	ImageView iconView;
	View clickView;
}
