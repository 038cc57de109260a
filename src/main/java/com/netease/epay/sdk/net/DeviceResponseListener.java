/*
 * Handles the device-registration reply for a DeviceRegisterRequest, and does nothing if the
 * request's activity is null or finishing. On success it either fetches the common note first,
 * with CommonNoteResponseListener calling back afterwards, or calls onSuccess at once. Failures go
 * to onFailure, except retcode 000006, which is reported in the UI and never reaches the callback.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.ui.activity.DeviceRegisterActivity;
import com.netease.epay.sdk.ui.dialog.ErrorDialog;
import com.netease.epay.sdk.util.LogUtil;
import com.netease.epay.sdk.util.SdkUtils;

class DeviceResponseListener extends IOnResponseListener {

	final DeviceRegisterRequest request;

	DeviceResponseListener(DeviceRegisterRequest request) {
        this.request = request;
	}

	@Override
	public void response(String encodeResp) {
		if(request.activity!=null&&!request.activity.isFinishing()){
			LogUtil.d("deviceResp = " + encodeResp);
			final DeviceResponse deviceResponse = new DeviceResponse(encodeResp);
			if (deviceResponse.isSuccess()) {
				// 先请求common note的数据，然后再回调
				if (request.needCommonNote) {
					new BaseRequest(true).startRequest("get_common_note.htm",
							new CommonNoteResponseListener(this, deviceResponse));
				} else {
                    request.callback.onSuccess(deviceResponse);
				}
			} else {
				// On 000006 the handling depends on PayState.currentPage: for 904 an event is
				// posted; otherwise the activity, which must be a DeviceRegisterActivity, stops
				// loading and shows the message in an error dialog.
				if ("000006".equals(deviceResponse.retcode)) {
					if(PayState.currentPage == 904){
                        SdkUtils.postEvent("", 18,deviceResponse.retcode, deviceResponse.retdesc);
					}else{
						((DeviceRegisterActivity) request.activity).dismissLoading();
						SdkUtils.showDialog(ErrorDialog.newInstance(deviceResponse.retcode, deviceResponse.retdesc),"onlyMsg", (DeviceRegisterActivity) request.activity);
					}
				}else{
                    request.callback.onFailure(deviceResponse);
				}
			}
		}
	}

}
