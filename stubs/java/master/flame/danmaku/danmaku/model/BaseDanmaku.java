/* Stand-in for DanmakuFlameMaster BaseDanmaku: one danmaku item with the fields the app fills in. */
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {

	public static final int TYPE_SCROLL_RL = 1;
	public static final int TYPE_FIX_TOP = 5;

	public long time;
	public CharSequence text;
	public int textColor;
	public int textShadowColor;
	public float textSize;
	public int padding;
	public byte priority;
	public boolean isLive;

	public abstract int getType();
}
