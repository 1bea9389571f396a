/*
 * Lets the user set or change the app lock password, which is stored as an MD5 hash under key pwd
 * in the app_lock preferences. When a hash is already stored, the typed old password must hash to
 * it before a new one is accepted.
 */
package com.elladex.soft.record.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.android.crypto.Md5Util;
import com.elladex.android.util.SharedPrefsHelper;
import com.elladex.soft.recordd.R;

/**
 * 设置启动密码
 */
public class LockSetPwdActivity extends Activity implements View.OnClickListener
{
	private TextView oldPasswordField = null;
	private EditText newPasswordField = null;
	private EditText confirmPasswordField = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_lock_pwd_set);
		oldPasswordField = (EditText) findViewById(R.id.pwdreset_old_password);
		newPasswordField = (EditText) findViewById(R.id.pwdreset_et_password1);
		confirmPasswordField = (EditText) findViewById(R.id.pwdreset_et_password2);

		findViewById(R.id.pwdreset_cancel).setOnClickListener(this);
		findViewById(R.id.pwdreset_sure).setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.pwdreset_cancel:
				LockSetPwdActivity.this.finish();
				break;
			// The checks run in order and stop at the first failure: the old password, then the
			// length of the trimmed new one, then a match with the confirmation. A length of at
			// least 6 is required, so "12345" fails. All inputs are trimmed, so leading or
			// trailing spaces never count.
			case R.id.pwdreset_sure:
				// Once a password is set, the old one must be given to change it.
				String oldPwd = new SharedPrefsHelper(this, "app_lock").getString("pwd", null);
				if (oldPwd != null && !oldPwd.equals(Md5Util.md5(oldPasswordField.getText().toString().trim())))
				{
					Toast.makeText(this, R.string.lock_set_pwd_old_wrong, Toast.LENGTH_SHORT).show();
					return;
				}
				String newPwd = newPasswordField.getText().toString().trim();
				if (newPwd.length() < 6)
				{
					Toast.makeText(LockSetPwdActivity.this, "密码至少为6位，请重新输入！", Toast.LENGTH_SHORT).show();
					return;
				}
				else
				{
					if (!newPwd.equals(confirmPasswordField.getText().toString().trim()))
					{
						Toast.makeText(this, R.string.lock_set_pwd_dif, Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// Only the hash of the trimmed new password is written, and the activity closes
				// after saving.
				SharedPrefsHelper prefsHelper = new SharedPrefsHelper(LockSetPwdActivity.this, "app_lock");
				prefsHelper.putString("pwd", Md5Util.md5(newPwd));
				LockSetPwdActivity.this.finish();
				break;
			default:
				break;
		}

	}
}
