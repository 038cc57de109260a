/*
 * Runs process-wide setup in onCreate and keeps a registry of live activities. Activities add
 * themselves through addActivity or registerActivity. Every read or add first prunes destroyed
 * entries, and getActivities hands out a copy. finishActivities, exitApp and restartApp walk that
 * copy to close screens, and restartApp then relaunches the launcher activity in a fresh task.
 */
package com.netease.vshow.android.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.netease.loginapi.NELoginAPIFactory;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.love.effect.ExpressionManager;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.LocationDatabase;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sets up the HTTP clients, the saved login and the image loader once per process, and keeps the
 * list of open activities that the base activities register.
 */
public class VshowApplication extends Application {

	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		ApiClient.init(this);
		NELoginAPIFactory.createAPI(this, getString(R.string.urs_product),
				getString(R.string.urs_server_public_key), getString(R.string.urs_client_private_key));
		LoginInfo.init(this);
		LocalUserInfo.load(this);
		LocationDatabase.initDatabases(this);
		// onCreate runs before any activity, so the loader is ready before a screen calls
		// displayImage, which fails until init has run.
		initImageLoader(this);
		ExpressionManager.getInstance().init(this);
	}

	private static void initImageLoader(Context context) {
		// Callers read downloaded files back through getDiskCache(), so images are kept on disk by
		// default.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// Threads run at priority 3 (NORM_PRIORITY 5 minus 2). Only one decoded size per URI stays
		// in memory, and disk files are named by the MD5 of the URI. The disk cache is capped at
		// 50 MB (52,428,800 bytes), and LIFO loads the newest request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * An activity is registered once; destroyed ones are dropped on the way.
	 */
	public void addActivity(Activity activity) {
		removeDestroyed();
		// A null or already-listed activity is ignored, so calling this again for the same
		// activity adds nothing.
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void registerActivity(Activity activity) {
		addActivity(activity);
	}

	/**
	 * Returns a copy, so callers may finish activities while they walk the list.
	 */
	public List<Activity> getActivities() {
		removeDestroyed();
		return new ArrayList<Activity>(activities);
	}

	/**
	 * Finishes every open activity except the given one, which stays registered.
	 */
	public void finishActivities(Activity except) {
		// Walks a copy, so finish() callbacks that touch the registry do not disturb the loop;
		// activities already finishing are skipped.
		for (Activity activity : getActivities()) {
			if (activity != except && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// The registry is emptied without waiting for destroy callbacks, and except is put back
		// even if it was not registered before.
		activities.clear();
		if (except != null) {
			activities.add(except);
		}
	}

	public void exitApp() {
		finishActivities(null);
	}

	/**
	 * Restarts the app from its launcher after a language switch, so every screen is built again
	 * with the new locale and the launcher reads the stored language again.
	 */
	public void restartApp() {
		finishActivities(null);
		// NEW_TASK is needed because the start comes from the application context; CLEAR_TASK
		// drops whatever task the finished activities left.
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Removing through the iterator avoids a ConcurrentModificationException during the walk.
	 */
	private void removeDestroyed() {
		Iterator<Activity> it = activities.iterator();
		while (it.hasNext()) {
			if (it.next().isDestroyed()) {
				it.remove();
			}
		}
	}
}
