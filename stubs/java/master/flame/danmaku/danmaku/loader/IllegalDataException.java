/* Stand-in for DanmakuFlameMaster IllegalDataException: danmaku data that cannot be loaded. */
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {

	public IllegalDataException(Throwable cause) {
		super(cause);
	}

	public IllegalDataException(String message) {
		super(message);
	}
}
