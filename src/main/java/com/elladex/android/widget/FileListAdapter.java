/*
 * List adapter over a File array for FileChooserDialog, where a null element stands for the go-up
 * row. Rows reuse recycled views through a ViewHolder kept as the view tag, and setFiles replaces
 * the whole array and refreshes the list.
 */
package com.elladex.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.soft.recordd.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class FileListAdapter extends BaseAdapter{
	
    @Override
	public final Object getItem(int position){
		return getFile(position);
	}

	private Context context;
	private File[] files;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public FileListAdapter(Context context) {
		this.context = context;
	}
	@Override
	public final int getCount() {
		// Shows zero rows until setFiles is first called.
		return files == null ? 0 : files.length; 
	}

	public final File getFile(int index){
		return files == null ? null : files[index];
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;	
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflation and view lookups happen only for new rows; recycled rows take their holder
			// from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.file_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.file_item_name_textview);
			holder.dateView = (TextView) convertView.findViewById(R.id.file_item_date_textview);
			holder.iconView = (ImageView) convertView.findViewById(R.id.file_icon_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		File file = files[position];
		if(file == null){
			holder.nameView.setText("..返回上一级目录");
			holder.dateView.setVisibility(View.GONE);
			holder.iconView.setImageResource(R.drawable.father_dir_icon);
		}else{
			holder.nameView.setText(file.getName());
			// Visibility is reset here because a recycled view may come from a go-up row that hid
			// the date.
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(dateFormat.format(new Date(file.lastModified())));
			holder.iconView.setImageResource(R.drawable.dir_icon);
		}
		return convertView;
	}
	
	public final void setFiles(File[] files){
		this.files = null;
		// Copies the caller's array, so later changes to it don't alter the list until setFiles is
		// called again.
		this.files = new File[files.length];
		System.arraycopy(files, 0, this.files, 0, files.length);
		notifyDataSetChanged();
	}
}
