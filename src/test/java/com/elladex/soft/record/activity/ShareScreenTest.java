/*
 * Opens the share screen by clicking the share row on a directly built settings screen, then
 * drives each share row through the text dialog it opens. row searches the view tree depth-first
 * for a text view carrying the title and climbs to its row layout. Outcomes that arrive later are
 * awaited with waitUntil on toasts, dialogs or started activities. setUp clears the static
 * sinaWeibo field so that no client from an earlier test carries over.
 */
package com.elladex.soft.record.activity;

import static com.elladex.soft.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elladex.soft.record.share.weibo.AppConstants;
import com.elladex.soft.record.share.weibo.WeiboTokenStore;
import com.elladex.soft.recordd.R;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Share screen: opened from the settings' share row; Sina / Tencent / WeChat / more.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The field is static and would otherwise survive between tests.
		SharedActivity.sinaWeibo = null;
	}

	@Test
	public void shareFromSettingsShowsFourRows() {
		SharedActivity activity = openShareFromSettings();
		for (int name : new int[] {R.string.ui_setting_item_soft_share_sina, R.string.ui_setting_item_soft_share_tencent,
				R.string.ui_setting_item_soft_share_weixin, R.string.more_shared}) {
			assertNotNull(row(activity.settingsView, app.getString(name)));
		}
	}

	@Test
	public void sinaRowAsksForTextSignsInWithoutTokenAndPostsWithStoredToken() {
		SharedActivity activity = openShareFromSettings();
		// Whitespace-only text is refused with a toast before any sign-in or post.
		shareText(activity, R.string.ui_setting_item_soft_share_sina, "  ");
		assertEquals(app.getString(R.string.ui_sms_shared_error), ShadowToast.getTextOfLatestToast());

		// Without a stored Sina token the sign-in starts and ends with the authcancel toast here.
		shareText(activity, R.string.ui_setting_item_soft_share_sina, "hello");
		waitUntil(() -> app.getString(R.string.authcancel).equals(ShadowToast.getTextOfLatestToast()));

		// With a token stored the post is attempted, and it fails with the network-error message.
		WeiboTokenStore.saveToken(app, new Oauth2AccessToken("token-1", "3600"));
		activity = openShareFromSettings();
		shareText(activity, R.string.ui_setting_item_soft_share_sina, "hello");
		waitUntil(() -> app.getString(R.string.interneterr).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tencentRowWithoutTokenStartsItsSignIn() {
		// checkActivities(true) makes startActivity fail for activities the manifest doesn't
		// declare, so the sign-in screen must be declared.
		shadowOf(app).checkActivities(true);
		SharedActivity activity = openShareFromSettings();
		shareText(activity, R.string.ui_setting_item_soft_share_tencent, "hello");
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(OAuthV2AuthorizeWebView.class.getName(), started.getComponent().getClassName());
		// Returning RESULT_CANCELED from the sign-in shows authcancel.
		shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_CANCELED, null);
		assertEquals(app.getString(R.string.authcancel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weixinRowWithoutWeChatAsksToInstallIt() {
		SharedActivity activity = openShareFromSettings();
		shareText(activity, R.string.ui_setting_item_soft_share_weixin, "hello");
		// With WeChat absent the row shows needinstall instead of sharing.
		waitUntil(() -> app.getString(R.string.needinstall).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void moreRowOffersTheTextToTheChooser() {
		SharedActivity activity = openShareFromSettings();
		row(activity.settingsView, app.getString(R.string.more_shared)).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The offered text is the share message followed by the qq_weibo_url string.
		assertEquals(app.getString(R.string.ui_sms_shared_info) + app.getString(R.string.qq_weibo_url),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Weibo's answer codes: a repeat shows only contentrepeat, a refused token offers sign-in, others unkownerr. */
	@Test
	public void sinaPostErrorsShowTheirOwnMessage() {
		SharedActivity activity = openShareFromSettings();
		// The listener is built by hand around a share thread for this screen and fed errors
		// directly.
		SinaShareRequestListener listener = new SinaShareRequestListener(new SharedSinaShareThread(activity));
		// AppConstants.CODE marks repeated content: exactly one toast, contentrepeat.
		listener.onError(weiboError("{\"error_code\":" + AppConstants.CODE + ",\"error\":\"repeat content!\"}"));
		waitUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.contentrepeat), ShadowToast.getTextOfLatestToast());

		listener.onError(weiboError("{\"error_code\":21327,\"error\":\"expired_token\"}"));
		// An expired-token code opens a dialog and adds no toast, so the count stays at one.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(1, ShadowToast.shownToastCount());

		// Any other code shows unkownerr.
		listener.onError(weiboError("{\"error_code\":10001,\"error\":\"system error\"}"));
		waitUntil(() -> app.getString(R.string.unkownerr).equals(ShadowToast.getTextOfLatestToast()));
	}

	private static WeiboException weiboError(String message) {
		// The error body is returned from getLocalizedMessage, the one method this subclass
		// overrides.
		return new WeiboException(400) {
			@Override
			public String getLocalizedMessage() {
				return message;
			}
		};
	}

	private SharedActivity openShareFromSettings() {
		// Built directly rather than through the home screen, so the next started activity is the
		// share screen.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		String title = app.getString(R.string.ui_setting_item_shared_soft);
		waitUntil(() -> row(settings.settingsView, title) != null);
		row(settings.settingsView, title).performClick();
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(SharedActivity.class.getName(), intent.getComponent().getClassName());
		SharedActivity activity = Robolectric.buildActivity(SharedActivity.class, intent).setup().get();
		// Ready once the WeChat API object is set and the last row exists.
		waitUntil(() -> activity.weixinApi != null && row(activity.settingsView, app.getString(R.string.more_shared)) != null);
		return activity;
	}

	/** Clicks the row, types the text into the dialog it opens and presses OK. */
	private void shareText(SharedActivity activity, int rowTitle, String text) {
		// Reset so the latest dialog is the one this click opens.
		ShadowAlertDialog.reset();
		row(activity.settingsView, app.getString(rowTitle)).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.shared_input_title), shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The clickable row (ui_setting_item_layout) whose title is the given text, or null. */
	private static View row(View view, String title) {
		// An exact title match climbs to the enclosing row layout; a match outside any row yields
		// null and the search goes on with the next child.
		if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
			View parent = view;
			while (parent != null && parent.getId() != R.id.ui_setting_item_layout) {
				parent = (View) parent.getParent();
			}
			return parent;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = row(((ViewGroup) view).getChildAt(i), title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
