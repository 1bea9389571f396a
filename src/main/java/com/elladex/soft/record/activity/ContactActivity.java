/*
 * Drives the contact list screen. On start it fills the record scope view and the contact list
 * from two background threads; user actions then start further threads for searching, deleting and
 * adding contacts picked in ContactListShowActivity. Every thread hands its result back through
 * handler, so views are touched only on the thread that ran initData. Search and delete share one
 * busy flag and one progress dialog: startLoading sets them and resetLoadingState clears them once
 * the result is shown.
 */
package com.elladex.soft.record.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.elladex.android.app.EBaseActivity;
import com.elladex.android.log.LogUtil;
import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.adapter.ContactAdapter;
import com.elladex.soft.record.bean.ContactInfo;
import com.elladex.soft.record.bean.SetItem;
import com.elladex.soft.record.customview.SettingsView;
import com.elladex.soft.record.listener.ListLoadListener;
import com.elladex.soft.recordd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人名单界面：录音范围设置、名单列表、添加、搜索和删除。
 * Loading, searching, adding and deleting run on their own threads and post back through handler.
 */
public class ContactActivity extends EBaseActivity implements View.OnClickListener, ListLoadListener {

	static final String TAG = "ContactActivity";

	/** Request code for the phone contact picker. */
	private static final int REQUEST_ADD_CONTACT = 1;

	/**
	 * Bound to the looper of the thread that runs initData; the load, search, delete and result
	 * threads all post through it.
	 */
	Handler handler;

	/**
	 * Replaced on every full reload, and ContactDeleteThread removes the checked entries from it
	 * on the thread that builds that delete thread.
	 */
	ContactAdapter contactAdapter;

	/**
	 * Rewritten by ContactDeleteThread with the full stored list after a delete.
	 */
	ArrayList<ContactInfo> contactList;

	ListView contactListView;

	/**
	 * Non-null only between startLoading and resetLoadingState.
	 */
	ProgressDialog loadingDialog;

	/** Opens the search bar. */
	Button leftButton;

	/** Closes the search bar. */
	Button rightButton;

	/** False while the search bar slides, so the buttons ignore clicks. */
	boolean animationEnabled = true;

	/**
	 * Starts GONE; showSearchLayout makes it visible before sliding it in, and onKeyDown tests
	 * isShown to decide whether Back closes it.
	 */
	View searchLayout;

	/** The screen's record scope settings view. */
	ListLoadListener loadListener;

	/** True from starting a search or delete until its result has been shown. */
	boolean loading = false;

	private Button backButton;

	private Button searchButton;

	private Button addButton;

	private Button deleteButton;

	private EditText searchEditText;

	private Animation searchShowAnimation;

	private Animation searchHideAnimation;

	@Override
	public final void initParams() {
		// Fields inherited from EBaseActivity: no title bar, the status bar kept, and the layout
		// resource for this screen.
		this.hideTitleBar = true;
		this.hideStatusBar = false;
		this.layoutResId = R.layout.ui_contact_activity_layout;
	}

	@Override
	public final void initViews() {
		backButton = (Button) findViewById(R.id.ui_back_button);
		leftButton = (Button) findViewById(R.id.ui_contact_search_open_button);
		rightButton = (Button) findViewById(R.id.ui_contact_search_close_button);
		searchLayout = findViewById(R.id.ui_contact_search_layout);
		searchEditText = (EditText) findViewById(R.id.ui_contact_search_edit);
		searchButton = (Button) findViewById(R.id.ui_contact_search_button);
		loadListener = (SettingsView) findViewById(R.id.ui_contact_setting_view);
		contactListView = (ListView) findViewById(R.id.ui_contact_listview);
		addButton = (Button) findViewById(R.id.ui_contact_add_button);
		deleteButton = (Button) findViewById(R.id.ui_contact_delete_button);
	}

	@Override
	public final void initListeners() {
		backButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// Row taps and search text changes go to helper objects that are given this activity.
		contactListView.setOnItemClickListener(new ContactItemClickListener(this));
		searchEditText.addTextChangedListener(new ContactSearchWatcher(this));
	}

	@Override
	public final void initData() {
		// Created before any thread starts, since their results are posted through it.
		handler = new Handler();

		searchLayout.setVisibility(View.GONE);
		DecelerateInterpolator interpolator = new DecelerateInterpolator();
		// Slides in from one full height above, and back up, over 300 ms.
		searchShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		// Both animations share one DecelerateInterpolator, so each slide starts fast and slows to
		// rest.
		searchShowAnimation.setInterpolator(interpolator);
		searchShowAnimation.setDuration(300);
		searchShowAnimation.setAnimationListener(new ContactAnimationListener(this));

		// Mirror of the show slide: Y moves from 0 to -1 of the view's own height, so the bar
		// leaves upward.
		searchHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		searchHideAnimation.setInterpolator(interpolator);
		searchHideAnimation.setDuration(300);
		searchHideAnimation.setAnimationListener(new ContactHideAnimationListener(this));

		// The record scope rows and the contact list load in parallel with no order between them,
		// and each posts back separately.
		new RecordScopeLoadThread(this).start();
		reloadContacts();
	}

	/**
	 * Shows the whole stored list again, in a new adapter so a search result is dropped.
	 */
	final void reloadContacts() {
		LogUtil.log(true, TAG, "【ContactActivity.reloadContacts()】【 Start】");
		contactAdapter = new ContactAdapter(this);
		// Must run on the UI thread, because it replaces the ListView's adapter directly.
		contactListView.setAdapter(contactAdapter);
		new ContactLoadThread(this).start();
	}

