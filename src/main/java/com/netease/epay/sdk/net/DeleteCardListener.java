/*
 * Reports the outcome of delete_card.htm on the default EventBus as a BindResultEvent. Success
 * carries the deleted card's quickPayId, and failure carries the server's retdesc, so subscribers
 * get either result through the same event type.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.event.BindResultEvent;

import de.greenrobot.event.EventBus;

class DeleteCardListener extends IOnResponseListener {
    final DeleteCardRequest request;
    /**
     * Kept so that the success event can name the removed card.
     */
    final String quickPayId;

    DeleteCardListener(DeleteCardRequest request, String quickPayId) {
        super();
        this.request = request;
        this.quickPayId = quickPayId;
    }

    @Override
    public void response(String content) {
        BaseResponse response = new BaseResponse(content);
        if (response.isSuccess()) {
            BindResultEvent event = new BindResultEvent(
                    false, quickPayId);
            EventBus.getDefault().post(event);
        } else {
            BindResultEvent event = new BindResultEvent(false,
                    false, response.retdesc);
            EventBus.getDefault().post(event);
        }
    }
}
