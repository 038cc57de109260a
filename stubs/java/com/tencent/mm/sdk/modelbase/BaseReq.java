/* Stand-in for the WeChat SDK (libammsdk) BaseReq. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;
}
