/*
 * Routes the JSON messages of a live room to the FamilyActivity that owns this handler: its chat
 * list, whisper popup, player, viewer counts, dialogs and toasts. dispatchMessage reads respType,
 * the header type, respCode and respBody. It then usually adds room and user context to the body,
 * sets an item_type on the envelope and passes the serialised envelope to the chat fragment or
 * popup view. Messages with code 200 (other than five song reply types) go through one branch
 * chain and all others through an error chain. Afterwards each listener from getChatMessages
 * receives the raw fields, unless a JSONException aborts first. A seal broadcast sends an HTTP
 * request whose answer arrives in onSuccess, which may show a tip through showTip.
 */
package com.netease.vshow.android.message;

import cz.msebera.android.httpclient.Header;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.dialog.LiveUserinfoDialogFragment;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.utils.CurrencyUtils;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.DialogUtils;
import com.netease.vshow.android.utils.LogoutManager;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Acts both as the room message dispatcher and as the JsonArrayCallback for the seal status
 * request, which is why the sealUserMsg branch passes this to ApiClient.postArray and the answer
 * comes back into onSuccess here.
 */
public class RoomMessageHandler implements JsonArrayCallback {

    /**
     * Source of all room state the branches read and write (current user, anchor, room, guard
     * prince) and of the fragments that receive the rendered messages; most branches dereference
     * it several times per message.
     */
    final FamilyActivity activity;
    /**
     * Captured once in the constructor and used only to show the user info dialog for userInfo
     * replies.
     */
    private final FragmentManager fragmentManager;
    /**
     * Image options used only for prefetching event badge icons when a user enters; they never
     * display anything directly.
     */
    private final DisplayImageOptions imageOptions;
    /**
     * Used by showTip to schedule the delayed FinishActivityRunnable, and handed to each user info
     * dialog through setHandler.
     */
    private Handler handler;
    /**
     * Needs an activity whose support fragment manager is already available, because it is read
     * here and not looked up again later.
     */
    public RoomMessageHandler(FamilyActivity activity,Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.fragmentManager = activity.getSupportFragmentManager();
        // inSampleSize 4 decodes at a quarter of the width and height, so a 400x400 badge becomes
        // 100x100. With RGB_565 at two bytes per pixel, that bitmap takes 100*100*2 = 20000 bytes.
        // Caching in memory and on disk lets later enters reuse the file.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .decodingOptions(options).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    /**
     * Shared path for messages that end the user's stay in the room: IP bans, kicks, being kicked
     * off the dashboard, a room that has ended and a seal. The alert, playback stop and delayed
     * runnable all start together, so the runnable fires even if the user never taps the alert.
     */
    private void showTip(String msg, String title) {
        DialogUtils.showAlert(activity, msg, title,
                new FinishActivityCallback(this));
        // Playback is stopped at once instead of waiting for the alert or the delayed runnable, so
        // no video or sound continues while the tip is visible.
        activity.getPlayerFragment().stopPlayback();
        // 3 * 1000 gives a 3000 ms delay before FinishActivityRunnable runs on the handler's
        // thread.
        handler.postDelayed(new FinishActivityRunnable(this), 3 * 1000);
    }

    /**
     * Adds the room context and gift image URL to respBodyJson, writes it back into currentJson
     * and adds one chat entry. Both objects are changed in place and reused by callers that loop
     * over packaged items. respType here becomes the envelope's item_type (1 or 2), and isFreeGift
     * only decides whether the chat scrolls to the bottom afterwards.
     */
    private void sendGiftMessage(JSONObject currentJson, JSONObject respBodyJson,
                                 Gift gift, int respType, boolean isFreeGift) {
        String imageUrl = "";
        if (gift != null) {
            imageUrl = gift.getImageUrl();
        }
        // A null gift, or one with a null or empty image URL, adds no chat entry at all, so
        // unknown gift ids are dropped without notice.
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                respBodyJson.put("currentAnchorUserId", activity.getAnchor()
                        .getUserId());
                respBodyJson.put("guardPrince",
                        activity.getGuardPrince());
                respBodyJson.put("roomId", activity
                        .getRoom().getRoomId());
                respBodyJson.put("giftImageUrl", imageUrl);
                currentJson.put("respBody",
                        respBodyJson);
                currentJson.put("item_type", respType);
                // The envelope is serialised at this moment, so when a caller loops over linked
                // gifts and the next call overwrites giftImageUrl, the entries already added keep
                // their own URL.
                activity.getChatFragment().addMessage(currentJson.toString());
                if (isFreeGift) {
                    activity.getChatFragment().scrollToBottom();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Envelopes without respType are ignored entirely, listeners included. Otherwise
     * respHeader.type, respBody, respNo and respCode must all be present: getString, getJSONObject
     * and getInt throw on a missing key, and the JSONException catch at the end then skips every
     * branch and every listener.
     */
    public void dispatchMessage(JSONObject json) {
        try {
            if (json.has("respType")) {
                String respType = json.getString("respType");
                // Header types are compared against the literals "boardcast" and "reply" exactly
                // as written; many branches require one of them in addition to the respType.
                String headerType = json.getJSONObject("respHeader").getString("type");
                JSONObject respBodyJson = json.getJSONObject("respBody");
                // respNo is not used by any branch and is only forwarded to the listeners as
                // serialNo.
                int serialNo = json.getInt("respNo");

                JSONObject headerJson = json.getJSONObject("respHeader");
                int respCode = json.getInt("respCode");
                // Code 200 selects the success chain, except for acceptSong, refuseSong,
                // refuseSongMsg, accetpAllSongMsg and refuseAllSongMsg, which always fall to the
                // else chain. There they test respCode themselves; for example acceptSong with 200
                // shows the permit toast there, and with 10001 the failure toast.
                if (respCode == 200 && !respType.equals("acceptSong") && !respType.equals("refuseSong") && !respType.equals("refuseSongMsg")
                        && !respType.equals("accetpAllSongMsg") && !respType.equals("refuseAllSongMsg")) {
                    if (respType.equals("ipForbidden")) {
                        String msg = respBodyJson.getString("message");
                        String title = activity.getResources().getString(R.string.hint);
                        // The ban text comes from the server body and is shown with the generic
                        // hint title before the room is closed through showTip.
                        showTip(msg, title);
                    } else if (respType.equals("enter")
                            && headerType.equals("boardcast")) {
                        JSONObject userJson = respBodyJson.getJSONObject("user");
                        String userId = userJson.getString("userId");
                        int wealthLevel = userJson.getInt("wealthLevel");
                        // The viewer count grows for every enter broadcast, including the current
                        // user's own entry and users with wealth level 0, before any of the
                        // filtering below.
                        activity.addViewers(1);
                        // A welcome line is added only for another user with wealthLevel of at
                        // least 1, and only when the current user has a non-empty id. For example,
                        // a level 0 visitor raises the viewer count by one but adds no chat line.
                        if (activity.getCurrentUser() != null && !TextUtils.isEmpty(activity.getCurrentUser().getUserId())
                                && !activity.getCurrentUser().getUserId().equals(userId)
                                && wealthLevel>=1) {
                            // getBoolean needs isNormal to be present: a missing key throws, which
                            // skips the welcome line, the badge prefetch and the listeners for
                            // this message.
                            if (Boolean.valueOf(respBodyJson.getBoolean("isNormal"))) {
                                if (respBodyJson.has("car")) {
                                }

                            }
                            respBodyJson.put("guardPrince",
                                    activity.getGuardPrince());
                            respBodyJson.put("roomId",
                                    activity.getRoom().getRoomId());
                            json.put("respBody",
                                    respBodyJson);
                            // item_type 0 is the value also used for gag, kick, notice and
                            // song-list entries, while chat replies use 1 and broadcasts from
                            // others use 2.
                            json.put("item_type", 0);
                            activity.getChatFragment().addMessage(json.toString());
                            Logger.logDebugWithTag("dev","进场欢迎---222>");
                        }
                        // getString turns a JSON null into the text "null", so this check stops a
                        // null badge list before getJSONArray, which would throw on it. A missing
                        // key still throws here.
                        String badge = userJson.getString("eventBadgeList");
                        if(!badge.equals("null")){
                            JSONArray badgeArray = userJson.getJSONArray("eventBadgeList");
                            if(badgeArray != null && badgeArray.length() != 0){
                                for(int i = 0;i < badgeArray.length(); i ++){
                                    JSONObject temp = badgeArray.getJSONObject(i);
                                    String iconUrl = temp.getString("iconUrl");
                                    if(!StringUtils.isEmpty(iconUrl)){
                                        // Checks the disk cache first so that an icon already
                                        // stored is not downloaded again each time a user with
                                        // that badge enters. loadImage with a null listener only
                                        // fills the caches.
                                        File oldbadge = ImageLoader.getInstance().getDiskCache().get(iconUrl);
                                        if(oldbadge == null || !oldbadge.exists()){
                                            ImageLoader.getInstance().loadImage(iconUrl, imageOptions, null);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (respType.equals("takeSofaMsg")
                            && headerType.equals("boardcast")) {
                        // Unlike the welcome line, a sofa message also carries the anchor's user
                        // id and always scrolls the chat to the bottom.
                        respBodyJson.put("guardPrince",
                                activity.getGuardPrince());
                        respBodyJson.put("roomId",
                                activity.getRoom().getRoomId());
                        respBodyJson.put("currentAnchorUserId", activity
                                .getAnchor().getUserId());
                        json.put("respBody",
                                respBodyJson);
                        json.put("item_type", 0);
                        activity.getChatFragment().addMessage(json.toString());
                        activity.getChatFragment().scrollToBottom();
                    } else if (respType.equals("roomNumberUpdateMsg")
                            && headerType.equals("boardcast")) {
                        // roomNum sets both the queue state and the viewer count, which replaces
                        // any count built up from enter and exit increments.
                        int roomNumber = respBodyJson.getInt("roomNum");
                        activity.setQueueState(roomNumber);
                        activity.setViewerCount(roomNumber);
                    } else if (respType.equals("roomBroadcastStart")
                            && headerType.equals("boardcast")) {
                        // 开播通知

                        LiveAnchor anchor = VShowJsonParser.parseLiveAnchor(respBodyJson
                                .getJSONObject("anchor"));
                        // The parsed anchor is shown first; the same anchor object is then read
                        // again below for its userNum.
                        activity.showAnchorInfo(anchor);

                        JSONObject liveJson = respBodyJson.getJSONObject("live");
                        // The live object is required: a missing "live" key throws before the
                        // video URL is set or playback starts.
                        activity.setLiveJson(liveJson);

                        String videoUrl = "http://extapi.live.example/redirect/video/";
                        JSONObject userJson = respBodyJson.getJSONObject("anchor");
                        long userNum = userJson.getLong("userNum");
                        // userNum is appended to the fixed prefix, so userNum 12345 gives the
                        // prefix followed by 12345.
                        videoUrl += userNum;
                        activity.setVideoUrl(videoUrl);

                        // Playback is started only after setVideoUrl has stored the new address,
                        // and the free flower is shown once playback has been asked to start.
                        activity.getPlayerFragment().startPlayback();
                        activity.getChatFragment().showFreeFlower();
                    } else if (respType.equals("roomBroadcastEnd")
                            && headerType.equals("boardcast")) {
                        // Reverses the broadcast start: playback stops and the free flower is
                        // hidden again.
                        activity.getPlayerFragment().stopPlayback();
                        activity.getChatFragment().hideFreeFlower();
                    } else if (respType.equals("beforeCloseMsg")
                            && headerType.equals("boardcast")) {
                        // Only playback stops here; the free flower stays as it was until
                        // roomBroadcastEnd.
                        activity.getPlayerFragment().stopPlayback();
                    } else if (respType.equals("groupChat")
                            && headerType.equals("reply")) {
                        // A 200 reply to the user's own group chat line is added as item_type 1
                        // and scrolled into view. Failed replies are handled in the else chain.
                        respBodyJson.put("guardPrince", activity.getGuardPrince());
                        respBodyJson.put("roomId", activity.getRoom().getRoomId());
                        respBodyJson.put("currentAnchorUserId", activity
                                .getAnchor().getUserId());
                        json.put("respBody",
                                respBodyJson);
                        json.put("item_type", 1);
                        activity.getChatFragment().addMessage(json.toString());
                        activity.getChatFragment().scrollToBottom();
                    } else if (respType.equals("groupChatMsg")
                            && headerType.equals("boardcast")) {
                        // A current user with an id is required here; getCurrentUser returning
                        // null would throw a NullPointerException, which the JSONException catch
                        // does not handle.
                        String currentUserId = activity.getCurrentUser()
                                .getUserId();
                        String currentAnchorUserId = activity.getAnchor()
                                .getUserId();
                        respBodyJson.put("guardPrince", activity.getGuardPrince());
                        respBodyJson.put("roomId", activity.getRoom().getRoomId());
                        respBodyJson.put("currentUserId", currentUserId);
                        respBodyJson.put("currentAnchorUserId", currentAnchorUserId);
                        JSONArray groupChatJsonArray = respBodyJson
                                .getJSONArray("list");
                        // The batch is removed so that each serialised envelope carries a single
                        // item under groupchat instead of the whole list.
                        respBodyJson.remove("list");
                        // Each item from another sender becomes its own item_type 2 entry. A batch
                        // of three with one line from the current user gives two entries; the
                        // user's own lines come through the groupChat reply branch instead.
                        for (int i = 0; i < groupChatJsonArray.length(); i++) {
                            JSONObject groupChatJson = (JSONObject) groupChatJsonArray
                                    .get(i);

                            String userId = groupChatJson.getJSONObject("body")
                                    .getJSONObject("senderUser")
                                    .getString("userId");
                            if (!currentUserId.equals(userId)) {
                                // The same respBodyJson is reused, so put replaces the previous
                                // item each time; each addMessage call has already taken its own
                                // serialised copy.
                                respBodyJson.put("groupchat", groupChatJson);
                                json.put("respBody",
                                        respBodyJson);
                                json.put("item_type",
                                        2);
                                activity.getChatFragment().addMessage(json.toString());
                            }

                        }
                    }else if (respType.equals("groupChatWithAtMsg")) {
                        // Handled exactly like groupChatMsg, including skipping lines from the
                        // current user, but accepted with any header type.
                        String currentUserId = activity.getCurrentUser()
                                .getUserId();
                        String currentAnchorUserId = activity.getAnchor()
                                .getUserId();
                        respBodyJson.put("guardPrince", activity.getGuardPrince());
                        respBodyJson.put("roomId", activity.getRoom().getRoomId());
                        respBodyJson.put("currentUserId", currentUserId);
                        respBodyJson.put("currentAnchorUserId", currentAnchorUserId);
                        JSONArray groupChatJsonArray = respBodyJson
                                .getJSONArray("list");
                        respBodyJson.remove("list");
                        for (int i = 0; i < groupChatJsonArray.length(); i++) {
                            JSONObject groupChatJson = (JSONObject) groupChatJsonArray
                                    .get(i);

                            String userId = groupChatJson.getJSONObject("body")
                                    .getJSONObject("senderUser")
                                    .getString("userId");
                            if (!currentUserId.equals(userId)) {
                                respBodyJson.put("groupchat", groupChatJson);
                                json.put("respBody",
                                        respBodyJson);
                                json.put("item_type",
                                        2);
                                activity.getChatFragment().addMessage(json.toString());
                            }

                        }
                    }else if (respType.equals("whisper")
                            && headerType.equals("reply")) {
                        String currentUserId = activity.getCurrentUser()
                                .getUserId();
                        String currentAnchorUserId = activity.getAnchor()
                                .getUserId();
                        // Whisper replies go to the popup view instead of the chat fragment, with
                        // item_type 1 and true as the second addMessage argument, and the popup
                        // scrolls to the bottom.
                        respBodyJson.put("guardPrince", activity.getGuardPrince());
                        respBodyJson.put("roomId", activity.getRoom().getRoomId());
                        respBodyJson.put("currentUserId", currentUserId);
                        respBodyJson.put("currentAnchorUserId",
                                currentAnchorUserId);
                        json.put("respBody",
                                respBodyJson);
                        json.put("item_type",
                                1);
                        activity.getPopupView().addMessage(json.toString(), true);
                        activity.getPopupView().scrollToBottom();
                    } else if (respType.equals("whisperMsg")
                            && headerType.equals("boardcast")) {
                        // Incoming whisper broadcasts reach the popup with item_type 2 and false,
                        // without scrolling and without skipping the current user's own id.
                        String currentUserId = activity.getCurrentUser()
                                .getUserId();
                        String currentAnchorUserId = activity.getAnchor()
                                .getUserId();
                        respBodyJson.put("guardPrince", activity.getGuardPrince());
                        respBodyJson.put("roomId", activity.getRoom().getRoomId());
                        respBodyJson.put("currentUserId", currentUserId);
                        respBodyJson.put("currentAnchorUserId",
                                currentAnchorUserId);
                        json.put("respBody",
                                respBodyJson);
                        json.put("item_type",
                                2);
                        activity.getPopupView().addMessage(json.toString(), false);
                    }else if (respType.equals("gagUserMsg")) {
                        // 禁言广播
                        json.put("item_type", 0);
                        // The gag broadcast is added as item_type 0 without scrolling, while the
                        // kick broadcast below scrolls.
                        activity.getChatFragment().addMessage(json.toString());
                    } else if (respType.equals("ungagUserMsg")) {
                        // 解除禁言
                        String msg = respBodyJson.getString("message");
                        // Lifting a gag only shows the server's message as a long toast; nothing
                        // is added to the chat.
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    } else if (respType.equals("kickUser")) {
                        // 踢人广播
                        json.put("item_type", 0);
                        // A 200 reply to a kick is added as a notice and scrolled into view;
                        // failed kicks with codes 10026 and 10013 are toasted in the else chain.
                        activity.getChatFragment().addMessage(json.toString());
                        activity.getChatFragment().scrollToBottom();
                    } else if (respType.equals("kickUserMsg")) {
                        String currentUserId = activity.getCurrentUser()
                                .getUserId();
                        String adminUserId = respBodyJson
                                .getString("adminUserId");
                        // The admin who performed the kick gets nothing here, because the kickUser
                        // reply branch already added their line.
                        if (!adminUserId.equals(currentUserId)) {
                            json.put("item_type", 0);
                            activity.getChatFragment().addMessage(json.toString());
                            String kickUserId = respBodyJson
                                    .getString("kickUserId");
                            // When the current user is the one kicked, a toast is shown first and
                            // then showTip closes the room.
                            if (kickUserId.equals(currentUserId)) {
                                String tips = activity.getResources()
                                        .getString(
                                                R.string.alert_kick_user_tips);
                                Toast.makeText(activity, tips,
                                        Toast.LENGTH_LONG).show();
                                String msg = activity.getResources().getString(R.string.alert_message_kick_off);
                                String title = activity.getResources().getString(R.string.hint);
                                showTip(msg, title);
                            }
                        }
                    } else if (respType.equals("giveFree")) {
                        // The count from num is passed straight to onViewerUpdate.
                        int freeCount = respBodyJson
                                .getInt("num");

                        activity.onViewerUpdate(freeCount);

                    } else if (respType.equals("sendAnchorFreeGiftMsg")) {
                        // 主播送的免费道具广播
                        String userId = activity.getCurrentUser().getUserId();
                        // The same count update as giveFree, skipped when the current user sent
                        // the free item, so it is not applied twice.
                        String orginatorUserId = respBodyJson
                                .getJSONObject("fromUser").getString("userId");
                        if (!userId.equals(orginatorUserId)) {
                            int freeCount = respBodyJson
                                    .getInt("num");
                            activity.onViewerUpdate(freeCount);
                        }
                    } else if (respType.equals("sendGift")) {
                        // The gift comes from the embedded gift object when present, otherwise
                        // from the gift fragment's catalogue by giftId. isNull is true for both a
                        // missing key and a JSON null, and in that case giftId must be present.
                        Gift gift = null;
                        if (!respBodyJson.isNull("gift")) {
                            JSONObject jsonGift = respBodyJson.getJSONObject("gift");
                            gift = VShowJsonParser.parseGift(jsonGift);
                        } else {
                            long giftId = respBodyJson.getLong("giftId");
                            gift = activity.getGiftFragment()
                                    .findGiftById((int) giftId);
                        }
                        // Type 12 gifts in the advanced or normal group are packages: each linked
                        // item is looked up and shown as its own chat entry. For a package of
                        // three ids where one is unknown, two entries appear, because
                        // sendGiftMessage drops the null item.
                        if (gift != null
                                && gift.getType() == 12&&
                                (gift.getGiftGroup().equals("advanced")||
                                        gift.getGiftGroup().equals("normal"))) {
                            List<Gift.LinkGift> giftList = gift
                                    .getGiftPackageList();
                            if (giftList != null) {
                                for (Gift.LinkGift linkGift : giftList) {
                                    if (linkGift != null) {
                                        int giftId = linkGift.id;
                                        Gift giftItem = activity.getGiftFragment()
                                                .findGiftById(
                                                        giftId);
                                        sendGiftMessage(
                                                json,
                                                respBodyJson,
                                                giftItem,
                                                1,
                                                true);

                                    }
                                }
                            }
                        } else {
                            // Any other gift, including a null one, goes through once; a null gift
                            // adds nothing.
                            sendGiftMessage(json, respBodyJson, gift,
                                    1, true);
                        }
                    } else if (respType.equals("sendAnchorGiftMsg")) {
                        // Gift broadcasts to the anchor are shown as item_type 2 with scrolling,
                        // skipping gifts the current user sent.
                        String userId = activity.getCurrentUser().getUserId();
                        JSONObject fromUserJson = respBodyJson
                                .getJSONObject("fromUser");
                        // The toUser object is only required to exist; a missing one aborts the
                        // message through the JSONException catch.
                        respBodyJson
                                .getJSONObject("toUser");
                        if (!userId.equals(fromUserJson
                                .getString("userId"))) {
                            Gift gift = null;
                            if (!respBodyJson.isNull("gift")) {
                                JSONObject jsonGift = respBodyJson.getJSONObject("gift");
                                gift = VShowJsonParser.parseGift(jsonGift);
                            } else {
                                long giftId = respBodyJson.getLong("giftId");
                                gift = activity.getGiftFragment().findGiftById((int) giftId);
                            }
                            if (gift != null
                                    && gift.getType() == 12&&
                                    (gift.getGiftGroup().equals("advanced")||
                                            gift.getGiftGroup().equals("normal"))) {
                                List<Gift.LinkGift> giftList = gift.getGiftPackageList();
                                if (giftList != null) {
                                    for (Gift.LinkGift linkGift : giftList) {
                                        if (linkGift != null) {
                                            int giftId = linkGift.id;
                                            Gift giftItem = activity.getGiftFragment()
                                                    .findGiftById(giftId);
                                            sendGiftMessage(
                                                    json,
                                                    respBodyJson,
                                                    giftItem,
                                                    2,
                                                    true);

                                        }
                                    }
                                }
                            } else {
                                sendGiftMessage(json, respBodyJson, gift,
                                        2,
                                        true);
                            }
                        }

                    } else if (respType.equals("sendUserGiftMsg")) {
                        // Same lookup and package expansion as the anchor gift branch, but
                        // isFreeGift is false, so user-to-user gifts never scroll the chat.
                        String userId = activity.getCurrentUser().getUserId();
                        JSONObject fromUserJson = respBodyJson
                                .getJSONObject("fromUser");
                        if (!userId.equals(fromUserJson
                                .getString("userId"))) {
                            Gift gift = null;
                            if (!respBodyJson.isNull("gift")) {
                                JSONObject jsonGift = respBodyJson.getJSONObject("gift");
                                gift = VShowJsonParser.parseGift(jsonGift);
                            } else {
                                long giftId = respBodyJson.getLong("giftId");
                                gift = activity.getGiftFragment().findGiftById((int) giftId);
                            }
                            if (gift != null
                                    && gift.getType() == 12 &&
                                    (gift.getGiftGroup().equals("advanced")||
                                            gift.getGiftGroup().equals("normal"))) {
                                List<Gift.LinkGift> giftList = gift
                                        .getGiftPackageList();
                                if (giftList != null) {
                                    for (Gift.LinkGift linkGift : giftList) {
                                        if (linkGift != null) {
                                            int giftId = linkGift.id;
                                            Gift giftItem = activity.getGiftFragment()
                                                    .findGiftById(giftId);
                                            sendGiftMessage(
                                                    json,
                                                    respBodyJson,
                                                    giftItem,
                                                    2,
                                                    false);

                                        }
                                    }
                                }
                            } else {
                                sendGiftMessage(json, respBodyJson, gift,
                                        2,
                                        false);
                            }
                        }
                    } else if (respType.equals("forbidOrderSongMsg")) {
                        boolean isForbid = respBodyJson.getBoolean("forbid");
                        // Only the anchor's flag changes; no chat entry or toast is produced.
                        activity.getAnchor().setForbidOrderSong(isForbid);
                    } else if (respType.equals("acceptSongMsg")
                            && headerType.equals("boardcast")) {

                        // 点歌成功的广播
                        respBodyJson.getJSONObject("anchor");
                        // The song notice is added to the chat even when the app is in the
                        // background; only the toast below depends on being in the foreground.
                        json.put("item_type", 0);
                        activity.getChatFragment().addMessage(json.toString());

                        // Nick and song name are unescaped because they are built into plain toast
                        // text instead of being rendered by the chat list.
                        String orderUser = StringUtils.unescapeHtml(respBodyJson
                                .getString("nick"));
                        String songName = StringUtils.unescapeHtml(respBodyJson
                                .getString("songName"));

                        if (activity.isAppInForeground()) {
                            String tips1 = activity.getResources().getString(R.string.alert_order_song_1);
                            String tips2 = activity.getResources().getString(R.string.alert_order_song_2);
                            // The toast is built as the first resource text, the nick, the second
                            // resource text and the song name in 《》 brackets.
                            String tips = tips1 + orderUser + tips2 + "《" + songName + "》";
                            Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
                        }
                        // 如果是我点歌成功，那我账户钱扣除
                        if (activity.getCurrentUser().getUserId().equals(String.valueOf(respBodyJson.getLong("userId")))) {
                            // The cost is the anchor's type times 500; for an anchor of type 2 the
                            // balance drops by 1000. The match compares the current user id with
                            // userId read as a long and turned back into a string.
                            activity.getCurrentUser().setcCurrency(activity.getCurrentUser().getcCurrency() - activity.getAnchor().getType() * 500);
                            // The same amount that was just deducted from the balance is reported.
                            CurrencyUtils.reportSongConsumption(activity.getApplicationContext(), activity.getAnchor().getType() * 500);
                        }
                    } else if (respType.equals("roomSongListUpdateMsg")) {
                        // 广播点歌队列
                        json.put("item_type", 0);
                        // Song queue updates only add a notice entry; no local song state is
                        // changed here.
                        activity.getChatFragment().addMessage(json.toString());
                    } else if (respType.equals("updateChatLevelMsg")
                            && headerType.equals("boardcast")) {
                        // chatLevel is required, and duration defaults to 0 when it is missing or
                        // JSON null.
                        int level = respBodyJson
                                .getInt("chatLevel");
                        int duration = 0;
                        if (!respBodyJson.isNull("duration")) {
                            duration = respBodyJson
                                    .getInt("duration");
                        }
                        activity.getRoom().setChatLevel(level);
                        activity.getRoom().setDuration(duration);
                        // The notice appears only when duration is 0 or less. A broadcast with
                        // duration 30 updates the room's level and duration but adds no chat line.
                        if (duration <= 0) {
                            json.put("item_type", 0);
                            activity.getChatFragment().addMessage(json.toString());
                        }
                    } else if (respType.equals("followedCountUpdateMsg")
                            && headerType.equals("boardcast")) {
                        // 广播房间粉丝数
                        int followedCount = Integer.parseInt(respBodyJson
                                .getString("followedCount"));
                        // followedCount is sent as a string and parsed with Integer.parseInt; a
                        // non-numeric value throws NumberFormatException, which the JSONException
                        // catch does not handle.
                        activity.getAnchor().setFollowedCount(followedCount);
                    } else if (respType.equals("wealthLevelUpgradeMsg")
                            && headerType.equals("boardcast")) {
                        JSONObject userJson = respBodyJson
                                .getJSONObject("user");
                        int wealthLevel = userJson.getInt("wealthLevel");
                        // The level and score are stored only when the upgrade belongs to the
                        // current user; wealthScore is read only in that case.
                        if (activity.getCurrentUser().getUserId()
                                .equals(userJson.getString("userId"))) {
                            activity.getCurrentUser().setWealthLevel(wealthLevel);
                            activity.getCurrentUser().setWealthScore(
                                    userJson.getInt("wealthScore"));
                        }

                        if (activity.isAppInForeground()
                                && ((wealthLevel>10) || !activity.getCurrentUser()
                                .getUserId().equals(userJson.getString("userId")))) {
                            if (wealthLevel > 10) {
                            }
                        }
                    } else if (respType.equals("userInfo")) {
                        // Builds the user info dialog and chooses its flag (self, normal or admin)
                        // from the current user's type, the target's type and whether the target
                        // has an entry for this room in roomItemFeatureMap.
                        JSONObject userInfoJSON = respBodyJson.getJSONObject("user");
                        int toUserType = userInfoJSON.getInt("type");
                        int currenUserType = activity.getCurrentUser().getType();
                        String userId = userInfoJSON.getString("userId");
                        JSONObject roomItemMap = userInfoJSON.getJSONObject("roomItemFeatureMap");
                        int hasBadge = 0;
                        // The room id is turned into a string key, so room 1001 is looked up as
                        // "1001"; any value under that key counts as a badge.
                        if(roomItemMap.has("" + activity.getRoomId()) ){
                            hasBadge = 1;
                        }
                        LiveUserinfoDialogFragment userinfoDialog = new LiveUserinfoDialogFragment();
                        userinfoDialog.setHandler(handler);
                        Bundle bundle = new Bundle();

                        // Viewing yourself always gives self, before any type is considered.
                        if (activity.getCurrentUser().getUserId().equals(userId)) {
                            bundle.putString("flag", "self");
                        } else if (activity.getCurrentUser().isCurrentAnchor()) {
                            if (toUserType == 6) {
                                bundle.putString("flag", "normal");
                            } else {
                                if(hasBadge != 0){
                                    bundle.putString("flag", "normal");
                                } else {
                                    bundle.putString("flag", "admin");
                                }
                            }
                        } else {
                            // Current user types -1, 1, 2 and 5 always get normal, as does any
                            // type not tested here.
                            if (currenUserType == -1
                                    || currenUserType == 1
                                    || currenUserType == 2
                                    || currenUserType == 5) {
                                bundle.putString("flag", "normal");
                            } else if(currenUserType == 4) {
                                // For a current user of type 4 a room badge wins first; then
                                // target types 1, 2, 3 and 5 give admin and 4 or 6 give normal.
                                // Any other target type puts no flag into the bundle.
                                if(hasBadge != 0){
                                    bundle.putString("flag", "normal");
                                }else if(toUserType == 1 || toUserType == 2
                                        || toUserType == 3 ||toUserType == 5) {
                                    bundle.putString("flag", "admin");
                                }else if(toUserType == 4
                                        || toUserType == 6){
                                    bundle.putString("flag", "normal");
                                }
                            } else if(currenUserType == 6){
                                // For a current user of type 6 only another type 6 target gets
                                // normal; every other target gets admin.
                                if(toUserType == 6){
                                    bundle.putString("flag", "normal");
                                }else {
                                    bundle.putString("flag", "admin");
                                }
                            }else {
                                bundle.putString("flag", "normal");
                            }
                        }
                        // The dialog receives the whole envelope as a string and is shown under a
                        // fixed tag.
                        bundle.putString("json", json.toString());
                        userinfoDialog.setArguments(bundle);
                        userinfoDialog.show(fragmentManager, "liveUserinfoDialogFragment");
                    }else if(respType.equals("favorite")){
                        if(respCode == 200){
                            // Favouriting and unfavouriting only pass the new state to the
                            // activity, with true as the second argument in both cases.
                            activity.updateFavoriteState(true, true);
                        }
                    }else if(respType.equals("unfavorite")){
                        if(respCode == 200){
                            activity.updateFavoriteState(false, true);
                        }
                    } else if (respType.equals("approveManagerMsg") && headerType.equals("boardcast")) {
                        //设置为管理员
                        String targetId = respBodyJson.getString("targetUserId");
                        // The current user becomes type 4 when named as the target; the notice is
                        // added for all viewers.
                        if(activity.getCurrentUser().getUserId().equals(targetId)){
                            activity.getCurrentUser().setType(4);
                        }
                        json.put("item_type", 0);
                        activity.getChatFragment().addMessage(json.toString());
                    } else if (respType.equals("unapproveManagerMsg") && headerType.equals("boardcast")) {
                        //设置为观众
                        String targetId = respBodyJson.getString("targetUserId");
                        // The current user becomes type 2 when removed as manager, matching the
                        // change above in reverse.
                        if(activity.getCurrentUser().getUserId().equals(targetId)){
                            activity.getCurrentUser().setType(2);
                        }
                        json.put("item_type", 0);
                        activity.getChatFragment().addMessage(json.toString());
                    } else if (respType.equals("takeSofaMsg")
                            && headerType.equals("boardcast")) {
                        respBodyJson.getJSONObject("anchor");
                    } else if (respType.equals("flyMsg")
                            && headerType.equals("boardcast")) {
                        respBodyJson.getJSONObject("anchor");
                    } else if (respType.equals("sealUserMsg") && headerType.equals("boardcast")) {
                        // The current user's id from LoginInfo is appended to the request. Each
                        // client that receives the broadcast asks about its own seal status, and
                        // only a response with resp 1 shows a tip in onSuccess.
                        String requestUrl = "http://www.live-site.example/spe-data/api/forbiddenUser.htm?userId=" + LoginInfo.getUserId();
                        // This handler is the callback, so the response is handled by onSuccess or
                        // onFailure below; the cast chooses the postArray overload that takes
                        // RequestParams.
                        ApiClient.postArray(requestUrl, (RequestParams) null, this);
                    } else if (respType.equals("exit") && headerType.equals("boardcast")) {
                        // 用户离开广播
                        if (respBodyJson.has("list")) {
                            // The viewer count drops by the number of users listed, so three exits
                            // lower it by 3. A broadcast without a list changes nothing.
                            JSONArray exitUserJsonArray = respBodyJson.getJSONArray("list");
                            activity.subtractViewers(exitUserJsonArray.length());
                        }
                    } else if (respType.equals("roomNoticeMsg")) {
                        // Room notices are added as item_type 0 with no extra context.
                        json.put("item_type", 0);
                        activity.getChatFragment().addMessage(json.toString());
                    } else if (respType.equals("packetRichMsg")) {
                        Logger.logInfoWithTag("dev","packetRichMsg: "+respBodyJson.toString());
                        // The body is written back unchanged, without the room or user context the
                        // chat branches add, and shown as item_type 5.
                        json.put("respBody",respBodyJson);
                        json.put("item_type",5);
                        activity.getChatFragment().addMessage(json.toString());
                    } else if(respType.equals("auditAnchorWarningMsg") && headerType.equals("boardcast")){
                        String tip = respBodyJson.getString("tip");
                        String title = activity.getResources().getString(R.string.hint_title);
                        // Audit warnings show the server's tip with the hint title; unlike
                        // showTip, playback continues and no finish runnable is scheduled.
                        DialogUtils.showAlert(activity,tip,title,new NoOpCallbackOne(this));
                    } else if(respType.equals("auditUserWarningMsg") && headerType.equals("boardcast")){
                        String tip = respBodyJson.getString("tip");
                        String title = activity.getResources().getString(R.string.hint_title);
                        DialogUtils.showAlert(activity,tip,title,new NoOpCallbackTwo(this));
                    }

                } else {
                    // Error chain: any code other than 200, plus the five song types that are
                    // always routed here.
                    if (respType.equals("groupChat")
                            && headerType.equals("reply")) {
                        // Code 10011 on a chat reply is shown as a gag notice entry; any other
                        // code toasts the body's error text when there is one, and otherwise shows
                        // nothing.
                        if (respCode == 10011) {
                            // 禁言
                            json.put("item_type", 0);
                            activity.getChatFragment().addMessage(json.toString());
                        } else if (!respBodyJson.isNull("error")) {
                            String errorString = respBodyJson.getString("error");
                            Toast.makeText(activity, errorString,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (respType.equals("whisper")
                            && headerType.equals("reply")) {
                        // The same split as the group chat reply, but the gag notice goes into the
                        // whisper popup.
                        if (respCode == 10011) {
                            // 禁言
                            json.put("item_type",
                                    0);
                            activity.getPopupView().addMessage(json.toString(), true);
                        } else if (!respBodyJson.isNull("error")) {
                            String errorString = respBodyJson.getString("error");
                            Toast.makeText(activity, errorString,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (respType.equals("kickUser")
                            && json.getInt("respCode") == 10026) {
                        // Failed kicks with codes 10026 and 10013 show the server's error text in
                        // a long toast; the body is read again from the envelope.
                        JSONObject bodyJson = json.getJSONObject("respBody");
                        String errorString = bodyJson.getString("error");
                        Toast.makeText(activity, errorString, Toast.LENGTH_LONG)
                                .show();
                    } else if (respType.equals("kickUser")
                            && json.getInt("respCode") == 10013) {
                        JSONObject bodyJson = json.getJSONObject("respBody");
                        String errorString = bodyJson.getString("error");
                        Toast.makeText(activity, errorString, Toast.LENGTH_LONG)
                                .show();
                    } else if (respType.equals("dashboard")
                            && headerType.equals("reply")
                            && json.getInt("respCode") == 403) {
                        // A 403 on the dashboard reply logs the user out and then reloads the
                        // room.
                        LogoutManager.getInstance(activity).logout(true);
                        activity.refreshRoom();
                    } else if (respType.equals("dashboard")
                            && headerType.equals("reply")
                            && json.getInt("respCode") == 10029) {
                        String msg = activity.getResources().getString(R.string.alert_message_kick_off);
                        String title = activity.getResources().getString(R.string.hint) ;
                        // Code 10029 closes the room through showTip with the same kick-off text
                        // used when a kick broadcast names the current user.
                        showTip(msg, title);
                    } else if (respType.equals("dashboard")
                            && headerType.equals("reply")
                            && json.getInt("respCode") == 10103) {
                        String title = activity.getResources().getString(R.string.hint);
                        String msg =activity.getResources().getString(R.string.room_has_ended);
                        // Code 10103 closes the room through showTip with the room-ended text.
                        showTip(msg, title);
                    }else if (respType.equals("acceptSong")) {
                        if (respCode == 200) {
                            // Song reply toasts appear only while the chat tab is active; a
                            // success is also tracked as an event.
                            if(activity.isChatTabActive()){
                                DATracker.getInstance().trackEvent("live_song_sucess","直播间点歌","直播间点歌成功");
                                String msg = activity.getResources().getString(R.string.anchor_permit_hint);
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        } else if (respCode == 10001) {
                            if(activity.isChatTabActive()){
                                String msg = activity.getResources().getString(R.string.anchor_order_song_fail);
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (respType.equals("refuseSong")) {
                        if (respCode == 200) {
                            // Only a 200 refusal shows a toast; other codes are ignored.
                            if(activity.isChatTabActive()) {
                                String msg = activity.getResources().getString(R.string.anchor_refuse_hint);
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }else if (respType.equals("refuseSongMsg")) {
                        if(respCode == 200){
                            // userId is only required to exist; the toast names the nick and song
                            // name, unescaped for plain text.
                            respBodyJson.getLong("userId");
                            String nick = StringUtils.unescapeHtml(respBodyJson
                                    .getString("nick"));
                            String songName = StringUtils.unescapeHtml(respBodyJson
                                    .getString("songName"));

                            // Song broadcasts in this chain use isVisibleToUser, while replies use
                            // isChatTabActive.
                            if (activity.isVisibleToUser()) {
                                Toast.makeText(activity,"主播拒绝了" + nick + "点的"
                                                +"《"+songName+"》",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else if(respType.equals("accetpAllSong") || respType.equals("refuseAllSong")){
                    }else if(respType.equals("accetpAllSongMsg")){
                        if(respCode == 200){
                            // Shown only for 200 and only while the activity is visible; the text
                            // is fixed and names no user.
                            if(activity.isVisibleToUser()){
                                Toast.makeText(activity, "主播接受了所有点歌", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else if (respType.equals("refuseAllSongMsg")) {
                        if(respCode == 200){
                            if(activity.isVisibleToUser()){
                                Toast.makeText(activity, "主播拒绝了所有点歌", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                // Runs after either chain for every envelope with a respType. The body passed here
                // is the same object the branches changed, so it may already contain guardPrince,
                // roomId and user ids. For group chat broadcasts its list has been replaced by the
                // last groupchat item.
                for (MessageListener listener : activity.getChatMessages()) {
                    listener.onMessage(respType, respCode, serialNo, respBodyJson, headerJson);
                }
            }
        } catch (JSONException e) {
            // A JSONException in any branch ends the whole message here, so the listeners are not
            // notified either.
            e.printStackTrace();
        }
    }

    /**
     * Handles the answer to the seal status request sent by the sealUserMsg branch. resp arrives
     * as a string and is parsed to an int; only 1 leads to a tip. The outer catch of Exception
     * also covers a resp that is not a number.
     */
    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
                          JSONObject response) {
        try {
            int resp = Integer.parseInt(response.getString("resp"));
            if (resp == 1) {
                JSONObject sealJson = response.getJSONObject("seal");
                if (sealJson != null) {
                    // The tip has three labelled lines: the seal reason, the seal period from
                    // content, and the release time.
                    StringBuffer buffer = new StringBuffer();
                    try {
                        buffer.append("封停原因：" + sealJson.getString("sealReason") + "\n");
                        buffer.append("封停期限：" + sealJson.getString("content") + "\n");
                        // expireTime is formatted with DateUtils.formatDateMillis using the
                        // pattern yyyy/MM/dd HH:mm:ss.
                        long nextEnterTime = sealJson.getLong("expireTime");
                        buffer.append("解封时间："
                                + DateUtils.formatDateMillis(nextEnterTime,
                                "yyyy/MM/dd HH:mm:ss"));
                        // The tip is shown only when all three fields were read; a missing field
                        // is caught by the inner catch and nothing is shown.
                        showTip(buffer.toString(), activity.getResources().getString(R.string.hint));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, int code, Header[] headers,
                          Throwable t, String source) {
    }

}
