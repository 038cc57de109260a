/* Stand-in for the Yixin SDK YXMessage: title, description, thumbnail and the message data. */
package im.yixin.sdk.api;

public class YXMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public YXMessageData messageData;

	public interface YXMessageData {
	}
}
