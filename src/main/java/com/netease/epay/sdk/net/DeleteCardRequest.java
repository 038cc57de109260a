/*
 * Sends delete_card.htm with the card id as quickPayId; its listener posts the result as an event.
 */
package com.netease.epay.sdk.net;

public class DeleteCardRequest extends BaseRequest {

    public DeleteCardRequest() {
        super(true);
    }

    public void deleteCard(String cardId) {
        addParam("quickPayId", cardId);
        super.startRequest("delete_card.htm", new DeleteCardListener(this,
                cardId));
    }
}
