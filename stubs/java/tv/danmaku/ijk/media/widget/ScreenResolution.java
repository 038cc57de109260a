/* Stand-in for ijkmediawidget ScreenResolution: the display size in pixels. */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class ScreenResolution {

	public static Pair<Integer, Integer> getResolution(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return new Pair<Integer, Integer>(Integer.valueOf(dm.widthPixels), Integer.valueOf(dm.heightPixels));
	}
}
