/* Stand-in for ijkmediawidget DebugLog: logging helpers that hand on to android.util.Log. */
package tv.danmaku.ijk.media.widget;

import android.util.Log;

import java.util.Locale;

public class DebugLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	public static void dfmt(String tag, String fmt, Object... args) {
		Log.d(tag, String.format(Locale.US, fmt, args));
	}
}
