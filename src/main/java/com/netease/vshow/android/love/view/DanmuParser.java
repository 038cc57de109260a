/*
 * Gives the danmaku view a parser whose parse step returns a new empty collection, so the view
 * starts with no preloaded items.
 */
package com.netease.vshow.android.love.view;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

class DanmuParser extends BaseDanmakuParser {

	final LoveDanmuComponent component;

	DanmuParser(LoveDanmuComponent component) {
		this.component = component;
	}

	@Override
	protected IDanmakus parse() {
		// Goes through createDanmakus so a subclass can supply a different collection.
		return createDanmakus();
	}

	protected Danmakus createDanmakus() {
		return new Danmakus();
	}
}
