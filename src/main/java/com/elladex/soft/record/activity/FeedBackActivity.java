/*
 * Feedback form that checks both fields are non-blank, shows a progress dialog and starts
 * FeedBackSendThread. The progress dialog field also guards against a second send, and clearDialog
 * drops that reference so another send is allowed.
 */
package com.elladex.soft.record.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elladex.android.app.EBaseActivity;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

/**
 * Feedback screen: the subject and text go out by mail on FeedBackSendThread.
 */
public class FeedBackActivity extends EBaseActivity implements View.OnClickListener {
	EditText subjectEdit;
	EditText contentEdit;
	Handler handler;
	Dialog progressDialog;

	/**
	 * Only nulls the field; it does not dismiss the dialog.
	 */
	static void clearDialog(FeedBackActivity activity) {
		activity.progressDialog = null;
	}

	@Override
	public final void initParams() {
		hideTitleBar = true;
		hideStatusBar = false;
		layoutResId = R.layout.ui_feedback_activity_layout;
	}

	@Override
	public final void initViews() {
		subjectEdit = (EditText) findViewById(R.id.ui_feedback_subject_edit);
		contentEdit = (EditText) findViewById(R.id.ui_feedback_content_edit);
	}

	@Override
	public final void initListeners() {
		findViewById(R.id.ui_back_button).setOnClickListener(this);
		findViewById(R.id.ui_feedback_send_button).setOnClickListener(this);
	}

	@Override
	public final void initData() {
		// Bound to the looper of the thread running initData.
		handler = new Handler();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_back_button:
			finish();
			break;
		case R.id.ui_feedback_send_button:
			// trim counts whitespace-only input as empty, so a subject of "  " shows the error
			// toast.
			if (subjectEdit.getText().toString().trim().length() == 0
					|| contentEdit.getText().toString().trim().length() == 0) {
				ToastUtil.showMessageResId(this, R.string.feedback_empty_error, Toast.LENGTH_SHORT);
				return;
			}
			// one send at a time: the dialog is cleared when the send has ended
			if (progressDialog != null) {
				return;
			}
			// Set before the thread starts, so a second tap while sending hits the null check
			// above and returns.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.feedback_sending));
			new FeedBackSendThread(this).start();
			break;
		default:
			break;
		}
	}
}
