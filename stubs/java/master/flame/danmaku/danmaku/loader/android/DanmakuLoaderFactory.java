/* Stand-in for DanmakuFlameMaster DanmakuLoaderFactory: the loader for a danmaku data format. */
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

public class DanmakuLoaderFactory {

	public static final String TAG_BILI = "bili";

	public static ILoader create(String tag) {
		// Any tag but "bili" gives null here, while the real factory also returns an AcFun loader.
		if (TAG_BILI.equalsIgnoreCase(tag)) {
			return new BiliDanmakuLoader();
		}
		return null;
	}
}
