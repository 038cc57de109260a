/*
 * Adds up the value of gifts announced on the "boardcast" queue. Each message's gift id is looked
 * up in the activity's chatMessages list, and num times that entry's bitrate is added to the
 * audience component's gift count.
 */
package com.netease.vshow.android.summersweetie.component;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.model.StreamConfig;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

class GiftTotalHandler extends AbstractJsonListener {

    GiftTotalHandler(LiveAudiencesComponent audiencesComponent) {
        this.audiencesComponent = audiencesComponent;
    }

    public StreamConfig findGift(long id) {
        if (audiencesComponent.activity.chatMessages != null) {
            return findGift(id, audiencesComponent.activity.chatMessages);
        }
        return null;
    }

    /**
     * Linear search that returns the first entry whose getLevel() equals the id. It returns null
     * when the list is null or nothing matches.
     */
    private StreamConfig findGift(long id, List<StreamConfig> gifts) {

        if (gifts == null) {
            return null;
        }
        StreamConfig target = null;
        for (int i = 0; i < gifts.size(); i++) {
            target = gifts.get(i);
            if (target.getLevel() == id) {
                return target;
            }
        }
        return null;
    }

    @Override
    public void handleJson(JSONObject jsonResponse, int respNo,
                           JSONObject respBody) throws JSONException {

        long giftId = respBody.getLong("giftId");
        int number = respBody.getInt("num");
        StreamConfig gift = findGift(giftId);
        if (gift != null) {
            int price = gift.getBitrate();
            // For example, 3 gifts priced at 10 add 30; an id with no match adds nothing.
            audiencesComponent.addGiftCount(price * number);
        }
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        // Unlike the other handlers here, this one also needs the queue id to be exactly
        // "boardcast".
        return queueId.equals("boardcast") && respNo == 200;
    }

    final LiveAudiencesComponent audiencesComponent;
}
