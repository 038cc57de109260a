/*
 * Parses one server message on a background thread into a bullet-comment entry and adds that entry
 * to a LoveDanmuComponent on the UI thread. The mode given to the constructor picks the format: 0
 * reads a chat list, and 1 reads a gift notice through LoveJsonParser and looks the gift up in the
 * room's gift groups. doInBackground passes its arguments to parseMessages, which publishes the
 * filled entity through publishProgress. onProgressUpdate then hands it to publishDanmu for
 * display. The task's own result is always null.
 */
package com.netease.vshow.android.love.effect;

import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.TextUtils;

import com.netease.vshow.android.R;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.love.entity.LoveDanmuEntity;
import com.netease.vshow.android.love.entity.LoveGift;
import com.netease.vshow.android.love.entity.LoveGiveGiftEntity;
import com.netease.vshow.android.love.view.LoveDanmuComponent;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class DanmuTask extends AsyncTask {
    /**
     * 0 means chat messages and 1 means gift notices. Any other value builds no entry, so nothing
     * is shown.
     */
    private int mode = 0;
    private LoveDanmuComponent danmuView;
    private LoveRoomActivity roomActivity;

    public DanmuTask(LoveRoomActivity activityContext, LoveDanmuComponent danmaKuView, int mode) {
        this.mode = mode;
        this.roomActivity = activityContext;
        this.danmuView = danmaKuView;
    }

    /**
     * Searches the groups returned by giftsByType.get(0), get(1) and get(2), in that order, and
     * returns the first gift with a matching id. Returns null when giftsByType is empty or no gift
     * matches. Synchronized on this task.
     */
    public synchronized LoveGift findGift(int giftId){
        if (roomActivity.giftsByType.size()>0){
            List<LoveGift> mGifts1 = roomActivity.giftsByType.get(0);
            List<LoveGift> mGifts2 = roomActivity.giftsByType.get(1);
            List<LoveGift> mGifts3 = roomActivity.giftsByType.get(2);

            for (LoveGift gift : mGifts1){
                if (giftId == gift.getGiftId()){
                    return gift;
                }
            }

            for (LoveGift gift : mGifts2){
                if (giftId == gift.getGiftId()){
                    return gift;
                }
            }

            for (LoveGift gift : mGifts3){
                if (giftId == gift.getGiftId()){
                    return gift;
                }
            }
        }
        return null;
    }

    /**
     * Runs on the worker thread and reads only params[0]. Any exception is swallowed, and a
     * message set before it is still published if it is not empty.
     */
    protected String parseMessages(JSONObject... params) {
        LoveDanmuEntity danmuEntity = new LoveDanmuEntity();
        try {
            if (params.length > 0) {
                JSONObject json = params[0];
                if (mode == 0) {// 弹幕信息
                    if (!json.isNull("list")) {
                        JSONArray chatArray = json.getJSONArray("list");
                        // One entity is filled for the whole list, so each item with a body
                        // overwrites the message of the item before it. The single publish after
                        // the loop carries the message of the last such item.
                        for (int i = 0; i < chatArray.length(); i++) {
                            JSONObject jsonMsg = (JSONObject) chatArray.get(i);

                            if (!jsonMsg.isNull("body")) {
                                JSONObject body = jsonMsg.getJSONObject("body");
                                if (!body.isNull("senderUser")) {
                                    JSONObject sUser = body
                                            .getJSONObject("senderUser");
                                    if (!sUser.isNull("nick")) {
                                        danmuEntity.setFromUserNick(StringUtils
                                                .unescapeHtml(sUser
                                                        .getString("nick")));
                                    }
                                }
                                // The line is the sender nick (when present), then ": ", then the
                                // message text, and the whole line is HTML-unescaped again.
                                String msg = body.getString("message");
                                String result = danmuEntity.getFromUserNick();
                                result += ": ";
                                result += msg;
                                String message = StringUtils.unescapeHtml(result);
                                danmuEntity.setMessage(message);
                                danmuEntity.setDanmuCount(1);
                                // This dimension sets the emoji size in pixels, cut to an int. A
                                // spannable copy is stored only when the text contains emoji, and
                                // publishDanmu prefers that copy.
                                float h = roomActivity.getResources().getDimension(R.dimen.picture_h45);
                                if (EmojiManager.getInstance().hasEmoji(roomActivity, message, (int) h)) {
                                    SpannableString spanString = EmojiManager.getInstance().toSpannableString(roomActivity, message, (int) h);
                                    Logger.logDebugWithTag("danmu", "spanString---->"+spanString);
                                    danmuEntity.setSpannableMessage(spanString);
                                }

                            }
                        }
                    }
                } else if (mode == 1) {// 礼物信息
                    LoveGiveGiftEntity giftNoticeEntity = LoveJsonParser.parseGiveGift(roomActivity,json);
                    if (giftNoticeEntity != null) {
                        // Both users must be present and findGift must find the gift; otherwise
                        // the message stays empty and nothing is published.
                        if (giftNoticeEntity.getFromUser() != null
                                && giftNoticeEntity.getToUser() != null) {
                            LoveGift gift=findGift(giftNoticeEntity.getGiftId());
                            if (gift != null) {
                                int size = 0;
                                // Built from the sender nick, a string resource, the receiver
                                // nick, the count, a unit resource, the gift name and a trailing
                                // tilde.
                                String msg = giftNoticeEntity.getFromUser()
                                        .getNick() + roomActivity.getResources().getString(R.string.give_gift_to)+giftNoticeEntity.getToUser()
                                        .getNick() + giftNoticeEntity.getNum()+roomActivity.getResources().getString(R.string.gift_unit_giver)+gift.getGiftName()+"~";

                                // Maps the gift count to a size level for enqueueDanmu: 1 gives 1,
                                // 10 gives 2, 30 gives 3, 66 gives 4, 188 gives 5, 520 gives 6 and
                                // 1314 gives 7. Any other count, for example 50, gives 0.
                                switch (giftNoticeEntity.getNum()) {
                                    case 1:
                                        size = 1;
                                        break;
                                    case 10:
                                        size = 2;
                                        break;
                                    case 30:
                                        size = 3;
                                        break;
                                    case 66:
                                        size = 4;
                                        break;
                                    case 188:
                                        size = 5;
                                        break;
                                    case 520:
                                        size = 6;
                                        break;
                                    case 1314:
                                        size = 7;
                                        break;
                                    default:
                                        size = 0;
                                        break;
                                }

                                danmuEntity.setMessage(msg);
                                danmuEntity.setDanmuCount(size);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
        // publishProgress delivers the entity to onProgressUpdate on the UI thread. An empty
        // message publishes nothing.
        if (!TextUtils.isEmpty(danmuEntity.getMessage())) {
            publishProgress(new LoveDanmuEntity[]{danmuEntity});
        }
        return null;
    }

    /**
     * Runs on the UI thread. Chat entries go to the view as spannable text when emoji were found
     * and as plain text otherwise. Gift entries are queued together with their size level.
     */
    protected void publishDanmu(LoveDanmuEntity... contents) {
        super.onProgressUpdate(contents);

        if (contents.length > 0) {
            LoveDanmuEntity danmu = contents[0];
            if (mode == 0) {
                if (!TextUtils.isEmpty(danmu.getSpannableMessage())) {
                    danmuView.addSpannableDanmaku(
                            danmu.getSpannableMessage(), false);
                } else {
                    danmuView.addTextDanmaku(
                            danmu.getMessage(), false);
                }
            } else if (mode == 1) {
                danmuView.enqueueDanmu(danmu.getMessage(),
                        danmu.getDanmuCount());
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // A raw AsyncTask receives an Object[], so the arguments are copied into a JSONObject[].
        // An element of another type makes Arrays.copyOf throw ArrayStoreException.
        return parseMessages(java.util.Arrays.copyOf(params, params.length, JSONObject[].class));
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Casts back the LoveDanmuEntity array built in parseMessages.
        publishDanmu((LoveDanmuEntity[]) values);
    }
}
