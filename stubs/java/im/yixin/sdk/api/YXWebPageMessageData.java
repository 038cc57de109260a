/* Stand-in for the Yixin SDK YXWebPageMessageData: a shared web page. */
package im.yixin.sdk.api;

public class YXWebPageMessageData implements YXMessage.YXMessageData {

	public String webPageUrl;
}
