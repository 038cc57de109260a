/* Stand-in for DanmakuFlameMaster DanmakuTimer: the play clock of a danmaku view, in milliseconds. */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

	public long currMillisecond;

	public long update(long curr) {
		long d = curr - currMillisecond;
		currMillisecond = curr;
		return d;
	}
}
