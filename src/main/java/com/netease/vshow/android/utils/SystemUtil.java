/*
 * Static helpers that read device and app facts from the Android framework. Several methods are
 * plain aliases of another, such as getPhoneModel, getSystemVersion, getServiceProvider and
 * getDefaultDisplay2, so changing the base method changes both names. Lookups that can fail mostly
 * return "" or 0 instead of throwing. The activity checks prefer the app's own activity list from
 * VshowApplication and fall back to ActivityManager's running tasks when the application is of
 * another class.
 */
package com.netease.vshow.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.netease.vshow.android.context.VshowApplication;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, screen, version, locale and keyboard helpers.
 */
public class SystemUtil {

	public static String getUserAgent(Context context) {
		// http.agent is the platform's default agent string. When it is empty, a short one is
		// built from the release and model, and the app version is appended either way.
		String agent = System.getProperty("http.agent");
		if (TextUtils.isEmpty(agent)) {
			agent = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
		}
		return agent + " vshow/" + getVersionName(context);
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		// A NameNotFoundException for the app's own package gives null info, so callers get "" or
		// 0 instead of an exception.
		return (info != null && info.versionName != null) ? info.versionName : "";
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionCode : 0;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The IMEI where it can be read, else ANDROID_ID, else an id made once and kept in the
	 * preferences, so the value stays the same for this install.
	 */
	public static String getDeviceId3(Context context) {
		// Each source is tried only when the one before gave null or an empty string.
		String id = getImei(context);
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (TextUtils.isEmpty(id)) {
			SharedPrefs prefs = SharedPrefs.getInstance(context.getApplicationContext());
			// The stored uuid is read before a new one is made, so a value made on an earlier run
			// is kept.
			id = prefs.getString("device_uuid", "");
			if (TextUtils.isEmpty(id)) {
				id = UUID.randomUUID().toString();
				// Stored at once, so the next call, in this run or a later one, returns the same
				// id.
				prefs.putString("device_uuid", id);
			}
		}
		return id;
	}

	@SuppressLint("MissingPermission")
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei != null ? imei : "";
		} catch (RuntimeException e) {
			// Refused without the phone-state permission.
			return "";
		}
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getPhoneModel() {
		return getDeviceModel();
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getSystemVersion() {
		return getOsVersion();
	}

	public static String getSimOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperatorName();
		// A null operator name is turned into "", so concatenation and JSON get text.
		return operator != null ? operator : "";
	}

	public static String getServiceProvider(Context context) {
		return getSimOperator(context);
	}

	public static boolean isEmulator(Context context) {
		// A match on any one of these build properties marks an emulator. A real device whose
		// values happen to match is reported as one too.
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT)
				|| "sdk".equals(Build.PRODUCT);
	}

	public static Display getDefaultDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	public static Display getDefaultDisplay2(Context context) {
		return getDefaultDisplay(context);
	}

	public static int getScreenWidth(Context context) {
		// The width follows the current orientation, so width and height swap on rotation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 0 up to 480 px wide, 1 up to 720 px, 2 above.
	 */
	public static int getScreenSizeClass(Context context) {
		// Uses the current width, so rotation can change the class: a 720x1280 screen is 1 in
		// portrait and 2 in landscape.
		int width = getScreenWidth(context);
		if (width <= 480) {
			return 0;
		} else if (width <= 720) {
			return 1;
		}
		return 2;
	}

	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		// Reads the platform's own status_bar_height dimension by name, giving 0 when the platform
		// has none.
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}

	/**
	 * The part of the real screen the app can't use: x is the width of a bar on the side, y the
	 * height of a bar at the bottom; (0, 0) when there is none.
	 */
	@SuppressLint("NewApi")
	public static Point getNavigationBarSize(Context context) {
		Display display = getDefaultDisplay(context);
		Point appSize = new Point();
		Point realSize = new Point();
		// getSize leaves out system decorations while getRealSize is the whole panel, so the
		// difference is the navigation bar. The side bar is checked first: real 1920x1080 against
		// app 1794x1080 gives (126, 0).
		display.getSize(appSize);
		display.getRealSize(realSize);
		if (appSize.x < realSize.x) {
			return new Point(realSize.x - appSize.x, 0);
		}
		if (appSize.y < realSize.y) {
			return new Point(0, realSize.y - appSize.y);
		}
		return new Point();
	}

	public static void hideSoftInput(Context context, View view) {
		// A null view is ignored, since its window token would be needed to hide the keyboard.
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftInput2(Context context, View view) {
		// Focus is requested first because the input method is shown for the focused view.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void toggleSoftInput2(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard if it is shown, and otherwise forces it on.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public static void setLocale(Resources resources, Locale locale) {
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Changes the resources' Configuration in place and pushes it back. Text loaded afterwards
		// uses the new locale, while views already built keep their text.
		config.locale = locale;
		resources.updateConfiguration(config, dm);
	}

	private static Locale getLocale(Context context) {
		return context.getResources().getConfiguration().locale;
	}

	public static boolean isChinaLocale(Context context) {
		Locale locale = getLocale(context);
		// Both language and country must match, so zh with no country, or zh_HK, is neither China
		// nor Taiwan.
		return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
	}

	public static boolean isTaiwanLocale(Context context) {
		Locale locale = getLocale(context);
		return "zh".equals(locale.getLanguage()) && "TW".equals(locale.getCountry());
	}

	/**
	 * True when an activity of the class is open and not finishing in this app.
	 */
	public static boolean isActivityRunning(Context context, Class<?> cls) {
		List<Activity> activities = getOpenActivities(context);
		if (activities != null) {
			for (Activity activity : activities) {
				// Activities that are finishing are skipped, so one on its way out does not count.
				if (cls.isInstance(activity) && !activity.isFinishing()) {
					return true;
				}
			}
			// When the app list exists its answer is final, even if false. The task scan runs only
			// when the application is not a VshowApplication.
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The fallback matches by exact class name, so a subclass does not count here, although
		// isInstance counts it in the list check above.
		for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
			if (isClass(task.baseActivity, cls) || isClass(task.topActivity, cls)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the newest open activity of this app is of the class.
	 */
	public static boolean isTopActivity(Context context, Class<?> cls) {
		List<Activity> activities = getOpenActivities(context);
		if (activities != null) {
			// Scans from the last entry back and takes the first one that is not finishing, so the
			// answer depends on the order of the list VshowApplication keeps.
			for (int i = activities.size() - 1; i >= 0; i--) {
				Activity activity = activities.get(i);
				if (!activity.isFinishing()) {
					return cls.isInstance(activity);
				}
			}
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// Only the top activity of the first running task is examined.
		return !tasks.isEmpty() && isClass(tasks.get(0).topActivity, cls);
	}

	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only the process named exactly after the package is checked. Other processes of the
			// app, with a suffixed name, are not counted.
			if (process.processName.equals(context.getPackageName())) {
				// Only IMPORTANCE_FOREGROUND counts. A visible but covered app returns false.
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	private static List<Activity> getOpenActivities(Context context) {
		Context app = context.getApplicationContext();
		if (app instanceof VshowApplication) {
			return ((VshowApplication) app).getActivities();
		}
		return null;
	}

	private static boolean isClass(ComponentName component, Class<?> cls) {
		// component is checked for null, since either the base or the top activity of a task entry
		// can be unset.
		return component != null && cls.getName().equals(component.getClassName());
	}
}
