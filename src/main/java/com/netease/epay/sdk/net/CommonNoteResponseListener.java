/*
 * Completes device registration after the common-note request: the note reply is parsed but not
 * kept, and the earlier device response, not the note, is passed to the request's callback when
 * one is set.
 */
package com.netease.epay.sdk.net;

class CommonNoteResponseListener extends IOnResponseListener {

    final DeviceResponseListener listener;
    final DeviceResponse deviceResponse;

    CommonNoteResponseListener(DeviceResponseListener listener, DeviceResponse deviceResponse) {
        this.listener = listener;
        this.deviceResponse = deviceResponse;
    }

    @Override
    public void response(String encodeStr) {

        new CommonNoteResponse(encodeStr);
        if (listener.request.callback != null)
            listener.request.callback.onSuccess(deviceResponse);
    }

}
