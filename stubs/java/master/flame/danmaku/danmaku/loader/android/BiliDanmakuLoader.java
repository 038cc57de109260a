/* Stand-in for DanmakuFlameMaster BiliDanmakuLoader: wraps a Bilibili XML stream as a data source. */
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class BiliDanmakuLoader implements ILoader {

	private AndroidFileSource dataSource;

	@Override
	public AndroidFileSource getDataSource() {
		return dataSource;
	}

	@Override
	public void load(InputStream stream) throws IllegalDataException {
		if (stream == null) {
			throw new IllegalDataException("no danmaku data");
		}
		dataSource = new AndroidFileSource(stream);
	}
}
