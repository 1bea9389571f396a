/*
 * Shows an update prompt with download and cancel buttons; download runs the SimpleCallback, if
 * set, and both buttons then close the dialog. The body shows text by default, until
 * loadUpdateContent swaps it for a web view loading the given URL.
 */
package com.elladex.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.elladex.soft.record.listener2.SimpleCallback;
import com.elladex.soft.recordd.R;

public final class UpdateApkDialog extends AlertDialog implements View.OnClickListener {

	private Context context;
	private Button downloadButton;
	private Button cancelButton;
	private View contentView;
	private SimpleCallback listener;
	private TextView updateText;
	private WebView updateWebView;
	
	public UpdateApkDialog(Context context)
	{
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.update_apk_layout, null);
		updateText = (TextView)contentView.findViewById(R.id.update_text);
		updateWebView = (WebView)contentView.findViewById(R.id.update_webview);
		downloadButton = (Button)contentView.findViewById(R.id.btn_down);
		cancelButton = (Button)contentView.findViewById(R.id.btn_cancel);
		downloadButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==downloadButton)
		{
			if(listener!=null)
				listener.onDone();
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
		// Content is set after super.show so it replaces the alert layout built on the first show.
		super.show();
		this.setContentView(contentView);
	}
	
	/**
	 * Can be called before or after show, since the views were inflated in the constructor.
	 */
	public void loadUpdateContent(String url)
	{
		updateWebView.setVisibility(View.VISIBLE);
		updateText.setVisibility(View.GONE);
		updateWebView.loadUrl(url);
	}
	
	public void setUpdateListener(SimpleCallback listener)
	{
		this.listener = listener;
	}
	

}
