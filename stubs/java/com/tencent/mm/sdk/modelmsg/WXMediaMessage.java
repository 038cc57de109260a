/* Stand-in for the WeChat SDK (libammsdk) WXMediaMessage: title, description, thumbnail and the media object. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject object) {
		mediaObject = object;
	}

	public interface IMediaObject {
	}
}
