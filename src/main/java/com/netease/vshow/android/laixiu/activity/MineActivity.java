/*
 * Shows the signed-in user's profile page: follow and followed counts, a coin menu item whose text
 * depends on the anchor session count, and entry points to other screens. On each start it
 * requests the user's own info unless skipRefresh is set, and updateCounts fills the labels, the
 * level text and the coin badge, then requests the visitor count. A local receiver for the
 * recharge-succeeded broadcast is registered in onCreate and unregistered in onDestroy.
 * Logout-related messages come in through handleLogoutMessage, where codes 108 and 408 clear login
 * data.
 */
package com.netease.vshow.android.laixiu.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.MineUserInfo;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.helper.LiveRoomHelper;
import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.home.ResourceSymbolStore;
import com.netease.vshow.android.laixiu.view.ActivityTitleBar;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.laixiu.view.MineMenuItem;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.LogoutManager;
import com.netease.vshow.android.utils.StatusBarUtil;

import java.util.ArrayList;

public class MineActivity extends NELogoutAPIAbstractActivity implements View.OnClickListener {

	/**
	 * Replaced by a fresh empty instance on each new intent; its user id feeds the income,
	 * visitor-count and rank calls, and checkAnchor reads its anchor flag.
	 */
	MineUserInfo userInfo = new MineUserInfo();
	TextView visitorCountText;
	TextView nameText;

