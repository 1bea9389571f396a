/*
 * Drives the local recording screen. Buttons start and stop an MP3Recorder on worker threads, and
 * the recorder reports back through onStateChanged and onVolumeChanged. Results reach the UI
 * through the Handler: message 1 ticks the seconds counter, and message 2 shows a toast whose
 * string resource id is in obj. A saved recording is read from the file on disk and inserted with
 * LocalMP3Dao. A slide-up list of saved recordings can be searched, reordered and edited through
 * context and options menus, and loading and searching also run on threads. currentRecordName
 * links a started recording to the file checked on SAVED and to the play button.
 */
package com.elladex.soft.record.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.elladex.android.app.EBaseActivity;
import com.elladex.android.log.LogUtil;
import com.elladex.android.res.ResIdUtil;
import com.elladex.android.util.DateFormatUtil;
import com.elladex.android.util.SharedPrefsHelper;
import com.elladex.android.util.TimeFormatUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.adapter.LocalRecordAdapter;
import com.elladex.soft.record.listener.IndexChangeListener;
import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.customview.AudioCurveView;
import com.elladex.soft.record.customview.LocalOrderPopup;
import com.elladex.soft.record.customview.PlayRecordDialog;
import com.elladex.soft.record.dao.LocalMP3Dao;
import com.elladex.soft.record.listener2.LocalMP3Listener;
import com.elladex.soft.record.listener2.RecordStateListener;
import com.elladex.soft.record.listener2.ViewClickListener;
import com.elladex.soft.record.listener2.VolumeListener;
import com.elladex.soft.record.recorder.MP3Recorder;
import com.elladex.soft.record.util.ContactUtil;
import com.elladex.soft.record.util.EmailDialogUtil;
import com.elladex.soft.record.util.FileNameUtil;
import com.elladex.soft.recordd.R;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 本地录音界面
 */
public class LocalRecordActivity extends EBaseActivity implements Handler.Callback, View.OnClickListener, IndexChangeListener, LocalMP3Listener, RecordStateListener, VolumeListener, ViewClickListener
{
	private static final String logTag = LocalRecordActivity.class.getSimpleName();

	Button openButton;

	Button closeButton;

	View listLayout;

	ToggleButton stopButton;

	ToggleButton recordButton;

	private Button playButton;

	private Animation showAnimation;

	private Animation hideAnimation;

	TextView timeTextView;

	EditText keywordEdit;

	private Button searchButton;

	private Button orderButton;

	private Button backButton;

	Handler handler;

	ListView listView;

	LocalRecordAdapter listAdapter;

	/**
	 * Seconds elapsed in the current recording. It is reset to 0 on a record click and again on
	 * TIMER_START, incremented once per message 1, and stored as the duration of the saved
	 * LocalMP3.
	 */
	int recordSeconds = 0;

	/**
	 * The item under the last list tap, set by onViewClick. The rename and description context
	 * items dereference it, so a list tap must come before them.
	 */
	LocalMP3 selectedMP3 = null;

	/**
	 * Adapter position that goes with selectedMP3; the play context item uses it to fetch the item
	 * again.
	 */
	int selectedPosition = 0;

	private AudioCurveView audioCurveView;

	/**
	 * Obtained from MP3Recorder.getInstance on each record click. Its state gates stopping a
	 * recording and leaving the page.
	 */
	MP3Recorder recorder;

	/**
	 * Base file name of the latest recording: a localized prefix plus the formatted start time.
	 * The .VLY path under the save directory is rebuilt from it wherever it is needed.
	 */
	String currentRecordName;

	private String recordDisplayName;

	/**
	 * Preferences in RECORD_SETTING. They supply FILE_SAVE_PATH and the stored list order.
	 */
	SharedPrefsHelper settings;

	/**
	 * Non-cancelable dialog shown while stop or search work runs on a thread. Only the most
	 * recently created dialog is held here.
	 */
	ProgressDialog progressDialog;

	/**
	 * While false, onPrepareOptionsMenu returns false, so no options menu appears.
	 */
	boolean showMenu = false;

	/**
	 * Sort order chosen in LocalOrderPopup. It is loaded from LOCAL_ORDER_TYPE in initData and
	 * written back by onIndexChanged.
	 */
	int orderType = 1;

	private int pendingState = 0;

