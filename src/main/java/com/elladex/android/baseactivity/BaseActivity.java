/*
 * Base screen whose subclass supplies a presenter. On destroy, after the platform teardown, that
 * presenter's release is called so it can free its resources.
 */
package com.elladex.android.baseactivity;

import android.app.Activity;
import android.view.View;

import com.elladex.android.presenter.ContextPresenter;

/**
 * <p/>
 * 概要描述：BaseActivity，负责显示层的基类处理：<br>
 * 1：Activity处理基本的某些函数<br>
 * 2：提供Presenter管理，退出时释放Presenter<br>
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ContextPresenter presenter = getPresenter();
		// A null presenter means there is nothing to release.
		if (presenter != null) {
			presenter.release();
		}
	}

	protected abstract ContextPresenter getPresenter();

}
