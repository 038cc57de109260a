/*
 * Shows a full-screen splash with a logo, then leaves for the main home screen. onCreate styles
 * the window, places the logo and starts two delayed callbacks that each hold this activity: a
 * Timer task after 3 seconds and a Handler runnable after 2 seconds. finishHome cancels the timer
 * task and the timer, opens the main home and finishes.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.WindowUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页面
 * 
 */
public class HomeActivity extends BaseActivity {

	// 启动页面隐藏时间
	private static final long SPLASH_DELAY_MILLIS = 2000;

	private RelativeLayout rootLayout;

	private ImageView logoView;

	private Timer splashTimer;

	private TimerTask splashTask = new HomeRefreshTimerTask(this);

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.home_root);

		logoView = (ImageView) findViewById(R.id.logo_image);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 顶部居中
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// 上边距为屏幕高度的28.125%
		int logoTopMargin = (int) (SystemUtil.getScreenHeight(this) * 0.28125f);
		// Example: on a screen 1920 pixels high the top margin is 540 pixels.
		params.setMargins(0, logoTopMargin, 0, 0);
		logoView.setLayoutParams(params);

	}

	private void scheduleDelayedLaunch() {
		new Handler().postDelayed(new HomeRefreshRunnable(this), SPLASH_DELAY_MILLIS);
	}

	/**
	 * Package-visible so helper classes in this package can end the splash; cancelling first stops
	 * a pending timer task from running after this point.
	 */
	final void finishHome() {
		if (splashTask != null) {
			splashTask.cancel();
		}
		if (splashTimer != null) {
			splashTimer.cancel();
		}
		ActivityNavigator.openMainHome(this);
		finish();
	}

	private void startSplashTimer() {
		splashTimer = new Timer();
		splashTimer.schedule(splashTask, 3000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call comes first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		WindowUtil.applyWindowStyle(getApplicationContext(), getWindow());
		// 全屏显式
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_home);

		initViews();

		startSplashTimer();
		scheduleDelayedLaunch();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the user cannot dismiss the splash before it hands off.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
