/*
 * Shows scrolling chat comments over the room with the DanmakuFlameMaster library. After inflation
 * it finds the DanmakuSurfaceView, builds a DanmakuContext and prepares the view with a parser.
 * The add*Danmaku methods then push single comments, timed just after the view's current time.
 * enqueueDanmu queues DanmuRepeatRunnable objects and posts the head to a Handler with a
 * one-second delay, but only when the queue held just that entry and the scheduled flag is clear.
 * onPause sets the flag and drops posts, onResume posts the next queued entry, and release() frees
 * the view.
 */
package com.netease.vshow.android.love.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.util.AttributeSet;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

public class LoveDanmuComponent extends AbstractLoveComponent {
	Context appContext;
	DanmakuSurfaceView danmakuView;
	private DanmakuContext danmakuContext;
	private BaseDanmakuParser danmakuParser;
	private BaseCacheStuffer.Proxy cacheStufferProxy;
	/**
	 * FIFO of comments waiting to be posted. enqueueDanmu and onResume each take one entry off the
	 * head and post it.
	 */
	Queue<DanmuRepeatRunnable> pendingQueue = new LinkedList<DanmuRepeatRunnable>();
	/**
	 * While true, enqueueDanmu only queues. It is set when an entry is posted or the view is
	 * paused, and cleared in onResume.
	 */
	boolean scheduled = false;
	/**
	 * Bound to the looper of the thread that constructs the view.
	 */
	Handler handler = new Handler();

