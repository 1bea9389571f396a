/*
 * Base screen that runs a fixed setup sequence in onCreate. It records the display size and calls
 * initParams, so the subclass can choose whether to hide the title bar and status bar and which
 * layout resource to use. It then applies those window settings, sets the layout, and calls
 * initViews, initListeners and initData in that order. Subclasses must set hideTitleBar,
 * hideStatusBar and layoutResId inside initParams, because these fields are read only once, right
 * after it returns.
 */
package com.elladex.android.app;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.StatActivity;
import com.elladex.android.app.callback.PageInitializer;
import com.elladex.android.log.LogUtil;

public abstract class EBaseActivity extends StatActivity implements PageInitializer {

	protected boolean hideTitleBar = false;

	protected boolean hideStatusBar = false;

	protected int layoutResId = 0;

	private int screenWidth = 0;

	private int screenHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log("EBaseActivity", "【onCreate()】【 Start】");
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;

		LogUtil.log("EBaseActivity", "【onCreate()】【 info=1.初始化UI参数】");
		// initParams runs before the window flags and setContentView below, because both read the
		// fields it sets.
		initParams();

		LogUtil.log("EBaseActivity", "【setWindowParam()】【 Start】");
		if (hideTitleBar) {
			LogUtil.log("EBaseActivity", "【setWindowParam()】【 info=隐藏UI的标题栏】");
			// requestWindowFeature has to be called before setContentView, since Android rejects
			// it once content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			LogUtil.log("EBaseActivity", "【setWindowParam()】【 info=显示UI的标题栏】");
		}

		if (hideStatusBar) {
			LogUtil.log("EBaseActivity", "【setWindowParam()】【 info=隐藏手机的通知状态栏】");
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			LogUtil.log("EBaseActivity", "【setWindowParam()】【 info=显示手机的通知状态栏】");
		}

		// Zero, the default, means initParams left layoutResId unset, and creation stops with a
		// RuntimeException.
		if (layoutResId <= 0) {

			LogUtil.log("EBaseActivity", "【setWindowParam()】【 info=发生致命错误，UI的布局文件ID错误】");

			LogUtil.log("EBaseActivity", "【setWindowParam()】【 End】");

			throw new RuntimeException("程序异常终止，错误原因：配置的UI布局文件ID错误！");
		}

		LogUtil.log("EBaseActivity", "【setWindowParam()】【 info=配置UI视图的内容布局文件】");

		setContentView(layoutResId);

		LogUtil.log("EBaseActivity", "【setWindowParam()】【 End】");

		LogUtil.log("EBaseActivity", "【onCreate()】【 info=2.初始化UI视图VIEW】");

		// Runs after setContentView, so views from the layout can be looked up here.
		initViews();

		LogUtil.log("EBaseActivity", "【onCreate()】【 info=3.初始化UI视图VIEW的事件监听器】");

		initListeners();

		LogUtil.log("EBaseActivity", "【onCreate()】【 info=4.初始化UI完成，开始执行主业务逻辑】");

		initData();

		LogUtil.log("EBaseActivity", "【onCreate()】【 End】");

	}

	@Override
	protected void onDestroy() {
		LogUtil.log("EBaseActivity", "【onDestroy()】【 info=释放资源开始】");

		System.gc();

		LogUtil.log("EBaseActivity", "【onDestroy()】【 info=释放资源完成】");

		super.onDestroy();
	}

}
