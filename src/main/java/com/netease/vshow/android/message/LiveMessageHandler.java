/*
 * Takes JSON messages from the live room and turns each one into changes on the screen and on the
 * session. Each message carries respType, respCode, respNo, respHeader and respBody.
 * handleResponse reads those fields and picks a branch by type, header type and code. A branch may
 * update the activity's room, anchor or user models, add serialized lines to the chat list or the
 * danmu view, show toasts and dialogs, or start requests. Every message that parses is then passed
 * to the activity's MessageListeners. The class also receives the result of the array request sent
 * on sealUserMsg, through onSuccess. showAlert, used by several branches and by onSuccess, stops
 * playback and posts a delayed close on the shared Handler.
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
import com.netease.vshow.android.activity.LiveActivity;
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

import java.util.List;

/**
 * Keeps no message state of its own: every branch reads and writes the room, anchor, current user
 * and views through the activity it was built with, so the order in which messages arrive decides
 * what those models hold. It implements JsonArrayCallback so it can be passed straight to
 * ApiClient.postArray for the seal lookup.
 */
public class LiveMessageHandler implements JsonArrayCallback {
    /**
     * The one source of session state for every branch: room, anchor, current user, guard prince,
     * chat fragment, danmu view and gift fragment are all read from here each time they are
     * needed, never cached in this class.
     */
    final LiveActivity activity;
    /**
     * Taken from the activity once in the constructor; used only to show the user-info dialog for
     * userInfo replies.
     */
    private final FragmentManager fragmentManager;
    private final DisplayImageOptions imageOptions;
    /**
     * Shared with the caller: showAlert posts its delayed close here, and the user-info dialog
     * receives it through setHandler.
     */
    private Handler handler;

    /**
     * The activity's support FragmentManager is fetched here, so the activity must be able to
     * supply it at construction time.
     */
    public LiveMessageHandler(LiveActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.fragmentManager = activity.getSupportFragmentManager();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height, one sixteenth of the
        // pixels. An 800x600 image becomes 200x150, and with RGB_565 at 2 bytes per pixel that is
        // 60,000 bytes.
        options.inSampleSize = 4;
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .decodingOptions(options)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    }

    /**
     * Writes each balance to the current user model and then to the gift fragment, so the stored
     * value and the visible value stay in step. The only caller is the userInfo branch with respNo
     * 1024, and only when the user in the message is the logged-in user.
     */
    private void updateCurrency(double cCurrency, double boquan) {
        // The current user must be non-null here; the caller checks only the user id from
        // LoginInfo, not this object.
        activity.getCurrentUser().setcCurrency(cCurrency);
        activity.getGiftFragment().updateCurrency(cCurrency);
        activity.getCurrentUser().setBoquan(boquan);
        activity.getGiftFragment().updateBoquan(boquan);
    }


    /**
     * Shows the dialog first and stops playback at once. Then it posts CloseOwnerRunnable to run
     * 3000 ms later on the shared handler. That timed step does not wait for the dialog's
     * CloseOwnerCallback, so both are scheduled for every alert. Callers pass a string resource as
     * the second argument; it goes to DialogUtils unchanged.
     */
    private void showAlert(String title, String message) {

        // The dialog's second text argument is whatever the caller passes as message, usually the
        // OK string resource.
        DialogUtils.showAlertDialog(activity, title, message, new CloseOwnerCallback(this));
        // Playback stops before the delayed step is queued, so the stream halts even while the
        // dialog is still open.
        activity.getPlayerFragment().stopPlayback();
        handler.postDelayed(new CloseOwnerRunnable(this), 3000);
    }

    /**
     * Adds room context and the gift's image URL to respBodyObject, puts it back into
     * topFullJsonObject, sets item_type and adds one serialized chat line. Nothing is added when
     * gift is null or has no image URL, for example when a giftId lookup found nothing. The
     * caller's objects are changed in place. For a gift package this method runs once per linked
     * gift on the same objects, and each call overwrites giftImageUrl, so each chat line carries
     * its own image.
     */
    private void broadcastGift(JSONObject topFullJsonObject, JSONObject respBodyObject, Gift gift, int itemType, boolean playAnimation) {
        String giftImageUrl = "";
        if (gift != null) {
            giftImageUrl = gift.getImageUrl();
        }
        // An empty or null URL skips the whole message, so a gift without an image never shows in
        // chat.
        if (!TextUtils.isEmpty(giftImageUrl)) {
            try {
                respBodyObject.put("currentAnchorUserId", activity.getAnchor().getUserId());
                respBodyObject.put("guardPrince", activity.getGuardPrince());
                respBodyObject.put("roomId", activity.getRoom().getRoomId());
                respBodyObject.put("giftImageUrl", giftImageUrl);
                // Re-attaches the enriched body under respBody so the serialized string carries
                // the added keys.
                topFullJsonObject.put("respBody", respBodyObject);
                // item_type is 1 for sendGift and 2 for gifts from the anchor or another user, as
                // passed by the three callers.
                topFullJsonObject.put("item_type", itemType);
                // The line is stored as a string snapshot, so later changes to the same JSON
                // objects, such as the next linked gift's URL, do not alter lines already added.
                activity.getChatFragment().addMessage(topFullJsonObject.toString());
                // Only sendGift passes true; gifts received from others are added without
                // scrolling the chat to the bottom.
                if (playAnimation) {
                    activity.getChatFragment().scrollToBottom();
                }
            } catch (JSONException e) {
                // A JSON failure drops only this gift line; the caller goes on with the next
                // linked gift or the listener loop.
                e.printStackTrace();
            }

        }
    }

