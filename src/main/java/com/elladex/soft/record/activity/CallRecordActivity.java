/*
 * Activity that lists recorded calls and lets the user search, re-sort and act on them. initViews
 * fills the view fields that initListeners and initData then use, so it must run before them.
 * Record loading, engine-settings loading and searching each run on a new thread, and results come
 * back through onLoaded and onCallSelected, which post runnables to the handler created in
 * initData. A click on a row stores the chosen record and position, and the context-menu handlers
 * read them later. The options menu instead acts on every checked row of the adapter.
 */
package com.elladex.soft.record.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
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

import com.elladex.android.app.EBaseActivity;
import com.elladex.android.util.SharedPrefsHelper;
import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.adapter.CallRecordAdapter;
import com.elladex.soft.record.bean.CallMP3;
import com.elladex.soft.record.bean.SetItem;
import com.elladex.soft.record.listener2.CallMP3Listener;
import com.elladex.soft.record.listener2.ViewClickListener;
import com.elladex.soft.record.customview.CallOrderPopup;
import com.elladex.soft.record.customview.PlayRecordDialog;
import com.elladex.soft.record.customview.SettingsView;
import com.elladex.soft.record.listener.ListLoadListener;
import com.elladex.soft.record.listener.PageSelectListener;
import com.elladex.soft.record.util.EmailDialogUtil;
import com.elladex.soft.recordd.R;

import java.util.List;

/**
 * Screen for the call-record list, acting as the click, sort-order, list-load, record-selection
 * and row-click listener for its own views and helpers.
 */
