/*
 * Common base for fragment-based screens. On create it initialises ScreenInfo, warns with a toast
 * when no network is available, sets up analytics, registers itself with the application and tints
 * the status bar. It pauses and resumes the analytics tracker and session agent together with the
 * activity, and it slides out on finish. The static helpers answer orientation questions for any
 * Context by first unwrapping ContextWrapper layers down to an Activity.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.change.parser.ScreenInfo;
import com.netease.vshow.android.utils.AnalyticsHelper;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.stats.agent.SessionAgent;

@SuppressLint("NewApi")
public class BaseFragmentActivity extends FragmentActivity {
	protected VshowApplication application;
	protected SystemBarTintManager mTintManager;

	/**
	 * Reads the current configuration, whereas isScreenOrient looks at the requested orientation
	 * first.
	 */
	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * An explicit landscape or portrait request decides the answer directly. Any other request,
	 * such as unspecified or sensor, falls back to the display size. So 1080x1920 counts as
	 * portrait, while a square display counts as landscape because its width is not less than its
	 * height.
	 */
	public static boolean isScreenOrient(Activity activity) {
		boolean isOrientation = false;
		int orientation = activity.getRequestedOrientation();
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			isOrientation = (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			Display display = activity.getWindowManager().getDefaultDisplay();
			if (display.getWidth() < display.getHeight()) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else {
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
			isOrientation = (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		return isOrientation;
	}

	public static boolean isScreenOrient(Context context) {
		return isScreenOrient(scanForActivity(context));
	}

	/**
	 * Walks down the base contexts until it finds an Activity. It returns null if the chain ends
	 * in null or in a context that is not a wrapper.
	 */
	public static Activity scanForActivity(Context cont) {
		if (cont == null)
			return null;
		else if (cont instanceof Activity)
			return (Activity) cont;
		else if (cont instanceof ContextWrapper)
			return scanForActivity((((ContextWrapper) cont).getBaseContext()));

		return null;
	}

	@Override
	public void finish() {
		super.finish();
		// Must follow super.finish so the slide animations replace the default exit transition.
		overridePendingTransition(R.anim.slide_from_left,
				R.anim.slide_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before any other setup in this method.
		ScreenInfo.init((Context) BaseFragmentActivity.this);
		super.onCreate(savedInstanceState);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this,
					getResources()
							.getString(R.string.connection_exception_tip), Toast.LENGTH_LONG)
					.show();
		}
		AnalyticsHelper.initTracker(this);
		application = (VshowApplication) getApplication();
		application.addActivity(this);
		mTintManager = StatusBarUtil.setStatusBarDefaultColor(this, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the resume calls in onResume, so tracking stops whenever the screen is not
		// in the foreground.
		DATracker.getInstance().close();
		SessionAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DATracker.getInstance().resume();
		SessionAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		// Called before super.onStart, by which point the subclass's onCreate has already set its
		// content view.
		StatusBarUtil.setFitsSystemWindows2(this);
		super.onStart();
	}
}