	TextView introText;
	private TextView followedCountText;
	private TextView followCountText;
	private MineMenuItem coinItem;
	private ActivityTitleBar titleBar;
	/**
	 * One-shot flag: when true, the next onStart skips the data reload and cover check and resets
	 * it to false.
	 */
	private boolean skipRefresh;
	private MineMenuItem fansItem;
	private ArrayList<String> names = new ArrayList<String>(0);
	/**
	 * Bound to this activity; its registration lives only from onCreate to onDestroy.
	 */
	private final BroadcastReceiver rechargeReceiver = new MineRechargeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.statusbar_bg),helper);
		setContentView(R.layout.mine_page);
		
		registerRechargeReceiver();
		bindViews();

		// 请求token
		LogoutManager.getInstance(getApplicationContext()).verifyToken();

	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rechargeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargeReceiver);
        }
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Drops the previous user's data so later reads do not mix old values with the new
		// intent's session.
		userInfo = new MineUserInfo();
		// 请求token
		LogoutManager.getInstance(getApplicationContext()).verifyToken();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
        // With the flag set, this start is skipped once and the flag is cleared, so the start
        // after that reloads again.
        if (!skipRefresh) {
            loadMineData();
            LiveRoomHelper.requestCoverCheck(this);
        } else {
            skipRefresh = false;
        }
        // The network check runs on every start, whether or not data was reloaded.
        ensureNetwork();
	}

	final void loadMineData() {
		ApiRequest.getSelfInfo(new MineInfoCallback(this));
	}

	final void loadFollowData() {
		// Uses the user id, so it only gives a useful result once userInfo holds loaded data.
		ApiRequest.getIncome(userInfo.getUserId(), new MineCurrencyCallback(this));
	}

	final void updateCounts() {
		// Each label is the resource prefix with the raw count appended, e.g. the follow prefix
		// followed by 12.
		followCountText.setText(getResources().getString(R.string.follow_bar_text) + userInfo.getFollowCount());
		followedCountText.setText(getResources().getString(R.string.followed_bar_text) + userInfo.getFollowedCount());
		updateLevelBadge();
        refreshCoinBalance();
		// The visitor count is requested last, after the local labels and badge are set.
		loadVisitorCount();
	}

    private void loadVisitorCount() {
        ApiRequest.getLiveCount(userInfo.getUserId(), new MineLiveCountCallback(this));
    }

	/**
	 * Maps the session count to a tips string: 0 to level0, 1 to level2, 2 to level1, 3 to level3;
	 * any other count leaves 0, which setCountText turns into an empty text. Count 1 also resets
	 * the certification-fail-shown flag.
	 */
	private void updateLevelBadge() {
		int tipsRes = 0;
		switch (AnchorSession.getInstance().getCount()) {
		case 0:
			tipsRes = R.string.mine_tips_level0;
			break;
		case 1:
			tipsRes = R.string.mine_tips_level2;
			LiveRoomHelper.setCertificationFailShown(false);
			break;
		case 2:
			tipsRes = R.string.mine_tips_level1;
			break;
		case 3:
			tipsRes = R.string.mine_tips_level3;
			break;
		}
		setCountText(tipsRes);
	}

	private void setCountText(int tipsRes) {
		TextView valueView = coinItem.getValueView();
		// Zero stands for "no tips string", so the value view is cleared instead of being given an
		// invalid resource id.
		if (tipsRes > 0 ) {
			valueView.setText(tipsRes);
		} else {
			valueView.setText("");
		}
	}

	private void bindViews() {
		titleBar = (ActivityTitleBar) findViewById(R.id.mine_title_bar);
		nameText = (TextView) findViewById(R.id.mine_anchor_name);
		introText = (TextView) findViewById(R.id.mine_anchor_intro);
		visitorCountText = (TextView) findViewById(R.id.mine_visitor_count);
		followCountText = (TextView) findViewById(R.id.mine_follow_bar);
		followedCountText = (TextView) findViewById(R.id.mine_followed_bar);
		coinItem = (MineMenuItem) findViewById(R.id.mine_coin);
		fansItem = (MineMenuItem) findViewById(R.id.mine_fans);
        coinItem.setOnClickListener(this);
        fansItem.setOnClickListener(this);
		coinItem.getValueView().setTextColor(getResources().getColor(R.color.red_faint));
		
		findViewById(R.id.mine_widthdrawal_section).setOnClickListener(this);
		findViewById(R.id.mine_follow_section).setOnClickListener(this);
		findViewById(R.id.mine_follower_section).setOnClickListener(this);
		findViewById(R.id.mine_live_button).setOnClickListener(this);
		findViewById(R.id.mine_terms).setOnClickListener(this);
		findViewById(R.id.mine_about).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_back_button:
			finish();
			break;
		case R.id.mine_fans:
			ActivityNavigator.openRank(this, userInfo.getUserId());
			break;
		// Coin taps go through requestLogout2, which first requires the user to be an anchor.
		case R.id.mine_coin:
            requestLogout2();
			break;
		case R.id.mine_terms:
            ActivityNavigator.openGetCashIntro(this);
            break;
		case R.id.mine_about:
            ActivityNavigator.openIncomeRecord(this);
			break;
		case R.id.mine_follow_section:
            ActivityNavigator.openFollowing(this);
			break;
		case R.id.mine_follower_section:
            ActivityNavigator.openFollower(this);
			break;
		case R.id.mine_widthdrawal_section:
			onWithdrawClick();
            break;
		case R.id.mine_live_button:
            // Counts 1 and 3 open certification for that count. Count 2 needs a duration start of
            // at least 17, e.g. 12 shows a tip with 12 and 17 instead of opening the live screen.
            // Any other count does nothing.
            int count = AnchorSession.getInstance().getCount();
            if (count == 1
                || count == 3) {
			    ActivityNavigator.openCertificationFor(this, count);
		    } else if (count == 2) {
                int durationStart = DeviceUtils.getDurationStart();
                if (durationStart < 17) {
                    LiveRoomHelper.showDurationTip(this, durationStart, 17);
                } else {
                    ActivityNavigator.openLiveReady(this);
                }
            }
			break;
		}
	}

	public void onWithdrawClick() {
        if (checkAnchor()) {
            ActivityNavigator.openLiveRecord(this);
        }
	}

	/**
	 * Shows the not-anchor warning and returns false for non-anchors; callers stop on false.
	 */
	public boolean checkAnchor() {
		if (!userInfo.isAnchor()) {
			CustomToast.makeText(this, R.string.mine_not_anchor_warn,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

    private void registerRechargeReceiver() {
        IntentFilter filter = new IntentFilter("com.netease.vshow.android.RECHARGE_SUCCEEDED");
        LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, filter);
    }

    
	/**
	 * After the anchor check, stores value 1 under the coin item's symbol id, the same key
	 * refreshCoinBalance tests with isSymbolUnset for the badge, then opens certification for the
	 * current count.
	 */
	public void requestLogout2() {
		if (!checkAnchor())
			return;
        ResourceSymbolStore.setSymbolValue(this, R.id.mine_coin, 1);
		ActivityNavigator.openCertificationFor(this, AnchorSession.getInstance().getCount());
	}

	@Override
	protected void handleLogoutMessage(Message msg, final int reqSeqno) {

		// 108 clears login data. 408 shows the generic network error when arg1 is -1, otherwise
		// shows arg1 as text, and clears login data in both cases. 501 and 502 show a toast only
		// when arg2 equals reqSeqno, so replies to other requests stay silent. All other codes are
		// ignored.
		switch (msg.what) {

		case 108: {
			clearLoginData();
			break;
		}
		case 408: {
			if (msg.arg1 == -1) {
				CustomToast.makeText(MineActivity.this,
						R.string.network_common_error_tips,
						Toast.LENGTH_SHORT).show();
			} else {
				CustomToast.makeText(MineActivity.this, msg.arg1 + "",
						Toast.LENGTH_SHORT).show();
			}
			clearLoginData();
			break;
		}
		case 501: {
			if (msg.arg2 == reqSeqno) {
				CustomToast.makeText(MineActivity.this,
						R.string.network_common_error_tips,
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 502: {
			if (msg.arg2 == reqSeqno) {
				CustomToast.makeText(MineActivity.this,
						R.string.request_exception, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}

		default:
			break;
		}

	}


	private void refreshCoinBalance() {
        // The badge shows while no value is stored for the coin symbol.
        coinItem.setBadgeVisible(ResourceSymbolStore.isSymbolUnset(this, R.id.mine_coin));
	}

}
