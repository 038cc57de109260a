/* Stand-in for DanmakuFlameMaster DrawHandler: only its Callback, which the danmaku view reports to. */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

	public interface Callback {
		void prepared();

		void updateTimer(DanmakuTimer timer);

		void danmakuShown(BaseDanmaku danmaku);

		void drawingFinished();
	}
}