	/**
	 * Receives the record scope rows from RecordScopeLoadThread, on any thread.
	 */
	@Override
	public final void onLoaded(List<SetItem> items) {
		// Called from the loading thread, so the rows are wrapped in ContactListUpdateRunnable and
		// applied on the handler's thread.
		handler.post(new ContactListUpdateRunnable(this, items));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == leftButton) {
			// Ignored while a slide runs, so a tap during the animation cannot restart it or swap
			// the buttons twice.
			if (animationEnabled) {
				showSearchLayout();
			}
		} else if (v == rightButton) {
			if (animationEnabled) {
				hideSearchLayout();
			}
		} else if (v == searchButton) {
			searchContacts();
		} else if (v == addButton) {
			// The picked contacts come back in onActivityResult under REQUEST_ADD_CONTACT.
			startActivityForResult(new Intent(this, ContactListShowActivity.class), REQUEST_ADD_CONTACT);
		} else if (v == deleteButton) {
			askDelete();
		}
	}

	private void showSearchLayout() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		// Made VISIBLE before the animation starts, because a GONE view is not drawn and the slide
		// would not be seen.
		searchLayout.setVisibility(View.VISIBLE);
		searchLayout.startAnimation(searchShowAnimation);
	}

	/**
	 * The layout is set GONE by ContactHideAnimationListener when the slide ends.
	 */
	private void hideSearchLayout() {
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		// The buttons swap at once, but the bar stays visible while it slides up.
		searchLayout.startAnimation(searchHideAnimation);
	}

	private void searchContacts() {
		// Whitespace-only text counts as empty; for example "   " trims to "" and shows the
		// keyword toast without starting a thread.
		if (searchEditText.getText() == null || searchEditText.getText().toString().trim().equals("")) {
			ToastUtil.showMessageResId(getApplicationContext(),
					ResIdUtil.getResId(getApplicationContext(), "toast_search_keyword_error", 1), Toast.LENGTH_SHORT);
			return;
		}
		// Returns without starting a second thread while a search or delete is still in progress.
		if (!startLoading(this)) {
			return;
		}
		new ContactSearchThread(this, searchEditText.getText()).start();
	}

	private void askDelete() {
		// With nothing to delete it returns silently, without a toast.
		if (contactAdapter == null || contactAdapter.getCount() <= 0) {
			return;
		}
		if (contactAdapter.getCheckedContacts().size() <= 0) {
			ToastUtil.showMessageResId(this, R.string.toast_not_select_contact, Toast.LENGTH_SHORT);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(ResIdUtil.getResId(this, "toast_delete_select_title", 1));
		builder.setMessage(R.string.toast_delete_select_contact_info);
		builder.setPositiveButton(ResIdUtil.getResId(this, "ui_button_ok_string", 1),
				new ContactDeleteDialogListener(this));
		// A null listener on the cancel button just dismisses the dialog.
		builder.setNegativeButton(ResIdUtil.getResId(this, "ui_button_cancel_string", 1), null);
		builder.create().show();
	}

	/**
	 * Shows the progress dialog and marks the screen busy. Returns false, and does nothing, while a
	 * search or delete is still running.
	 */
	private static boolean startLoading(ContactActivity activity) {
		// loading is shared by search and delete, so either one blocks the other until
		// resetLoadingState runs.
		if (activity.loading) {
			return false;
		}
		activity.loading = true;
		activity.loadingDialog = new ProgressDialog(activity);
		activity.loadingDialog.setMessage(activity.getString(ResIdUtil.getResId(activity.getApplicationContext(),
				"toast_handle_message", 1)));
		// Not cancelable, so Back cannot dismiss the dialog while the thread runs; only the posted
		// result closes it.
		activity.loadingDialog.setCancelable(false);
		activity.loadingDialog.show();
		return true;
	}

	/**
	 * Runs when the delete is confirmed: takes the checked contacts off the list, and deletes them off the UI
	 * thread.
	 */
	static void confirmDelete(ContactActivity activity) {
		LogUtil.log(true, TAG, "【ContactActivity.confirmDelete()】【 Start】");
		// When the screen is busy, the ContactDeleteThread is never built, so the checked contacts
		// stay in the adapter.
		if (!startLoading(activity)) {
			return;
		}
		new ContactDeleteThread(activity).start();
	}

	/**
	 * Called once a search or delete result is shown and its dialog dismissed.
	 */
	static void resetLoadingState(ContactActivity activity) {
		// Called by DeleteDoneRunnable after it dismisses the dialog; the next search or delete
		// then builds a new dialog.
		activity.loading = false;
		activity.loadingDialog = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.log(true, TAG, "【ContactActivity.onActivityResult()】【requestCode=" + requestCode + ",resultCode="
				+ resultCode + "】");
		// ContactListShowActivity returns RESULT_CANCELED without data on cancel, so only a
		// confirmed selection starts ContactResultThread, which gets the whole Intent with its
		// selectNumberList extra.
		if (requestCode == REQUEST_ADD_CONTACT && resultCode == RESULT_OK && data != null) {
			new ContactResultThread(this, data).start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the search bar first.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchLayout.isShown()) {
			// isShown stays true during the hide slide, so a Back press at that time is consumed
			// and does nothing.
			if (animationEnabled) {
				hideSearchLayout();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
