/*
 * Holds the name, date and icon views of one file row; FileListAdapter stores it as the row's tag
 * so the views aren't looked up again.
 */
package com.elladex.android.widget;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder{
	TextView nameView;
	TextView dateView;
	ImageView iconView;
}
