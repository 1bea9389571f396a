package com.elladex.android.baseactivity;

import com.elladex.android.adapter.ViewFactory;

/**
 * <p/>
 * 概要描述：BaseListActivity，提供列表类：<br>
 * 
 */
public abstract class BaseListActivity extends BaseActivity implements ViewFactory {

}
