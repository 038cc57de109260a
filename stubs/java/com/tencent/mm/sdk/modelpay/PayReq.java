/* Stand-in for the WeChat SDK (libammsdk) PayReq: one order handed to the WeChat client for payment. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;
	public String prepayId;
}
