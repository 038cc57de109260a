/* Stand-in for the WeChat SDK (libammsdk) IWXAPIEventHandler: receives what IWXAPI.handleIntent reads. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onResp(BaseResp resp);
}
