/* Stand-in for DanmakuFlameMaster IDataSource: the source a danmaku parser reads. */
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {

	T data();

	void release();
}
