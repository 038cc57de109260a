/* Stand-in for DanmakuFlameMaster BaseCacheStuffer: measures and draws danmaku text; Proxy is told before drawing and on release. */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

	protected Proxy mProxy;

	public void setProxy(Proxy proxy) {
		mProxy = proxy;
	}

	public Proxy getProxy() {
		return mProxy;
	}

	public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, Paint paint);

	public abstract static class Proxy {

		public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

		public abstract void releaseResource(BaseDanmaku danmaku);
	}
}
