package com.elladex.android.baseactivity;

/**
 * <p/>
 * 概要描述：BaseCursorActivity，提供Cursor基类： <br>
 * 
 */
public abstract class BaseCursorActivity extends BaseActivity  {

}
