/* Stand-in for DanmakuFlameMaster IDanmakus: a collection of danmaku. */
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {

	void addItem(BaseDanmaku item);

	int size();

	List<BaseDanmaku> items();
}
