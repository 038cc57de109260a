/*
 * Full-screen launch screen that shows either a logged-in view (avatar, nickname, VIP icon) or a
 * guest view (guest, login and register icons). For a logged-in user the avatar and nickname come
 * from SharedPrefs, or from a signed server request when either is missing. onCreate posts a
 * LaunchLoginRunnable after 2000 ms and schedules skipTask on a Timer after 4000 ms. exitLaunch
 * and goToLogin both cancel that task and timer before leaving, so a pending skip cannot navigate
 * a second time. The back key is swallowed while the screen is shown.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.WindowUtil;
import com.netease.vshow.android.view.CircleImageNoBorderView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class SVipLaunchActivity extends BaseActivity {

	private Timer timer;
    private RelativeLayout vipLayout;
    CircleImageNoBorderView avatarView;
    TextView nickView;
	private ImageView vipIconView;
	private ImageView guestIconView;
	private ImageView loginIconView;
	private ImageView registerIconView;

	private void updateVipView() {
		if (LoginInfo.isLogin()) {
			vipLayout.setVisibility(View.VISIBLE);
			nickView.setVisibility(View.VISIBLE);
			vipIconView.setVisibility(View.VISIBLE);
			guestIconView.setVisibility(View.GONE);
			loginIconView.setVisibility(View.GONE);
			registerIconView.setVisibility(View.GONE);
			loadUserInfo();
		} else {
			vipLayout.setVisibility(View.GONE);
			nickView.setVisibility(View.GONE);
			vipIconView.setVisibility(View.GONE);
			guestIconView.setVisibility(View.VISIBLE);
			loginIconView.setVisibility(View.VISIBLE);
			registerIconView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One TimerTask instance for the life of the activity. Timer.schedule throws
	 * IllegalStateException if it is given a task that was already scheduled or cancelled, so
	 * startSkipTimer can succeed only once per instance.
	 */
	private final TimerTask skipTask = new LaunchTimerTask(this);

	/**
	 * Cancelling the task stops a pending run, and cancelling the timer ends its thread; only then
	 * does it open the main home screen and finish.
	 */
	final void exitLaunch() {
		if (skipTask != null) skipTask.cancel();
		if (timer != null) timer.cancel();
		ActivityNavigator.openMainHome(this);
		SVipLaunchActivity.this.finish();
	}

	final void goToLogin() {
		if (skipTask != null) skipTask.cancel();
		if (timer != null) timer.cancel();
		Intent intent = new Intent(SVipLaunchActivity.this, LoginActivity.class);
		SVipLaunchActivity.this.startActivity(intent);
		finish();
		// The fade animation is set right after startActivity and finish so it applies to this
		// transition.
		overridePendingTransition(R.anim.server_center_fade_in, R.anim.server_center_fade_out);
	}

	private void startSkipTimer() {
		timer = new Timer();
		timer.schedule(skipTask,4000);

	}

	private void loadUserInfo(){
		SharedPrefs prefs = SharedPrefs.getInstance(this);
		String avatarUrl = prefs.getString("avatar","");
		String nick = prefs.getString("nick","");
		// An empty avatar URL or nickname in the cache triggers a fetch from the server, signed
		// with platform 2 and the stored token values. Otherwise both cached values are shown
		// directly.
		if (TextUtils.isEmpty(avatarUrl)
				|| TextUtils.isEmpty(nick)) {
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("plat", 2);
			params.put("token", LoginInfo.getNewToken());
			params.put("timestamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			ApiClient.postArray("https://www.liveshow.example/spe-data/api/svip/getUserSpecialStartInfo.htm", params, new UserInfoResponseHandler(this));
		} else {
			nickView.setText(""
					+ StringUtils.unescapeHtml(nick));
			ImageLoader.getInstance().displayImage(avatarUrl,avatarView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before the content view is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		WindowUtil.initWindow(getApplicationContext(), getWindow());
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_svip_launch);
		StatusBarUtil.setStatusBarColor(SVipLaunchActivity.this, this.getResources().getColor(R.color.publish_default_bg_color), mTintManager);

		vipLayout = (RelativeLayout) findViewById(R.id.vip_layout);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Top margin is 8.125% of screen height; on a 1920 px screen that is (int)156.0 = 156 px.
		layoutParam.setMargins(0, (int)(SystemUtil.getScreenHeight(this)*0.08125f), 0, 0);
		vipLayout.setLayoutParams(layoutParam);

		avatarView = (CircleImageNoBorderView) findViewById(R.id.user_avatar_view);
		nickView = (TextView) findViewById(R.id.vip_user_nick);
		vipIconView = (ImageView) findViewById(R.id.vip_icon_view);
		guestIconView = (ImageView) findViewById(R.id.vip_guest_icon_view);
		RelativeLayout.LayoutParams guestIconLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		guestIconLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		guestIconLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Guest icon sits lower, at 16.09375% of screen height; on a 1920 px screen that is
		// (int)309.0 = 309 px.
		guestIconLayout.setMargins(0, (int)(SystemUtil.getScreenHeight(this)*0.1609375f), 0, 0);
		guestIconView.setLayoutParams(guestIconLayout);
		loginIconView = (ImageView) findViewById(R.id.vip_login_icon_view);
		registerIconView = (ImageView) findViewById(R.id.vip_register_icon_view);
		// Runs only after every view it toggles has been found, since it dereferences all of them.
		updateVipView();

		// The skip timer fires at 4000 ms, so the runnable posted for 2000 ms runs first.
		startSkipTimer();
		new Handler().postDelayed(new LaunchLoginRunnable(this), 2000);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the launch screen cannot be left with it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Adds no work beyond the base class; the skip timer keeps running while paused.
		super.onPause();
	}
}