	/**
	 * While false, onKeyDown reports every key as handled without acting on it.
	 */
	boolean keyEnabled = true;

	/**
	 * Window flags and layout for EBaseActivity. The layout id is looked up by resource name
	 * rather than through R.
	 */
	@Override
	public final void initParams()
	{
		hideTitleBar = true;
		hideStatusBar = false;
		layoutResId = ResIdUtil.getResId(this, "ui_local_record_activity_layout", 0);
	}

	/**
	 * Most views are resolved by name through ResIdUtil. The play button and the curve view use
	 * generated R ids directly.
	 */
	@Override
	public final void initViews()
	{
		openButton = (Button) findViewById(ResIdUtil.getResId(this, "ui_local_record_open_button", 8));
		closeButton = (Button) findViewById(ResIdUtil.getResId(this, "ui_local_record_close_button", 8));
		listLayout = findViewById(ResIdUtil.getResId(this, "ui_local_record_list_layout", 8));
		stopButton = (ToggleButton) findViewById(ResIdUtil.getResId(this, "ui_local_record_stop_button", 8));
		recordButton = (ToggleButton) findViewById(ResIdUtil.getResId(this, "ui_local_record_record_button", 8));
		timeTextView = (TextView) findViewById(ResIdUtil.getResId(this, "ui_local_record_time_textview", 8));
		listView = (ListView) findViewById(ResIdUtil.getResId(this, "ui_local_record_listview", 8));
		searchButton = (Button) findViewById(ResIdUtil.getResId(this, "ui_local_record_search_button", 8));
		orderButton = (Button) findViewById(ResIdUtil.getResId(this, "ui_local_record_order_button", 8));
		backButton = (Button) findViewById(ResIdUtil.getResId(this, "ui_back_button", 8));
		keywordEdit = (EditText) findViewById(ResIdUtil.getResId(this, "ui_local_record_keyword_edit", 8));
		playButton = (Button) findViewById(R.id.ui_local_record_play_button);
		audioCurveView = (AudioCurveView) findViewById(R.id.audioCurveView);
	}

	/**
	 * This activity is the one click listener for every button, and onClick tells the buttons
	 * apart by identity. Keyword edits go to LocalRecordSearchWatcher.
	 */
	@Override
	public final void initListeners()
	{
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		openButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		keywordEdit.addTextChangedListener(new LocalRecordSearchWatcher(this));
	}

	@Override
	public final void initData()
	{
		// The Handler is bound to the calling thread's looper, with handleMessage as its callback.
		handler = new Handler(this);

		settings = new SharedPrefsHelper(getApplicationContext(), "RECORD_SETTING");

		// Starting state: the list is hidden and only record is enabled, because nothing is
		// recording yet.
		listLayout.setVisibility(View.GONE);
		stopButton.setEnabled(false);
		recordButton.setEnabled(true);

		// Slides the list up over 400 ms, from one own height below its place to its place.
		// hideAnimation does the reverse.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
		showAnimation.setInterpolator(decelerateInterpolator);
		showAnimation.setFillEnabled(false);// 在动画结束后保持动画，还是其最后一帧
		// With fill off, the view returns to its layout position when the animation ends, so the
		// final state is carried by visibility changes, not by the animation.
		showAnimation.setFillAfter(false);
		showAnimation.setDuration(400);

		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		hideAnimation.setInterpolator(decelerateInterpolator);
		hideAnimation.setFillEnabled(false);// 在动画结束后保持动画，还是其最后一帧
		hideAnimation.setFillAfter(false);
		hideAnimation.setDuration(400);

		// Replaces the field's initial value of 1 with whatever order was stored last.
		orderType = settings.getInt("LOCAL_ORDER_TYPE");
	}

