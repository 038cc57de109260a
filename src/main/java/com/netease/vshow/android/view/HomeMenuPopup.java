/*
 * Drop-down menu shown from the home screen, with login or user entries plus sign-in, recharge and
 * follow shortcuts. The constructor inflates the menu and picks the login or user section from the
 * login state at that moment, so a popup kept across a login keeps its first layout. A click on
 * any entry starts the matching activity, records an analytics event and closes the popup. setMode
 * decides whether the sign and special entries lead to clock-in or sign-in.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.MineFollowActivity;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.SignInActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.TrackingEvents;

public class HomeMenuPopup extends PopupWindow implements OnClickListener {
	private final Context context;
	private final View loginItem;
	private final View userItem;
	private View signItem;
	private View loginButton;
	private View specialItem;
	private View followItem;
	/**
	 * 0 selects sign-in and 1 selects clock-in; written by setMode and read in onClick.
	 */
	private int mode = 0;
	private View rechargeItem;
	private View rootView;
	private TextView titleText;
	private TextView subtitleText;
	
	@SuppressLint("InflateParams")
	public HomeMenuPopup(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.home_menu, null);
		setContentView(rootView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// On earlier Android releases a PopupWindow needs a background drawable before outside
		// touches can dismiss it; a transparent one adds no visible frame.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		loginItem = rootView.findViewById(R.id.menu_login_item);
		userItem = rootView.findViewById(R.id.menu_user_item);
		loginButton = rootView.findViewById(R.id.menu_login_button);
		signItem = rootView.findViewById(R.id.menu_sign);
		specialItem = rootView.findViewById(R.id.menu_special);
		followItem = rootView.findViewById(R.id.menu_follow);
		rechargeItem = rootView.findViewById(R.id.menu_recharge);
		titleText = (TextView) rootView.findViewById(R.id.menu_sign_title);
		subtitleText = (TextView) rootView.findViewById(R.id.menu_special_title);
		if (LoginInfo.isLogin()) {
			loginItem.setVisibility(View.GONE);
			userItem.setVisibility(View.VISIBLE);
		} else {
			loginItem.setVisibility(View.VISIBLE);
			userItem.setVisibility(View.GONE);
		}
		loginButton.setOnClickListener(this);
		signItem.setOnClickListener(this);
		specialItem.setOnClickListener(this);
		followItem.setOnClickListener(this);
		rechargeItem.setOnClickListener(this);
	}
	/**
	 * The context must be an Activity, or the cast for the transition fails. The two arguments are
	 * the enter and exit animation resources.
	 */
	private void launchWithTransition(Intent intent) {
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(2130968598, 2130968597);
	}
	/**
	 * Both title views get the same string. Values other than 0 or 1 leave the texts unchanged,
	 * and the sign and special entries then only close the menu.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (this.mode == 1) {
			titleText.setText(context.getResources().getString(R.string.clock_title));
			subtitleText.setText(context.getResources().getString(R.string.clock_title));
		} else if (this.mode == 0) {
			titleText.setText(context.getResources().getString(R.string.sign_title));
			subtitleText.setText(context.getResources().getString(R.string.sign_title));
		}
	}
	public void toggle(View anchor) {
		if (!this.isShowing()) {
			// Converts 18dp to pixels for the current screen density, so the menu drops that far
			// below the anchor.
			int distance = DensityUtils.dpToPx(context, 18f);
			showAsDropDown(anchor, 0, distance);
		} else {
			this.dismiss();
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.menu_login_button:
				Intent loginIntent = new Intent();
				// Tells the login screen which entry point opened it.
				loginIntent.putExtra("login_entrance", "home_login/home_register");
				loginIntent.setClass(context, LoginActivity.class);
				context.startActivity(loginIntent);
				dismiss();
				DATracker.getInstance().trackEvent("home_duo_denglu", "首页", "右上角按钮-登录");
				break;
			case R.id.menu_recharge:
				context.startActivity(new Intent(context, RechargeNewActivity.class));
				dismiss();
				DATracker.getInstance().trackEvent("home_duo_chongzhi", "首页", "右上角按钮-充值");
				break;
			case R.id.menu_follow:
				context.startActivity(new Intent(context, MineFollowActivity.class));
				dismiss();
				DATracker.getInstance().trackEvent("home_duo_guanzhu", "首页", "右上角按钮-我的关注");
				break;
			// The two ids share one branch, so for any given mode they always do the same thing.
			case R.id.menu_special:
			case R.id.menu_sign:
				// Mode 1 opens the clock-in web page, mode 0 the sign-in screen
				if (mode == 1) {
					Intent intent4 = new Intent(context, SpecialActivity.class);
					intent4.putExtra("url", "http://www.live-room.example/special/clock_app/");
					intent4.putExtra("isShowShare", false);
					intent4.putExtra("title",
							context.getResources().getString(2131100603));
					context.startActivity(intent4);
					TrackingEvents.trackHomeCheckInEnter();
				} else if (mode == 0) {
					launchWithTransition(new Intent(context, SignInActivity.class));
					DATracker.getInstance().trackEvent("home_duo_qiandao", "首页",
							"右上角按钮-签到");
				}
				// Runs even when mode is neither 0 nor 1 and nothing was launched.
				dismiss();
				break;
			default:
				break;
		}
	}
}
