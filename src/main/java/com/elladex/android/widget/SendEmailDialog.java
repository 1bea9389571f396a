/*
 * Asks for a recipient email address and hands the trimmed address to a StringArrayListener as a
 * one-element array. Pressing send with a blank field shows a toast and keeps the dialog open;
 * otherwise send and cancel both dismiss it.
 */
package com.elladex.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elladex.soft.record.listener2.StringArrayListener;
import com.elladex.soft.recordd.R;

public final class SendEmailDialog extends AlertDialog implements View.OnClickListener{
	private Context context;
	private Button sendButton;
	private EditText emailInput;
	private Button cancelButton;
	private View contentView;
	private StringArrayListener emailListener;
	
	public SendEmailDialog(Context context)
	{
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.send_record_email_layout, null);
		sendButton = (Button)contentView.findViewById(R.id.btn_send);
		cancelButton = (Button)contentView.findViewById(R.id.btn_cancel);
		emailInput = (EditText)contentView.findViewById(R.id.email_address);
		sendButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==sendButton)
		{	
			String email = emailInput.getText().toString();
			// Whitespace-only input counts as empty.
			if(email==null || email.trim().equals(""))
			{
				ToastUtil.showMessage(context, "请输入收件人邮箱地址", Toast.LENGTH_SHORT);
				return ;
			}
			// With no listener set, the address is dropped but the dialog still closes.
			if(emailListener!=null)
				emailListener.onPathsChosen(new String[]{email.trim()});
			dismiss();
		}
		else if(v==cancelButton)
		{
			dismiss();
		}
	}
	
	@Override
	public void show()
	{
		// The content view and window height are applied after super.show, once the dialog's
		// window content exists.
		super.show();
		this.setContentView(contentView);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.height = context.getResources().getDimensionPixelSize(R.dimen.send_email_window_height);
		this.getWindow().setAttributes(params);
		// AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own layout has no text field; clearing
		// it lets the soft keyboard open for the email field.
		getWindow().clearFlags(    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}
	
	public void setEmailListener(StringArrayListener emailListener)
	{
		this.emailListener = emailListener;
	}
}
