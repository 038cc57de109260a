/*
 * Runs a daily sign-in screen that shows the current month's calendar, the user's consecutive
 * sign-in streak as text and a progress bar, and the gift due at the next milestone. onCreate
 * builds the views and calendar, which set today, the month length and the bar maximum; onStart
 * then loads the gift list, whose last entry depends on that month length. fetchSignStatus posts
 * the login credentials to a status endpoint, and parseSignStatus reads such a response into
 * signedDates and continuousSignDays before redrawing. Tapping the sign area requests a sign
 * token; postSignIn sends the sign request, and parseSignResponse records the new date and shows a
 * reward dialog. signedDates, signedToday, continuousSignDays, today and maxDayOfMonth are shared
 * by every view-refresh method.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.SignGiftAdapter;
import com.netease.vshow.android.adapter.SignGiftDescAdapter;
import com.netease.vshow.android.dialog.DoubleGiftDialog;
import com.netease.vshow.android.dialog.GiftDialog;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.dialog.PhoneBindDialog;
import com.netease.vshow.android.dialog.TripleGiftDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SignGift;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.lib.caldroid.CaldroidFragment;
import com.netease.vshow.android.lib.caldroid.CaldroidListener;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.HttpUtils;
import com.netease.vshow.android.utils.SignGiftParser;
import com.netease.vshow.android.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseFragmentActivity {
	private TextView signDaysText;
	private LinearLayout signLayout;
	private LinearLayout giftLayout;
	private LinearLayout rewardLayout;
	private TextView dateText;
	private TextView giftNameText;
	private ImageView giftImage;
	private TextView rewardCountText;
	private GridView giftGrid;
	private GridView bottomGiftGrid;
	private SeekBar progressSeekBar;
	private CaldroidFragment calendarFragment;
	private ImageButton rechargeButton;
	private TextView signTitleText;
	private TextView signSubtitleText;
	private Activity hostActivity;
	/**
	 * Reused list of this month's past days that have no sign-in; refreshSignedDates rebuilds it
	 * and hands it to the calendar as disabled dates.
	 */
	private final ArrayList<Date> allDates = new ArrayList<Date>();
	/**
	 * Sign-in dates at midnight, appended by both parse methods and never cleared here, so a
	 * repeated status load can add duplicates; contains and remove still work because allDates
	 * holds each day once.
	 */
	private final ArrayList<Date> signedDates = new ArrayList<Date>();

	/**
	 * Today's date with the time stripped, set in initCalendar so it can equal the midnight dates
	 * in signedDates.
	 */
	private Date today;
	private boolean signedToday = false;
	private int continuousSignDays = 0;
	/**
	 * Days in the current month, 0 until initCalendar runs; loadGifts and updateProgress rely on
	 * it being set first.
	 */
	private int maxDayOfMonth = 0;

	private ArrayList<SignGift> gifts;
	private final BroadcastReceiver loginReceiver = new LoginSucceededReceiver(
			this);
	private final HttpCallback userSignCallback = new SignInErrorCallback(this);
	private final HttpCallback newSignCallback = new SignInResultCallback(this);
	/**
	 * 选择日期监听事件，被调用的函数（日历点击函数）
	 */
	final CaldroidListener dateSelectListener = new SignInCalendarListener(
			this);

	/**
	 * Formatting to yyyy-MM-dd and parsing back drops the time of day, so the result equals other
	 * parsed dates under Date.equals.
	 */
	private Date previousDay(Date date) throws ParseException {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, -1);
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormater.parse(dateFormater.format(cal.getTime()));
	}

	/**
	 * 从配置文件中加载并显示礼物列表
	 */
	private void loadGifts() {
		String fileName = AppConstants.debugEnabled ? "gifts_zh_rtw.xml"
				: "gifts.xml";
		// A debug build reads a different gift file; a null or empty result leaves both grids
		// without adapters.
		gifts = SignGiftParser.loadSignGifts(fileName, this);
		if (gifts != null && gifts.size() > 0) {
			// The last gift becomes the full-month milestone, e.g. 30 in a 30-day month; this
			// needs initCalendar to have run, which onCreate does before onStart.
			if (this.maxDayOfMonth > 0) {
				SignGift sg = gifts.get(gifts.size() - 1);
				sg.setCount(maxDayOfMonth);
			}
			giftGrid.setAdapter(new SignGiftDescAdapter(gifts, this));
			bottomGiftGrid.setAdapter(new SignGiftAdapter(gifts, this));
		}
	}

	/**
	 * 显示已坚持签到天数，和进度条
	 * 
	 * @param days
	 */
	private void showContinuousDays(int days) {
		signDaysText.setText(buildHighlightedText(String.format(
				getString(R.string.sign_continuous_days), days)));
		updateProgress(days);
	}

	/**
	 * Colours from index 5 to the end in red, so the formatted text must be at least 5 characters
	 * long; the inclusive end also colours text appended later.
	 */
	private SpannableStringBuilder buildHighlightedText(String text) {
		SpannableStringBuilder spt = new SpannableStringBuilder(text);
		spt.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.base_red)), 5, text.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return spt;
	}

	/**
	 * 向后推一天（加1天）
	 */
	private Date nextDay(Date date) throws ParseException {
		// Same time-stripping round trip as previousDay, giving the next day at midnight for the
		// loop in refreshSignedDates.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, 1);
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormater.parse(dateFormater.format(cal.getTime()));
	}

	/**
	 * 获取日期的本月第一天
	 */
	private Date startOfMonth(Date date) throws ParseException {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Moves back by day-of-month minus one, e.g. the 17th adds -16 and lands on the 1st, then
		// strips the time.
		cal.add(Calendar.DATE, 1 - cal.get(Calendar.DATE));
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormater.parse(dateFormater.format(cal.getTime()));
	}

	/**
	 * 初始化界面上的各种视图
	 */
	private void initViews() {
		TextView tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText(R.string.sign_title);
		rechargeButton = (ImageButton) findViewById(R.id.ib_recharge);
		rechargeButton.setVisibility(View.VISIBLE);
		signLayout = (LinearLayout) findViewById(R.id.sign_layout);
		dateText = (TextView) findViewById(R.id.date_text);
		signDaysText = (TextView) findViewById(R.id.sign_days_text);
		bottomGiftGrid = (GridView) findViewById(R.id.gift_grid_horizontal);
		giftGrid = (GridView) findViewById(R.id.gift_grid);
		progressSeekBar = (SeekBar) findViewById(R.id.progress_seek_bar);
		giftLayout = (LinearLayout) findViewById(R.id.gift_layout);
		giftNameText = (TextView) findViewById(R.id.gift_name_text);
		giftImage = (ImageView) findViewById(R.id.gift_image);
		signTitleText = (TextView) findViewById(R.id.sign_title_text);
		signSubtitleText = (TextView) findViewById(R.id.sign_subtitle_text);
		rewardLayout = (LinearLayout) findViewById(R.id.reward_layout);
		rewardCountText = (TextView) findViewById(R.id.reward_count_text);

		// Starts at zero before any server data arrives; updateProgress maps 0 to position 0 even
		// though maxDayOfMonth is not set yet.
		showContinuousDays(0);
		// The seek bar is display-only, so user dragging is disabled.
		progressSeekBar.setEnabled(false);
	}

	/**
	 * 根据已签天数设置进度条
	 * 
	 * @param days
	 */
	private void updateProgress(int days) {
		int p = 0;
		if (days <= 3) {
			p = days * 290 / 3;
		} else if (days <= 7) {
			p = (days - 3) * 210 / 4 + 290;
		} else if (days <= 15) {
			p = (days - 7) * 210 / 8 + 500;
		} else if (days <= maxDayOfMonth) {
			// maxDayOfMonth is never 15 or less for a real month, so this division cannot be by
			// zero.
			p = (days - 15) * 290 / (maxDayOfMonth - 15) + 710;
		}
		progressSeekBar.setProgress(p);
	}

	private void initCalendar() {
		SimpleDateFormat dateFormatForDisplaying = new SimpleDateFormat(
				getString(R.string.date_format));
		// Machine format used to normalise today; the display format above comes from a string
		// resource.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		calendarFragment = new CaldroidFragment();
		Bundle args = new Bundle();
		Calendar cal = Calendar.getInstance();

		// 设置标题
		dateText.setText(dateFormatForDisplaying.format(cal.getTime()));
		// 设置本月最大天数，计算进度用
		this.maxDayOfMonth = cal.getActualMaximum(Calendar.DATE);
		// 设置进度条总长度
		progressSeekBar.setMax(1000);

		// 设置今天的日期
		try {
			// Round trip strips the time so signedDates.contains(today) can match a date parsed
			// from the server.
			today = dateFormat.parse(dateFormat.format(cal.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Initialize calendar with date
		args.putInt("month", cal.get(Calendar.MONTH) + 1);
		args.putInt("year", cal.get(Calendar.YEAR));
		args.putBoolean("enableSwipe", false);
		args.putBoolean("sixWeeksInCalendar", false);
		args.putBoolean("showNavigationArrows", false);
		args.putBoolean("showCalendarTitle", false);
		args.putInt("startDayOfWeek",
				CaldroidFragment.MONDAY);

		// 设置接口，监听日期点击事件
		calendarFragment.setCaldroidListener(dateSelectListener);
		// Attach to the activity
		calendarFragment.setArguments(args);
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		// Replaces whatever fragment sits in the calendar container, so a repeated call does not
		// stack calendars.
		t.replace(R.id.calendar_view, calendarFragment);
		t.commit();
	}

	/**
	 * Reward view used when the server reports a wealth level of at least 3 and a positive reward
	 * count: a signed day gets the full signed view with the count, otherwise the next milestone
	 * gift is previewed and the reward count shown alongside it.
	 */
	private void updateGiftState(int giftCount) {
		if (signedToday) {
			showSignedWithCount(giftCount);
		} else {
			SignGift g = findGiftForDay(1);
			if (g != null) {
				giftLayout.setVisibility(View.VISIBLE);
				giftNameText.setText(g.getName());
				if (g.getThumb().startsWith("http://")) {
					ImageLoader.getInstance().displayImage(g.getThumb(),
							giftImage);
				} else {
					giftImage.setImageResource(getResources().getIdentifier(
							g.getThumb(), "drawable", getPackageName()));
				}
			} else {
				giftLayout.setVisibility(View.GONE);
			}
			rewardLayout.setVisibility(View.VISIBLE);
			rewardCountText.setText(getResources().getString(R.string.boquan)
					+ "x" + giftCount);
		}
	}

	/**
	 * 执行签到操作
	 * 
	 * @param token
	 */
	void postSignIn(String token) {
		try {
			HttpUtils.upload("https://www.liveshow.example/spe-data/api/usersign/newSign1.htm",
					buildSignParams(token), buildHeaders(), newSignCallback);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据第N天获取对应的礼物
	 * 
	 * @param n
	 */
	private SignGift findGiftForDay(int n) {
		for (SignGift sg : gifts) {
			if (this.continuousSignDays > 1
					&& this.continuousSignDays == sg.getCount() - n) {
				return sg;
			}
		}
		return null;
	}

	/**
	 * 构造获取用户签到状态的参数
	 * 
	 * @param imei
	 */
	private MultipartEntity buildUserParams(String imei)
			throws UnsupportedEncodingException {
		// 获取签到状态参数
		MultipartEntity reqEntity = new MultipartEntity();
		reqEntity.addPart("userId", new StringBody(LoginInfo.getUserId()));
		reqEntity.addPart("encryptToken", new StringBody(LoginInfo
				.getNewToken()));
		reqEntity.addPart("timeStamp", new StringBody(LoginInfo.getTimestamp()));
		reqEntity.addPart("random", new StringBody(LoginInfo.getRandom()));
		// A null imei leaves the part out entirely; fetchSignStatus always passes null.
		if (imei != null) {
			reqEntity.addPart("imei", new StringBody(imei));
		}
		return reqEntity;
	}

	/**
	 * Requests the signed days and streak for the logged-in user, with User-Agent from
	 * buildHeaders; encoding failures are only logged.
	 */
	final void fetchSignStatus() {
		try {
			HttpUtils.upload("https://www.liveshow.example/spe-data/api/usersign/newGetUserSign1.htm",
					buildUserParams(null), buildHeaders(), userSignCallback);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private MultipartEntity buildSignParams(String token)
			throws UnsupportedEncodingException {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device ID can be null, in which case the imei part is skipped below.
		String imei = tm.getDeviceId();
		// 签到参数
		MultipartEntity reqEntity = new MultipartEntity();
		reqEntity.addPart("userId", new StringBody(LoginInfo.getUserId()));
		reqEntity.addPart("encryptToken", new StringBody(LoginInfo
				.getNewToken()));
		reqEntity.addPart("timeStamp", new StringBody(LoginInfo.getTimestamp()));
		reqEntity.addPart("random", new StringBody(LoginInfo.getRandom()));
		// Unlike the status request, a sign request carries the separately fetched sign token.
		reqEntity.addPart("newAppSpecialToken", new StringBody(token));
		if (imei != null) {
			reqEntity.addPart("imei", new StringBody(imei));
		}
		return reqEntity;
	}

	private void refreshSignedDates() {
		// Evaluated before the month list is rebuilt; Date.equals needs both sides at midnight,
		// which the parsing in this class provides.
		signedToday = signedDates.contains(today);
		try {
			// Builds every day from the 1st to yesterday, then removes the signed ones, leaving
			// the missed days. On the 1st of a month yesterday lies before the start, so the loop
			// adds nothing.
			Date startDate = startOfMonth(new Date());
			Date endDate = previousDay(new Date());
			allDates.clear();
			while (!startDate.after(endDate)) {
				allDates.add(startDate);
				startDate = nextDay(startDate);
			}
			for (Date d : signedDates) {
				allDates.remove(d);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Missed days are disabled, signed days selected, and today highlighted only once signed;
		// refreshView applies all three.
		calendarFragment.setDisableDates(allDates);
		calendarFragment.setSelectedDates(signedDates);
		calendarFragment.setTodaySelected(signedToday);
		calendarFragment.refreshView();
	}

	/**
	 * Same signed styling as showSignedView, but keeps the reward row visible with the given count
	 * in red.
	 */
	private void showSignedWithCount(int giftCount) {
		signLayout.setBackgroundResource(R.drawable.sign_layout_bg_finished);
		signTitleText.setText(R.string.signed);
		signTitleText.setTextColor(getResources().getColor(R.color.base_red));
		signSubtitleText.setTextColor(getResources()
				.getColor(R.color.base_red));

		SignGift g = findGiftForDay(1);
		if (g != null) {
			giftLayout.setVisibility(View.VISIBLE);
			giftNameText.setText(g.getName());
			giftNameText.setTextColor(getResources()
					.getColor(R.color.base_red));
			// The signed state loads the thumb through getThumb(this) rather than the raw thumb
			// string used in the unsigned views.
			ImageLoader.getInstance().displayImage(g.getThumb(this), giftImage);
		} else {
			giftLayout.setVisibility(View.GONE);
		}

		rewardLayout.setVisibility(View.VISIBLE);
		rewardCountText.setTextColor(getResources()
				.getColor(R.color.base_red));
		rewardCountText.setText(getString(R.string.boquan) + "x" + giftCount);
	}

	private HashMap<String, String> buildHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", SystemUtil.getUserAgent(this));
		return headers;
	}

	/**
	 * Handles a sign-in reply: code 200 updates the streak, records the date and shows the result,
	 * 10005 asks the user to bind a phone, 400 shows the server's error text, and any other code
	 * is ignored. JSON and date errors are only logged.
	 */
	final void parseSignResponse(String content) {
		try {
			JSONObject responseObj = new JSONObject(content);
			int respCode = responseObj.getInt("respCode");
			if (respCode == 200) {
				JSONObject bodyObj = responseObj.getJSONObject("body");
				continuousSignDays = bodyObj.getInt("continue_sign_day");
				showContinuousDays(continuousSignDays);
				int l = bodyObj.getInt("recordBoQuanNum");
				int wealthLevel = bodyObj.getInt("wealthLevel");
				// 获取今天签到奖励的礼物
				SignGift g = findGiftForDay(0);

				// 获取刚签到的日期
				String timeStamp = bodyObj.getString("last_sign_time");
				// Only the part before the first space is parsed as yyyy-MM-dd, dropping the time
				// portion.
				String[] strA = timeStamp.split(" ");
				SimpleDateFormat dateFormater = new SimpleDateFormat(
						"yyyy-MM-dd");
				signedDates.add(dateFormater.parse(strA[0]));

				// 刷新界面
				refreshSignedDates();
				// 弹出结果查看对话框
				if (wealthLevel >= 3 && l > 0) {
					showSignedWithCount(l);
					showRewardDialogWithCount(g, l);
				} else {
					showSignedView();
					showRewardDialog(g);
				}
			} else if (respCode == 10005) {
				// A dialog cannot be shown on a finishing activity, so the bind prompt is skipped
				// in that case.
				if (hostActivity != null && !hostActivity.isFinishing()) {
					PhoneBindDialog pbd = new PhoneBindDialog();
					pbd.show(getSupportFragmentManager(), "bindDialogFragment");
				}
			} else if (respCode == 400) {
				String errorText = responseObj.getString("errortext");
				Toast.makeText(this, errorText, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void showUnsignedView() {
		if (signedToday) {
			showSignedView();
		} else {
			SignGift g = findGiftForDay(1);
			if (g != null) {
				giftLayout.setVisibility(View.VISIBLE);
				giftNameText.setText(g.getName());
				if (g.getThumb().startsWith("http://")) {
					ImageLoader.getInstance().displayImage(g.getThumb(),
							giftImage);
				} else {
					giftImage.setImageResource(getResources().getIdentifier(
							g.getThumb(), "drawable", getPackageName()));
				}
			} else {
				giftLayout.setVisibility(View.GONE);
			}
			rewardLayout.setVisibility(View.GONE);
		}
	}

	private void showSignedView() {
		signLayout.setBackgroundResource(R.drawable.sign_layout_bg_finished);
		signTitleText.setText(R.string.signed);
		signTitleText.setTextColor(getResources().getColor(R.color.base_red));
		signSubtitleText.setTextColor(getResources()
				.getColor(R.color.base_red));

		SignGift g = findGiftForDay(1);
		if (g != null) {
			giftLayout.setVisibility(View.VISIBLE);
			giftNameText.setText(g.getName());
			giftNameText.setTextColor(getResources()
					.getColor(R.color.base_red));
			ImageLoader.getInstance().displayImage(g.getThumb(this), giftImage);
		} else {
			giftLayout.setVisibility(View.GONE);
		}

		rewardLayout.setVisibility(View.GONE);
	}

	/**
	 * Handles the status reply: on 200 it reads the signed-day list, optional streak, wealth level
	 * and reward count, then redraws the calendar and reward area; 400 shows the error text. A
	 * missing, null or blank body returns without changing anything.
	 */
	protected void parseSignStatus(String content) {
		try {
			JSONObject jo = new JSONObject(content);
			int respCode = jo.getInt("respCode");
			// 200返回成功
			if (respCode == 200) {
				if (!jo.has("body") || jo.isNull("body")
						|| TextUtils.isEmpty(jo.getString("body").trim())) {
					return;
				}
				JSONObject bodyObj = jo.getJSONObject("body");
				String tempjson = bodyObj.getString("sign_json");
				int wealthLevel = bodyObj.getInt("wealthLevel");
				int boquanCount = bodyObj.getInt("recordBoQuanNum");
				// The streak is optional; when it is null the previous value and progress bar
				// stay.
				if (!bodyObj.isNull("continue_sign_day")) {
					continuousSignDays = bodyObj.getInt("continue_sign_day");
					showContinuousDays(continuousSignDays);
				}
				// sign_json arrives as a string that itself holds a JSON array, so it is parsed a
				// second time.
				JSONArray tempSignjson = new JSONArray(tempjson);

				// 获取已签到的日期
				for (int j = 0; j < tempSignjson.length(); j++) {
					JSONObject josonobject = tempSignjson.getJSONObject(j);
					String timeStamp = josonobject.getString("last_sign_time");
					// As in parseSignResponse, only the date part before the first space is kept.
					String[] strA = timeStamp.split(" ");
					SimpleDateFormat dateFormater = new SimpleDateFormat(
							"yyyy-MM-dd");
					signedDates.add(dateFormater.parse(strA[0]));
				}

				// 刷新界面
				refreshSignedDates();
				// 根据财富等级显示奖励状态
				if (wealthLevel >= 3 && boquanCount > 0) {
					updateGiftState(boquanCount);
				} else {
					showUnsignedView();
				}
			} else if (respCode == 400) {
				String errorText = jo.getString("errortext");
				Toast.makeText(this, errorText, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the fixed 10-unit reward, plus the milestone gift in a two-item dialog when g is
	 * non-null, otherwise in a single-item dialog. Nothing is shown once the activity is
	 * finishing.
	 */
	private void showRewardDialog(SignGift g) {
		if (hostActivity == null || hostActivity.isFinishing()) {
			return;
		}

		Resources res = getResources();
		Bundle bundle = new Bundle();
		bundle.putString("title", res.getString(R.string.signing_finished));
		bundle.putString(
				"description",
				res.getString(R.string.congratulations_level_or_wealth_level_enough));

		if (g != null) {
			DoubleGiftDialog dialog = new DoubleGiftDialog();
			bundle.putString("giftName1", "10" + res.getString(R.string.boquan));
			bundle.putString("giftImage1", "icon_boquan_big");
			bundle.putString("giftName2", g.getShow());
			bundle.putString("giftImage2", g.getImage());
			dialog.setArguments(bundle);
			dialog.show(getSupportFragmentManager(), "rewardsResultDialogFragment2");
		} else {
			GiftDialog dialog = new GiftDialog();
			bundle.putString("giftName", "10" + res.getString(R.string.boquan));
			bundle.putString("giftImage", "icon_boquan_big");
			dialog.setArguments(bundle);
			dialog.show(getSupportFragmentManager(), "rewardsResultDialogFrament1");
		}
	}

	/**
	 * Like showRewardDialog but adds the server-reported reward count as one more item, giving
	 * three items with a milestone gift and two without.
	 */
	private void showRewardDialogWithCount(SignGift g, int boquanCount) {
		if (hostActivity == null || hostActivity.isFinishing()) {
			return;
		}

		Resources res = getResources();
		Bundle bundle = new Bundle();
		bundle.putString("title", res.getString(R.string.signing_finished));
		bundle.putString(
				"description",
				res.getString(R.string.congratulations_level_or_wealth_level_enough));

		if (g != null) {
			TripleGiftDialog tripleGiftDialog = new TripleGiftDialog();
			bundle.putString("giftName1", "10" + res.getString(R.string.boquan));
			bundle.putString("giftImage1", "icon_boquan_big");
			bundle.putString("giftName2", g.getShow());
			bundle.putString("giftImage2", g.getImage());
			// The count goes first, e.g. 5 followed by the reward label, mirroring the fixed "10"
			// prefix used for the first item.
			bundle.putString("giftName3", boquanCount
					+ res.getString(R.string.boquan));
			bundle.putString("giftImage3", "icon_boquan_big");
			tripleGiftDialog.setArguments(bundle);
			tripleGiftDialog.show(getSupportFragmentManager(),
					"rewardsResultDialogFragment3");
		} else {
			DoubleGiftDialog dialog = new DoubleGiftDialog();
			bundle.putString("giftName1", "10" + res.getString(R.string.boquan));
			bundle.putString("giftImage1", "icon_boquan_big");
			bundle.putString("giftName2", boquanCount
					+ res.getString(R.string.boquan));
			bundle.putString("giftImage2", "icon_boquan_big");
			dialog.setArguments(bundle);
			dialog.show(getSupportFragmentManager(),
					"rewardsResultDialogFrament2");
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_back:
			finish();
			break;
		case R.id.sign_layout:
			// The tap is tracked before any checks, so it is counted even when login, emulator or
			// already-signed checks stop the sign-in.
			DATracker.getInstance().trackEvent("sign_actualSign", "签到页",
					"实际签到");
			if (LoginInfo.isLogin()) {
				// Emulators are refused with a warning and no request is made.
				if (SystemUtil.isEmulator(this)) {
					Toast.makeText(this, getResources().getString(R.string.simulator_warning), Toast.LENGTH_LONG).show();
				} else {
					if (!signedToday) {
						//先获取签到token
						RequestParams params = new RequestParams();
						params.put("userId", LoginInfo.getUserId());
						params.put("encryptToken", LoginInfo.getNewToken());
						params.put("timeStamp", LoginInfo.getTimestamp());
						params.put("random", LoginInfo.getRandom());
						ApiClient.postArray("https://www.liveshow.example/spe-data/api/usersign/getSignToken1.htm", params, new SignInResponseHandler(this));
					} else {
						Toast.makeText(this, getResources().getString(R.string.has_signed), Toast.LENGTH_LONG).show();
					}
				}
			} else {
				LoginRegisterDialog loginRegisterDialog = new LoginRegisterDialog();
				loginRegisterDialog.show(getSupportFragmentManager(),
						"loginWindowDialogFragment");
			}
			break;
		case R.id.ib_recharge:
			// Recharging also requires login; otherwise the login dialog is shown instead of
			// opening the recharge screen.
			if (!LoginInfo.isLogin()) {
				LoginRegisterDialog loginRegisterDialog = new LoginRegisterDialog();
				loginRegisterDialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
			} else {
				Intent intent = new Intent(SignInActivity.this,
						RechargeNewActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		// Held so the dialog methods can check isFinishing before showing fragments.
		this.hostActivity = this;
		// Removes the window's default background drawing.
		getWindow().setBackgroundDrawable(null);
		initViews();
		initCalendar();
		// Listens for the login-succeeded broadcast; the receiver is unregistered in onDestroy, so
		// the two must stay paired.
		registerReceiver(loginReceiver, new IntentFilter(
				"com.netease.vshow.android.LOGIN_SUCCEEDED"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate, so maxDayOfMonth is already set; the gift list and grid adapters
		// are rebuilt on every start.
		loadGifts();
	}
}
