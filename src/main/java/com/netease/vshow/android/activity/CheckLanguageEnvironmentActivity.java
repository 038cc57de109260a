/*
 * Decides the app's display language before the splash screen, and opens rooms from deep links. It
 * falls back to a location check when no language is stored and the device is not in a China
 * locale. onCreate first tries the room intent, then reads the stored "SettingAppLanguage" value.
 * A known value sets AppConstants.debugEnabled, applies the locale and opens SplashActivity at
 * once. Otherwise a location listener is created and onStart reads the last known position:
 * outside the region tested by LocationUtils.isInTaiwan it stores "zh-CN" and continues, inside it
 * shows a confirm dialog. onPause and onResume remove and re-register the listener, and two
 * boolean guards keep the dialog and the splash launch to one each.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.HomeMainActivity;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AnalyticsEvents;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.LocationUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.SystemUtil;

import java.util.Locale;

public class CheckLanguageEnvironmentActivity extends BaseFragmentActivity {

	/**
	 * Always non-null once onStart has run, since onStart fetches it if onCreate did not.
	 */
	private LocationManager locationManager;
	/**
	 * Created only when initLanguageSetting returns true, so while it is null onStart and onResume
	 * never register for updates.
	 */
	private LocationListener locationListener;
	/**
	 * Chosen in onStart: "gps" when that provider exists, switched to "network" only if gps had no
	 * cached fix; it stays null when there is no gps provider, and then no updates are requested.
	 */
	private String provider;
	private boolean needsLocation;

	public SharedPrefs settings;
	private ImageView skipView;

	/**
	 * Guard so repeated onStart calls with an in-region fix never stack a second dialog.
	 */
	private boolean dialogShown = false;
	/**
	 * openSplash can be reached from the room intent, onCreate and onStart; this flag lets only
	 * the first call start SplashActivity.
	 */
	private boolean splashLaunched = false;

	/**
	 * finish() runs on every call, so a second call still closes this activity but starts nothing.
	 */
	void openSplash() {
		finish();
		if (!splashLaunched) {
			splashLaunched = true;
			startActivity(new Intent(CheckLanguageEnvironmentActivity.this,
					SplashActivity.class));
		}
	}

	/** 
	 * 是否需要通过地理定位判断语言环境
	 */
	private boolean initLanguageSetting() {
		// Returns true only when no language is stored and the device is not in a China locale.
		// For example, a stored "zh-TW" sets the flag true and returns false, and an empty value
		// on a China locale stores "zh-CN", clears the flag and also returns false.
		String language = settings.getString("SettingAppLanguage", "");

		if ("".equals(language)) {
			boolean isChinaLocale = SystemUtil.isChinaLocale(this);
			if (isChinaLocale) {

				AppConstants.debugEnabled = false;
				settings.putString("SettingAppLanguage", "zh-CN");

			} else {

				return true;
			}

		} else {
			if ("zh-TW".equals(language)) {
				AppConstants.debugEnabled = true;
			} else {
				AppConstants.debugEnabled = false;
			}

		}

		return false;
	}

	void applyLocale() {
		// Resources change only when the current locale disagrees with the flag. With the flag
		// true on a device not in the Taiwan locale, it switches to Locale.TAIWAN; with the flag
		// false on a Taiwan-locale device, it switches to Locale.CHINA.
		boolean isTiawan = SystemUtil.isTaiwanLocale(this);

		if (isTiawan != AppConstants.debugEnabled) {
			if (AppConstants.debugEnabled) {
				SystemUtil.setLocale(getResources(), Locale.TAIWAN);
			} else {
				SystemUtil.setLocale(getResources(), Locale.CHINA);
			}
		}

	}

	/**
	 * Handles a VIEW intent whose data URI carries a non-empty roomId query parameter. If
	 * HomeMainActivity is not running, the splash is started before the room is opened. Any
	 * exception, such as a non-numeric roomId in parseInt, is swallowed and reported as false, so
	 * onCreate carries on with the language check.
	 */
	private boolean handleRoomIntent() {

		try {
			Intent it = getIntent();
			if (Intent.ACTION_VIEW.equals(it.getAction())) {
				Uri uri = it.getData();
				if (uri != null) {
					String roomId = uri.getQueryParameter("roomId");
					if (!TextUtils.isEmpty(roomId)) {
						boolean running = SystemUtil.isActivityRunning(
								CheckLanguageEnvironmentActivity.this,
								HomeMainActivity.class);
						if (!running) {
							openSplash();
						}

						ActivityNavigator.openLiveRoomByType(
								CheckLanguageEnvironmentActivity.this,
								Integer.parseInt(roomId),
								0);

						return true;
					}
				}
			}
		} catch (Exception e) {

		}

		return false;
	}

	public void showConfirmDialog() {
		if (dialogShown) {
			return;
		}
		dialogShown = true;

		Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		View dialogView = getLayoutInflater().inflate(
				R.layout.layout_common_dialog, null);

		TextView messageView = (TextView) dialogView
				.findViewById(R.id.result_content);
		messageView.setText(R.string.localtion_message);

		// A touch outside does not close the dialog; the two buttons' listeners handle the choice.
		dialog.setCanceledOnTouchOutside(false);

		Button confirmButton = (Button) dialogView
				.findViewById(R.id.common_ok_button);
		confirmButton.setText(R.string.ok_text);
		confirmButton
				.setOnClickListener(new CheckLanguageConfirmClickListener(
						CheckLanguageEnvironmentActivity.this, dialog));

		Button cancelButton = (Button) dialogView
				.findViewById(R.id.common_no_button);
		cancelButton.setText(R.string.cancel);
		cancelButton
				.setOnClickListener(new CheckLanguageCancelClickListener(
						CheckLanguageEnvironmentActivity.this, dialog));

		dialog.setContentView(dialogView);
		dialog.getWindow()
				.setLayout(
						LayoutParams.MATCH_PARENT,
						getResources().getDimensionPixelSize(
								R.dimen.common_dialog_high));
		dialog.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, which is why the window is
		// configured ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_splash_main);

		AnalyticsEvents.initAnalytics(this.getApplicationContext());

		// The deep link check runs before settings is assigned; when it succeeds the activity
		// finishes without touching language state.
		boolean hasRoomIntent = handleRoomIntent();
		if (hasRoomIntent) {
			finish();
			return;
		}

		skipView = (ImageView) findViewById(R.id.splash_root);
		skipView.setOnClickListener(new CheckLanguageEnvironmentClickListener(
				this));

		settings  = SharedPrefs.getInstance(this);
		
		needsLocation = initLanguageSetting();
		if (!needsLocation) {
			Logger.logInfoWithTag("GetLocation", "台湾环境？"
					+ AppConstants.debugEnabled);
			applyLocale();
			openSplash();
		} else {
			Logger.logInfoWithTag("GetLocation", "开始地理定位");
			// Only the manager and listener are prepared here; the last-known lookup and the
			// update requests happen in onStart and onResume.
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			locationListener = new CheckLanguageLocationListener(this);

		}

	}

	

	@Override
	protected void onPause() {
		super.onPause();
		// Stops updates while paused; onResume re-registers with the same provider and the 1000 ms
		// / 1 m thresholds.
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (locationManager != null && !TextUtils.isEmpty(provider)
				&& locationListener != null) {
			// Registering the same listener again replaces the earlier request, so onStart
			// followed by onResume leaves a single registration.
			locationManager.requestLocationUpdates(provider, 1000, 1,
					locationListener);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (locationManager == null) {
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		}
		Location location = null;
		provider = null;
		// Network is only tried when a gps provider exists but has no cached fix; a device without
		// gps gets no provider at all.
		if (locationManager.getAllProviders().contains("gps")) {
			location = locationManager.getLastKnownLocation("gps");
			provider = "gps";

			if (location == null
					&& locationManager.getAllProviders().contains("network")) {
				location = locationManager.getLastKnownLocation("network");
				provider = "network";
			}
		}

		// Errors from the request, for example a SecurityException, are ignored, leaving only the
		// last known location to decide.
		if (!TextUtils.isEmpty(provider) && locationListener != null) {
			try {
				locationManager.requestLocationUpdates(provider, 1000, 1,
						locationListener);
			} catch (Exception e) {
			}
		}

		// With no cached fix nothing is decided here; the outcome waits for the listener.
		if (location != null) {
			Logger.logInfoWithTag("GetLocation",
					"直接拿到lastKnownLocation latitude: "
							+ location.getLatitude() + " , longtitude: "
							+ location.getLongitude());
			boolean inRegion = LocationUtils.isInTaiwan(this,
					location.getLatitude(), location.getLongitude());
			if (inRegion) {
				showConfirmDialog();
			} else {
				// Outside the region the choice is stored as "zh-CN", so later launches take the
				// direct path in initLanguageSetting.
				AppConstants.debugEnabled = false;
				// settings is normally assigned in onCreate; this covers the case where it was
				// not.
				if (settings == null) {
					settings = SharedPrefs.getInstance(this);
				}
				settings.putString("SettingAppLanguage", "zh-CN");

				applyLocale();
				openSplash();
			}
		}
	}
}
