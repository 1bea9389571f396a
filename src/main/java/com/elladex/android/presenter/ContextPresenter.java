/*
 * Base presenter that holds a Context; BaseActivity.onDestroy calls release on the one its
 * subclass returns.
 */
package com.elladex.android.presenter;

import android.content.Context;

/**
 * <p/>
 * 概要描述：ContextPresenter，提供所有Presenter的基类： <br>
 * 1：所有Presenter都有Context对象<br>
 * 2：所有Presenter提供release方法，在Activity退出 释放资源<br>
 */
public abstract class ContextPresenter {

	public Context context;

	public ContextPresenter(Context context) {
		this.context = context;
	}

	public abstract void release();

}
