/*
 * Lets the user pick phone contacts, or type a number, and returns the checked ones to the caller.
 * onCreate shows a progress dialog and asks ContactListShowModel to load contacts; the model calls
 * refresh when its list is ready, which closes the dialog and redraws. Rows are built by newView
 * and bindView, the ViewFactory methods, for the DataAdapter built from this activity and the
 * model. The OK button gathers the checked contacts from the model.
 */
package com.elladex.soft.record.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.android.adapter.DataAdapter;
import com.elladex.android.adapter.ViewFactory;
import com.elladex.android.baseactivity.BaseListActivity;
import com.elladex.android.log.LogUtil;
import com.elladex.android.presenter.ContextPresenter;
import com.elladex.android.presenter.Refreshable;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.bean.ContactInfo;
import com.elladex.soft.record.model.ContactListShowModel;
import com.elladex.soft.recordd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机通讯录联系人的界面。The checked contacts go back to the caller as the extra
 * "selectNumberList" (an ArrayList of ContactInfo).
 */
public class ContactListShowActivity extends BaseListActivity implements ViewFactory, Refreshable {

	static final String TAG = "ContactListShowActivity";

	/**
	 * Holds the loaded contacts and their checked state; applyPhoneNumber and the OK button both
	 * read it.
	 */
	ContactListShowModel model;

	DataAdapter adapter;

	Handler handler;

	ListView listView;

	/**
	 * Shown in onCreate until refresh or onDestroy dismisses it.
	 */
	ProgressDialog loadingDialog;

	private EditText numberEditText;

	private Button okButton;

	private Button cancelButton;

	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_contact_show_activity_layout);

		inflater = LayoutInflater.from(this);
		handler = new Handler();
		listView = (ListView) findViewById(R.id.ui_contact_show_listview);
		numberEditText = (EditText) findViewById(R.id.ui_contact_show_number_edit);
		okButton = (Button) findViewById(R.id.ui_contact_show_ok_button);
		cancelButton = (Button) findViewById(R.id.ui_contact_show_cancel_button);

		// Built on the UI thread, so the loaded list is posted back to it.
		model = new ContactListShowModel(this, this);
		adapter = new DataAdapter(this, model);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ContactListItemClickListener(this));
		numberEditText.addTextChangedListener(new PhoneNumberWatcher(this));
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// Shown before loading starts, so refresh has a dialog to close.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.ui_contact_show_loading));
		loadingDialog.show();
		model.loadContacts();
	}

	@Override
	protected ContextPresenter getPresenter() {
		return model;
	}

	/**
	 * Called by the model once the sorted phone contacts are in its list.
	 */
	@Override
	public final void refresh() {
		LogUtil.log(true, TAG, "【ContactListShowActivity.refresh()】【count=" + adapter.getCount() + "】");
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		adapter.notifyDataSetChanged();
		// Posted, so EmptyCheckRunnable runs on a later turn of the handler's looper instead of
		// inside refresh.
		handler.post(new EmptyCheckRunnable(this));
	}

	@Override
	public final View newView() {
		// Each row keeps a ContactViewHolder in its tag, so bindView reuses the child views
		// without calling findViewById again.
		View view = inflater.inflate(R.layout.ui_contact_show_list_item, null);
		ContactViewHolder holder = new ContactViewHolder(this);
		holder.titleView = (TextView) view.findViewById(R.id.ui_contact_show_item_title);
		holder.subtitleView = (TextView) view.findViewById(R.id.ui_contact_show_item_subtitle);
		holder.checkBox = (CheckBox) view.findViewById(R.id.ui_contact_show_item_checkbox);
		view.setTag(holder);
		return view;
	}

	@Override
	public final void bindView(View view, Object object) {
		ContactViewHolder holder = (ContactViewHolder) view.getTag();
		ContactInfo info = (ContactInfo) object;
		// The name goes in the title line and the number below it, and the check box mirrors the
		// contact's checked flag.
		holder.titleView.setText(info.getContactName());
		holder.subtitleView.setText(info.getUserNumber());
		holder.checkBox.setChecked(info.getChecked());
	}

	/**
	 * Checks the contact with this number, or adds the number as a new checked entry at the top
	 * when no loaded contact has it.
	 */
	static void applyPhoneNumber(ContactListShowActivity activity, String number) {
		LogUtil.log(true, TAG, "【ContactListShowActivity.applyPhoneNumber()】【number=" + number + "】");
		List<ContactInfo> contacts = activity.model.getContacts();
		// Exact string match: "123 45" does not match a stored "12345", and only the first contact
		// with the number is checked.
		for (int i = 0; i < contacts.size(); i++) {
			if (number.equals(contacts.get(i).getUserNumber())) {
				contacts.get(i).setChecked(true);
				return;
			}
		}
		// The number is passed as both constructor values; inserted at index 0, the new entry
		// becomes the first row.
		ContactInfo info = new ContactInfo(number, number);
		info.setChecked(true);
		contacts.add(0, info);
		// The list now has at least one entry, so the empty-list view is hidden.
		activity.findViewById(R.id.ui_null_layout).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			ArrayList<ContactInfo> checked = model.getCheckedContacts();
			// A null or empty selection keeps the screen open and shows a toast instead of
			// returning a result.
			if (checked == null || checked.size() <= 0) {
				ToastUtil.showMessageResId(this, R.string.toast_not_select_contact, Toast.LENGTH_SHORT);
				return;
			}
			Intent data = new Intent();
			// ContactActivity.onActivityResult receives this as RESULT_OK under its request code.
			data.putExtra("selectNumberList", checked);
			setResult(RESULT_OK, data);
			finish();
		} else if (v == cancelButton) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity is destroyed, so the dialog's window does not outlive it.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
