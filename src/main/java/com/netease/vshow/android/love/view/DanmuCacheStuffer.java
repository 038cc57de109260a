/*
 * Plugs into the danmaku library's cache stuffer as a proxy whose prepare and release hooks do
 * nothing.
 */
package com.netease.vshow.android.love.view;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

class DanmuCacheStuffer extends BaseCacheStuffer.Proxy {

	final LoveDanmuComponent component;

	DanmuCacheStuffer(LoveDanmuComponent component) {
		this.component = component;
	}

	/**
	 * Left empty, so no per-item setup happens here on either thread.
	 */
	@Override
	public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
	}

	@Override
	public void releaseResource(BaseDanmaku danmaku) {
	}
}
