/* Stand-in for DanmakuFlameMaster SpannedCacheStuffer: draws (possibly spanned) danmaku text with a shadow. */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

	@Override
	public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, Paint paint) {
		if (mProxy != null) {
			mProxy.prepareDrawing(danmaku, false);
		}
		// Spans are lost here; the library draws Spanned text through StaticLayout.
		String text = String.valueOf(danmaku.text);
		paint.setTextSize(danmaku.textSize);
		paint.setColor(danmaku.textColor);
		paint.setShadowLayer(2f, 0f, 0f, danmaku.textShadowColor);
		canvas.drawText(text, left + danmaku.padding, top + danmaku.padding - paint.ascent(), paint);
	}
}
