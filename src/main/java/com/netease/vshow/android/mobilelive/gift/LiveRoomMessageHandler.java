/*
 * Turns decoded live-room messages into UI and state changes on the owning live activity, and
 * shows a suspension notice when a follow-up HTTP request returns. handleMessage first reads the
 * envelope fields respType, respHeader, respBody, respNo and respCode, then picks one branch by
 * type and code. Most branches add room, anchor and viewer ids to respBody and add the serialized
 * message to the public chat or to the private chat popup. At the end it passes the same fields to
 * every message listener registered on the activity. Gift messages go through sendGiftMessage,
 * profile replies through showUserInfoDialog, and a seal broadcast starts a request whose result
 * comes back to onSuccess; showNotice, shared by several branches and by onSuccess, shows a
 * dialog, pauses video and schedules a delayed runnable on the handler given at construction.
 */
package com.netease.vshow.android.mobilelive.gift;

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
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.Gift.LinkGift;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.fragment.UserInfoDialogFragment;
import com.netease.vshow.android.mobilelive.json.ThrowableSwallower;
import com.netease.vshow.android.utils.DialogUtils;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.LogoutManager;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches live room messages to the activity and handles the seal info request result.
 */
public class LiveRoomMessageHandler implements JsonArrayCallback {

    /**
     * The owning live screen. Branches read room, anchor and current-user state from it and push
     * chat lines through its fragments; most branches call these getters without a null check.
     */
    final MLLiveActivity activity;

    /**
     * Taken from the activity at construction and used only to show the user info dialog.
     */
    private final FragmentManager fragmentManager;

    /**
     * Passed to the user info dialog and used by showNotice to schedule the delayed
     * FinishRunnable.
     */
    private final Handler handler;

    /**
     * Image loader display settings, built once in the constructor.
     */
    private final DisplayImageOptions imageOptions;

