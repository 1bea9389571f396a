/*
 * Handles the confirm button of the share-text dialog: it copies the typed text into
 * activity.sharedContent, rejects blank input with an error toast, and otherwise dispatches on the
 * action code to the Sina, QQ or WeChat share.
 */
package com.elladex.soft.record.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

final class SharedInputClickListener implements
		DialogInterface.OnClickListener {
	final SharedActivity activity;
	private final EditText input;
    private final int action;
    
	SharedInputClickListener(SharedActivity activity, EditText input, int action) {
		this.activity =activity;
		this.input = input;
		this.action = action;
	}
    
	public final void onClick(DialogInterface dialogInterface, int i) {
        activity.sharedContent = input.getText().toString();
        // Whitespace-only text counts as empty, and returning here skips every share.
        if (activity.sharedContent == null || activity.sharedContent.trim().equals("")) {
			ToastUtil.showMessageResId(activity, 
					ResIdUtil.getResId(activity, "ui_sms_shared_error", 1),Toast.LENGTH_SHORT);
			return;
		}
        switch (action) {
		case 19:
			/*调用分享接口*/
			SharedActivity.sinaShare(activity);
			break;
		case 20:
			SharedActivity.qqShare(activity);
			/*调用分享接口*/
			break;
		case 21:
			
			// sharedContent was already captured above, so this only changes the visible field;
			// the WeChat share still sends the text that was typed.
			input.setText(activity.getString(R.string.ui_sms_shared_info)
    				+ activity.getString(R.string.qq_weibo_url));
			SharedActivity.weixinShare(activity);
			/*调用分享接口*/
			break;
		default:
			break;
		}
    }
}
