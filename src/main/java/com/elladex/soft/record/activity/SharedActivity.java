/*
 * Runs the share screen as a chain of callbacks. Rows tapped in the SettingsView reach
 * onCheckedChanged, which either asks for the text in a dialog or hands it to the system chooser.
 * The dialog gives the edited text and row id to SharedInputClickListener, and the static
 * sinaShare, qqShare and weixinShare helpers start the posting threads. Those threads read the SDK
 * handles made by SharedInitThread. Sina sign-in uses the SDK's dialog and listener; Tencent
 * sign-in runs as a separate activity whose token returns through onActivityResult and is kept in
 * the tweibo preferences.
 */
package com.elladex.soft.record.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.android.app.EBaseActivity;
import com.elladex.android.log.LogUtil;
import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.bean.SetItem;
import com.elladex.soft.record.customview.ResetCallback;
import com.elladex.soft.record.customview.SettingsView;
import com.elladex.soft.record.listener.ListLoadListener;
import com.elladex.soft.record.listener2.SettingItemListener;
import com.elladex.soft.recordd.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

import java.util.List;

/**
 * Share screen: rows 19/20/21 post a text to Sina Weibo, Tencent Weibo and WeChat, row 41 offers it
 * to any app. SharedInitThread restores the saved Sina token and makes the SDK handles,
 * SharedPublishThread loads the rows.
 */
public class SharedActivity extends EBaseActivity implements View.OnClickListener, ListLoadListener,
		SettingItemListener {
	static final String TAG = "SharedActivity";
	static final int QQ_AUTH_REQUEST = 2;
	/**
	 * Static, so a token restored or granted once is shared by every instance of this screen for
	 * the life of the process; null means no sign-in yet.
	 */
	static Oauth2AccessToken sinaWeibo;
	Handler handler;
	SettingsView settingsView;
	String sharedContent;
	OAuthV2 qqAuth;
	Weibo sinaSsoHandler;
	IWXAPI weixinApi;

	/**
	 * Posts with the saved token while it is valid, else signs in first (the sign-in listener
	 * comes back here when it succeeds).
	 */
	static void sinaShare(SharedActivity activity) {
		// A missing token and an expired one both take the sign-in path; only a valid session
		// posts straight away.
		if (sinaWeibo != null && sinaWeibo.isSessionValid()) {
			new SharedSinaShareThread(activity).start();
		} else {
			LogUtil.log(true, TAG, "【SharedActivity.sinaShare()】【 info=新浪微博未授权，开始授权】");
			activity.sinaSsoHandler.authorize(activity, new SinaSsoAuthDialogListener(activity));
		}
	}

	static void qqShare(SharedActivity activity) {
		new SharedQqShareThread(activity).start();
	}

	static void weixinShare(SharedActivity activity) {
		new SharedWeixinShareThread(activity).start();
	}

	/**
	 * Opens the Tencent Weibo sign-in page; onActivityResult keeps the token it grants.
	 */
	static void startQqAuth(SharedActivity activity) {
		Intent intent = new Intent(activity, OAuthV2AuthorizeWebView.class);
		intent.putExtra("oauth", activity.qqAuth);
		// QQ_AUTH_REQUEST marks this request; onActivityResult ignores every other request code.
		activity.startActivityForResult(intent, QQ_AUTH_REQUEST);
	}

	/**
	 * key: name of a string resource (authsucces, authfail, interneterr...).
	 */
	static void showToast(SharedActivity activity, String key) {
		// Looks the string up by name at runtime, so the key must match a string resource name
		// exactly.
		ToastUtil.showMessageResId(activity, ResIdUtil.getResId(activity, key, 1), Toast.LENGTH_SHORT);
	}

	/**
	 * The Sina token was refused: offers to sign in again.
	 */
	static void showSinaErrorDialog(SharedActivity activity) {
		// Cancel just closes the dialog; OK signs in again through SinaReauthClickListener.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.sina_auth_error_title)
				.setMessage(R.string.sina_auth_error_message)
				.setPositiveButton(android.R.string.ok, new SinaReauthClickListener(activity))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	@Override
	public final void initParams() {
		hideTitleBar = true;
		hideStatusBar = false;
		layoutResId = R.layout.ui_shared_activity_layout;
	}

	@Override
	public final void initViews() {
		settingsView = (SettingsView) findViewById(R.id.ui_shared_setting_view);
	}

	@Override
	public final void initListeners() {
		findViewById(R.id.ui_back_button).setOnClickListener(this);
	}

	@Override
	public final void initData() {
		handler = new Handler();
		// Both threads start together, and nothing here orders them against each other.
		new SharedInitThread(this).start();
		new SharedPublishThread(this).start();
	}

	@Override
	public final void onLoaded(List<SetItem> items) {
		// May be called off the UI thread, so the rows are handed over through the handler.
		handler.post(new SharedListRefreshRunnable(this, items));
	}

	@Override
	public final void onCheckedChanged(boolean checked, int id, TextView view, ResetCallback callback) {
		LogUtil.log(true, TAG, "【SharedActivity.onCheckedChanged()】【id=" + id + "】");
		// Every row uses the same text: the share message followed by the link string. The checked
		// flag and the callback are not used here.
		String text = getString(R.string.ui_sms_shared_info) + getString(R.string.qq_weibo_url);
		switch (id) {
		case 19:
		case 20:
		case 21:
			// For the three posting rows the user edits the text first; the listener gets the
			// input view and the row id to tell the targets apart.
			EditText input = new EditText(this);
			input.setText(text);
			new AlertDialog.Builder(this)
					.setTitle(R.string.shared_input_title)
					.setView(input)
					.setPositiveButton(android.R.string.ok, new SharedInputClickListener(this, input, id))
					.setNegativeButton(android.R.string.cancel, null)
					.show();
			break;
		case 41:
			// Row 41 skips editing and offers the fixed text to any app that accepts plain text.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(intent, getString(R.string.more_shared)));
			break;
		// Unknown ids are ignored.
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != QQ_AUTH_REQUEST) {
			return;
		}
		// Only the web view's own result code with data counts as an answer; anything else is
		// reported as cancelled.
		if (resultCode == OAuthV2AuthorizeWebView.RESULT_CODE && data != null) {
			// The field is overwritten with the returned object even when the sign-in then fails.
			qqAuth = (OAuthV2) data.getSerializableExtra("oauth");
			// Status 0 is taken as success; any other status, or a missing extra, is a failed
			// sign-in.
			if (qqAuth != null && qqAuth.getStatus() == 0) {
				// kept as SharedQqShareThread reads it back: token&expiresIn&openid
				getSharedPreferences("tweibo", Context.MODE_PRIVATE).edit()
						.putString("token", qqAuth.getAccessToken() + "&" + qqAuth.getExpiresIn() + "&"
								+ qqAuth.getOpenid())
						.commit();
				showToast(this, "authsucces");
				// Posting starts right after a successful sign-in, so the user does not have to
				// tap the row again.
				qqShare(this);
			} else {
				showToast(this, "authfail");
			}
		} else {
			showToast(this, "authcancel");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_back_button) {
			finish();
		}
	}
}
