/* Stand-in for DanmakuFlameMaster DanmakuContext: the display settings of a danmaku view and its danmaku factory. */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuContext {

	public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

	public int danmakuStyle;
	public float[] styleValues;
	public boolean duplicateMergingEnabled;
	public float scrollSpeedFactor = 1.0f;
	public float scaleTextSize = 1.0f;
	public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
	public final Map<Integer, Integer> maximumLines = new HashMap<Integer, Integer>();
	public final Map<Integer, Boolean> overlappingEnabled = new HashMap<Integer, Boolean>();

	public static DanmakuContext create() {
		return new DanmakuContext();
	}

	public DanmakuContext setDanmakuStyle(int style, float... values) {
		danmakuStyle = style;
		styleValues = values;
		return this;
	}

	public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
		duplicateMergingEnabled = enabled;
		return this;
	}

	public DanmakuContext setScrollSpeedFactor(float factor) {
		scrollSpeedFactor = factor;
		return this;
	}

	public DanmakuContext setScaleTextSize(float scale) {
		scaleTextSize = scale;
		return this;
	}

	public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
		cacheStuffer = stuffer;
		cacheStuffer.setProxy(proxy);
		return this;
	}

	public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
		maximumLines.clear();
		if (lines != null) {
			maximumLines.putAll(lines);
		}
		return this;
	}

	public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabled) {
		overlappingEnabled.clear();
		if (enabled != null) {
			overlappingEnabled.putAll(enabled);
		}
		return this;
	}

	public static class DanmakuFactory {

		public BaseDanmaku createDanmaku(final int type) {
			// Only right-to-left scrolling and top-fixed types are built here; any other type
			// gives null, while the library's factory also builds bottom-fixed, left-to-right and
			// special danmaku.
			if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) {
				return null;
			}
			return new BaseDanmaku() {
				@Override
				public int getType() {
					return type;
				}
			};
		}
	}
}
