/*
 * Handles the "giftListAll" reply: parses body.giftList into StreamConfig entries, starts image
 * loads for each label and, for advanced entries, the stream url, then replaces the activity's
 * chatMessages, which GiftPanel pages through eight gifts per page.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.text.TextUtils;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.model.StreamConfig;
import com.netease.vshow.android.summersweetie.util.JsonUtil;
import com.netease.vshow.android.summersweetie.util.SpanUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class GiftListHandler extends AbstractJsonListener{
    final RoomMessageDispatcher dispatcher;

    GiftListHandler(RoomMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleJson(JSONObject response, int respCode, JSONObject body) throws JSONException {
        List<StreamConfig> giftList = JsonUtil.parseGiftList(body.getJSONArray("giftList"), false, -1);
        for (StreamConfig config : giftList) {
            // Loads start with no listener; the results are not used here, only fetched ahead of
            // display.
            ImageLoader.getInstance().loadImage(config.getLabel(), SpanUtil.displayOptions, null);
            if (config.isAdvanced()) {
                if (!TextUtils.isEmpty(config.getStreamUrl())) {
                    ImageLoader.getInstance().loadImage(config.getStreamUrl(), SpanUtil.displayOptions, null);
                }
            }
        }
        // The list is replaced, not merged; the pager keeps its old page count until
        // GiftPanel.refreshPages runs again.
        dispatcher.activity.chatMessages=giftList;
    }

    @Override
    public boolean shouldHandle(String type, int respCode) {
        // Matches on code alone; the dispatcher has already chosen this handler by respType.
        return respCode==200;
    }
}
