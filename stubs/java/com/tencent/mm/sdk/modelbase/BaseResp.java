/* Stand-in for the WeChat SDK (libammsdk) BaseResp: the WeChat client's answer; errCode 0 is success. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public int errCode;
}
