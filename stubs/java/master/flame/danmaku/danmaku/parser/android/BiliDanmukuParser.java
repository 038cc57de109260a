/* Stand-in for DanmakuFlameMaster BiliDanmukuParser: reads Bilibili danmaku XML, where each
 * <d p="seconds,type,size,color,...">text</d> is one danmaku.
 */
package master.flame.danmaku.danmaku.parser.android;

import android.util.Xml;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.xmlpull.v1.XmlPullParser;

public class BiliDanmukuParser extends BaseDanmakuParser {

	private final DanmakuContext.DanmakuFactory factory = new DanmakuContext.DanmakuFactory();

	@Override
	protected IDanmakus parse() {
		Danmakus result = new Danmakus();
		if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
			return result;
		}
		try {
			XmlPullParser xml = Xml.newPullParser();
			xml.setInput((InputStream) mDataSource.data(), "UTF-8");
			BaseDanmaku item = null;
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
				if (event == XmlPullParser.START_TAG && "d".equals(xml.getName())) {
					item = null;
					String p = xml.getAttributeValue(null, "p");
					if (p == null) {
						continue;
					}
					String[] values = p.split(",");
					if (values.length < 4) {
						continue;
					}
					// Types go through this parser's own factory, which keeps only right-to-left
					// scrolling and top-fixed danmaku; the library's parser uses the factory of
					// its DanmakuContext.
					item = factory.createDanmaku(Integer.parseInt(values[1].trim()));
					if (item != null) {
						item.time = (long) (Float.parseFloat(values[0].trim()) * 1000);
						item.textSize = Float.parseFloat(values[2].trim());
						item.textColor = (int) (0xFF000000L | Long.parseLong(values[3].trim()));
					}
				} else if (event == XmlPullParser.TEXT && item != null) {
					item.text = xml.getText();
					result.addItem(item);
					item = null;
				}
			}
		} catch (Exception e) {
			// a broken document keeps the danmaku read before the fault
		}
		return result;
	}
}
