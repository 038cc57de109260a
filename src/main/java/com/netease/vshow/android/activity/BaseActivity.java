/*
 * Common base for plain screens. On create it warns with a toast when no network is available,
 * sets up analytics, registers itself with the application and applies the default status bar
 * tint, keeping the tint manager for subclasses. The analytics tracker and session agent are
 * closed in onPause and resumed in onResume, so they follow the visible lifecycle. finish plays a
 * slide-out animation.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.utils.AnalyticsHelper;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.stats.agent.SessionAgent;

@SuppressLint("NewApi")
public class BaseActivity extends Activity {
	protected VshowApplication application;
	protected SystemBarTintManager mTintManager;

	@Override
	public void finish() {
		super.finish();
		// This call must come after super.finish, because it replaces the default exit transition
		// with the slide animations.
		overridePendingTransition(R.anim.slide_from_left,
				R.anim.slide_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this,
					getResources()
							.getString(R.string.connection_exception_tip), Toast.LENGTH_LONG)
					.show();
		}
		AnalyticsHelper.initTracker(this);
		// The cast holds only when the Application class is VshowApplication; addActivity then
		// hands this screen over to it.
		application = (VshowApplication) getApplication();
		application.addActivity(this);
		mTintManager = StatusBarUtil.setStatusBarDefaultColor(this, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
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
		// Runs before super.onStart, by which time subclasses have already set their content view
		// in onCreate.
		StatusBarUtil.setFitsSystemWindows2(this);
		super.onStart();
	}
}
