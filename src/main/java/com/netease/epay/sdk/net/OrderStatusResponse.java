package com.netease.epay.sdk.net;

import org.json.JSONObject;

public class OrderStatusResponse extends BaseResponse {

    private String orderStatus;

    public OrderStatusResponse(String encodeResp) {
        super(encodeResp);
        if (json != null) {
            JSONObject orderJson = json.optJSONObject("order");
            if (orderJson != null) {
                orderStatus = orderJson.optString("orderStatus");
            }
        }
    }

    /**
     * Only status "3" counts as paid; a missing order or status gives false.
     */
    public boolean isOrderPaid() {
        return ("3").equals(orderStatus);
    }

    /**
     * Status "1": the order is still waiting for payment, so the user left the page without paying.
     */
    public boolean isUserExit() {
        return ("1").equals(orderStatus);
    }

}
