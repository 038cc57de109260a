/*
 * On a successful push, asks the gift panel to refresh its pages. The message body is not read,
 * and nothing happens while the panel does not exist.
 */
package com.netease.vshow.android.summersweetie.component;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import org.json.JSONObject;

class GiftPanelHandler extends AbstractJsonListener {

    GiftPanelHandler(final LiveGiftListComponent giftListComponent) {
        this.giftListComponent = giftListComponent;
    }

    @Override
    public void handleJson(JSONObject jsonResponse, int respNo,
                           JSONObject respBody) {

        if (giftListComponent.giftPanel != null) {
            giftListComponent.giftPanel.refreshPages();
        }
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        // Accepts response number 200 from any queue.
        return respNo == 200;
    }

    final LiveGiftListComponent giftListComponent;
}