public class CallRecordActivity extends EBaseActivity implements
		View.OnClickListener, PageSelectListener, ListLoadListener,
		CallMP3Listener, ViewClickListener {

	private Button upButton;

	private Button downButton;

	private Button orderButton;

	private Button searchButton;

	private Button backButton;

	Button openContactButton;

	Button closeContactButton;

	SettingsView settingsView;

	private Animation searchShowAnimation;

	private Animation searchHideAnimation;

	private Animation floatShowAnimation;

	private Animation floatHideAnimation;

	View searchLayout;

	View floatLayout;

	ListView listView;

	CallRecordAdapter callAdapter;

	Handler handler;

	TextView searchEditText;

	ProgressDialog progressDialog;

	SharedPrefsHelper settings;

	/**
	 * Set by onViewClick; the rename and description dialogs read it, while play, call and message
	 * re-read the adapter at selectedPosition instead.
	 */
	CallMP3 selectedRecord = null;

	int selectedPosition = 0;

	/**
	 * When false, onPrepareOptionsMenu leaves the options menu empty and returns false.
	 */
	boolean selectionMenuEnabled = true;

	/**
	 * The initial 1 is replaced in initData by the stored value; it is handed to CallOrderPopup
	 * and changed by selectPage.
	 */
	int callOrderType = 1;

	/**
	 * Chooses between ACTION_CALL, which dials at once, and ACTION_DIAL, which only opens the
	 * dialer with the number filled in.
	 */
	private boolean autoCall = false;

	/**
	 * When false, onKeyDown consumes every key, including back, without passing it on.
	 */
	protected boolean keyEnabled = true;

	/**
	 * 初始化界面参数
	 */
	@Override
	public final void initParams() {
		this.hideTitleBar = true;// 隐藏标题栏
		this.hideStatusBar = false;
		// The layout is looked up by resource name at runtime rather than through a generated R
		// constant.
		this.layoutResId = ResIdUtil.getResId(this,
				"ui_call_record_activity_layout", 0);// layout布局文件
	}

	/**
	 * 初始化界面控件
	 */
	@Override
	public final void initViews() {
		upButton = (Button) findViewById(ResIdUtil.getResId(this,
				"ui_callrecord_up_button", 8));
		downButton = (Button) findViewById(ResIdUtil.getResId(this,
				"ui_callrecord_down_button", 8));
		openContactButton = (Button) findViewById(ResIdUtil.getResId(this,
				"ui_contact_open_button", 8));
		closeContactButton = (Button) findViewById(ResIdUtil.getResId(this,
				"ui_contact_close_button", 8));
		searchLayout = findViewById(ResIdUtil.getResId(this,
				"ui_callrecord_search_layout", 8));
		floatLayout = findViewById(R.id.ui_callrecord_float_layout);
		listView = (ListView) findViewById(ResIdUtil.getResId(this,
				"ui_callrecord_listview", 8));
		orderButton = (Button) findViewById(ResIdUtil.getResId(this,
				"ui_call_record_order_button", 8));
		searchButton = (Button) findViewById(ResIdUtil.getResId(this,
				"ui_callrecord_search_button", 8));
		backButton = (Button) findViewById(ResIdUtil.getResId(this,
				"ui_back_button", 8));
		// The search field is kept as a TextView because only getText and addTextChangedListener
		// are used on it.
		searchEditText = (EditText) findViewById(ResIdUtil.getResId(this,
				"ui_callrecord_search_editview", 8));
		settingsView = (SettingsView) findViewById(R.id.ui_callrecord_setting_view);
	}

	@Override
	public final void initListeners() {
		openContactButton.setOnClickListener(this);
		closeContactButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// 要监控editview的内容变化的话，就需要使用此方法对内容进行监听
		searchEditText.addTextChangedListener(new CallSearchWatcher(this));
	}

	@Override
	public final void initData() {
		// Must be created before loadEngineSettings and loadRecords start threads, because their
		// callbacks post through this handler.
		handler = new Handler();
		settings = new SharedPrefsHelper(this, "RECORD_SETTING");
		this.autoCall = settings.getBoolean("SET_ITEM_AUTO_CALL", false);
		// Overwrites the field's starting value of 1 with the saved sort order.
		this.callOrderType = settings.getInt("CALL_ORDER_TYPE");

		// The search bar starts hidden; only downButton brings it back.
		searchLayout.setVisibility(View.GONE);
		// Offsets are fractions of the view's own size, so a y move from 0 to -1 slides the bar up
		// by its full height until it is out of view.
		searchHideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		// A single interpolator instance is shared by all four animations.
		DecelerateInterpolator interpolator = new DecelerateInterpolator();
		searchHideAnimation.setInterpolator(interpolator);
		// With fill disabled the view returns to its layout position when the animation ends, so
		// visibility alone decides what stays on screen.
		searchHideAnimation.setFillEnabled(false);
		searchHideAnimation.setFillAfter(false);
		searchHideAnimation.setDuration(300);

		// The reverse of the hide animation: the bar starts one height above and slides down into
		// place.
		searchShowAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		searchShowAnimation.setInterpolator(interpolator);
		searchShowAnimation.setFillEnabled(false);
		searchShowAnimation.setFillAfter(false);
		searchShowAnimation.setDuration(300);

		// The floating panel starts one height below its place and rises into view, taking 400 ms
		// against the search bar's 300 ms.
		floatShowAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		floatShowAnimation.setInterpolator(interpolator);
		floatShowAnimation.setFillEnabled(false);
		floatShowAnimation.setFillAfter(false);
		floatShowAnimation.setDuration(400);

		floatHideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		floatHideAnimation.setInterpolator(interpolator);
		floatHideAnimation.setFillEnabled(false);
		floatHideAnimation.setFillAfter(false);
		floatHideAnimation.setDuration(400);

		// This and loadRecords each start a thread without waiting, so nothing here orders the
		// settings load against the record load.
		loadEngineSettings();

		// 是否第一次进入该界面
		boolean firstEnter = settings.getBoolean(
				"FIRST-ENTER-CALL-UI", true);
		// The first-visit tip is read from the same preference file as the other settings,
		// defaulting to true when the key is absent.
		if (firstEnter) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.tip_call_title);
			builder.setMessage(R.string.tip_call_info);
			// The dialog can't be dismissed with back; the negative button has no listener, so it
			// only closes the dialog.
			builder.setCancelable(false);
			builder.setNegativeButton(R.string.tip_call_me_know, null);
			builder.setPositiveButton(R.string.tip_call_not_tip,
					new FirstEnterClickListener(this));
			builder.create().show();
		}

		loadRecords();
	}

	/**
	 * 装载通话记录
	 */
	final void loadRecords() {
		// Detaching the adapter empties the list at once, so old rows are not shown while the new
		// load runs.
		listView.setAdapter(null);

		new LoadRecordsThread(this).start();
	}

	/**
	 * The lock only covers creating and starting the thread, not the loading it does.
	 */
	private synchronized void loadEngineSettings() {
		new LoadEngineSettingsThread(this).start();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v == downButton) {
			downButton.setVisibility(View.GONE);
			upButton.setVisibility(View.VISIBLE);

			// The animation starts first and the bar is made visible right away, so it slides in
			// from above instead of appearing in place.
			searchLayout.startAnimation(searchShowAnimation);
			searchLayout.setVisibility(View.VISIBLE);
		} else if (v == upButton) {
			hideSearchLayout();
		} else if (v == orderButton) {
			CallOrderPopup popup = new CallOrderPopup(
					this.getApplicationContext(), callOrderType, this);
			// The -140 x offset moves the popup left of the order button's left edge.
			popup.showAsDropDown(orderButton, -140, 0);
		} else if (v == searchButton) {
			searchRecords();
		} else if (v == backButton) {
			finish();
		} else if (v == openContactButton) {
			openContactButton.setVisibility(View.GONE);
			closeContactButton.setVisibility(View.VISIBLE);

			// The listener is set again on each open, replacing whichever one was attached before.
			floatShowAnimation.setAnimationListener(new ShowButtonsAnimationListener(this));
			floatLayout.startAnimation(floatShowAnimation);
			floatLayout.setVisibility(View.VISIBLE);
		} else if (v == closeContactButton) {
			hideFloatLayout();
		}
	}

	/**
	 * Swaps the open and close buttons and starts the slide-down; floatLayout's visibility is not
	 * changed in this method, only the attached HideListAnimationListener gets a turn when the
	 * animation ends.
	 */
	private void hideFloatLayout() {
		openContactButton.setVisibility(View.VISIBLE);
		closeContactButton.setVisibility(View.GONE);

		floatHideAnimation.setAnimationListener(new HideListAnimationListener(this));
		floatLayout.startAnimation(floatHideAnimation);
	}

	/**
	 * 读取数据的监听器
	 */
	@Override
	public final void onLoaded(List<SetItem> items) {
		// Runs SetSettingItemsRunnable on the thread that created handler in initData, whichever
		// thread calls onLoaded.
		handler.post(new SetSettingItemsRunnable(this, items));
	}

	private void searchRecords() {
		// A null, empty or blank keyword stops here with a toast; for example "   " trims to ""
		// and no search thread starts.
		if (searchEditText.getText() == null
				|| searchEditText.getText().toString().trim().equals("")) {
			ToastUtil.showMessageResId(getApplicationContext(), ResIdUtil
					.getResId(getApplicationContext(),
							"toast_search_keyword_error",
							1), Toast.LENGTH_SHORT);
			return;
		}

		// A new non-cancelable progress dialog is made for each search and stored in the field,
		// replacing any earlier reference.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(ResIdUtil.getResId(
				getApplicationContext(), "toast_handle_message",
				1)));
		progressDialog.setCancelable(false);
		progressDialog.show();

		new SearchThread(this).start();
	}

	/**
	 * 条目被点击时的监听器
	 */
	@Override
	public final void onViewClick(int position, View view) {
		// With no adapter or no rows the click is ignored, and the previous selection stays as it
		// was.
		if (callAdapter == null || callAdapter.getCount() <= 0) {
			return;
		}

		// Registers the clicked row for a context menu, so a long press on it then reaches
		// onCreateContextMenu.
		registerForContextMenu(view);

		selectedRecord = (CallMP3) callAdapter.getItem(position);

		selectedPosition = position;
	}

	private void hideSearchLayout() {
		downButton.setVisibility(View.VISIBLE);
		upButton.setVisibility(View.GONE);

		searchHideAnimation.setAnimationListener(new SearchHideListener(this));
		searchLayout.startAnimation(searchHideAnimation);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyEnabled) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back first closes the floating panel, then the search bar, and only when neither
				// is shown falls through to the default handling.
				if (floatLayout.isShown()) {
					hideFloatLayout();
					return true;
				} else {
					if (searchLayout.isShown()) {
						hideSearchLayout();
						return true;
					}
				}

				break;
			}
			return super.onKeyDown(keyCode, event);
		}
		// 按键被禁用时直接消费事件
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(ResIdUtil.getResId(getApplicationContext(),
				"call_mp3_options", 1));
		// Item ids 1 to 6 are the cases matched in onContextItemSelected, in the same order as
		// shown.
		menu.add(0, 1, 1,
				ResIdUtil.getResId(this, "call_mp3_option_play",
						1));
		menu.add(0, 2,
				2, ResIdUtil.getResId(this,
						"call_mp3_option_callphone", 1));
		menu.add(0, 3,
				3, ResIdUtil.getResId(this,
						"call_mp3_option_sendsms", 1));
		menu.add(0, 4,
				4, ResIdUtil.getResId(this,
						"call_mp3_option_rename", 1));
		menu.add(0, 5,
				5, ResIdUtil.getResId(this,
						"call_mp3_option_modify", 1));
		menu.add(0, 6,
				6, ResIdUtil.getResId(this,
						"call_mp3_option_delete", 1));
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Intent intent = null;
		final CallMP3 mp;
		final AlertDialog.Builder builder;
		EditText editText;
		switch (item.getItemId()) {
		case 1:
			if (callAdapter != null && callAdapter.getCount() > 0) {
				// Play, call and message fetch the row at selectedPosition from the current
				// adapter, so after a reload they act on whatever row now sits at that position.
				mp = (CallMP3) callAdapter.getItem(selectedPosition);
				PlayRecordDialog dialog = new PlayRecordDialog(this,
						mp.getName(), mp.getPath(), handler);
				dialog.show();
			}
			break;

		case 2:
			if (callAdapter != null && callAdapter.getCount() > 0) {
				mp = (CallMP3) callAdapter.getItem(selectedPosition);

				// For example, with phone 123 both branches build the Uri tel:123 and differ only
				// in the action.
				if (this.autoCall) {
					intent = new Intent();
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + mp.getPhone()));
					startActivity(intent);
				} else {
					intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + mp.getPhone()));
					startActivity(intent);
				}
			}
			break;

		case 3:
			if (callAdapter != null && callAdapter.getCount() > 0) {
				mp = (CallMP3) callAdapter.getItem(selectedPosition);
				intent = new Intent();
				intent.setAction(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("smsto:" + mp.getPhone()));
				startActivity(intent);
			}
			break;

		case 4:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(ResIdUtil.getResId(this,
					"call_mp3_option_rename", 1));
			editText = new EditText(this);
			// Rename starts from the record captured in onViewClick, not from the adapter.
			editText.setText(selectedRecord.getName());
			// Names are cut off at 500 characters while typing.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					500) });
			editText.setSingleLine(true);
			editText.setTextColor(Color.BLACK);
			editText.setTextSize(16f);
			editText.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			builder.setPositiveButton(ResIdUtil.getResId(this,
					"ui_button_ok_string", 1),
					new RenameClickListener(this, editText));
			builder.setNegativeButton(ResIdUtil.getResId(this,
					"ui_button_cancel_string", 1), null);
			builder.setView(editText);
			builder.create().show();

			// The cursor is moved to the end of the prefilled text after the dialog is shown; a
			// null name leaves it where it is.
			if (selectedRecord.getName() != null) {
				editText.setSelection(selectedRecord.getName().length());
			}
			break;

		case 5:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(ResIdUtil.getResId(this,
					"call_mp3_option_modify", 1));
			editText = new EditText(this);
			editText.setText(selectedRecord.getDescription());
			// Descriptions are limited to 30 characters.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					30) });
			editText.setSingleLine(true);
			editText.setTextColor(Color.BLACK);
			editText.setTextSize(16f);
			editText.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			builder.setPositiveButton(ResIdUtil.getResId(this,
					"ui_button_ok_string", 1),
					new DescriptionClickListener(this, editText));
			builder.setNegativeButton(ResIdUtil.getResId(this,
					"ui_button_cancel_string", 1), null);
			builder.setView(editText);
			builder.create().show();

			if (selectedRecord.getDescription() != null) {
				editText.setSelection(selectedRecord.getDescription().length());
			}
			break;

		case 6:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(ResIdUtil.getResId(getApplicationContext(),
					"call_mp3_option_delete", 1));
			builder
					.setMessage(getString(ResIdUtil.getResId(
							getApplicationContext(),
							"toast_delete_callmp3_info", 1)));
			builder.setPositiveButton(ResIdUtil.getResId(this,
					"ui_button_ok_string", 1),
					new DeleteCallRecordClickListener(this));
			builder.setNegativeButton(ResIdUtil.getResId(this,
					"ui_button_cancel_string", 1), null);
			builder.create().show();
			break;

		default:
			break;
		}
		// Every case, handled or not, returns the superclass result.
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens, so items from an earlier opening never pile up.
		menu.clear();
		boolean result = false;
		if (selectionMenuEnabled) {
			// Item ids 2817 to 2820 are the cases matched in onMenuItemSelected.
			menu.add(0, 2817,
					2817, ResIdUtil.getResId(this,
							"menu_delete_select", 1));
			menu.add(0, 2818, 2818,
					ResIdUtil.getResId(this, "menu_select_all",
							1));
			menu.add(0, 2819,
					2819, ResIdUtil.getResId(this,
							"menu_cancel_select", 1));
			menu.add(0, 2820, 2820,
					ResIdUtil.getResId(this, "menu_send_select",
							1));
			result = super.onPrepareOptionsMenu(menu);
		}
		return result;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case 2817:
			if (callAdapter != null && callAdapter.getCount() > 0) {
				// The delete confirmation appears only when at least one row is checked; otherwise
				// a toast asks the user to choose one.
				if (callAdapter.hasChecked()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(ResIdUtil.getResId(
							getApplicationContext(),
							"toast_delete_select_title", 1)));
					builder.setMessage(getString(ResIdUtil.getResId(
							getApplicationContext(),
							"toast_delete_select_callmp3_info",
							1)));
					builder.setPositiveButton(ResIdUtil.getResId(this,
							"ui_button_ok_string", 1),
							new DeleteAllClickListener(this));
					builder.setNegativeButton(ResIdUtil.getResId(this,
							"ui_button_cancel_string", 1), null);
					builder.create().show();
				} else {
					ToastUtil.showMessageResId(this, ResIdUtil.getResId(this,
							"toast_not_select_record", 1),
							Toast.LENGTH_SHORT);
				}
			}
			break;

		case 2818:
			if (callAdapter != null && callAdapter.getCount() > 0) {
				callAdapter.checkAll(listView);
			}
			break;

		case 2819:
			if (callAdapter != null && callAdapter.getCount() > 0) {
				callAdapter.uncheckAll(listView);
			}
			break;

		case 2820:
			if (callAdapter != null && callAdapter.getCount() > 0) {
				List<String> items = callAdapter.getCheckedPaths();
				// A null path list returns the same superclass result as the break below, just
				// earlier, and shows no email dialog.
				if (items == null) {
					return super.onMenuItemSelected(featureId, item);
				} else {
					EmailDialogUtil.showEmailDialog(this, this.handler, items);
				}
			}
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * 选择排序方式的事件
	 */
	@Override
	public final void selectPage(int orderType) {
		this.callOrderType = orderType;
		// The new order is saved to the same preference file that initData reads, so it is still
		// in effect on the next visit.
		new SharedPrefsHelper(this, "RECORD_SETTING").putInt("CALL_ORDER_TYPE", callOrderType);
		// A blank keyword reloads all records in the new order; otherwise the current search is
		// repeated, so the filter is kept.
		if (searchEditText.getText() == null
				|| searchEditText.getText().toString().trim().equals("")) {
			loadRecords();
		} else {
			searchRecords();
		}
	}

	@Override
	public void onResume() {
		// Redraws the existing rows when the screen returns to the foreground, without starting a
		// new load.
		if (callAdapter != null) {
			callAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public final void onCallSelected(CallMP3 mp) {
		// The runnable runs on the handler's thread no matter which thread delivers the selected
		// record.
		handler.post(new ShowInfoRunnable(this, mp));
	}
}
