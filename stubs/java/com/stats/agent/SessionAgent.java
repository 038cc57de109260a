/* Stand-in for the analytics agent the app calls as com.stats.agent.SessionAgent (MobclickAgent style): times each resumed page and logs its duration when paused. */
package com.stats.agent;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SessionAgent {

	private static final String TAG = "SessionAgent";
	private static final Map<String, Long> resumedAt = new HashMap<String, Long>();

	public static synchronized void onResume(Context context) {
		resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
	}

	public static synchronized void onPause(Context context) {
		String page = context.getClass().getName();
		Long start = resumedAt.remove(page);
		if (start != null) {
			Log.d(TAG, page + " " + (SystemClock.elapsedRealtime() - start) + "ms");
		}
	}
}
