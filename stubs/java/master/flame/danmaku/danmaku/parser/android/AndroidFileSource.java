/* Stand-in for DanmakuFlameMaster AndroidFileSource: a data source over an input stream. */
package master.flame.danmaku.danmaku.parser.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class AndroidFileSource implements IDataSource<InputStream> {

	private InputStream in;

	public AndroidFileSource(InputStream stream) {
		in = stream;
	}

	@Override
	public InputStream data() {
		return in;
	}

	@Override
	public void release() {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// nothing to do: the stream is dropped either way
			}
		}
		in = null;
	}
}
