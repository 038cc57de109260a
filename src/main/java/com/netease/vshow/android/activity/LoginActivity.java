/*
 * Handles account-and-password login on top of NELoginAPIAbstractActivity, plus the steps that
 * follow it. attemptLogin clears stored session data, adds a suffix to phone-number accounts and
 * calls login(). Results come back through handleLoginMessage, where code 106 reads the token and
 * id from NEConfig, and doLogin exchanges them for an access token through AnchorLoginHandler.
 * saveLoginInfo, onLoginSucceeded, hideKeyboard and openLaixiuHelper are package-visible, so
 * helper classes in this package can call them. The loggingIn flag blocks repeat attempts while a
 * login is in flight, and fromTabId, read from the intent, picks both the header layout and where
 * onLoginSucceeded navigates.
 */
package com.netease.vshow.android.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.netease.loginapi.NEConfig;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.database.ChatDatabase;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.helper.LiveRoomHelper;
import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.CurrencyUtils;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.PhoneInfoUploader;
import com.netease.vshow.android.utils.PushServiceManager;
import com.netease.vshow.android.utils.SecurityUtil;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.StatusBarUtil;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.TempKeyStore;
import com.netease.vshow.android.view.AutoComplete;

public class LoginActivity extends NELoginAPIAbstractActivity implements OnEditorActionListener,
		OnClickListener {

	AutoComplete accountInput;

	EditText passwordInput;

	/**
	 * Set by loginWithAccount and kept true by result 106; every other result in
	 * handleLoginMessage resets it to false.
	 */
	boolean loggingIn;

	/**
	 * -1 when the intent has no from_tab_id; otherwise a tab view id that onLoginSucceeded
	 * matches.
	 */
	private int fromTabId;

	private boolean needReloadWebview = false;

	/**
	 * Lets onResume add the account text watcher only once, however often the activity resumes.
	 */
	private boolean listenerAdded = false;

	private Handler handler2 = new Handler();

	private RelativeLayout bottomBar;

	private void initViews() {
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.password).setOnClickListener(this);
		findViewById(R.id.qq_login).setOnClickListener(this);
		findViewById(R.id.weibo_login).setOnClickListener(this);
		findViewById(R.id.exp_bt).setOnClickListener(this);
		findViewById(R.id.login_back).setOnClickListener(this);

		bottomBar = (RelativeLayout) findViewById(R.id.home_bottom_bar);

		accountInput = (AutoComplete) findViewById(R.id.accountName);

		final Resources resources = getResources();
		Drawable drawable = resources.getDrawable(R.drawable.login_account_icon);
		// setCompoundDrawables draws using the drawable's bounds, so the bounds are set first to
		// 23 by 25 dp.
		drawable.setBounds(0, 0, DensityUtils.dpToPx(application, 23F),
				DensityUtils.dpToPx(application, 25F));
		accountInput.setCompoundDrawables(drawable, null, null, null);
		accountInput.setOnItemClickListener(new LoginItemClickListener(this));

		passwordInput = (EditText) findViewById(R.id.accountPasswd);
		Drawable drawablePassword = resources.getDrawable(R.drawable.login_password_icon);
		drawablePassword.setBounds(0, 0,
				DensityUtils.dpToPx(application, 23F), DensityUtils.dpToPx(application, 25F));
		passwordInput.setCompoundDrawables(drawablePassword, null, null, null);
		passwordInput.setOnEditorActionListener(this);// 给passwordInput加一个监听

		fromTabId = getIntent().getIntExtra("from_tab_id", -1);
		// Opened without a tab, the right header shows and exp_bt is hidden; opened from a tab it
		// is the reverse. Both cases show the back button and hide the action bar.
		if (fromTabId == -1) {
			this.findViewById(R.id.login_back).setVisibility(View.VISIBLE);
			this.findViewById(R.id.login_header_right).setVisibility(View.VISIBLE);
			this.findViewById(R.id.exp_bt).setVisibility(View.INVISIBLE);
			this.findViewById(R.id.home_action_bar).setVisibility(View.INVISIBLE);
		} else {
			this.findViewById(R.id.login_header_right).setVisibility(View.INVISIBLE);
			this.findViewById(R.id.exp_bt).setVisibility(View.VISIBLE);
			this.findViewById(R.id.login_back).setVisibility(View.VISIBLE);
			this.findViewById(R.id.home_action_bar).setVisibility(View.INVISIBLE);
		}

		postInitialFocus();
	}

	/**
	 * 记住登录账号
	 * 
	 * @param userName
	 */
	private void saveUserName(String userName) {

		// The name is stored both in LoginInfo and under saveUserName, which loadSavedUserName
		// reads back on the next attach.
		SharedPrefs prefs = SharedPrefs.getInstance(getApplicationContext());
		LoginInfo.setUserName(userName);
		prefs.putString("saveUserName", userName);
	}

	private void postInitialFocus() {
		// Runs LoginDelayedTask after 10 ms; initViews, onAttachedToWindow and attemptLogin all
		// call this.
		handler2.postDelayed(new LoginDelayedTask(this), 10);
	}

	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();

		final String userName = loadSavedUserName();
		// loadSavedUserName falls back to an empty string, so on a first run the cursor is placed
		// at 0.
		accountInput.setText(userName);
		// 指定光标位置
		accountInput.setSelection(userName.length());
		postInitialFocus();
	}

	/**
	 * The URS token is stored in LoginInfo before the request is sent, so it is already there when
	 * AnchorLoginHandler, which also receives the token, gets the answer.
	 */
	private void doLogin(String urstoken, String urstID) {

		// 保存URS令牌
		LoginInfo.setUrsToken(urstoken);

		// 返回用户的smyToken和用户的ID
		ApiRequests.requestAccessToken(this, urstoken, urstID,
				new AnchorLoginHandler(this, urstoken));

	}

	/**
	 * 
	 * 登陆成功后需要保存的信息
	 * 
	 * @param tokenUrs
	 * @param smyToken
	 * @param userID
	 */
	final void saveLoginInfo(String tokenUrs, String smyToken, String userID) {

		LoginInfo.setToken(smyToken);
		LoginInfo.setUserId(userID);
		LoginInfo.setUrsToken(tokenUrs);
		LoginInfo.setNewToken(SecurityUtil.buildRequestSign());
		LoginInfo.setThirdLogin("0");
	}

	final void hideKeyboard() {
		SystemUtil.hideSoftInput(this, accountInput);
		SystemUtil.hideSoftInput(this, passwordInput);
		accountInput.clearFocus();
		passwordInput.clearFocus();
	}

	/**
	 * Wipes the user id, token and new token before anything else, so a fresh login starts from
	 * empty values, then records where the login was opened from.
	 */
	private void readLoginEntrance() {
		// 清空登陆信息
		LoginInfo.setUserId("");

		LoginInfo.setToken("");

		LoginInfo.setNewToken("");

		String entranceFrom = getIntent().getStringExtra("login_entrance");

		if (entranceFrom != null) {
			// The constant calls endsWith, so a branch matches when the extra is a tail of the
			// constant: 'home_register' takes this branch, while 'home_login' matches none.
			if ("home_login/home_register".endsWith(entranceFrom)) {
				DATracker.getInstance().trackEvent(entranceFrom, "登录/注册", "登录页来源 签到来源");
			} else if ("discover_login/discover_register".endsWith(entranceFrom)) {
				DATracker.getInstance().trackEvent(entranceFrom, "登录/注册", "登录页来源 发现来源");
			} else if ("mine_login/mine_register".endsWith(entranceFrom)) {
				DATracker.getInstance().trackEvent(entranceFrom, "登录/注册", "登录页来源 我来源");
			} else if ("chat_login/chat_register".endsWith(entranceFrom)) {
				DATracker.getInstance().trackEvent(entranceFrom, "登录/注册", "登录页来源 聊天来源");
			} else if ("live_login/live_register".endsWith(entranceFrom)) {
				DATracker.getInstance()
						.trackEvent(entranceFrom, "登录/注册", "登录页来源 直播间来源");
			}
		}
		// Read here and used at the end of onLoginSucceeded to broadcast a webview reload.
		needReloadWebview = getIntent().getBooleanExtra(
				"login_is_need_reload_webview_after_login", false);
	}

	private void attemptLogin() {
		// Does nothing while a login is in flight; the session, LoginInfo, local user info and
		// read states are cleared even if the fields then turn out to be empty.
		if (!loggingIn) {

			AnchorSession.reset();

			LoginInfo.clear(this);

			LocalUserInfo.clear();

			ReadStateStore.clearAll();

			String pass = passwordInput.getText().toString();
			String accounts = accountInput.getText().toString();

			if (!TextUtils.isEmpty(accounts) && !TextUtils.isEmpty(pass)) {
				String p;
				// Eleven digits starting with 1 and then 3, 5 or 8 count as a phone number and get
				// the mail suffix; for example, 13812345678 matches and 12812345678 does not.
				if (accounts.matches("[1][358]\\d{9}")) {// 手机号添加后缀
					p = accounts + "@mail.example";
				} else {
					p = accounts;
				}

				loginWithAccount("password", p, pass);

				postInitialFocus();

				// The saved name is the raw input without the suffix, so the field shows what the
				// user typed next time.
				saveUserName(accountInput.getText().toString());
			} else {
				Toast.makeText(this, R.string.text_login_password_Empty, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private String loadSavedUserName() {
		// 获取保存的用户账号
		return SharedPrefs.getInstance(getApplicationContext()).getString("saveUserName", "");
	}

	private void openPasswordRecovery() {
		startActivity(new Intent(this, PasswordActivity.class));
	}

	/**
	 * Package-visible entry for the post-login steps; every side effect and the toast come before
	 * any navigation, and finish() is always the last step, whatever the tab.
	 */
	final void onLoginSucceeded() {
		BoboApiClient.loadSelfCard(new LoginUserInfoHandler(this));// 登录后要重新请求一次用户资料
		sendBroadcast(new Intent("com.netease.vshow.android.LOGIN_SUCCEEDED"));
		PushServiceManager.getInstance(getApplicationContext()).requestPushSignature();
		ChatDatabase.resetInstance();
		PhoneInfoUploader.uploadPhoneInfo(this);
		CurrencyUtils.reportOpenApp(getApplicationContext());

		Toast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show();

		ActivityNavigator.resumePendingWithResult(application, this);
		// A tab id with no case here adds no navigation beyond what resumePendingWithResult did.
		if (fromTabId != -1)
		{
			switch (fromTabId) {
			case R.id.home_anchor_tab:
				ActivityNavigator.openMainHome(this);
				break;
			case R.id.home_dynamic_tab:
				ActivityNavigator.openDynamic(this, "LoginActivity");
				break;
			case R.id.home_chat_tab:
				ActivityNavigator.openHomeChat(this);
				break;
			case R.id.home_mine_tab:
				ActivityNavigator.openHomeMine(this);
				break;
			}
		}
		if (needReloadWebview) {
			sendBroadcast(new Intent("com.netease.vshow.android.RELOAD_WEBVIEW"));
		}
		finish();
	}

	final void openLaixiuHelper() {
		LiveRoomHelper.requestRoomCover(this, new LoginResultListener(this));
	}

	@Override
	protected void handleLoginMessage(Message msg, int errorCode) {
		// Cleared first for every message, so only case 106 below leaves the guard set while the
		// access token is fetched.
		loggingIn = false;
		switch (msg.what) {
		case 101:
			Logger.logInfoWithTag(TAG, "init success, id and key have stored");
			break;
		case 106:

			loggingIn = true;
			final String tokenUrs = NEConfig.getToken();
			NEConfig.getUserName();
			String userID;
			userID = NEConfig.getId();
			doLogin(tokenUrs, userID);
			break;
		case 401:
			Toast.makeText(getApplicationContext(), R.string.login_failed_cannotNull_account,
					Toast.LENGTH_SHORT).show();
			break;
		case 406:
			Toast.makeText(this, R.string.anchor_forbidden, Toast.LENGTH_SHORT).show();
			break;
		case 501:
			// Network and account errors show a toast only when msg.arg2 equals the errorCode
			// passed in.
			if (msg.arg2 == errorCode)
				Toast.makeText(this, R.string.login_net_err, Toast.LENGTH_SHORT).show();
			break;
		case 502:
			if (msg.arg2 == errorCode)
				Toast.makeText(this, R.string.login_failed_cannotNull_account, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	// 标记登录中并用账号密码登录
	protected void loginWithAccount(String type, String account, String password) {
		// Sets the guard before login(), so attemptLogin ignores a second tap or editor action
		// made during the call.
		loggingIn = true;
		login(account, password);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action on the password field starts a login, and returning true consumes the
		// action.
		attemptLogin();
		return true;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Any exception thrown while handling a click is printed and reported to DATracker instead
		// of propagating.
		try {
			switch (v.getId()) {
			case R.id.login:
				DATracker.getInstance().trackEvent("login_login", "登录/注册", "登录按钮 登录按钮");
				attemptLogin();
				break;
			case R.id.exp_bt:
				Intent intent = new Intent(this, SettingActivity.class);
				startActivity(intent);
				break;
			case R.id.register:
				DATracker.getInstance().trackEvent("login_register", "登录/注册",
						"注册按钮 注册按钮");
				TempKeyStore.setRegisterFrom(this, TempKeyStore.getRegisterFrom(this));
				// When debugEnabled is true, RegisterActivity opens over this activity; otherwise
				// PhoneRegisterActivity opens and this one finishes. Both receive
				// register_entrance set to mine_register.
				if (AppConstants.debugEnabled == true) {
					Intent intents = new Intent(this, RegisterActivity.class);
					intents.putExtra("register_entrance", "mine_register");
					startActivity(intents);
				} else {
					Intent intents = new Intent(this, PhoneRegisterActivity.class);
					intents.putExtra("register_entrance", "mine_register");
					startActivity(intents);
					finish();
				}

				break;
			case R.id.password:
				DATracker.getInstance().trackEvent("login_findpassword", "登录/注册",
						"忘记密码按钮 忘记密码按钮");
				openPasswordRecovery();
				break;
			case R.id.qq_login:
				DATracker.getInstance().trackEvent("login_qqlogin", "登录/注册",
						"第三方登录 qq账号");
				Intent intent1 = new Intent(this, QQLoginActivity.class);
				startActivity(intent1);
				break;
			case R.id.weibo_login:
				DATracker.getInstance().trackEvent("login_weibologin", "登录/注册",
						"第三方登录 微博帐号");
				Intent intent2 = new Intent(this, WeiboLoginActivity.class);
				startActivity(intent2);
				break;
			case R.id.login_back:
				SystemUtil.hideSoftInput(this, accountInput);
				SystemUtil.hideSoftInput(this, passwordInput);
				finish();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FAFAFA"), mTintManager);

		setContentView(R.layout.activity_login);

		// initViews must run first because it finds accountInput, which onResume and
		// onAttachedToWindow use.
		initViews();

		readLoginEntrance();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!listenerAdded) {
			accountInput.addTextChangedListener(new LoginInputWatcher(this));
			listenerAdded = true;
			Logger.logDebugWithTag("rowan", "setListener------->");
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onStart() {
		super.onStart();
	}

}