	public LoveDanmuComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The superclass constructor has already run init() and registerHandlers(). The proxy must
		// exist before onFinishInflate calls setupDanmaku, which hands it to the context.
		cacheStufferProxy = new DanmuCacheStuffer(this);
		setContext(context);
	}

	public LoveDanmuComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		cacheStufferProxy = new DanmuCacheStuffer(this);
		setContext(context);
	}

	public LoveDanmuComponent(Context context) {
		super(context);
		cacheStufferProxy = new DanmuCacheStuffer(this);
		setContext(context);
	}

	/**
	 * A null stream returns the component's own DanmuParser. Otherwise the stream is loaded with
	 * the Bili-format loader and parsed. A load failure is only printed, and parsing goes on with
	 * whatever data source the loader then holds.
	 */
	private BaseDanmakuParser createParser(InputStream stream) {
		if (stream == null) {
			return new DanmuParser(this);
		}
		ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
		try {
			loader.load(stream);
		} catch (IllegalDataException e) {
			e.printStackTrace();
		}
		BaseDanmakuParser parser = new BiliDanmukuParser();
		IDataSource<?> dataSource = loader.getDataSource();
		parser.load(dataSource);
		return parser;

	}

	private void setContext(Context context) {
		this.appContext = context;
	}

	private void setupDanmaku() {
		// max lines
		HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
		maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 12); // 滚动弹幕最大显示12行
		maxLinesPair.put(BaseDanmaku.TYPE_FIX_TOP, 6); // 顶部弹幕最大显示6行
		// overlap
		HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
		overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
		overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

		// Sets a stroke style with a 2.33dp outline, no duplicate merging, scroll speed and text
		// scale of 1.2, spanned text drawn through cacheStufferProxy, and line caps and overlap
		// prevention from the two maps above.
		danmakuContext = DanmakuContext.create();
		danmakuContext
				.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, DensityUtils.dipToPx(appContext, 2.33f))
				.setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f)
				.setScaleTextSize(1.2f).setCacheStuffer(new SpannedCacheStuffer(), cacheStufferProxy)
				.setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair);

		// createParser(null) returns the DanmuParser, so the view is prepared from the component's
		// own parser, not from a Bili stream.
		danmakuParser = createParser(null);
		danmakuView.setCallback(new DanmuDrawCallback(this));
		danmakuView.prepare(danmakuParser, danmakuContext);
		danmakuView.showFPS(false);
		danmakuView.enableDanmakuDrawingCache(true);
	}

	@Override
	public void start() {

	}

	/**
	 * Builds a right-to-left scrolling comment due 1200 ms after the view's current time; for
	 * example, a current time of 5000 gives 6200. It returns without adding anything when the
	 * factory gives no danmaku or the view was released. danmakuContext is used before that check,
	 * so this needs setupDanmaku to have run.
	 */
	public void addSpannableDanmaku(SpannableString content,
			boolean islive) {
		BaseDanmaku danmaku = danmakuContext.mDanmakuFactory
				.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
		if (danmaku == null || danmakuView == null) {
			return;
		}
		danmaku.text = content;
		danmaku.padding = 10;
		danmaku.priority = 1; // 一定会显示
		danmaku.isLive = islive;
		danmaku.time = danmakuView.getCurrentTime() + 1200;
		danmaku.textSize = DensityUtils.dipToPx(appContext, 13.33f);
		danmaku.textColor = Color.WHITE;
		danmaku.textShadowColor = appContext.getResources().getColor(R.color.color_danmu_shadow);
		danmakuView.addDanmaku(danmaku);
	}

	/**
	 * Example: on an empty queue with scheduled false, the first call posts its entry and polls it
	 * back out, which leaves size 0 and scheduled true. A second call brings the size back to 1,
	 * but because scheduled is true the entry stays queued.
	 */
	public void enqueueDanmu(String content, int color) {
		DanmuRepeatRunnable danmu = new DanmuRepeatRunnable(this, content, color);
		pendingQueue.add(danmu);
		Logger.logDebugWithTag("sos", "addDanmu--1-->" + scheduled);
		if(pendingQueue.size() == 1 && !scheduled) {
			scheduled = true;
			if(handler != null) {
				Logger.logDebugWithTag("sos", "addDanmu--2-->" + scheduled);
				handler.postDelayed(pendingQueue.poll(), 1000);
			}
		}
	}

	/**
	 * Same steps as addSpannableDanmaku, with plain string text instead of a SpannableString.
	 */
	public void addTextDanmaku(String content,
							   boolean islive) {
		BaseDanmaku danmaku = danmakuContext.mDanmakuFactory
				.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
		if (danmaku == null || danmakuView == null) {
			return;
		}
		danmaku.text = content;
		danmaku.padding = 10;
		danmaku.priority = 1; // 一定会显示
		danmaku.isLive = islive;
		danmaku.time = danmakuView.getCurrentTime() + 1200;
		danmaku.textSize = DensityUtils.dipToPx(appContext, 13.33f);
		danmaku.textColor = Color.WHITE;
		danmaku.textShadowColor = appContext.getResources().getColor(R.color.color_danmu_shadow);
		danmakuView.addDanmaku(danmaku);
	}

	@Override
	public void stop() {

	}

	@Override
	public void registerHandlers() {
		// Called from the superclass constructor. At that point pendingQueue, handler and
		// cacheStufferProxy are still null, because this class's field initialisers run only after
		// the superclass constructor returns.
		handlers.put("groupChatMsg", new UnfollowRequestCallback(this));
		handlers.put("groupChat", new ErrorToastCallback(this));
		handlers.put("giveGiftMsg", new FollowRequestCallback(this));
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	/**
	 * Acts only when the view is prepared and paused. If the queue is empty, scheduled stays
	 * false, so the next enqueueDanmu posts at once. Otherwise the head is posted after one
	 * second.
	 */
	public void onResume() {
		if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
			Logger.logDebugWithTag("sos", "onresume---->");
			danmakuView.resume();
			scheduled = false;
			if(pendingQueue.size() > 0) {
				scheduled = true;
				if(handler != null) {
					handler.postDelayed(pendingQueue.poll(), 1000);
				}
			}
		}
	}

	/**
	 * Removes every pending post from the handler. An entry already polled and posted but not yet
	 * run is removed too and is not put back in the queue.
	 */
	public void onPause() {
		if (danmakuView != null && danmakuView.isPrepared()) {
			Logger.logDebugWithTag("sos", "onpause---->");
			danmakuView.pause();
			scheduled = true;
			if(handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
		}
	}

	/**
	 * Pending posts are cancelled before the view is released. Nulling danmakuView makes the
	 * add*Danmaku methods, onPause and onResume return without acting afterwards.
	 */
	public void release() {
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (danmakuView != null) {
			danmakuView.release();
			danmakuView = null;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		danmakuView = (DanmakuSurfaceView) findViewById(R.id.love_danmu_container);
		setupDanmaku();
	}
}