    /**
     * Instantiates a new live room message handler.
     *
     * @param mlLiveActivity
     *            the activity
     * @param handler
     *            the handler
     */
    public LiveRoomMessageHandler(MLLiveActivity mlLiveActivity, Handler handler) {
        this.activity = mlLiveActivity;
        this.handler = handler;
        this.fragmentManager = mlLiveActivity.getSupportFragmentManager();
        // With inSampleSize 4, every fourth pixel on each axis is kept, so a 400x400 image decodes
        // to 100x100, one sixteenth of the pixels. RGB_565 then stores 2 bytes per pixel instead
        // of the 4 used by ARGB_8888.
        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        decodingOptions.inSampleSize = 4;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .decodingOptions(decodingOptions).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    /**
     * Show notice.
     *
     * @param title
     *            the title
     * @param msg
     *            the msg
     */
    private void showNotice(String title, String msg) {
        // The dialog gets a FinishCallback bound to this handler, and video is paused so playback
        // stops while the notice is up.
        DialogUtils.showDialog(activity, title, msg, new FinishCallback(this));
        activity.getVideoFragment().pausePlayback();
        // A FinishRunnable is posted on the shared handler to run 3000 ms later. It is posted on
        // every call, so two notices in a row schedule two runs.
        handler.postDelayed(new FinishRunnable(this), 3000);
    }

    /**
     * Adds one gift line to the public chat using the image of gift g; nothing is added when g is
     * null or its image URL is empty. body is the respBody of msg and is changed in place. When a
     * package is expanded, each call overwrites giftImageUrl, so each line carries the image of
     * the gift passed in that call. type becomes item_type, and isMySelf decides whether the chat
     * scrolls to the newest line.
     */
    private void sendGiftMessage(JSONObject msg, JSONObject body, Gift g, int type, boolean isMySelf) {
        String giftImageUrl = "";
        if (g != null) {
            giftImageUrl = g.getImageUrl();
        }

        if (!TextUtils.isEmpty(giftImageUrl)) {
            try {

                body.put("currentAnchorUserId", activity.getAnchor().getUserId());
                body.put("guardPrince", activity.getGuardPrinceId());
                body.put("roomId", activity.getRoom().getRoomId());
                body.put("giftImageUrl", giftImageUrl);
                msg.put("respBody", body);
                msg.put("item_type", type);
                // The message is turned into a string at this point, so later calls that change
                // the same objects do not alter lines already added.
                activity.getPublicChatFragment().addMessage(msg.toString());
                if (isMySelf) {
                    activity.getPublicChatFragment().scrollToBottom();
                }

            } catch (JSONException e) {
                // A put failure is only printed; that line is not added, and a package loop in the
                // caller moves on to the next entry.
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes one room message by respType, and by header type where one is checked. A respCode of
     * 200 goes to the success branches, except song request results, which are handled together
     * with the error branches; any other code goes to the error branches. A message
     * without respType is ignored completely, and no listener is notified.
     */
    public void handleMessage(JSONObject json) {
        // Every envelope field is read before any branching. If respHeader, respBody, respNo or
        // respCode is missing or has the wrong type, the JSONException skips all branches and the
        // listener loop.
        try {
            // isNull is true both for a missing respType and for an explicit JSON null, so either
            // case does nothing.
            if (!json.isNull("respType")) {
                String resp = json.getString("respType");
                String type = json.getJSONObject("respHeader").getString("type");
                JSONObject respBody = json.getJSONObject("respBody");
                int respNo = json.getInt("respNo");
                JSONObject respHeader = json.getJSONObject("respHeader");
                int respCode = json.getInt("respCode");
                // Song results are excluded by name so that their 200 responses reach the else
                // part below; acceptSongMsg is a different type and stays here. Example: respType
                // refuseSong with code 200 skips this block and shows the refusal toast further
                // down.
                if (respCode == 200 && !resp.equals("acceptSong") && !resp.equals("refuseSong") && !resp.equals("refuseSongMsg")
                        && !resp.equals("accetpAllSongMsg") && !resp.equals("refuseAllSongMsg")) {
                    if (resp.equals("dashboard") && type.equals("reply")) {
                        // dashboard
                        activity.parseRoomInfo(json);
                    } else if (resp.equals("ipForbidden")) {
                        // An IP ban shows the server message through showNotice, which also pauses
                        // video and schedules the delayed runnable.
                        showNotice(respBody.getString("message"), activity.getResources().getString(R.string.liveplayfragment_dialogtitle));
                    } else if (resp.equals("anchorChangeRoomMsg") && type.equals("boardcast")) {
                        activity.onCloseRoom(json);
                    } else if (resp.equals("luckyBoStartMsg") || resp.equals("luckyBoStopMsg")) {
                        activity.reloadActivityBanner();
                    } else if (resp.equals("goldRoomThemeMsg")) {
                        activity.parseSoilRoom(json);
                    } else if (resp.equals("giftComboMsg")) {
                        /** 某个礼物处于连击状态 **/
                        activity.onLegacyResponse(json);
                    } else if (resp.equals("goldRoomPendantMsg")) {
                        /** 聊天室挂件状态变化 */
                        activity.onEmptyResponse(json);
                    } else if (resp.equals("skinChangeMsg")) {
                        /** 皮肤切换 **/
                        activity.onEmptyResponse(json);
                    } else if (resp.equals("enter") && type.equals("boardcast")) {
                        // The user fields are read before the audience count changes, so a
                        // broadcast that lacks them throws and is not counted.
                        JSONObject user = respBody.getJSONObject("user");
                        String userId = user.getString("userId");
                        int wealthLevel = user.getInt("wealthLevel");
                        // The audience count grows for every well-formed enter broadcast,
                        // including the viewer's own. Only the chat line below is filtered.
                        activity.increaseAudience(1);
                        // No entry line is added while there is no current user or its id is
                        // empty.
                        if (activity.getCurrentUser() != null && !TextUtils.isEmpty(activity.getCurrentUser().getUserId())) {
                            String curUserId = activity.getCurrentUser().getUserId();
                            // 只显示财富等级大于10级的其他用户进入
                            if (!curUserId.equals(userId) && wealthLevel >= 1 && wealthLevel > 10) {
                                // Room and guard ids are added to respBody here and in later
                                // branches so that the serialized line carries this context
                                // alongside the server body.
                                respBody.put("guardPrince", activity.getGuardPrinceId());
                                respBody.put("roomId", activity.getRoom().getRoomId());
                                json.put("respBody", respBody);
                                json.put("item_type", 0);
                                activity.getPublicChatFragment().addMessage(json.toString());
                                // 预加载座驾图片
                                Boolean isNormal = respBody.getBoolean("isNormal");
                                if (isNormal && respBody.has("car")) {
                                    JSONObject car = respBody.getJSONObject("car");
                                    String carImage = car.getString("image");
                                    // Starts loading the car image with no listener, ahead of its
                                    // display.
                                    ImageLoader.getInstance().loadImage(carImage, null);
                                }
                            }
                        }
                    }
                    /**** 守护相关 ****/
                    else if (resp.equals("guardBuyMsg") && type.equals("boardcast")) {
                        // Guard purchases, and sofa takes below, add the context keys plus the
                        // anchor id, add a system line with item_type 0, and scroll to the bottom.
                        respBody.put("guardPrince", activity.getGuardPrinceId());
                        respBody.put("roomId", activity.getRoom().getRoomId());
                        respBody.put("currentAnchorUserId", activity.getAnchor().getUserId());
                        json.put("respBody", respBody);
                        json.put("item_type", 0);
                        activity.getPublicChatFragment().addMessage(json.toString());
                        activity.getPublicChatFragment().scrollToBottom();
                    }
                    /**** 沙发相关 ****/
                    else if (resp.equals("takeSofaMsg") && type.equals("boardcast")) {
                        respBody.put("guardPrince", activity.getGuardPrinceId());
                        respBody.put("roomId", activity.getRoom().getRoomId());
                        respBody.put("currentAnchorUserId", activity.getAnchor().getUserId());
                        json.put("respBody", respBody);
                        json.put("item_type", 0);
                        activity.getPublicChatFragment().addMessage(json.toString());
                        activity.getPublicChatFragment().scrollToBottom();
                    }
                    else if (resp.equals("roomNumberUpdateMsg") && type.equals("boardcast")) {
                        // 当前观看人数
                        int count = respBody.getInt("roomNum");
                        // roomNum is an absolute count and replaces both displayed values, unlike
                        // enter and exit, which adjust the count by a delta.
                        activity.setCountValue(count);
                        activity.setAudienceCount(count);
                    }
                    /**** 主播开播 ****/
                    else if (resp.equals("roomBroadcastStart") && type.equals("boardcast")) {
                        // The anchor is parsed and stored before anything else, so later getAnchor
                        // calls see the anchor now on air.
                        LiveAnchor anchor = VShowJsonParser.parseLiveAnchor(respBody.getJSONObject("anchor"));
                        activity.setAnchor(anchor);
                        activity.onPlayStateChanged(true);

                        JSONObject live = respBody.getJSONObject("live");
                        activity.setLiveInfo(live);

                        // The share link is a fixed path with the anchor's userNum appended, so
                        // userNum 123 gives a link ending in /123.
                        long userNum = respBody.getJSONObject("anchor").getLong("userNum");
                        String shareUrl = "http://extapi.liveshow.example/redirect/video/" + userNum;
                        activity.showTopSkin(shareUrl);
                        // Playback starts only after the anchor and live info are set, and free
                        // gift info is requested again for the new show.
                        activity.getVideoFragment().startPlayback();
                        activity.getGoldManager().requestFreeGiftInfo();
                    }
                    /**** 主播收播 ****/
                    else if (resp.equals("roomBroadcastEnd") && type.equals("boardcast")) {
                        // Ending a show stops playback, flags the stopped state and stops the gold
                        // manager timer.
                        activity.getVideoFragment().stopPlayback();
                        activity.onPlayStateChanged(false);
                        activity.getGoldManager().stopTimer();
                    }
                    /**** 即将收播 ****/
                    else if (resp.equals("beforeCloseMsg") && type.equals("boardcast")) {
                        activity.registerRechargeReceiver();
                    }
                    /**** 公聊相关 ****/
                    else if (resp.equals("groupChat") && type.equals("reply")) {
                        // 公聊
                        respBody.put("guardPrince", activity.getGuardPrinceId());
                        // The viewer's own message comes back as a reply with item_type 1 and
                        // scrolls the chat. Broadcasts from others below use item_type 2 and do
                        // not scroll.
                        respBody.put("roomId", activity.getRoom().getRoomId());
                        respBody.put("currentAnchorUserId", activity.getAnchor().getUserId());
                        json.put("respBody", respBody);
                        json.put("item_type", 1);
                        activity.getPublicChatFragment().addMessage(json.toString());
                        activity.getPublicChatFragment().scrollToBottom();
                    }
                    else if (resp.equals("groupChatMsg") && type.equals("boardcast")) {
                        // 公聊
                        String currentUserId = activity.getCurrentUser().getUserId();
                        String currentAnchorUserId = activity.getAnchor().getUserId();
                        respBody.put("guardPrince", activity.getGuardPrinceId());
                        respBody.put("roomId", activity.getRoom().getRoomId());
                        respBody.put("currentUserId", currentUserId);
                        respBody.put("currentAnchorUserId", currentAnchorUserId);
                        // 针对gruopchat消息体json特殊处理一下
                        JSONArray groupChatList = respBody.getJSONArray("list");
                        // 先删除list
                        respBody.remove("list");
                        for (int i = 0; i < groupChatList.length(); i++) {
                            JSONObject groupchat = (JSONObject) groupChatList.get(i);
                            String senderId = groupchat.getJSONObject("body").getJSONObject("senderUser").getString("userId");
                            // 如果是自己就不显示了
                            if (!currentUserId.equals(senderId)) {
                                // groupchat is overwritten on each pass and the message is turned
                                // into a string right after, so every line holds its own entry.
                                respBody.put("groupchat", groupchat);
                                json.put("respBody", respBody);
                                json.put("item_type", 2);
                                activity.getPublicChatFragment().addMessage(json.toString());
                            }
                        }

                    }
                    else if (resp.equals("groupChatWithAtMsg")) {
                        // 公聊
                        String currentUserId = activity.getCurrentUser().getUserId();
                        // Handled like groupChatMsg, but with no header type check.
                        String currentAnchorUserId = activity.getAnchor().getUserId();
                        respBody.put("guardPrince", activity.getGuardPrinceId());
                        respBody.put("roomId", activity.getRoom().getRoomId());
                        respBody.put("currentUserId", currentUserId);
                        respBody.put("currentAnchorUserId", currentAnchorUserId);
                        // 针对gruopchat消息体json特殊处理一下
                        JSONArray groupChatList = respBody.getJSONArray("list");
                        // 先删除list
                        respBody.remove("list");
                        for (int i = 0; i < groupChatList.length(); i++) {
                            JSONObject groupchat = (JSONObject) groupChatList.get(i);
                            String senderId = groupchat.getJSONObject("body").getJSONObject("senderUser").getString("userId");
                            // 如果是自己就不显示了
                            if (!currentUserId.equals(senderId)) {
                                respBody.put("groupchat", groupchat);
                                json.put("respBody", respBody);
                                json.put("item_type", 2);
                                activity.getPublicChatFragment().addMessage(json.toString());
                            }
                        }
                    }
                    /**** 私聊相关 ****/
                    else if (resp.equals("whisper") && type.equals("reply")) {
                        // Own private messages go to the private chat popup with true and scroll.
                        // Whisper broadcasts from others pass false and do not scroll.
                        final String curUserId = activity.getCurrentUser().getUserId();
                        final String anchorUserId = activity.getAnchor().getUserId();
                        respBody.put("guardPrince", activity.getGuardPrinceId());
                        respBody.put("roomId", activity.getRoom().getRoomId());
                        respBody.put("currentUserId", curUserId);
                        respBody.put("currentAnchorUserId", anchorUserId);

                        json.put("respBody", respBody);
                        json.put("item_type", 1);
                        activity.getSharePopupManager().addMessage(json.toString(), true);
                        activity.getSharePopupManager().scrollToBottom();
                        Logger.debug("mlchat", "mActivity.getPSpeakPopWindow().appendMsg---->1");
                    }
                    else if (resp.equals("whisperMsg") && type.equals("boardcast")) {
                        final String curUserId = activity.getCurrentUser().getUserId();
                        final String anchorUserId = activity.getAnchor().getUserId();
                        respBody.put("guardPrince", activity.getGuardPrinceId());
                        respBody.put("roomId", activity.getRoom().getRoomId());
                        respBody.put("currentUserId", curUserId);
                        respBody.put("currentAnchorUserId", anchorUserId);
                        json.put("respBody", respBody);
                        json.put("item_type", 2);
                        activity.getSharePopupManager().addMessage(json.toString(), false);
                        Logger.debug("mlchat", "mActivity.getPSpeakPopWindow().appendMsg---->2");
                    }
                    /**** 管理员操作 ****/
                    else if (resp.equals("gagUserMsg")) {
                        // 禁言
                        json.put("item_type", 0);
                        // Mute notices are added as system lines without the context keys; an
                        // unmute only toasts the server message.
                        activity.getPublicChatFragment().addMessage(json.toString());
                    } else if (resp.equals("ungagUserMsg")) {
                        // 取消禁言
                        Toast.makeText(activity, respBody.getString("message"), Toast.LENGTH_LONG).show();
                    } else if (resp.equals("kickUser")) {
                        // 踢人
                        json.put("item_type", 0);
                        // This is the reply to the viewer's own kick request; it is shown as a
                        // system line and scrolled.
                        activity.getPublicChatFragment().addMessage(json.toString());
                        activity.getPublicChatFragment().scrollToBottom();
                    } else if (resp.equals("kickUserMsg")) {
                        // 有人被踢
                        final String curUserId = activity.getCurrentUser().getUserId();
                        // A line is added only when someone other than the viewer did the kicking;
                        // when the viewer is the admin, nothing is shown. If the viewer is the one
                        // kicked, a toast and showNotice follow, which pause video and schedule
                        // the delayed runnable.
                        String adminUserId = respBody.getString("adminUserId");
                        // 如果不是自己
                        if (!adminUserId.equals(curUserId)) {
                            json.put("item_type", 0);
                            activity.getPublicChatFragment().addMessage(json.toString());
                            String kickUserId = respBody.getString("kickUserId");
                            // 如果是自己
                            if (kickUserId.equals(curUserId)) {
                                String kickMessageTemplate = activity.getResources().getString(R.string.liveroom_tip_kickuser);
                                String kickMessage = kickMessageTemplate;
                                Toast.makeText(activity, kickMessage, Toast.LENGTH_LONG).show();
                                showNotice(activity.getResources().getString(R.string.liveplaybackactivity_dialogtitle),
                                        activity.getResources().getString(R.string.liveplayfragment_dialogtitle));
                            }
                        }
                    }
                    /**** 免费礼物 ****/
                    else if (resp.equals("giveFree")) {
                        // The server's num is passed to onFreeGiftTotal before the line is built.
                        // giveFree and giveMobileFreeGift are handled the same way, with item_type
                        // 1 and scrolling.
                        int num = respBody.getInt("num");
                        activity.onFreeGiftTotal(num);
                        final String curUserId = activity.getCurrentUser().getUserId();
                        final String anchorUserId = activity.getAnchor().getUserId();
                        respBody.put("guardPrince", activity.getGuardPrinceId());
                        respBody.put("roomId", activity.getRoom().getRoomId());
                        respBody.put("currentUserId", curUserId);
                        respBody.put("currentAnchorUserId", anchorUserId);
                        json.put("respBody", respBody);
                        json.put("item_type", 1);
                        activity.getPublicChatFragment().addMessage(json.toString());
                        activity.getPublicChatFragment().scrollToBottom();
                    }
                    else if (resp.equals("giveMobileFreeGift")) {
                        int num = respBody.getInt("num");
                        activity.onFreeGiftTotal(num);
                        final String curUserId = activity.getCurrentUser().getUserId();
                        final String anchorUserId = activity.getAnchor().getUserId();
                        respBody.put("guardPrince", activity.getGuardPrinceId());
                        respBody.put("roomId", activity.getRoom().getRoomId());
                        respBody.put("currentUserId", curUserId);
                        respBody.put("currentAnchorUserId", anchorUserId);
                        json.put("respBody", respBody);
                        json.put("item_type", 1);
                        activity.getPublicChatFragment().addMessage(json.toString());
                        activity.getPublicChatFragment().scrollToBottom();
                    }
                    else if (resp.equals("sendAnchorFreeGiftMsg")) {
                        final String curUserId = activity.getCurrentUser().getUserId();
                        // 我自己发的就不显示了
                        if (!curUserId.equals(respBody.getJSONObject("fromUser").getString("userId"))) {
                            int num = respBody.getInt("num");
                            activity.onFreeGiftTotal(num);
                            final String anchorUserId = activity.getAnchor().getUserId();
                            respBody.put("guardPrince", activity.getGuardPrinceId());
                            respBody.put("roomId", activity.getRoom().getRoomId());
                            respBody.put("currentUserId", curUserId);
                            respBody.put("currentAnchorUserId", anchorUserId);
                            json.put("respBody", respBody);
                            json.put("item_type", 2);
                            activity.getPublicChatFragment().addMessage(json.toString());
                        }

                    }
                    else if (resp.equals("mobileFreeGiftMsg")) {
                        final String curUserId = activity.getCurrentUser().getUserId();
                        // 我自己发的就不显示了
                        if (!curUserId.equals(respBody.getJSONObject("fromUser").getString("userId"))) {
                            int num = respBody.getInt("num");
                            activity.onFreeGiftTotal(num);
                            final String anchorUserId = activity.getAnchor().getUserId();
                            respBody.put("guardPrince", activity.getGuardPrinceId());
                            respBody.put("roomId", activity.getRoom().getRoomId());
                            respBody.put("currentUserId", curUserId);
                            respBody.put("currentAnchorUserId", anchorUserId);
                            json.put("respBody", respBody);
                            json.put("item_type", 2);
                            activity.getPublicChatFragment().addMessage(json.toString());
                        }

                    }
                    /**** 礼物相关 ****/
                    else if (resp.equals("sendGift")) {
                        // Own gift reply. A type 12 gift in the advanced or normal group is a
                        // package: each non-null linked gift is looked up by id and gets its own
                        // line. Any other gift, or one findGift does not know, takes the single
                        // call, which adds nothing when g is null. Example: a package with 3
                        // linked gifts adds up to 3 lines.
                        long giftId = respBody.getLong("giftId");
                        Gift g = activity.getGoldManager().findGift(giftId);
                        if (g != null && g.getType() == 12
                                && (g.getGiftGroup().equals("advanced") || g.getGiftGroup().equals("normal"))) {
                            List<LinkGift> packageList = g.getGiftPackageList();
                            // A package with a null list adds no line at all.
                            if (packageList != null) {
                                for (LinkGift linkGift : packageList) {
                                    if (linkGift != null) {
                                        int tmpId = linkGift.id;
                                        g = activity.getGoldManager().findGiftById(tmpId);
                                        sendGiftMessage(json, respBody, g, 1, true);
                                    }
                                }
                            }
                        } else {
                            sendGiftMessage(json, respBody, g, 1, true);
                        }
                    }
                    else if (resp.equals("sendAnchorGiftMsg")) {
                        final String curUserId = activity.getCurrentUser().getUserId();
                        final JSONObject fromUser = respBody.getJSONObject("fromUser");
                        final JSONObject toUser = respBody.getJSONObject("toUser");

                        // 非自己时
                        if (!curUserId.equals(fromUser.getString("userId"))) {
                            long giftId = respBody.getLong("giftId");
                            Gift g = activity.getGoldManager().findGift(giftId);
                            if (g != null && g.getType() == 12
                                    && (g.getGiftGroup().equals("advanced") || g.getGiftGroup().equals("normal"))) {
                                List<LinkGift> packageList = g.getGiftPackageList();
                                if (packageList != null) {
                                    for (LinkGift linkGift : packageList) {
                                        if (linkGift != null) {
                                            int tmpId = linkGift.id;
                                            g = activity.getGoldManager().findGiftById(tmpId);
                                            sendGiftMessage(json, respBody, g, 2, false);
                                        }
                                    }
                                }
                            } else {
                                sendGiftMessage(json, respBody, g, 2, false);
                            }

                        }
                    }
                    else if (resp.equals("sendUserGiftMsg")) {
                        final String curUserId = activity.getCurrentUser().getUserId();
                        // 非自己时
                        if (!curUserId.equals(respBody.getJSONObject("fromUser").getString("userId"))) {
                            long giftId = respBody.getLong("giftId");
                            Gift g = activity.getGoldManager().findGift(giftId);

                            if (g != null && g.getType() == 12
                                    && (g.getGiftGroup().equals("advanced") || g.getGiftGroup().equals("normal"))) {
                                List<LinkGift> packageList = g.getGiftPackageList();
                                if (packageList != null) {
                                    for (LinkGift linkGift : packageList) {
                                        if (linkGift != null) {
                                            int tmpId = linkGift.id;
                                            g = activity.getGoldManager().findGiftById(tmpId);
                                            sendGiftMessage(json, respBody, g, 2, false);
                                        }
                                    }
                                }
                            } else {
                                sendGiftMessage(json, respBody, g, 2, false);
                            }
                        }
                    }

                    /***** 点歌相关 *******/
                    // 禁点歌消息
                    else if (resp.equals("forbidOrderSongMsg")) {
                        boolean isForbid = respBody.getBoolean("forbid");
                        // The flag is stored only when an anchor is loaded; without one, the
                        // message changes nothing.
                        if (activity.getAnchor() != null) {
                            activity.getAnchor().setForbidOrderSong(isForbid);
                        }
                    }
                    // 接受点歌
                    else if (resp.equals("acceptSongMsg") && type.equals("boardcast")) {
                        final JSONObject anchor = respBody.getJSONObject("anchor");

                        json.put("item_type", 0);
                        activity.getPublicChatFragment().addMessage(json.toString());
                        String nick = StringUtils.unescapeHtml(respBody.getString("nick"));
                        String songName = StringUtils.unescapeHtml(respBody.getString("songName"));
                        // The toast appears only while this activity is in front; the chat line
                        // above is added regardless.
                        if (activity.isTopActivity()) {
                            String startStr = activity.getResources().getString(R.string.current_anchor_is_offer);
                            String endStr = activity.getResources().getString(R.string.current_anchor_is_offer2);
                            Toast.makeText(activity, startStr + nick + endStr + "《" + songName + "》", Toast.LENGTH_SHORT).show();
                        }
                        // 是当前用户的点歌 扣歌币
                        final String currentUserId = activity.getCurrentUser().getUserId();
                        // userId arrives as a number and is turned into a string to compare with
                        // the viewer id. When they match, the anchor type times 500 is deducted
                        // from the local currency, so an anchor of type 2 costs 1000.
                        String orderSongUserId = String.valueOf(respBody.getLong("userId"));
                        if (currentUserId.equals(orderSongUserId))
                            activity.getCurrentUser().setcCurrency(activity.getCurrentUser().getcCurrency() - activity.getAnchor().getType() * 500);
                    }
                    // 点歌列表更新消息
                    else if (resp.equals("roomSongListUpdateMsg")) {
                        json.put("item_type", 0);
                        activity.getPublicChatFragment().addMessage(json.toString());
                    }
                    /**** 聊天级别发言相关 ****/
                    else if (resp.equals("updateChatLevelMsg") && type.equals("boardcast")) {
                        // 级别更新
                        int level = respBody.getInt("chatLevel");
                        // 更新聊天等级
                        int duration = 0;
                        // duration defaults to 0 when it is absent or null.
                        if (!respBody.isNull("duration")) {
                            duration = respBody.getInt("duration");
                        }
                        activity.getRoom().setChatLevel(level);
                        activity.getRoom().setDuration(duration);
                        // The chat level and duration are stored first. A chat line is added only
                        // when duration is 0 or less, so a timed level change updates state
                        // silently.
                        if (duration <= 0) {
                            json.put("item_type", 0);
                            activity.getPublicChatFragment().addMessage(json.toString());

                        }

                    }
                    /**** 主播关注数 ****/
                    else if (resp.equals("followedCountUpdateMsg") && type.equals("boardcast")) {
                        // 更新主播关注数
                        int followedCount = Integer.parseInt(respBody.getString("followedCount"));
                        // followedCount arrives as a string. Integer.parseInt throws
                        // NumberFormatException for a non-numeric value, and the JSONException
                        // catch below does not handle it, so the exception leaves this method.
                        activity.getAnchor().setFollowedCount(followedCount);
                        activity.refreshFollowButton();
                    }
                    else if (resp.equals("wealthLevelUpgradeMsg") && type.equals("boardcast")) {
                        JSONObject user = respBody.getJSONObject("user");
                        int wealthLevel = user.getInt("wealthLevel");

                        // Level and score are copied into the viewer only when the upgrade is the
                        // viewer's own.
                        if (activity.getCurrentUser().getUserId().equals(user.getString("userId"))) {
                            activity.getCurrentUser().setWealthLevel(wealthLevel);
                            activity.getCurrentUser().setWealthScore(user.getInt("wealthScore"));
                        }

                        if (activity.isTopActivity()
                                && (wealthLevel > 10 || !activity.getCurrentUser().getUserId().equals(user.getString("userId")))
                                && wealthLevel > 10) {
                        }
                    }

                    /**** 用户资料 ****/
                    else if (resp.equals("userInfo")) {
                        // 显示用户信息
                        showUserInfoDialog(respBody, json);
                    }
                    /**** 关注/取消关注 ****/
                    else if (resp.equals("follow")) {
                        // 关注
                        String followId = respBody.getString("followId");
                        // Follow and unfollow replies change the follow state only when the target
                        // is the current anchor.
                        if (followId.equals(activity.getAnchor().getUserId())) {
                            activity.onFollowChanged(true);
                        }
                    } else if (resp.equals("unfollow")) {
                        // 取消关注
                        String unfollowId = respBody.getString("followId");
                        if (unfollowId.equals(activity.getAnchor().getUserId())) {
                            activity.onFollowChanged(false);
                        }
                    }
                    // 设置管理员
                    else if (resp.equals("approveManagerMsg") && type.equals("boardcast")) {
                        String targetUserId = respBody.getString("targetUserId");
                        if (activity.getCurrentUser().getUserId().equals(targetUserId)) {
                            // Appointing the viewer sets its user type to 4, which
                            // showUserInfoDialog treats as a type that can get the admin view of
                            // some users. Removal below sets it to 2, a type that always gets the
                            // normal view there.
                            activity.getCurrentUser().setType(4);
                        }
                        // 任命管理员
                        json.put("item_type", 0);
                        // The appointment is announced as a system line for every viewer, not only
                        // for the target.
                        activity.getPublicChatFragment().addMessage(json.toString());
                    }
                    // 取消管理员
                    else if (resp.equals("unapproveManagerMsg") && type.equals("boardcast")) {
                        String targetUserId = respBody.getString("targetUserId");
                        if (activity.getCurrentUser().getUserId().equals(targetUserId)) {
                            activity.getCurrentUser().setType(2);
                        }
                        json.put("item_type", 0);
                        activity.getPublicChatFragment().addMessage(json.toString());
                    }
                    /**** 各种广播 ****/
                    else if (resp.equals("takeSofaMsg") && type.equals("boardcast")) {
                        JSONObject anchor = respBody.getJSONObject("anchor");
                    }
                    else if (resp.equals("flyMsg") && type.equals("boardcast")) {
                        JSONObject anchor = respBody.getJSONObject("anchor");
                    }

                    else if (resp.equals("sealUserMsg") && type.equals("boardcast")) {
                        // 请求一次最新的封停原因
                        ApiClient.postArray("http://www.liveshow.example/spe-data/api/forbiddenUser.htm?userId=" + LoginInfo.getUserId(),
                                (RequestParams) null, this);
                    }

                    /*** 用户退出 **/
                    else if (resp.equals("exit") && type.equals("boardcast")) {
                        // Exit broadcasts list the users leaving, and the audience shrinks by the
                        // list length. Without a list, the count is unchanged.
                        if (respBody.has("list")) {
                            JSONArray exitArray = respBody.getJSONArray("list");
                            activity.decreaseAudience(exitArray.length());
                        }

                    }
                    /**** 公告 ****/
                    else if (resp.equals("roomNoticeMsg")) {
                        // 公告
                        json.put("item_type", 0);
                        activity.getPublicChatFragment().addMessage(json.toString());
                    }
                    // 审核警告
                    else if (resp.equals("auditAnchorWarningMsg") && type.equals("boardcast")) {
                        String message = respBody.getString("tip");
                        // Audit warnings show the tip text with a confirm label and a
                        // NoOpCallbackOne; user warnings below use NoOpCallbackTwo.
                        DialogUtils.showDialog(activity, message, activity.getResources().getString(R.string.confirm), new NoOpCallbackOne(this));
                    }
                    // 审核警告
                    else if (resp.equals("auditUserWarningMsg") && type.equals("boardcast")) {
                        String message = respBody.getString("tip");
                        DialogUtils.showDialog(activity, message, activity.getResources().getString(R.string.confirm), new NoOpCallbackTwo(this));
                    }
                }
                /**** 返回报错信息 ****/
                else {
                    if (resp.equals("groupChat") && type.equals("reply")) {
                        // Code 10011 on a chat reply is added as a system line with item_type 0.
                        // Other codes toast the error text when respBody has one and are otherwise
                        // silent.
                        if (respCode == 10011) {
                            json.put("item_type", 0);
                            activity.getPublicChatFragment().addMessage(json.toString());
                        } else if (!respBody.isNull("error")) {
                            String message = respBody.getString("error");
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    } else if (resp.equals("whisper") && type.equals("reply")) {
                        if (respCode == 10011) {
                            json.put("item_type", 0);
                            // The same 10011 rule applies to private chat, but the line goes to
                            // the popup, marked as the viewer's own.
                            activity.getSharePopupManager().addMessage(json.toString(), true);
                            Logger.debug("mlchat", "mActivity.getPSpeakPopWindow().appendMsg---->3");
                        } else if (!respBody.isNull("error")) {
                            String message = respBody.getString("error");
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    } else if (resp.equals("kickUser") && json.getInt("respCode") == 10026) {
                        // Kick failures with 10026 or 10013 toast the server error; other kick
                        // error codes show nothing.
                        Toast.makeText(activity, json.getJSONObject("respBody").getString("error"), Toast.LENGTH_LONG).show();
                    } else if (resp.equals("kickUser") && json.getInt("respCode") == 10013) {
                        Toast.makeText(activity, json.getJSONObject("respBody").getString("error"), Toast.LENGTH_LONG).show();
                    }
                    else if (resp.equals("dashboard") && type.equals("reply") && json.getInt("respCode") == 403) {
                        // A 403 on the dashboard reply logs the viewer out before telling the
                        // activity that the login expired.
                        LogoutManager.getInstance(activity).logout(true);
                        activity.onLoginExpired();
                    }
                    else if (resp.equals("dashboard") && type.equals("reply") && json.getInt("respCode") == 10029) {
                        // Codes 10029 and 10103 both end in showNotice, with different text
                        // resources.
                        showNotice(activity.getResources().getString(R.string.liveplaybackactivity_dialogtitle), activity.getResources().getString(R.string.liveplayfragment_dialogtitle));
                    } else if (resp.equals("dashboard") && type.equals("reply") && json.getInt("respCode") == 10103) {
                        showNotice(activity.getResources().getString(R.string.liveplayfragment_dialoghinttext), activity.getResources().getString(R.string.liveplayfragment_dialogtitle));
                    }

                    /**** 点歌 ****/
                    else if (resp.equals("acceptSong")) {
                        // acceptSong reaches this part even with code 200 because it is excluded
                        // above. Success is tracked and thanked, 10001 shows an error, and other
                        // codes do nothing; every toast needs the activity to be in front.
                        if (respCode == 200) {
                            // 点歌成功
                            if (activity.isTopActivity()) {
                                // 直播间点歌统计
                                DATracker.getInstance().trackEvent("live_song_sucess", "直播间点歌", "直播间点歌成功");
                                String thankText = activity.getResources().getString(R.string.order_song_dialog_after_order_thank);
                                Toast.makeText(activity, thankText, Toast.LENGTH_SHORT).show();
                            }
                        } else if (respCode == 10001) {
                            if (activity.isTopActivity()) {
                                String errorText = activity.getResources().getString(R.string.order_song_dialog_after_order_error);
                                Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (resp.equals("refuseSong")) {
                        if (respCode == 200) {
                            // 拒绝点歌
                            if (activity.isTopActivity()) {
                                String refuseText = activity.getResources().getString(R.string.order_song_dialog_after_order_refuse);
                                Toast.makeText(activity, refuseText, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (resp.equals("refuseSongMsg")) {
                        if (respCode == 200) {
                            // getLong throws when userId is absent, so a refusal without it shows
                            // no toast and notifies no listener.
                            respBody.getLong("userId");
                            String nick = StringUtils.unescapeHtml(respBody.getString("nick"));
                            String songName = StringUtils.unescapeHtml(respBody.getString("songName"));
                            if (activity.isTopActivity()) {
                                Toast.makeText(activity, "主播拒绝了" + nick + "点的《" + songName + "》", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else if (resp.equals("accetpAllSong") || resp.equals("refuseAllSong")) {
                    } else if (resp.equals("accetpAllSongMsg")) {
                        // 主播接受所有点歌
                        if (respCode == 200) {
                            // The two accept-all and refuse-all notices are routed here only
                            // because their names are in the exclusion list above.
                            if (activity.isTopActivity()) {
                                Toast.makeText(activity, "主播接受了所有点歌", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (resp.equals("refuseAllSongMsg")) {
                        if (respCode == 200) {
                            // 主播拒绝所有点歌
                            if (activity.isTopActivity()) {
                                Toast.makeText(activity, "主播拒绝了所有点歌", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                // 通知所有消息监听者
                for (MessageListener mlr : activity.getChatMessages()) {
                    // Every message that got through its branch without an exception is passed to
                    // each listener, whether it was a success, an error or an unmatched respType.
                    // respBody already includes any keys added above.
                    mlr.onMessage(resp, respCode, respNo, respBody, respHeader);
                }
            }
        } catch (JSONException e) {
            // Any JSONException, from the envelope or from a branch, is handed to
            // ThrowableSwallower, and handleMessage returns normally.
            ThrowableSwallower.swallow(e);
        }

    }

    /**
     * Show user info dialog.
     *
     * @param respBody
     *            the resp body
     * @param json
     *            the json
     */
    public void showUserInfoDialog(JSONObject respBody, JSONObject json) throws JSONException {
        // user, type, userId and roomItemFeatureMap must all be present. A missing one throws to
        // the caller, and in handleMessage that skips both the dialog and the listener loop.
        JSONObject user = respBody.getJSONObject("user");
        int userType = user.getInt("type");
        int myType = activity.getCurrentUser().getType();
        String userId = user.getString("userId");
        JSONObject fansTeamInfo = user.getJSONObject("roomItemFeatureMap");
        // The live id is turned into its decimal text because roomItemFeatureMap keys are strings.
        // isCurLiveFansTeam is true when the map has a key for the current live id.
        String curLiveId = activity.getRoom().getLiveId() + "";
        boolean isCurLiveFansTeam = fansTeamInfo.has(curLiveId);

        UserInfoDialogFragment userFragment = new UserInfoDialogFragment();
        // The dialog gets the shared handler.
        userFragment.setMessageHandler(handler);
        Bundle bundleUser = new Bundle();
        // The flag is chosen in priority order: the viewer's own profile first, then the current
        // anchor, then the viewer's own type.
        if (activity.getCurrentUser().getUserId().equals(userId)) {
            // 如果被打开的用户是自己
            bundleUser.putString("flag", "self");
        } else if (activity.getCurrentUser().isCurrentAnchor()) {
            // The current anchor gets the normal view for type 6 users and for users with an entry
            // for this live, and the admin view for everyone else.
            if (userType == 6)
                bundleUser.putString("flag", "normal");
            else {
                if (isCurLiveFansTeam) {
                    bundleUser.putString("flag", "normal");
                } else {
                    bundleUser.putString("flag", "admin");
                }
            }
        } else if (myType == -1 || myType == 1 || myType == 2 || myType == 5) {
            // Types -1, 1, 2 and 5 always get the normal view.
            bundleUser.putString("flag", "normal");
        } else if (myType == 4) {
            // Type 4 gets the admin view only over types 1, 2, 3 and 5 without an entry for this
            // live, and the normal view over types 4 and 6; any other target type leaves flag
            // unset. Example: a type 4 viewer opening a type 3 user with no entry gets admin.
            if (isCurLiveFansTeam) {
                bundleUser.putString("flag", "normal");
            } else {
                if (userType == 1 || userType == 2 || userType == 3 || userType == 5) {
                    bundleUser.putString("flag", "admin");
                } else {
                    if (userType == 4 || userType == 6) {
                        bundleUser.putString("flag", "normal");
                    }
                }
            }
        } else if (myType == 6) {
            // Type 6 gets the admin view over everyone except other type 6 users.
            if (userType == 6) {
                bundleUser.putString("flag", "normal");
            } else {
                bundleUser.putString("flag", "admin");
            }
        } else {
            // 默认按普通用户处理
            bundleUser.putString("flag", "normal");
        }

        // The whole original message is passed as a string alongside the flag.
        bundleUser.putString("json", json.toString());
        userFragment.setArguments(bundleUser);
        userFragment.show(fragmentManager, "liveUserinfoDialogFragment");
    }

    /**
     * Receives the seal-reason request posted from the sealUserMsg branch. resp is read as a
     * string and parsed, and only the value 1 builds a notice. A non-numeric resp throws
     * NumberFormatException, which the outer catch prints.
     */
    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
        try {
            int resp = Integer.parseInt(json.getString("resp"));
            if (resp == 1) {
                JSONObject seal = json.getJSONObject("seal");
                if (seal != null) {
                    StringBuffer notice = new StringBuffer();
                    try {
                        // The notice has three lines: the reason, the term, and expireTime
                        // milliseconds formatted as year/month/day hours:minutes:seconds. A
                        // missing field throws before showNotice, so no partial notice is shown.
                        // showNotice also pauses video and schedules the delayed runnable.
                        notice.append("封停原因：" + seal.getString("sealReason") + "\n").append("封停期限：" + seal.getString("content") + "\n")
                                .append("解封时间：" + DateUtils.formatDateMillis(seal.getLong("expireTime"), "yyyy/MM/dd HH:mm:ss"));
                        showNotice(notice.toString(), activity.getResources().getString(R.string.liveplayfragment_dialogtitle));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request is ignored, so no seal notice appears.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String response) {
    }
}
