/* Stand-in for DanmakuFlameMaster BaseDanmakuParser: parses its data source once into danmaku. */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {

	protected IDataSource<?> mDataSource;

	private IDanmakus mDanmakus;

	public BaseDanmakuParser load(IDataSource<?> source) {
		mDataSource = source;
		return this;
	}

	public IDanmakus getDanmakus() {
		if (mDanmakus != null) {
			return mDanmakus;
		}
		mDanmakus = parse();
		if (mDataSource != null) {
			mDataSource.release();
		}
		return mDanmakus;
	}

	protected abstract IDanmakus parse();
}
