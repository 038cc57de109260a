/* Stand-in for the Weibo SDK BaseMediaObject: the base of shared text and images. */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {

	public String actionUrl;
}