    /**
     * Dispatches one message by respType and header type. Code 200 goes to the first chain, except
     * song request results, which go with every other code to the second. Branches write extra keys and item_type into the same
     * jsonObject and respBodyJsonObject they received, so the registered listeners at the end see
     * those added keys.
     */
    public void handleResponse(final JSONObject jsonObject) {
        // Any JSONException in parsing or in a branch ends processing of this message, including
        // the listener loop at the end, so a malformed body is not seen by any listener.
        try {
            // A message without respType, or with it set to null, is ignored entirely: no branch
            // runs and no listener is called.
            if (!jsonObject.isNull("respType")) {
                String respType = jsonObject.getString("respType");
                // respHeader.type, respBody, respNo and respCode are all required; if any is
                // missing, getJSONObject or getInt throws and nothing is dispatched.
                String headerType = jsonObject.getJSONObject("respHeader").getString("type");
                JSONObject respBodyJsonObject = jsonObject.getJSONObject("respBody");

                // respNo is kept for the userInfo branch, where 1024 marks a balance refresh, and
                // for the listeners.
                int respNo = jsonObject.getInt("respNo");
                JSONObject respHeader = jsonObject.getJSONObject("respHeader");
                int respCode = jsonObject.getInt("respCode");
                Logger.debug("LiveMsg", "respType---->" + respType);
                Logger.debug("LiveMsg", "respCode---->" + respCode);
                Logger.debug("LiveMsg", "respHeaderType---->" + headerType);
                Logger.debug("LiveMsg", "respBodyJsonObject---->" + respBodyJsonObject);
                // Example: "acceptSong" with code 200 fails this test and reaches the acceptSong
                // branch of the second chain, which checks for 200 itself. "acceptSongMsg" with
                // 200 passes and is handled here. The type strings, including "accetpAllSongMsg",
                // must match the server's spelling exactly.
                if (respCode == 200 && !respType.equals("acceptSong") && !respType.equals("refuseSong") && !respType.equals("refuseSongMsg")
                        && !respType.equals("accetpAllSongMsg") && !respType.equals("refuseAllSongMsg")) {
                    //房间信息初始化
                    if (respType.equals("dashboard") && headerType.equals("reply")) {
                        // The full envelope goes to the activity for room setup; no chat line is
                        // added.
                        activity.handleRoomInfo(jsonObject);
                    }
                    //房间被封
                    else if (respType.equals("ipForbidden")) {
                        Logger.debug("LiveMsg", "respBodyJsonObject---->" + respBodyJsonObject);
                        // The body's message text is used as the alert title. showAlert also stops
                        // playback and schedules the delayed close.
                        showAlert(respBodyJsonObject.getString("message"), activity.getResources().getString(R.string.OK));

                    }
                    //主播切换房间
                    else if (respType.equals("anchorChangeRoomMsg") && headerType.equals("boardcast")) {
                        // The envelope is handed over whole; the activity reads what it needs from
                        // it.
                        activity.handleRoomClose(jsonObject);
                    }
                    //luckyBo 开始或结束
                    else if (respType.equals("luckyBoStartMsg") || respType.equals("luckyBoStopMsg")) {
                        // Both the start and the stop message only refresh the activity banner;
                        // neither one changes state here.
                        activity.refreshActivityBanner();
                    }
                    //金包房皮肤
                    else if (respType.equals("goldRoomThemeMsg")) {
                        // The next four branches pass the whole envelope to one activity handler
                        // each and add nothing to chat from this class.
                        activity.handleThemeMessage(jsonObject);
                    }
                    //连击礼物
                    else if (respType.equals("giftComboMsg")) {
                        activity.handleGiftMessage(jsonObject);
                    }
                    //金币房
                    else if (respType.equals("goldRoomPendantMsg")) {
                        activity.handleGoldHouseMessage(jsonObject);

                    }
                    //换肤面环
                    else if (respType.equals("skinChangeMsg")) {
                        activity.handleSkinMessage(jsonObject);

                    }
                    //贵族和财富值进入房间
                    else if (respType.equals("enter") && headerType.equals("boardcast")) {
                        // The user object and its userId and wealthLevel are required; a missing
                        // field throws before the coin count below is changed.
                        JSONObject userobj = respBodyJsonObject.getJSONObject("user");
                        String userid = userobj.getString("userId");
                        int wealthLevel = userobj.getInt("wealthLevel");
                        // Every enter broadcast adds one to the coin count, before any filtering,
                        // including entries by the current user.
                        activity.addCoins(1);
                        // A chat line is added only when the current user is known, is not the one
                        // entering, and the entering user's wealthLevel is above 10. Example:
                        // level 11 from another user gives a line; level 10 only changes the
                        // count.
                        if ((activity.getCurrentUser() != null)&&(!TextUtils.isEmpty(activity.getCurrentUser().getUserId()))&&(!activity.getCurrentUser().getUserId().equals(userid))&&(wealthLevel >= 1)&& wealthLevel > 10) {
                            respBodyJsonObject.put("guardPrince", activity.getGuardPrince());
                            respBodyJsonObject.put("roomId", activity.getRoom().getRoomId());
                            jsonObject.put("respBody", respBodyJsonObject);
                            jsonObject.put("item_type", 0);
                            activity.getChatFragment().addMessage(jsonObject.toString());
                            // isNormal is required once the line is shown; when it is true and a
                            // car is present, the car image is loaded into the image loader's
                            // cache with no target view.
                            Boolean isNormal = respBodyJsonObject.getBoolean("isNormal");
                            if (Boolean.valueOf(isNormal) && respBodyJsonObject.has("car")) {
                                String carImageUrl = respBodyJsonObject.getJSONObject("car").getString("image");
                                ImageLoader.getInstance()
                                        .loadImage(carImageUrl, null);
                            }
                        }
                    }
                    //贵族开通
                    else if (respType.equals("guardBuyMsg") && headerType.equals("boardcast")) {
                        // The guard purchase line gets guard prince, room id and the anchor's user
                        // id added, is shown as item_type 0 and scrolls the chat.
                        respBodyJsonObject.put("guardPrince", activity.getGuardPrince());
                        respBodyJsonObject.put("roomId", activity.getRoom().getRoomId());
                        respBodyJsonObject.put("currentAnchorUserId", activity.getAnchor().getUserId());
                        jsonObject.put("respBody", respBodyJsonObject);
                        jsonObject.put("item_type", 0);
                        activity.getChatFragment().addMessage(jsonObject.toString());
                        activity.getChatFragment().scrollToBottom();
                    }
                    //抢沙发
                    else if (respType.equals("takeSofaMsg") && headerType.equals("boardcast")) {
                        // Built the same way as the guard purchase line: same added keys,
                        // item_type 0, and a scroll to the bottom.
                        respBodyJsonObject.put("guardPrince", activity.getGuardPrince());
                        respBodyJsonObject.put("roomId", activity.getRoom().getRoomId());
                        respBodyJsonObject.put("currentAnchorUserId", activity.getAnchor().getUserId());
                        jsonObject.put("respBody", respBodyJsonObject);
                        jsonObject.put("item_type", 0);
                        activity.getChatFragment().addMessage(jsonObject.toString());
                        activity.getChatFragment().scrollToBottom();

                    }
                    //房间人数统计
                    else if (respType.equals("roomNumberUpdateMsg") && headerType.equals("boardcast")) {


                        // The same room number is used for both the audience count and the
                        // coin count.
                        int roomNum = respBodyJsonObject.getInt("roomNum");
                        activity.setCoinCount(roomNum);
                        activity.setAudienceCount(roomNum);
                    }
                    //主播上线
                    else if (respType.equals("roomBroadcastStart") && headerType.equals("boardcast")) {
                        // The parsed anchor is stored before onLiveStateChanged(true), so whatever
                        // reacts to the state change already sees the new anchor.
                        LiveAnchor anchor = VShowJsonParser.parseLiveAnchor(respBodyJsonObject.getJSONObject("anchor"));
                        activity.setAnchor(anchor);
                        activity.onLiveStateChanged(true);
                        JSONObject liveJsonObject = respBodyJsonObject.getJSONObject("live");
                        // The live object is required; if it is missing, the anchor and live state
                        // above are already set but the CDN request and free-flower display are
                        // skipped.
                        activity.setLiveJson(liveJsonObject);
                        long number = respBodyJsonObject.getJSONObject("anchor").getLong("userNum");
                        // The pull URL is requested by the anchor's userNum. The result goes to
                        // CdnPullUrlHandler, which is given this handler.
                        ApiRequests.requestCdnPullUrl(number, new CdnPullUrlHandler(this));
                        activity.getChatFragment().showFreeFlower();
                    }
                    //主播下线
                    else if (respType.equals("roomBroadcastEnd") && headerType.equals("boardcast")) {
                        // When the broadcast ends, the player shows the no-source view, the live
                        // state goes false and the free-flower display is hidden, in that order.
                        activity.getPlayerFragment().getLoadView().showNoSource();
                        activity.onLiveStateChanged(false);
                        activity.getChatFragment().hideFreeFlower();

                    }
                    //主播下线前离开房间
                    else if (respType.equals("beforeCloseMsg") && headerType.equals("boardcast")) {
                        // Only the gift skin visibility is changed; live state stays as it was
                        // until roomBroadcastEnd arrives.
                        activity.setGiftSkinVisible(true);
                    }
                    //全服表情消息
                    else if (respType.equals("groupChat") && headerType.equals("reply")) {
                        // The sender's own reply is shown as item_type 1 and scrolls the chat; the
                        // broadcast form below is type 2.
                        respBodyJsonObject.put("guardPrince", activity.getGuardPrince());
                        respBodyJsonObject.put("roomId", activity.getRoom().getRoomId());
                        respBodyJsonObject.put("currentAnchorUserId", activity.getAnchor().getUserId());
                        jsonObject.put("respBody", respBodyJsonObject);
                        jsonObject.put("item_type", 1);
                        activity.getChatFragment().addMessage(jsonObject.toString());
                        activity.getChatFragment().scrollToBottom();
                    }
                    //弹幕强信群充
                    else if (respType.equals("groupChatMsg") && headerType.equals("boardcast")) {
                        // Each entry of list becomes its own chat line of item_type 2, with the
                        // entry placed under groupchat in the shared body. Entries sent by the
                        // current user are skipped. Example: three entries, one from the current
                        // user, give two lines. The current user and anchor must be non-null here.
                        String currentUserId = activity.getCurrentUser().getUserId();
                        String currentAnchorUserId = activity.getAnchor().getUserId();

                        respBodyJsonObject.put("guardPrince", activity.getGuardPrince());
                        respBodyJsonObject.put("roomId", activity.getRoom().getRoomId());
                        respBodyJsonObject.put("currentUserId", currentUserId);
                        respBodyJsonObject.put("currentAnchorUserId", currentAnchorUserId);
                        JSONArray jsonArray = respBodyJsonObject.getJSONArray("list");
                        // list is removed before the loop so each serialized line carries one
                        // entry, not the whole batch; the listeners later see the body without
                        // list and with the last entry kept.
                        respBodyJsonObject.remove("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            String senderUserId = object.getJSONObject("body").getJSONObject("senderUser").getString("userId");
                            // The sender's id is read before the check, so an entry without
                            // body.senderUser.userId throws and ends the loop.
                            if (currentUserId.equals(senderUserId)) {
                                continue;
                            }
                            // groupchat is overwritten on each pass; the string snapshot taken by
                            // addMessage keeps each entry apart.
                            respBodyJsonObject.put("groupchat", object);
                            jsonObject.put("respBody", respBodyJsonObject);
                            jsonObject.put("item_type", 2);
                            activity.getChatFragment().addMessage(jsonObject.toString());
                        }


                    }

                    //弹幕强信群充带@用户
                    else if (respType.equals("groupChatWithAtMsg")) {
                        // Handled like groupChatMsg, but with no check on the header type, so
                        // reply and broadcast forms both land here.
                        String currentUserId = activity.getCurrentUser().getUserId();
                        String currentAnchorUserId = activity.getAnchor().getUserId();

                        respBodyJsonObject.put("guardPrince", activity.getGuardPrince());
                        respBodyJsonObject.put("roomId", activity.getRoom().getRoomId());
                        respBodyJsonObject.put("currentUserId", currentUserId);
                        respBodyJsonObject.put("currentAnchorUserId", currentAnchorUserId);
                        JSONArray jsonArray = respBodyJsonObject.getJSONArray("list");
                        respBodyJsonObject.remove("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            String senderUserId = object.getJSONObject("body").getJSONObject("senderUser").getString("userId");
                            if (currentUserId.equals(senderUserId)) {
                                continue;
                            }
                            respBodyJsonObject.put("groupchat", object);
                            jsonObject.put("respBody", respBodyJsonObject);
                            jsonObject.put("item_type", 2);
                            activity.getChatFragment().addMessage(jsonObject.toString());
                        }
                    }

                    //弹幕喇叭
                    else if (respType.equals("whisper") && headerType.equals("reply")) {
                        // The sender's own whisper goes to the danmu view with true, and show2 is
                        // called with the activity's screenArea to display it; item_type is 1.
                        String currentUserId = activity.getCurrentUser().getUserId();
                        String currentAnchorUserId = activity.getAnchor().getUserId();


                        respBodyJsonObject.put("guardPrince", activity.getGuardPrince());
                        respBodyJsonObject.put("roomId", activity.getRoom().getRoomId());
                        respBodyJsonObject.put("currentUserId", currentUserId);
                        respBodyJsonObject.put("currentAnchorUserId", currentAnchorUserId);

                        jsonObject.put("respBody", respBodyJsonObject);
                        jsonObject.put("item_type", 1);
                        activity.getDanmuView().addMessage(jsonObject.toString(), true);
                        activity.getDanmuView().show2(activity.screenArea);
                        Logger.debug("LiveMsg", "mActivity.getPSpeakPopWindow().appendMsg---->" + 1);
                    }
                    //弹幕喇叭广播
                    else if (respType.equals("whisperMsg") && headerType.equals("boardcast")) {
                        String currentUserId = activity.getCurrentUser().getUserId();
                        String currentAnchorUserId = activity.getAnchor().getUserId();


                        respBodyJsonObject.put("guardPrince", activity.getGuardPrince());
                        respBodyJsonObject.put("roomId", activity.getRoom().getRoomId());
                        respBodyJsonObject.put("currentUserId", currentUserId);
                        respBodyJsonObject.put("currentAnchorUserId", currentAnchorUserId);

                        jsonObject.put("respBody", respBodyJsonObject);
                        jsonObject.put("item_type", 2);
                        activity.getDanmuView().addMessage(jsonObject.toString(), false);
                        Logger.debug("LiveMsg", "mActivity.getPSpeakPopWindow().appendMsg---->" + 2);
                    }

                    //禁言
                    else if (respType.equals("gagUserMsg")) {
                        // The envelope is shown unchanged apart from item_type 0; no room context
                        // is added to the body.
                        jsonObject.put("item_type", 0);
                        activity.getChatFragment().addMessage(jsonObject.toString());
                    }
                    //解禁
                    else if (respType.equals("ungagUserMsg")) {
                        // Lifting a gag only shows the body's message as a long toast; no chat
                        // line is added.
                        String messsage = respBodyJsonObject.getString("message");
                        Toast.makeText(activity, messsage, Toast.LENGTH_LONG).show();
                    }
                    //清退广播
                    else if (respType.equals("kickUser")) {
                        // The kicked-user line is shown as item_type 0 and scrolls the chat.
                        jsonObject.put("item_type", 0);
                        activity.getChatFragment().addMessage(jsonObject.toString());
                        activity.getChatFragment().scrollToBottom();
                    }
                    //清退用户广播
                    else if (respType.equals("kickUserMsg")) {
                        // When the current user is the admin who did the kick, nothing happens
                        // here. Otherwise the line is shown, and if the current user is the one
                        // kicked they get a toast and then showAlert, which stops playback and
                        // schedules the close. adminUserId and kickUserId are both required.
                        String currentUserId = activity.getCurrentUser().getUserId();
                        boolean adminUserId = respBodyJsonObject.getString("adminUserId").equals(currentUserId);
                        if (adminUserId) {

                        } else {
                            jsonObject.put("item_type", 0);
                            activity.getChatFragment().addMessage(jsonObject.toString());
                            String kickUserId = respBodyJsonObject.getString("kickUserId");
                            if (kickUserId.equals(currentUserId)) {
                                String adminUserError = activity.getResources().getString(R.string.error_kick_room_admin);
                                Toast.makeText(activity, adminUserError, Toast.LENGTH_LONG).show();
                                showAlert(activity.getResources().getString(R.string.room_broadcast), activity.getResources().getString(R.string.OK));

                            }
                        }
                    }
                    //赠送免费礼物
                    else if (respType.equals("giveFree")) {
                        // num is added to the gold count with no check on who sent it.
                        int num = respBodyJsonObject.getInt("num");
                        activity.addGold(num);
                    }
                    //主播送给当前用户礼物
                    else if (respType.equals("sendAnchorFreeGiftMsg")) {
                        // Gold is added only when the sender is not the current user, so a user
                        // does not add to their own count.
                        JSONObject fromOthersuserJSONObject = respBodyJsonObject.getJSONObject("fromUser");
                        String currentUserId = activity.getCurrentUser().getUserId();
                        String fromUserId = fromOthersuserJSONObject.getString("userId");
                        if (!currentUserId.equals(fromUserId)) {
                            int num = respBodyJsonObject.getInt("num");
                            activity.addGold(num);
                        }
                    }
                    //赠送礼物
                    else if (respType.equals("sendGift")) {
                        // The gift embedded in the body is preferred. Otherwise giftId is looked
                        // up in the gift fragment, which may find nothing; broadcastGift then adds
                        // no line. The long id is narrowed to int for that lookup.
                        Gift gift = null;
                        if (!respBodyJsonObject.isNull("gift")) {
                            gift = VShowJsonParser.parseGift(respBodyJsonObject.getJSONObject("gift"));
                        } else {
                            long giftId = respBodyJsonObject.getLong("giftId");
                            gift = activity.getGiftFragment().findGiftById((int) giftId);
                        }
                        // A type-12 gift in group advanced or normal is a package: each linked
                        // gift is looked up by id and shown as its own line. Example: three links
                        // give up to three lines, each with its own image. A null package list
                        // adds nothing, and gift group must be non-null for type 12.
                        if (gift != null && gift.getType() == 12
                                && (gift.getGiftGroup().equals("advanced") || gift
                                .getGiftGroup().equals("normal"))) {
                            List<Gift.LinkGift> mList = gift.getGiftPackageList();
                            if (mList != null) {
                                for (Gift.LinkGift mLinkGift : mList) {
                                    if (mLinkGift != null) {
                                        int linkGiftId = mLinkGift.id;
                                        Gift linkgift = activity.getGiftFragment().findGiftById(linkGiftId);
                                        this.broadcastGift(jsonObject, respBodyJsonObject, linkgift, 1, true);
                                    }
                                }
                            }
                        } else {
                            this.broadcastGift(jsonObject, respBodyJsonObject, gift, 1, true);
                        }
                    }
                    //主播送礼物给当前用户
                    else if (respType.equals("sendAnchorGiftMsg")) {

                        // Gifts sent by the current user are skipped. toUser must be present, or
                        // the whole message throws, even though its value is not used here.
                        String currentUserId = activity.getCurrentUser().getUserId();
                        JSONObject fromUserJSONObject = respBodyJsonObject.getJSONObject("fromUser");
                        JSONObject toUserJSONObject = respBodyJsonObject.getJSONObject("toUser");
                        String fromUserId = fromUserJSONObject.getString("userId");
                        if (!currentUserId.equals(fromUserId)) {
                            // Resolved and expanded the same way as sendGift, but shown as
                            // item_type 2 with no scroll.
                            Gift gift = null;
                            if (!respBodyJsonObject.isNull("gift")) {
                                gift = VShowJsonParser.parseGift(respBodyJsonObject.getJSONObject("gift"));
                            } else {
                                long giftId = respBodyJsonObject.getLong("giftId");
                                gift = activity.getGiftFragment().findGiftById((int) giftId);
                            }
                            if (gift != null && gift.getType() == 12
                                    && (gift.getGiftGroup().equals("advanced") || gift
                                    .getGiftGroup().equals("normal"))) {
                                List<Gift.LinkGift> mList = gift.getGiftPackageList();
                                if (mList != null) {
                                    for (Gift.LinkGift mLinkGift : mList) {
                                        if (mLinkGift != null) {
                                            int linkGiftId = mLinkGift.id;
                                            Gift linkgift = activity.getGiftFragment().findGiftById(linkGiftId);
                                            this.broadcastGift(jsonObject, respBodyJsonObject, linkgift, 2, false);
                                        }
                                    }
                                }
                            } else {
                                this.broadcastGift(jsonObject, respBodyJsonObject, gift, 2, false);
                            }
                        }
                    }
                    //用户送礼物给当前用户
                    else if (respType.equals("sendUserGiftMsg")) {
                        // Same as the anchor gift case: skipped when the current user sent it,
                        // otherwise resolved, expanded and shown as item_type 2 without scrolling.
                        String currentUserId = activity.getCurrentUser().getUserId();
                        JSONObject fromUserJSONObject = respBodyJsonObject.getJSONObject("fromUser");
                        String fromUserId = fromUserJSONObject.getString("userId");
                        if (!currentUserId.equals(fromUserId)) {
                            Gift gift = null;
                            if (!respBodyJsonObject.isNull("gift")) {
                                gift = VShowJsonParser.parseGift(respBodyJsonObject.getJSONObject("gift"));
                            } else {
                                long giftId = respBodyJsonObject.getLong("giftId");
                                gift = activity.getGiftFragment().findGiftById((int) giftId);
                            }
                            if (gift != null && gift.getType() == 12
                                    && (gift.getGiftGroup().equals("advanced") || gift
                                    .getGiftGroup().equals("normal"))) {
                                List<Gift.LinkGift> mList = gift.getGiftPackageList();
                                if (mList != null) {
                                    for (Gift.LinkGift mLinkGift : mList) {
                                        if (mLinkGift != null) {
                                            int linkGiftId = mLinkGift.id;
                                            Gift linkgift = activity.getGiftFragment().findGiftById(linkGiftId);
                                            this.broadcastGift(jsonObject, respBodyJsonObject, linkgift, 2, false);
                                        }
                                    }
                                }
                            } else {
                                this.broadcastGift(jsonObject, respBodyJsonObject, gift, 2, false);
                            }
                        }
                    }
                    //全局用户禁止点歌
                    else if (respType.equals("forbidOrderSongMsg")) {
                        // forbid is read before the anchor check, so it is required even when no
                        // anchor is set yet.
                        boolean isForbidOrderSong = respBodyJsonObject.getBoolean("forbid");
                        if (activity.getAnchor() != null) {
                            activity.getAnchor().setForbidOrderSong(isForbidOrderSong);
                        }
                    }
                    //主播接受了用户的点歌
                    else if (respType.equals("acceptSongMsg") && headerType.equals("boardcast")) {
                        // anchor is required in the body though only its presence matters here;
                        // the line is added before the toast and the currency step.
                        JSONObject anchor = respBodyJsonObject.getJSONObject("anchor");
                        jsonObject.put("item_type", 0);
                        activity.getChatFragment().addMessage(jsonObject.toString());
                        String nick = StringUtils.unescapeHtml(respBodyJsonObject.getString("nick"));
                        String songName = StringUtils.unescapeHtml(respBodyJsonObject.getString("songName"));
                        // The toast shows only while the activity is on top; the chat line and
                        // currency update happen either way.
                        if (activity.isTopActivity()) {
                            String acceptSongTip = activity.getResources().getString(R.string.song_tip);
                            String spaceTip = activity.getResources().getString(R.string.space_tip);
                            Toast.makeText(activity, acceptSongTip + nick + spaceTip + "《" + songName + "》", Toast.LENGTH_SHORT).show();
                        }
                        // The body's numeric userId is compared as a string with the current
                        // user's id. On a match, anchor type times 500 is taken from the local
                        // balance and reported. Example: anchor type 2 takes off 1000.
                        if (activity.getCurrentUser().getUserId().equals(String.valueOf(respBodyJsonObject.getLong("userId")))) {
                            activity.getCurrentUser().setcCurrency(activity.getCurrentUser().getcCurrency() - activity.getAnchor().getType() * 500);
                            CurrencyUtils.reportSongConsumption(activity.getApplicationContext(), activity.getAnchor().getType() * 500);

                        }
                    }
                    //房间点歌列表的更新
                    else if (respType.equals("roomSongListUpdateMsg")) {
                        // The list update is shown as a chat line; no song state is changed here.
                        jsonObject.put("item_type", 0);
                        activity.getChatFragment().addMessage(jsonObject.toString());


                    }

                    //调整直播间的弹幕级别
                    else if (respType.equals("updateChatLevelMsg") && headerType.equals("boardcast")) {
                        // chatLevel is required and duration is optional with 0 as the default.
                        // Both are stored on the room. A chat line appears only when duration is 0
                        // or less. Example: duration 30 updates the room silently.
                        int chatlevel = respBodyJsonObject.getInt("chatLevel");
                        int timeout = 0;
                        if (!respBodyJsonObject.isNull("duration")) {
                            timeout = respBodyJsonObject.getInt("duration");
                        }
                        activity.getRoom().setChatLevel(chatlevel);
                        activity.getRoom().setDuration(timeout);
                        if (timeout <= 0) {
                            jsonObject.put("item_type", 0);
                            activity.getChatFragment().addMessage(jsonObject.toString());
                        }
                    }
                    //房间粉丝总数
                    else if (respType.equals("followedCountUpdateMsg") && headerType.equals("boardcast")) {
                        // followedCount comes as a string and is parsed to int before it is stored
                        // on the anchor.
                        int followedCount = Integer.parseInt(respBodyJsonObject.getString("followedCount"));
                        activity.getAnchor().setFollowedCount(followedCount);
                    }
                    //房间贵族更新
                    else if (respType.equals("wealthLevelUpgradeMsg") && headerType.equals("boardcast")) {
                        JSONObject userobj = respBodyJsonObject.getJSONObject("user");
                        int wealthLevel = userobj.getInt("wealthLevel");
                        // Level and score are updated only when the upgraded user is the current
                        // user; other users' upgrades change no state here.
                        if (activity.getCurrentUser().getUserId().equals(userobj.getString("userId"))) {
                            activity.getCurrentUser().setWealthLevel(wealthLevel);
                            activity.getCurrentUser().setWealthScore(userobj.getInt("wealthScore"));
                        }
                        if (activity.isTopActivity()) {
                            if (wealthLevel <= 10 && activity.getCurrentUser().getUserId().equals(userobj.getString("userId"))) {
                               //不显示
                            } else if (wealthLevel > 10) {
                               //不发送消息
                            }
                        }
                    }
                    //用户资料更新
                    else if (respType.equals("userInfo")) {
                        // respNo 1024 marks a balance refresh for the logged-in user. Any other
                        // respNo opens the user-info dialog for the user in the body.
                        JSONObject userobj = respBodyJsonObject.getJSONObject("user");
                        String userId = userobj.getString("userId");
                        if (1024L == respNo) {
                            // The check is against LoginInfo's user id, not the activity's current
                            // user.
                            if (userId != null && userId.equals(LoginInfo.getUserId())) {
                                this.updateCurrency(userobj.getDouble("cCurrency"), userobj.getDouble("boquan"));
                            }
                        } else {
                            // type and roomItemFeatureMap are required on the other user, and the
                            // current user must be non-null.
                            int otherUserType = userobj.getInt("type");
                            int currentUserType = activity.getCurrentUser().getType();
                            JSONObject userRoomItemFeatureMapobj = userobj.getJSONObject("roomItemFeatureMap");
                            int hasRoomItemFeatureMap = 0;//用户是否有房管权限
                            // The map is keyed by room id as a string. Example: room 123 has a key
                            // "123" in the map. A match means the other user has a permission in
                            // this room, and it steers the flag choice below.
                            if (userRoomItemFeatureMapobj.has("" + activity.getRoomId())) {
                                hasRoomItemFeatureMap = 1;
                            }
                            LiveUserinfoDialogFragment liveUserinfoDialogFragment = new LiveUserinfoDialogFragment();
                            liveUserinfoDialogFragment.setHandler(handler);
                            Bundle bundle = new Bundle();
                            // Picks flag: self for the user's own card. For the anchor: normal
                            // when the other is type 6 or has the room key, else admin. Types 1,
                            // 2, 5: normal. Type 4: normal with the room key or for types 4 and 6,
                            // admin for 1, 2, 3, 5, and no flag for others. Type 6: normal for
                            // type 6, else admin. Anything else: normal. Example: type 4 viewing a
                            // type 2 user without the key gets admin.
                            if (activity.getCurrentUser().getUserId().equals(userId)) {
                                bundle.putString("flag", "self");
                            } else if (activity.getCurrentUser().isCurrentAnchor()) {
                                if (otherUserType == 6) {
                                    bundle.putString("flag", "normal");
                                } else if (hasRoomItemFeatureMap != 0) {
                                    bundle.putString("flag", "normal");
                                } else {
                                    bundle.putString("flag", "admin");
                                }
                            } else if (currentUserType != -1 && (currentUserType == 1 || currentUserType == 2 || currentUserType == 5)) {
                                bundle.putString("flag", "normal");
                            } else if (currentUserType == 4) {
                                if (hasRoomItemFeatureMap != 0) {
                                    bundle.putString("flag", "normal");
                                } else if (otherUserType == 1 || otherUserType == 2 || otherUserType == 3 || otherUserType == 5) {
                                    bundle.putString("flag", "admin");
                                } else if (otherUserType == 4 || otherUserType == 6) {
                                    bundle.putString("flag", "normal");
                                }
                            } else if (currentUserType == 6) {
                                if (otherUserType == 6) {
                                    bundle.putString("flag", "normal");
                                } else {
                                    bundle.putString("flag", "admin");
                                }
                            } else {
                                bundle.putString("flag", "normal");
                            }
                            // The dialog gets the whole envelope as a string, not just the user
                            // object.
                            bundle.putString("json", jsonObject.toString());
                            liveUserinfoDialogFragment.setArguments(bundle);
                            // A new fragment is made for each reply, all under the same tag;
                            // nothing here checks for one already showing.
                            liveUserinfoDialogFragment.show(this.fragmentManager, "liveUserinfoDialogFragment");
                        }
                    }
                    //关注主播
                    else if (respType.equals("follow")) {
                        // Follow state changes only when the followed id is the current anchor;
                        // follows of other users are ignored.
                        String followId = respBodyJsonObject.getString("followId");
                        String userId = activity.getAnchor().getUserId();
                        if (followId.equals(userId)) {
                            activity.onFollowChanged(true);
                        }

                    }
                    //取消关注主播
                    else if (respType.equals("unfollow")) {
                        String followId = respBodyJsonObject.getString("followId");
                        String userId = activity.getAnchor().getUserId();
                        if (followId.equals(userId)) {
                            activity.onFollowChanged(false);
                        }
                    }
                    //任命房管
                    else if (respType.equals("approveManagerMsg") && headerType.equals("boardcast")) {
                        // Becoming a manager sets the current user to type 4, the value the
                        // userInfo flag logic treats as a room manager. The line is shown for
                        // every user either way.
                        String targetUserId = respBodyJsonObject.getString("targetUserId");
                        String currentUserId = activity.getCurrentUser().getUserId();
                        if (currentUserId.equals(targetUserId)) {
                            activity.getCurrentUser().setType(4);
                        }
                        jsonObject.put("item_type", 0);
                        activity.getChatFragment().addMessage(jsonObject.toString());

                    }
                    //取消房管
                    else if (respType.equals("unapproveManagerMsg") && headerType.equals("boardcast")) {
                        // Losing manager rights sets the current user back to type 2; the line is
                        // still shown for everyone.
                        String targetUserId = respBodyJsonObject.getString("targetUserId");
                        String currentUserId = activity.getCurrentUser().getUserId();
                        if (currentUserId.equals(targetUserId)) {
                            activity.getCurrentUser().setType(2);
                        }
                        jsonObject.put("item_type", 0);
                        activity.getChatFragment().addMessage(jsonObject.toString());

                    }
                    //抢沙发
                    else if (respType.equals("takeSofaMsg") && headerType.equals("boardcast")) {
                        JSONObject anchor = respBodyJsonObject.getJSONObject("anchor");
                    }
                    //发x
                    else if (respType.equals("flyMsg") && headerType.equals("boardcast")) {
                        JSONObject anchor = respBodyJsonObject.getJSONObject("anchor");


                    }
                    //封停当前用户
                    else if (respType.equals("sealUserMsg") && headerType.equals("boardcast")) {
                        // Asks for the current user's seal details. This object is the callback,
                        // so the reply arrives in onSuccess or onFailure.
                        ApiClient.postArray("http://www.liveroom.example/spe-data/api/forbiddenUser.htm?userId=" + LoginInfo.getUserId(), (RequestParams) null, this);
                    }
                    //离开房间
                    else if (respType.equals("exit") && headerType.equals("boardcast")) {
                        // Coins drop by the number of users in list. Example: three entries take
                        // off 3. A body without list leaves the count unchanged.
                        if (respBodyJsonObject.has("list")) {
                            JSONArray jsonArray = respBodyJsonObject.getJSONArray("list");
                            activity.subtractCoins(jsonArray.length());
                        }
                    }
                    //公屏
                    else if (respType.equals("roomNoticeMsg")) {
                        // The notice envelope is shown unchanged except for item_type 0.
                        jsonObject.put("item_type", 0);
                        activity.getChatFragment().addMessage(jsonObject.toString());
                    }

                    //用户打卡充值拼犬消息
                    else if (respType.equals("punchCardNoticeUserMsg")) {
                        // The next three message kinds are each shown as one line with a fixed
                        // item_type: 4 for user notices, 3 for system notices, 5 for
                        // packetRichMsg.
                        jsonObject.put("respBody", respBodyJsonObject);
                        jsonObject.put("item_type", 4);
                        activity.getChatFragment().addMessage(jsonObject.toString());
                    }
                    //系统打卡充值拼犬消息
                    else if (respType.equals("punchCardNoticeSystemMsg")) {
                        jsonObject.put("respBody", respBodyJsonObject);
                        jsonObject.put("item_type", 3);
                        activity.getChatFragment().addMessage(jsonObject.toString());
                    }
                    //packetRich 消息
                    else if (respType.equals("packetRichMsg")) {
                        Logger.logInfoWithTag("LiveMsg", "packetRichMsg: " + respBodyJsonObject.toString());
                        jsonObject.put("respBody", respBodyJsonObject);
                        jsonObject.put("item_type", 5);
                        activity.getChatFragment().addMessage(jsonObject.toString());
                    }
                    //主播警告消息
                    else if (respType.equals("auditAnchorWarningMsg") && headerType.equals("boardcast")) {
                        // tip becomes the dialog title, and a string resource is loaded by its
                        // numeric id; the callback object is built with this handler.
                        String msg = respBodyJsonObject.getString("tip");
                        DialogUtils.showAlertDialog(activity, msg, activity.getResources().getString(2131100562), new NoOpCallbackThree(this));
                    }
                    //用户警告消息
                    else if (respType.equals("auditUserWarningMsg") && headerType.equals("boardcast")) {
                        String msg = respBodyJsonObject.getString("tip");
                        // The user warning works the same way as the anchor warning, with its own
                        // callback object.
                        DialogUtils.showAlertDialog(activity, msg, activity.getResources().getString(2131100562), new NoOpCallbackFour(this));
                    }
                } else {
                    //封停
                    if (respType.equals("groupChat") && headerType.equals("reply")) {
                        // Code 10011 is shown in chat as item_type 0; any other code shows the
                        // body's error as a toast if it has one, else nothing.
                        if (respCode == 10011) {
                            jsonObject.put("item_type", 0);
                            activity.getChatFragment().addMessage(jsonObject.toString());
                        } else if (!respBodyJsonObject.isNull("error")) {
                            String message = respBodyJsonObject.getString("error");
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }

                    }
                    //喇叭封停
                    else if (respType.equals("whisper") && headerType.equals("reply")) {

                        // The whisper reply uses the same rule: 10011 goes to the danmu view with
                        // true, otherwise the error text, if any, is toasted.
                        if (respCode == 10011) {
                            jsonObject.put("item_type", 0);
                            activity.getDanmuView().addMessage(jsonObject.toString(), true);
                            Logger.debug("LiveMsg", "mActivity.getPSpeakPopWindow().appendMsg---->" + 3);
                        } else if (!respBodyJsonObject.isNull("error")) {
                            String message = respBodyJsonObject.getString("error");
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                        }
                    }
                    //清退其他具有房管权限的用户,respCode 10026
                    else if (respType.equals("kickUser") && jsonObject.getInt("respCode") == 10026) {
                        // Only codes 10026 and 10013 give a toast for a failed kick; a kickUser
                        // with code 200 was handled in the first chain and any other code does
                        // nothing.
                        String errorMessage = jsonObject.getJSONObject("respBody").getString("error");
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                    }
                    //清退用户被禁
                    else if (respType.equals("kickUser") && jsonObject.getInt("respCode") == 10013) {
                        String errorMessage = jsonObject.getJSONObject("respBody").getString("error");
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                    }
                    //用户被封停
                    else if (respType.equals("dashboard") && headerType.equals("reply") && jsonObject.getInt("respCode") == 403) {
                        // A blocked user with code 403 is logged out first and the room is then
                        // refreshed, so the refresh runs with the logged-out state.
                        LogoutManager.getInstance(activity).logout(true);
                        activity.refreshRoom();
                    }
                    //用户被封停
                    else if (respType.equals("dashboard") && headerType.equals("reply") && jsonObject.getInt("respCode") == 10029) {
                        // Codes 10029 and 10103 each raise showAlert with a different title
                        // string, stopping playback and scheduling the close.
                        showAlert(activity.getResources().getString(R.string.room_broadcast), activity.getResources().getString(R.string.OK));
                    }
                    //IP被封停
                    else if (respType.equals("dashboard") && headerType.equals("reply") && jsonObject.getInt("respCode") == 10103) {
                        showAlert(activity.getResources().getString(R.string.user_forbidden), activity.getResources().getString(R.string.OK));
                    }
                    //点歌成功
                    else if (respType.equals("acceptSong")) {
                        // Success is tracked and toasted only while the chat tab is selected;
                        // 10001 shows a different toast; other codes show nothing.
                        if (respCode == 200) {
                            if (activity.isChatTabSelected()) {
                                DATracker.getInstance().trackEvent("live_song_sucess", "直播间点歌", "直播间点歌成功");
                                String acceptSongTip = activity.getResources().getString(R.string.song_sucess);
                                Toast.makeText(activity, acceptSongTip, Toast.LENGTH_SHORT).show();
                            }
                        } else if (respCode == 10001) {
                            if (activity.isChatTabSelected()) {
                                String acceptSongTip = activity.getResources().getString(R.string.song_sucess_found_error);
                                Toast.makeText(activity, acceptSongTip, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    //拒绝点歌成功
                    else if (respType.equals("refuseSong")) {
                        // Only code 200 gives the refusal toast, and only while the chat tab is
                        // selected.
                        if (respCode == 200) {
                            if (activity.isChatTabSelected()) {
                                String acceptSongTip = activity.getResources().getString(R.string.refuse_sucess);
                                Toast.makeText(activity, acceptSongTip, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    //拒绝点歌广播
                    else if (respType.equals("refuseSongMsg")) {
                        if (respCode == 200) {
                            // userId is required though unused, so a body without it throws; the
                            // toast shows only while the room is active.
                            long userId = respBodyJsonObject.getLong("userId");
                            String nick = StringUtils.unescapeHtml(respBodyJsonObject.getString("nick"));
                            String songName = StringUtils.unescapeHtml(respBodyJsonObject.getString("songName"));
                            if (activity.isRoomActive()) {
                                Toast.makeText(activity, "主播拒绝了" + nick + "点的《" + songName + "》", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }//拒绝点歌全部成功
                    else if (respType.equals("accetpAllSong") || respType.equals("refuseAllSong")) {


                    }
                    //接受点歌厅所有歌曲
                    else if (respType.equals("accetpAllSongMsg")) {
                        // The next two branches show a toast only for code 200 and only while the
                        // room is active.
                        if (respCode == 200 && activity.isRoomActive()) {
                            Toast.makeText(activity, "主播接受了所有点歌", Toast.LENGTH_SHORT).show();
                        }
                    }
                    //拒绝点歌厅所有歌曲
                    else if (respType.equals("refuseAllSongMsg")) {
                        if (respCode == 200 && activity.isRoomActive()) {
                            Toast.makeText(activity, "主播拒绝了所有点歌", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Runs for both chains after the branch has finished, so listeners get the body
                // with any keys added or removed above. It also runs when no branch matched.
                for (MessageListener listener : activity.getChatMessages()) {
                    listener.onMessage(respType, respCode, respNo, respBodyJsonObject, respHeader);
                }
            }


        } catch (JSONException e) {
            // Logged only; the listeners have not been called for this message.
            e.printStackTrace();
        }
    }


    /**
     * A failed seal request leaves the screen as it is.
     */
    @Override
    public void onFailure(String message, int statusCode, Header[] headers, Throwable error, String responseBody) {
    }

    /**
     * resp is sent as a string and parsed to int; 1 means a seal object is present. Its reason,
     * term and expiry are joined into three lines and shown with showAlert, which also stops
     * playback. Example: expireTime in milliseconds is shown as year/month/day and 24-hour time.
     * Any other resp does nothing.
     */
    @Override
    public void onSuccess(String message, int statusCode, Header[] headers, JSONObject jsonObject) {
        try {
            // A non-numeric resp throws NumberFormatException, which the outer catch also handles.
            int resp = Integer.parseInt(jsonObject.getString("resp"));
            if (resp == 1) {
                JSONObject seal = jsonObject.getJSONObject("seal");
                if (seal != null) {
                    StringBuffer sb = new StringBuffer();
                    // A missing reason, content or expireTime skips the alert; the inner catch
                    // stops it before showAlert.
                    try {
                        sb.append("封停原因：" + seal.getString("sealReason") + "\n");
                        sb.append("封停期限：" + seal.getString("content") + "\n");
                        sb.append("解封时间：" + DateUtils.formatDateMillis(seal.getLong("expireTime"), "yyyy/MM/dd HH:mm:ss"));
                        showAlert(sb.toString(), activity.getResources().getString(R.string.OK));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