	@Override
	public void onClick(View v)
	{
		if (v == openButton)
		{
			openButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);

			// The list is made visible right after the animation starts, so it is drawn while it
			// slides in.
			listLayout.startAnimation(showAnimation);
			showAnimation.setAnimationListener(new SearchExpandAnimationListener(this));
			listLayout.setVisibility(View.VISIBLE);

		}
		else if (v == closeButton)
		{
			hideListLayout();
		}
		else if (v == stopButton)
		{
			// Stop acts only while the recorder is recording. Disabling the button first keeps a
			// second tap from starting another stop thread.
			if (recorder != null && recorder.getState() == MP3Recorder.STATE_RECORDING)
			{
				stopButton.setEnabled(false);

				// The dialog blocks input while StopRecordingThread runs. It is kept in
				// progressDialog so it stays reachable after onClick returns.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(ResIdUtil.getResId(getApplicationContext(), "toast_handle_message", 1)));
				progressDialog.setCancelable(false);
				progressDialog.show();

				StopRecordingThread stopThread = new StopRecordingThread(this);
				stopThread.start();
			}
		}
		else if (v == recordButton)
		{
			// Disabled at once so that repeated taps cannot start a second recording while the
			// start thread runs.
			recordButton.setEnabled(false);

			recorder = MP3Recorder.getInstance(this);
			if (recorder != null && recorder.getState() == MP3Recorder.STATE_IDLE)
			{

				recorder.setLevelListener(this);
				recordSeconds = 0;
				currentRecordName = null;
				timeTextView.setText("00:00:00");

				// For example, prefix P and formatted time T give currentRecordName "PT", and on
				// SAVED the file looked for is <save path>/record/local/PT.VLY.
				StringBuffer tmp = new StringBuffer();
				tmp.append(getString(R.string.str_record_1));
				tmp.append(DateFormatUtil.formatDate(new Date(System.currentTimeMillis()), getString(R.string.str_local_format)));

				currentRecordName = tmp.toString();
				LogUtil.log(true, logTag, "【LocalRecordActivity.onClickRecordButton()】【mUUIDFileName=" + currentRecordName + "】");

				StartRecordingThread startRecordingThread = new StartRecordingThread(this);
				startRecordingThread.start();
			}
			else
			{
				// The recorder is busy or unavailable. The user is told, and ResetButtonsRunnable
				// runs on the handler 100 ms later.
				ToastUtil.showMessageResId(this, ResIdUtil.getResId(this, "toast_recorder_busy", 1), Toast.LENGTH_SHORT);

				handler.postDelayed(new ResetButtonsRunnable(this), 100);
			}

		}
		else if (v == playButton)
		{
			// Plays only the recording made on this screen, and only while the record button is
			// enabled; otherwise a hint toast is shown. The save path defaults to external storage
			// plus /vluyin.
			if (currentRecordName != null && recordButton.isEnabled())
			{
				PlayRecordDialog playRecordDialog = new PlayRecordDialog(this,
					currentRecordName,
					new StringBuilder().append(settings.getString("FILE_SAVE_PATH", Environment.getExternalStorageDirectory() + "/vluyin")).append("/record/local/").append(currentRecordName).append(".VLY").toString(),
					handler);
				playRecordDialog.show();
			}
			else
			{
				ToastUtil.showMessageResId(this, R.string.toast_click_here_play_info, Toast.LENGTH_SHORT);
			}
		}
		else if (v == searchButton)
		{
			search();
		}
		else if (v == orderButton)
		{
			// The popup opens on the current orderType and is given this activity; the order
			// picked is handled in onIndexChanged.
			LocalOrderPopup localOrderPopup = new LocalOrderPopup(getApplicationContext(), orderType, this);
			localOrderPopup.showAsDropDown(orderButton);
		}
		else if (v == backButton)
		{
			exitPage();
		}
	}

	/**
	 * 退出页面
	 */
	private void exitPage()
	{
		// Leaving is refused while recording. Otherwise the activity finishes and clears the level
		// listener, so the recorder no longer calls onVolumeChanged on it.
		if (recorder != null && recorder.getState() == MP3Recorder.STATE_RECORDING)
		{
			ToastUtil.showMessageResId(getApplicationContext(), ResIdUtil.getResId(getApplicationContext(), "please_stop_local_record", 1), Toast.LENGTH_SHORT);
		}
		else
		{
			finish();
			if (recorder != null)
			{
				recorder.setLevelListener(null);
			}
		}
	}

	private void search()
	{
		// A null, empty or all-whitespace keyword only shows an error toast. Any other keyword is
		// searched on SearchRecordsThread behind a non-cancelable progress dialog.
		if (keywordEdit.getText() == null || (keywordEdit.getText() != null && keywordEdit.getText().toString().trim().equals("")))
		{
			ToastUtil.showMessageResId(getApplicationContext(), ResIdUtil.getResId(getApplicationContext(), "toast_search_keyword_error", 1), Toast.LENGTH_SHORT);
		}
		else
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(ResIdUtil.getResId(getApplicationContext(), "toast_handle_message", 1)));
			progressDialog.setCancelable(false);
			progressDialog.show();

			SearchRecordsThread searchThread = new SearchRecordsThread(this);
			searchThread.start();
		}
	}

	/**
	 * 隐藏录音列表布局
	 */
	private void hideListLayout()
	{
		openButton.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.GONE);

		// The listener is attached before the animation starts. Visibility is not changed here, so
		// the list stays VISIBLE unless SearchCollapseAnimationListener hides it.
		hideAnimation.setAnimationListener(new SearchCollapseAnimationListener(this));
		listLayout.startAnimation(hideAnimation);
	}

	final void reloadList()
	{
		// The adapter is detached first, so the old rows disappear while LoadLocalRecordsThread
		// loads the new ones.
		listView.setAdapter(null);

		LoadLocalRecordsThread loadThread = new LoadLocalRecordsThread(this);
		loadThread.start();
	}

	/**
	 * Back with the list showing only hides the list and returns true. Otherwise back calls
	 * exitPage. Every path that reaches the end with keyEnabled true returns false, and
	 * super.onKeyDown is never called.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;

		if (keyEnabled)
		{
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
					if (listLayout.isShown())
					{
						hideListLayout();
						return handled;
					}
					exitPage();
					break;
				default:
					break;
			}
			handled = false;
		}

		return handled;
	}

	/**
	 * Recorder callback. Toasts go through handler message 2 and button resets through
	 * runOnUiThread, and every failure case ends in resetRecordUi.
	 */
	@Override
	public final void onStateChanged(int what)
	{
		switch (what)
		{
			case MP3Recorder.STARTED:

				audioCurveView.reset();

				// Message 2 carries a string resource id in obj, which handleMessage unboxes for
				// the toast.
				Message readyMessage = new Message();
				readyMessage.what = 2;
				readyMessage.obj = ResIdUtil.getResId(this, "toast_record_start_info", 1);
				handler.sendMessage(readyMessage);

				runOnUiThread(new EnableRecordButtonRunnable(this));
				break;

			case MP3Recorder.SAVED:
				// SAVED creates a database row only if the file at the rebuilt path exists. A
				// missing file is reported with the error_6 toast and the UI is reset.
				File mp3File = new File(new StringBuilder().append(settings.getString("FILE_SAVE_PATH", Environment.getExternalStorageDirectory() + "/vluyin")).append("/record/local/").append(currentRecordName).append(".VLY").toString());
				if (mp3File.exists())
				{

					LocalMP3 localMP3 = new LocalMP3();
					// The display name and date both come from the file's last-modified time.
					// recordSeconds becomes the duration, the description is null and the id
					// passed to insert is 0.
					recordDisplayName = FileNameUtil.formatLocalFileName(this, mp3File.lastModified());
					localMP3.setName(recordDisplayName);
					localMP3.setDate(new Date(mp3File.lastModified()));
					localMP3.setDuration(recordSeconds);
					localMP3.setSize(mp3File.length());
					localMP3.setDescription(null);
					localMP3.setPath(new StringBuilder().append(settings.getString("FILE_SAVE_PATH", Environment.getExternalStorageDirectory() + "/vluyin")).append("/record/local/").append(currentRecordName).append(".VLY").toString());
					localMP3.setId(0);
					localMP3.setChecked(false);

					LocalMP3Dao localMP3Dao = new LocalMP3Dao();
					localMP3Dao.insert(this, localMP3);

					// Returns the UI to idle 100 ms later through ResetRecordStateRunnable, which
					// runs on the handler.
					handler.postDelayed(new ResetRecordStateRunnable(this), 100);

					// 停止
					Message endMessage = new Message();
					endMessage.what = 2;
					endMessage.obj = ResIdUtil.getResId(this, "toast_record_end_info", 1);
					handler.sendMessage(endMessage);
				}
				else
				{
					Message errorMessage = new Message();
					errorMessage.what = 2;
					errorMessage.obj = ResIdUtil.getResId(this, "toast_record_error_6", 1);
					handler.sendMessage(errorMessage);

					resetRecordUi();
				}
				break;

			case MP3Recorder.FILE_OPEN_ERROR:

				Message error5Message = new Message();
				error5Message.what = 2;
				error5Message.obj = ResIdUtil.getResId(this, "toast_record_error_5", 1);
				handler.sendMessage(error5Message);

				resetRecordUi();

				break;

			case MP3Recorder.READ_ERROR:

				Message error3Message = new Message();
				error3Message.what = 2;
				error3Message.obj = ResIdUtil.getResId(this, "toast_record_error_3", 1);
				handler.sendMessage(error3Message);

				resetRecordUi();

				break;

			case MP3Recorder.WRITE_ERROR:

				Message error6Message = new Message();
				error6Message.what = 2;
				error6Message.obj = ResIdUtil.getResId(this, "toast_record_error_6", 1);
				handler.sendMessage(error6Message);

				resetRecordUi();

				break;

			case MP3Recorder.START_ERROR:

				Message error2Message = new Message();
				error2Message.what = 2;
				error2Message.obj = ResIdUtil.getResId(this, "toast_record_error_2", 1);
				handler.sendMessage(error2Message);

				resetRecordUi();

				break;

			case MP3Recorder.CREATE_ERROR:

				Message error1Message = new Message();
				error1Message.what = 2;
				error1Message.obj = ResIdUtil.getResId(this, "toast_record_error_1", 1);
				handler.sendMessage(error1Message);

				resetRecordUi();

				break;

			case MP3Recorder.ENCODER_ERROR:

				Message error4Message = new Message();
				error4Message.what = 2;
				error4Message.obj = ResIdUtil.getResId(this, "toast_record_error_4", 1);
				handler.sendMessage(error4Message);

				resetRecordUi();

				break;

			// The timer runs on the handler. The first tick comes after 1000 ms and each tick
			// schedules the next, so three ticks leave recordSeconds at 3. StatService brackets
			// the same span as a timed event.
			case MP3Recorder.TIMER_START:
				StatService.onEventStart(this, "local_record_time", "local_record");
				recordSeconds = 0;
				handler.sendEmptyMessageDelayed(1, 1000);
				break;
			case MP3Recorder.TIMER_STOP:
				StatService.onEventEnd(this, "local_record_time", "local_record");
				// Removing the pending message 1 breaks the tick chain. recordSeconds keeps its
				// last value, which becomes the duration in the SAVED row.
				handler.removeMessages(1);
				break;

			// Storage errors pass R string ids directly instead of looking them up by name, but
			// they reach the same toast path.
			case MP3Recorder.NO_STORAGE:
				Message error11Message = new Message();
				error11Message.what = 2;
				error11Message.obj = R.string.not_mount_sdcard;
				handler.sendMessage(error11Message);

				resetRecordUi();
				break;

			case MP3Recorder.NO_SPACE:
				Message error12Message = new Message();
				error12Message.what = 2;
				error12Message.obj = R.string.not_memory_sdcard;
				handler.sendMessage(error12Message);

				resetRecordUi();
				break;

			case MP3Recorder.NOT_WRITABLE:
				Message error13Message = new Message();
				error13Message.what = 2;
				error13Message.obj = R.string.not_rw_sdcard;
				handler.sendMessage(error13Message);

				resetRecordUi();
				break;
			default:
				break;
		}
	}

	/**
	 * Shared failure path. It stops the second counter at once, then restores the record and stop
	 * buttons on the UI thread.
	 */
	private void resetRecordUi()
	{
		handler.removeMessages(1);
		runOnUiThread(new ResetRecordUiRunnable(this));
	}

	/**
	 * Returning false lets the Handler go on to its own handleMessage, which does nothing for a
	 * plain Handler.
	 */
	@Override
	public boolean handleMessage(Message message)
	{
		switch (message.what)
		{
			case 1:
				recordSeconds++;
				timeTextView.setText(TimeFormatUtil.formatDuration(recordSeconds));
				handler.sendEmptyMessageDelayed(1, 1000);
				break;
			case 2:
				// obj must be an Integer resource id; any other type throws ClassCastException
				// here.
				ToastUtil.showMessageResId(this, (Integer) message.obj, Toast.LENGTH_SHORT);
				break;
		}

		return false;
	}

	/**
	 * Item ids 1 to 4 match the cases in onContextItemSelected. The title and labels are resolved
	 * by resource name.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		menu.setHeaderTitle(ResIdUtil.getResId(getApplicationContext(), "local_mp3_options", 1));
		menu.add(0, 1, 1, ResIdUtil.getResId(this, "local_mp3_option_play", 1));
		menu.add(0, 2, 2, ResIdUtil.getResId(this, "local_mp3_option_rename", 1));
		menu.add(0, 3, 3, ResIdUtil.getResId(this, "local_mp3_option_modify", 1));
		menu.add(0, 4, 4, ResIdUtil.getResId(this, "local_mp3_option_delete", 1));
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * Acts on the item chosen in onViewClick. Play uses selectedPosition, rename and description
	 * edit selectedMP3, and delete hands over to DeleteRecordClickListener after confirmation.
	 * Every case returns the base class result.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case 1:
				if (listAdapter != null && listAdapter.getCount() > 0)
				{
					LocalMP3 localMP3 = (LocalMP3) listAdapter.getItem(selectedPosition);
					PlayRecordDialog playRecordDialog = new PlayRecordDialog(this, localMP3.getName(), localMP3.getPath(), handler);
					playRecordDialog.show();
				}

				break;
			case 2:

				AlertDialog.Builder renameBuilder = new AlertDialog.Builder(this);
				renameBuilder.setTitle(ResIdUtil.getResId(this, "local_mp3_option_rename", 1));

				final EditText renameEdit = new EditText(this);
				renameEdit.setText(selectedMP3.getName());
				// Names are capped at 500 characters and descriptions at 30.
				renameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
				renameEdit.setSingleLine(true);
				renameEdit.setTextColor(Color.BLACK);
				renameEdit.setTextSize(16);
				ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				renameEdit.setLayoutParams(param);

				renameBuilder.setPositiveButton(ResIdUtil.getResId(this, "ui_button_ok_string", 1), new RenameRecordClickListener(this, renameEdit));
				renameBuilder.setNegativeButton(ResIdUtil.getResId(this, "ui_button_cancel_string", 1), null);
				renameBuilder.setView(renameEdit);

				renameBuilder.create().show();

				// Puts the cursor at the end of the existing name; skipped when the name is null.
				if (selectedMP3.getName() != null)
				{
					renameEdit.setSelection(selectedMP3.getName().length());
				}
				break;
			case 3:
				AlertDialog.Builder modifyBuilder = new AlertDialog.Builder(this);
				modifyBuilder.setTitle(ResIdUtil.getResId(this, "local_mp3_option_modify", 1));

				final EditText modifyEdit = new EditText(this);
				modifyEdit.setText(selectedMP3.getDescription());
				modifyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
				modifyEdit.setSingleLine(true);
				modifyEdit.setTextColor(Color.BLACK);
				modifyEdit.setTextSize(16);
				ViewGroup.LayoutParams modifyParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				modifyEdit.setLayoutParams(modifyParam);

				modifyBuilder.setPositiveButton(ResIdUtil.getResId(this, "ui_button_ok_string", 1), new SaveDescriptionClickListener(this, modifyEdit));
				modifyBuilder.setNegativeButton(ResIdUtil.getResId(this, "ui_button_cancel_string", 1), null);
				modifyBuilder.setView(modifyEdit);

				modifyBuilder.create().show();

				if (selectedMP3.getDescription() != null)
				{
					modifyEdit.setSelection(selectedMP3.getDescription().length());
				}
				break;
			case 4:
				AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this);
				deleteBuilder.setTitle(ResIdUtil.getResId(getApplicationContext(), "call_mp3_option_delete", 1));
				deleteBuilder.setMessage(getString(ResIdUtil.getResId(getApplicationContext(), "toast_delete_localmp3_info", 1)));
				deleteBuilder.setPositiveButton(ResIdUtil.getResId(this, "ui_button_ok_string", 1), new DeleteRecordClickListener(this));
				deleteBuilder.setNegativeButton(ResIdUtil.getResId(this, "ui_button_cancel_string", 1), null);
				deleteBuilder.create().show();
				break;
			default:
				break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Registers the tapped row for a context menu and remembers which item it holds. Nothing
	 * happens when the adapter is null or empty.
	 */
	@Override
	public final void onViewClick(int position, View view)
	{
		if (listAdapter != null && listAdapter.getCount() > 0)
		{
			registerForContextMenu(view);
			selectedMP3 = (LocalMP3) listAdapter.getItem(position);
			selectedPosition = position;
		}
	}

	/**
	 * The menu is rebuilt on every prepare. With showMenu false, the cleared menu and the false
	 * result keep it from showing. The four ids are matched in onMenuItemSelected.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		menu.clear();
		boolean result = false;
		LogUtil.log(true, logTag, "【LocalRecordActivity.onPrepareOptionsMenu()】【mShowMenu=" + showMenu + "】");
		if (showMenu)
		{
			menu.add(0, 0x0A01, 0x0A01, ResIdUtil.getResId(this, "menu_delete_select", 1));
			menu.add(0, 0x0A02, 0x0A02, ResIdUtil.getResId(this, "menu_select_all", 1));
			menu.add(0, 0x0A03, 0x0A03, ResIdUtil.getResId(this, "menu_cancel_select", 1));
			menu.add(0, 0x0A04, 0x0A04, ResIdUtil.getResId(this, "menu_send_select", 1));
			result = super.onPrepareOptionsMenu(menu);
		}
		return result;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		switch (item.getItemId())
		{
			// Delete-selected asks for confirmation only when at least one item is checked;
			// otherwise it shows a toast.
			case 0x0A01:
				if (listAdapter != null && listAdapter.getCount() > 0)
				{
					if (listAdapter.hasChecked())
					{
						AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this);
						deleteBuilder.setTitle(getString(ResIdUtil.getResId(getApplicationContext(), "toast_delete_select_title", 1)));
						deleteBuilder.setMessage(getString(ResIdUtil.getResId(getApplicationContext(), "toast_delete_select_info", 1)));
						deleteBuilder.setPositiveButton(ResIdUtil.getResId(this, "ui_button_ok_string", 1), new BatchDeleteClickListener(this));
						deleteBuilder.setNegativeButton(ResIdUtil.getResId(this, "ui_button_cancel_string", 1), null);
						deleteBuilder.create().show();
					}
					else
					{
						ToastUtil.showMessageResId(this, ResIdUtil.getResId(this, "toast_not_select_record", 1), Toast.LENGTH_SHORT);
					}
				}
				break;
			case 0x0A02:
				if (listAdapter != null && listAdapter.getCount() > 0)
				{
					listAdapter.checkAll(listView);
				}
				break;
			case 0x0A03:
				if (listAdapter != null && listAdapter.getCount() > 0)
				{
					listAdapter.uncheckAll(listView);
				}
				break;
			case 0x0A04:
				if (listAdapter != null && listAdapter.getCount() > 0)
				{
					// A null path list skips the email dialog and returns the base class result.
					List<String> pathList = listAdapter.getCheckedPaths();
					if (pathList != null)
					{
						EmailDialogUtil.showEmailDialog(this, handler, pathList);
					}
					else
					{
						return super.onMenuItemSelected(featureId, item);
					}

				}
				break;

		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Saves the new order under LOCAL_ORDER_TYPE, then refreshes. A blank keyword reloads the
	 * whole list; otherwise the search runs again so the filter stays in effect after the reorder.
	 */
	@Override
	public final void onIndexChanged(int type)
	{
		orderType = type;
		SharedPrefsHelper settings = new SharedPrefsHelper(this, "RECORD_SETTING");
		settings.putInt("LOCAL_ORDER_TYPE", orderType);

		if (keywordEdit.getText() == null || (keywordEdit.getText() != null && keywordEdit.getText().toString().trim().equals("")))
		{
			reloadList();
		}
		else
		{
			search();
		}
	}

	@Override
	public void onResume()
	{
		// Contacts are reloaded on every resume, before the base class's onResume.
		ContactUtil.loadContacts(this);
		super.onResume();
	}

	@Override
	public final void onVolumeChanged(int volume)
	{
		if (audioCurveView != null)
		{
			// Each level reading becomes one curve point. postInvalidate requests the redraw in a
			// way that works from a non-UI thread.
			audioCurveView.addPoint(volume);
			audioCurveView.postInvalidate();
		}
	}

	@Override
	public final void onLocalSelected(LocalMP3 localMP3)
	{
		// Hands the chosen record to ShowRecordDetailRunnable, which runs on the UI thread.
		runOnUiThread(new ShowRecordDetailRunnable(this, localMP3));
	}
}
