/*
 * Shows the signed-in user's home card: avatar, nickname, wealth and anchor level icons, follow
 * and fan counts, balance, and an extra section for anchors. refreshViews reads every value from
 * LocalUserInfo's static getters. It runs once at create, again when the user card request
 * succeeds, and again when the edit screen returns OK. initViews must come first, since
 * refreshViews writes into its views and starts or stops the animation it creates. One onClick
 * switch routes taps to the edit screen, ActivityNavigator targets or MessageRouter, and a local
 * receiver listens for recharge success while the activity exists.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.parser.IconResources;
import com.netease.vshow.android.change.parser.MessageRouter;
import com.netease.vshow.android.change.photoview.DisplayOptionsFactory;
import com.netease.vshow.android.change.view.CircleImageView;
import com.netease.vshow.android.change.view.HomeMineListItem;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class SVipHomeMineActivity extends BaseFragmentActivity implements
View.OnClickListener, JsonArrayCallback {

	/**
	 * Looping badge animation. It is created in initViews, and refreshViews starts or stops it
	 * depending on online state.
	 */
	private AnimationDrawable avatarAnimation;

	private TextView vipMsgView;

	private TextView nicknameView;

	private TextView liveCountView;

	private TextView mvCountView;

	private TextView followCountView;

	private TextView fansCountView;
	TextView levelText;
	TextView rankText;
	TextView scoreText;

	private CircleImageView avatarView;

	private CircleImageView onlineAvatarView;

	private ImageView onlineBadgeView;

	private ImageView wealthLevelView;

	private ImageView anchorLevelView;

	private ImageView editInfoView;

	private LinearLayout liveCountLayout;

	private LinearLayout mvCountLayout;

	private LinearLayout followLayout;

	private LinearLayout fansLayout;

	private LinearLayout vipInfoLayout;

	private HomeMineListItem walletItem;

	private HomeMineListItem rankItem;

	private HomeMineListItem buyCoinsItem;

	private HomeMineListItem coinItem;

	private HomeMineListItem settingsItem;

	private HomeMineListItem messageItem;

	private HomeMineListItem aboutItem;

	/**
	 * Set from LocalUserInfo.getAnchor on each refresh. True shows the anchor-only section.
	 */
	private Boolean isVip = false;

	/**
	 * Taken once when the activity is built, and passed to the edit screen and to MessageRouter.
	 */
	private LocalUserInfo userInfo = LocalUserInfo.getInstance();

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it gets recharge broadcasts only
	 * while the activity exists.
	 */
	private final BroadcastReceiver rechargeReceiver = new SVipRechargeReceiver(this);

	private void initViews() {
		this.avatarView = ((CircleImageView) findViewById(R.id.home_mine_card_avatar));
		this.avatarView.setOnClickListener(this);
		this.onlineAvatarView = ((CircleImageView) findViewById(R.id.home_mine_vip_card_avatar));
		this.onlineBadgeView = ((ImageView) findViewById(R.id.home_mine_vip_badge));
		startAvatarAnimation(this.onlineBadgeView);
		this.nicknameView = ((TextView) findViewById(R.id.home_mine_nickname));
		this.nicknameView.setOnClickListener(this);
		this.editInfoView = ((ImageView) findViewById(R.id.home_mine_edit_info));
		// The edit icon is made visible here whatever the layout sets.
		this.editInfoView.setVisibility(View.VISIBLE);
		this.editInfoView.setOnClickListener(this);
		this.wealthLevelView = ((ImageView) findViewById(R.id.home_mine_level));
		this.wealthLevelView.setOnClickListener(this);
		this.followLayout = ((LinearLayout) findViewById(R.id.home_mine_foucs));
		this.followLayout.setOnClickListener(this);
		this.followCountView = ((TextView) findViewById(R.id.home_mine_count_foucs));
		this.fansLayout = ((LinearLayout) findViewById(R.id.home_mine_fans));
		this.fansLayout.setOnClickListener(this);
		this.fansCountView = ((TextView) findViewById(R.id.home_mine_count_fans));
		this.walletItem = ((HomeMineListItem) findViewById(R.id.home_mine_wallet));
		this.walletItem.setOnClickListener(this);
		this.rankItem = ((HomeMineListItem) findViewById(R.id.svip_level_rank));
		this.rankItem.setOnClickListener(this);
		this.buyCoinsItem = ((HomeMineListItem) findViewById(R.id.home_mine_buy_coins));
		this.buyCoinsItem.setOnClickListener(this);
		this.coinItem = (HomeMineListItem) findViewById(R.id.home_mine_my_coin);
		this.coinItem.setOnClickListener(this);
		this.settingsItem = (HomeMineListItem) findViewById(R.id.home_mine_settings_item);
		this.settingsItem.setOnClickListener(this);
		this.messageItem = (HomeMineListItem) findViewById(R.id.home_mine_mall);
		this.messageItem.setOnClickListener(this);
		this.aboutItem = ((HomeMineListItem) findViewById(R.id.home_mine_msg_item));
		this.aboutItem.setOnClickListener(this);
		this.vipInfoLayout = ((LinearLayout) findViewById(R.id.home_mine_vip_info_item));
		this.liveCountLayout = ((LinearLayout) findViewById(R.id.home_mine_count_live));
		this.liveCountLayout.setOnClickListener(this);
		this.liveCountView = ((TextView) findViewById(R.id.home_mine_vip_count_live));
		this.mvCountLayout = ((LinearLayout) findViewById(R.id.home_mine_count_view));
		this.mvCountLayout.setOnClickListener(this);
		this.mvCountView = ((TextView) findViewById(R.id.home_mine_vip_count_view));
		this.vipMsgView = ((TextView) findViewById(R.id.home_mine_vip_msg));
		this.vipMsgView.setOnClickListener(this);
		this.anchorLevelView = ((ImageView) findViewById(R.id.home_mine_vip_level));
		this.anchorLevelView.setOnClickListener(this);
		levelText = (TextView) findViewById(R.id.svip_level_text);
		rankText = (TextView) findViewById(R.id.svip_rank_text);
		scoreText = (TextView) findViewById(R.id.svip_score_text);
	}

	/**
	 * Each of the four frames shows for 500 ms, so one cycle lasts 2000 ms, and it repeats because
	 * one-shot is off. The drawable is attached here but not started; refreshViews starts it only
	 * when the user is online.
	 */
	private void startAvatarAnimation(ImageView paramImageView) {
		this.avatarAnimation = new AnimationDrawable();
		this.avatarAnimation.setOneShot(false);
		this.avatarAnimation.addFrame(getResources().getDrawable(R.drawable.vshow_avatar01),
				500);
		this.avatarAnimation.addFrame(getResources().getDrawable(R.drawable.vshow_avatar02),
				500);
		this.avatarAnimation.addFrame(getResources().getDrawable(R.drawable.vshow_avatar03),
				500);
		this.avatarAnimation.addFrame(getResources().getDrawable(R.drawable.vshow_avatar04),
				500);
		paramImageView.setImageDrawable(this.avatarAnimation);
	}

	private void refreshViews() {
		this.isVip = LocalUserInfo.getAnchor();
		ImageLoader.getInstance().displayImage(LocalUserInfo.getAvatar(),
				this.avatarView, DisplayOptionsFactory.getOptions());
		this.nicknameView.setText(StringUtils.unescapeHtml(LocalUserInfo.getNick()));
		// Counts are joined to an empty string so setText gets text, not an int it would read as a
		// resource id.
		this.followCountView.setText(LocalUserInfo.getFollowedCount() + "");
		this.fansCountView.setText(LocalUserInfo.getFollowCount() + "");
		this.wealthLevelView.setImageResource(IconResources.getWealthIconRes(this, LocalUserInfo.getWealthLevel()));
		// The balance label is the balance followed by a fixed unit suffix.
		this.buyCoinsItem.getSubtitleView().setText(LocalUserInfo.getBalance() + "波币");
		// For anchors, the live and MV counts and the anchor level icon are filled in. For others,
		// the message view becomes INVISIBLE and keeps its space, while the info section and level
		// icon become GONE and take no space.
		if (this.isVip) {
			this.vipMsgView.setVisibility(View.VISIBLE);
			this.vipInfoLayout.setVisibility(View.VISIBLE);
			this.anchorLevelView.setVisibility(View.VISIBLE);
			this.anchorLevelView.setImageResource(IconResources.getAnchorIconRes(this, LocalUserInfo.getAnchorLevel()));
			this.liveCountView.setText(LocalUserInfo.getDyCount() + "");
			this.mvCountView.setText(LocalUserInfo.getMvCount() + "");
		} else {
			this.vipMsgView.setVisibility(View.INVISIBLE);
			this.vipInfoLayout.setVisibility(View.GONE);
			this.anchorLevelView.setVisibility(View.GONE);
		}
		// Online state sets the overlay avatar, the badge and the animation together, so the
		// animation stops whenever the badge is hidden.
		if (LocalUserInfo.isOnline()) {
			this.onlineAvatarView.setVisibility(View.VISIBLE);
			this.onlineBadgeView.setVisibility(View.VISIBLE);
			this.avatarAnimation.start();
		} else {
			this.onlineAvatarView.setVisibility(View.GONE);
			this.onlineBadgeView.setVisibility(View.GONE);
			this.avatarAnimation.stop();
		}
	}

	/**
	 * Sends two requests. The user card reply comes back to this activity's onSuccess, and the
	 * SVIP user info reply goes to SVipHomeMineResponseHandler.
	 */
	final void startLoading() {
		BoboApiClient.loadUserCardWithToken(this);
		fetchUserInfo();
	}

	private void registerRechargeReceiver() {
		// Local broadcasts reach only receivers in this app. The filter matches only the
		// recharge-succeeded action.
		IntentFilter localIntentFilter = new IntentFilter(
				"com.netease.vshow.android.RECHARGE_SUCCEEDED");
		LocalBroadcastManager.getInstance(this).registerReceiver(this.rechargeReceiver,
				localIntentFilter);
	}

	private void unregisterRechargeReceiver() {
		if (this.rechargeReceiver != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(this.rechargeReceiver);
	}

	/**
	 * Posts the login user id, a plat value of 2, and the login token, timestamp and random value
	 * as form parameters.
	 */
	private void fetchUserInfo() {
		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put("userId", LoginInfo.getUserId());
		localRequestParams.put("plat", 2);
		localRequestParams.put("token", LoginInfo.getNewToken());
		localRequestParams.put("timestamp", LoginInfo.getTimestamp());
		localRequestParams.put("random", LoginInfo.getRandom());
		ApiClient.postArray(
				"https://www.live-service.example/spe-data/api/svip/getUserInfo.htm",
				localRequestParams, new SVipHomeMineResponseHandler(this));
	}

	protected void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		// Request 10001 is the edit screen, and the card is redrawn from the
		// updated LocalUserInfo when it returns.
		if (paramInt2 == RESULT_OK) {
			switch (paramInt1) {
			case 10001:
				try {
					refreshViews();
					break;
				} catch (Exception localException1) {
					break;
				}
			default:
				break;
			}
		}
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {
		// A view id not listed below just returns.
		default:
			return;
		case R.id.home_mine_card_avatar:
		case R.id.home_mine_nickname:
		case R.id.home_mine_level:
		case R.id.home_mine_vip_level:
		case R.id.home_mine_edit_info:
			// Five views (avatar, nickname, wealth level, anchor level and edit icon) open the
			// edit screen with the shared user info. Request 10001 ties its return to
			// onActivityResult.
			Intent localObject1 = new Intent(this, HomeMineEditActivity.class);
			localObject1.putExtra("user_info_key", this.userInfo);
			startActivityForResult(localObject1, 10001);
			return;
		case R.id.home_mine_wallet:
			ActivityNavigator.openSvipSpecial(this);
			return;
		case R.id.home_mine_buy_coins:
			ActivityNavigator.openRecharge((Context) this);
			return;
		case R.id.home_mine_count_live:
			ActivityNavigator.openDynamicMine(this, LocalUserInfo.getUserId());
			return;
		case R.id.home_mine_settings_item:
			ActivityNavigator.openSettings(this);
			return;
		case R.id.home_mine_msg_item:
			ActivityNavigator.openUserItem(this);
			return;
		case R.id.home_mine_mall:
			ActivityNavigator.openMall(this);
			return;
		case R.id.home_mine_vip_msg:
			MessageRouter.dispatchMessage(this, this.userInfo);
			return;
		case R.id.home_mine_foucs:
			ActivityNavigator.openUserFollow(this, LocalUserInfo.getUserId());
			return;
		case R.id.home_mine_fans:
			ActivityNavigator.openUserFollowed(this, LocalUserInfo.getUserId());
			return;
		case R.id.home_mine_count_view:
			ActivityNavigator.openMvList(this, LocalUserInfo.getUserId());
			return;
		case R.id.svip_level_rank:
			ActivityNavigator.openSvipRank(this);
			return;
		case R.id.home_mine_my_coin:
			ActivityNavigator.openBalance((Context) this);
			return;
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The status bar is set to black before the layout is inflated, using the helper inherited
		// from the base activity.
		StatusBarUtil
				.setStatusBarColor(this, Color.BLACK, this.helper);
		setContentView(R.layout.svip_home_mine_activity);
		initViews();
		refreshViews();
		startLoading();
		// Registered last, after the first load has been requested.
		registerRechargeReceiver();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterRechargeReceiver();
	}

	public void onFailure(String paramString1, int paramInt,
			Header[] paramArrayOfHeader, Throwable paramThrowable,
			String paramString2) {
	}

	public void onSuccess(String paramString, int paramInt,
			Header[] paramArrayOfHeader, JSONObject paramJSONObject) {
		// Stores the card JSON into LocalUserInfo first, so the redraw that follows reads the new
		// values.
		ChangeJsonParser.saveCurrentUserInfo(paramJSONObject);
		refreshViews();
	}
}
