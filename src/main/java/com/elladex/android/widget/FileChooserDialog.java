/*
 * Dialog for choosing a directory, starting at the //sdcard root. The list shows the sorted
 * subdirectories of currentDir, led by a null entry that acts as a go-up row everywhere except the
 * root. Tapping a row moves currentDir and reloads the list, and OK hands currentDir to the
 * listener. The adapter is created in show, so loadFiles and onItemClick need show to have run
 * first.
 */
package com.elladex.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.soft.recordd.R;

import java.io.File;
import java.util.Arrays;

/**
 * Description:File Chooser Dialog. 
 */

public final class FileChooserDialog extends AlertDialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	private Context context;
	private View contentView;
	private TextView pathTextView;
	private ListView listView;
	private Button okButton;
	private Button cancelButton;
	private File rootDir;
	private File currentDir;
	private FileSelectListener listener;
	private FileListAdapter adapter;

	
	public FileChooserDialog(Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.file_chooser_layout, null);
		pathTextView = (TextView) contentView.findViewById(R.id.select_path_textview);
		listView = (ListView) contentView.findViewById(R.id.file_listview);
		okButton = (Button) contentView.findViewById(R.id.btn_ok);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// The root and starting point; loadFiles compares absolute paths with it to decide whether
		// to add a go-up row.
		rootDir = new File("//sdcard");
		currentDir = rootDir;
	}
	
	@Override
	public final void onClick(View v) {
		// OK reports the directory being browsed, not a tapped row; with no listener set it just
		// closes.
		if (v == okButton) {
			if(listener != null)
				listener.onFileSelected(currentDir);
			dismiss();
		} else if (v == cancelButton) {
			dismiss();
		}
	}
	
	public final void setOnFileSelectListener(FileSelectListener listener){
		this.listener = listener;
	}
	
	private void loadFiles(File dir){
		File[] listFiles = dir.listFiles(new DirectoryFilter(this));
		if(dir.getAbsolutePath().equals(rootDir.getAbsolutePath())){
			// listFiles gives null when the directory can't be read, so an empty list is shown
			// instead.
			if(listFiles == null){
				listFiles = new File[0];
			}
			Arrays.sort(listFiles);
			adapter.setFiles(listFiles);
		}else{
			if(listFiles == null){
				// An unreadable non-root directory still shows the single go-up row, so the user
				// can leave it.
				File[] files = new File[1];
				files[0] = null;
				adapter.setFiles(files);
			}else{
Arrays.sort(listFiles);
			
			// The go-up row comes at index 0, then the sorted entries, so two subdirectories give
			// three rows.
			File[] files = new File[listFiles.length + 1];
			files[0] = null;
			System.arraycopy(listFiles, 0, files, 1, listFiles.length);
			adapter.setFiles(files);				
			}
			
		}
	}
	
	private void showPath(File dir){
		pathTextView.setText(dir.getAbsolutePath());
	}
	
	@Override
	public final void show() {
		super.show();
		setContentView(contentView);
		// A new adapter is made on each show, so a reopened dialog reloads currentDir from disk.
		adapter = new FileListAdapter(context);
		listView.setAdapter(adapter);
		showPath(currentDir);
		loadFiles(currentDir);
		if( (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))){

		}else{
			// Without mounted external storage, a long toast is shown and the dialog closes.
			ToastUtil.showMessage(context, "无法加载SD卡,请检查外部存储卡是否正确插入...", Toast.LENGTH_LONG);
			dismiss();
		}
		
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(adapter.getFile(position) == null){
			File dir = currentDir.getParentFile();
			// With no parent directory, the dialog closes without reporting a choice.
			if(dir == null){
				dismiss();
			}else{
				showPath(dir);
				loadFiles(dir);	
				currentDir = dir;	
			}
		}else{
			currentDir = adapter.getFile(position);
			showPath(currentDir);
			loadFiles(currentDir);				
		}

	}
}
