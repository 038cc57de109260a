/* Stand-in for the Yixin SDK SendMessageToYX: scene 0 = chat session, 1 = timeline. */
package im.yixin.sdk.api;

public class SendMessageToYX {

	public static class Req extends BaseReq {

		public YXMessage message;
		public int scene;
	}
}
