/*
 * Reads the "amount" string from a reply; it stays null if the body did not parse.
 */
package com.netease.epay.sdk.net;

class AmountResponse extends BaseResponse {
    public String amount;

    public AmountResponse(String content) {
        super(content);
        if (json != null) {
            amount = json.optString("amount");
        }
    }
}
