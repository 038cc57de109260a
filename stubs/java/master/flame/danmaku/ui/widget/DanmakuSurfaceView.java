/* Stand-in for DanmakuFlameMaster DanmakuSurfaceView: keeps a play clock, shows each danmaku when its time
 * comes (right-to-left for scrolling ones, on a free line within the context's line limit), draws them on
 * the surface when there is one, and reports to its DrawHandler.Callback.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private static final long FRAME_INTERVAL = 16;
	private static final long SHOW_DURATION = 3800;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final DanmakuTimer timer = new DanmakuTimer();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Shown> shown = new ArrayList<Shown>();

	private DrawHandler.Callback callback;
	private DanmakuContext config;
	private IDanmakus pending = new Danmakus();
	private boolean surfaceReady;
	private boolean prepared;
	private boolean started;
	private boolean paused;
	private boolean ticking;
	private boolean showFps;
	private boolean drawingCache;
	private long baseTime;
	private long runningSince;

	private static final class Shown {
		final BaseDanmaku danmaku;
		final int line;

		Shown(BaseDanmaku danmaku, int line) {
			this.danmaku = danmaku;
			this.line = line;
		}
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			ticking = false;
			update();
		}
	};

	public DanmakuSurfaceView(Context context) {
		super(context);
		init();
	}

	public DanmakuSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DanmakuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setZOrderMediaOverlay(true);
		getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	public void setCallback(DrawHandler.Callback callback) {
		this.callback = callback;
	}

	public void prepare(final BaseDanmakuParser parser, final DanmakuContext context) {
		config = context;
		// Parsing and the prepared callback run on the main thread here; the library's view does
		// both on its own drawing thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				IDanmakus parsed = parser.getDanmakus();
				pending = parsed != null ? parsed : new Danmakus();
				prepared = true;
				if (callback != null) {
					callback.prepared();
				}
			}
		});
	}

	public void showFPS(boolean show) {
		showFps = show;
	}

	public void enableDanmakuDrawingCache(boolean enable) {
		// Only stored: each frame draws the text afresh, while the library caches rendered danmaku
		// in bitmaps when this is on.
		drawingCache = enable;
	}

	public void addDanmaku(BaseDanmaku item) {
		pending.addItem(item);
		scheduleTick();
	}

	public long getCurrentTime() {
		if (started && !paused) {
			return baseTime + (SystemClock.uptimeMillis() - runningSince);
		}
		return baseTime;
	}

	public boolean isPrepared() {
		return prepared;
	}

	public boolean isPaused() {
		return paused;
	}

	public void start() {
		if (!prepared) {
			return;
		}
		started = true;
		paused = false;
		runningSince = SystemClock.uptimeMillis();
		scheduleTick();
	}

	public void pause() {
		if (started && !paused) {
			baseTime = getCurrentTime();
			paused = true;
		}
		handler.removeCallbacks(tick);
		ticking = false;
	}

	public void resume() {
		if (prepared && paused) {
			paused = false;
			runningSince = SystemClock.uptimeMillis();
			scheduleTick();
		}
	}

	public void release() {
		handler.removeCallbacksAndMessages(null);
		ticking = false;
		started = false;
		prepared = false;
		for (Shown s : shown) {
			releaseItem(s.danmaku);
		}
		shown.clear();
		pending = new Danmakus();
	}

	private void scheduleTick() {
		if (!started || paused || ticking) {
			return;
		}
		// With nothing shown or pending, ticks stop, so updateTimer is not called again until a
		// danmaku is added; the library's view keeps updating the timer every frame while playing.
		if (shown.isEmpty() && pending.size() == 0) {
			return;
		}
		ticking = true;
		handler.postDelayed(tick, FRAME_INTERVAL);
	}

	private long showDuration() {
		float factor = config != null && config.scrollSpeedFactor > 0 ? config.scrollSpeedFactor : 1f;
		return (long) (SHOW_DURATION * factor);
	}

	private void update() {
		long now = getCurrentTime();
		timer.update(now);
		if (callback != null) {
			callback.updateTimer(timer);
		}
		boolean hadItems = !shown.isEmpty();
		for (Iterator<Shown> it = shown.iterator(); it.hasNext();) {
			Shown s = it.next();
			if (now - s.danmaku.time > showDuration()) {
				it.remove();
				releaseItem(s.danmaku);
			}
		}
		List<BaseDanmaku> due = new ArrayList<BaseDanmaku>();
		List<BaseDanmaku> items = pending.items();
		Danmakus later = new Danmakus();
		for (BaseDanmaku d : items) {
			if (d.time <= now) {
				due.add(d);
			} else {
				later.addItem(d);
			}
		}
		pending = later;
		for (BaseDanmaku d : due) {
			int line = freeLine(d);
			if (line < 0) {
				releaseItem(d);
				continue;
			}
			shown.add(new Shown(d, line));
			if (callback != null) {
				callback.danmakuShown(d);
			}
		}
		draw(now);
		if (hadItems && shown.isEmpty() && pending.size() == 0 && callback != null) {
			callback.drawingFinished();
		}
		scheduleTick();
	}

	/** The lowest line not taken by a shown danmaku of the same type; priority danmaku take line 0 when all are taken. */
	private int freeLine(BaseDanmaku d) {
		int max = Integer.MAX_VALUE;
		if (config != null && config.maximumLines.get(d.getType()) != null) {
			max = config.maximumLines.get(d.getType());
		}
		for (int line = 0; line < max; line++) {
			boolean taken = false;
			for (Shown s : shown) {
				if (s.line == line && s.danmaku.getType() == d.getType()) {
					taken = true;
					break;
				}
			}
			if (!taken) {
				return line;
			}
		}
		return d.priority > 0 ? 0 : -1;
	}

	private void releaseItem(BaseDanmaku d) {
		if (config != null && config.cacheStuffer != null && config.cacheStuffer.getProxy() != null) {
			config.cacheStuffer.getProxy().releaseResource(d);
		}
	}

	private void draw(long now) {
		if (config == null || !surfaceReady || !getHolder().getSurface().isValid()) {
			return;
		}
		Canvas canvas = getHolder().lockCanvas();
		if (canvas == null) {
			return;
		}
		try {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			int width = getWidth();
			float scale = config.scaleTextSize;
			for (Shown s : shown) {
				BaseDanmaku d = s.danmaku;
				paint.setTextSize(d.textSize * scale);
				float textWidth = paint.measureText(String.valueOf(d.text)) + 2 * d.padding;
				float lineHeight = paint.getFontSpacing() + 2 * d.padding;
				float left;
				if (d.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
					left = width - (width + textWidth) * (now - d.time) / (float) showDuration();
				} else {
					left = (width - textWidth) / 2;
				}
				config.cacheStuffer.drawDanmaku(d, canvas, left, s.line * lineHeight, paint);
			}
			if (showFps) {
				paint.setColor(Color.RED);
				// A fixed 62 (1000 / 16 in integer arithmetic) is shown, not a measured rate as in
				// the library.
				canvas.drawText("" + (1000 / FRAME_INTERVAL) + " fps", 10, getHeight() - 10, paint);
			}
		} finally {
			getHolder().unlockCanvasAndPost(canvas);
		}
	}
}
