/*
 * Routes push messages, each a JSON object plus a sender id, to the matching reaction in the app:
 * system notifications, local or app-wide broadcasts, chat-service starts, and stored alarm
 * settings. dispatchPushMessage hands each message to a three-thread pool. There,
 * handlePushMessage reads the "msgType", "type" and "action" fields and calls the matching parser,
 * notifier or broadcaster, and one message can trigger several of them. Chat and system messages
 * are first parsed into ChatMessage or ChatSystemMessage objects and then broadcast. Delayed work,
 * such as the chat notification, is posted through a Handler bound to the thread that built the
 * instance.
 */
package com.netease.vshow.android.message;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.activity.MineFollowActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.change.activity.HomeMainActivity;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.database.GroupMessageManager;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ChatServiceStarter;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.NoticePopup;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.TempKeyStore;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Kept as a single shared instance. The constructor casts the application context to
 * VshowApplication, so any other application class fails at construction.
 */
public class MessageDispatcher {

    private static MessageDispatcher instance;

    /**
     * Passed to TempKeyStore to read the key of the room currently open.
     */
    private final VshowApplication app;
    /**
     * These fields are package-private rather than private, so other classes in this package can
     * reach them.
     */
    final NotificationManager notificationManager;
    /**
     * Supplies the random suffix of the local ids made for system messages.
     */
    private final Random random = new Random();
    /**
     * Has three worker threads, so up to three push messages can be handled at once, in no fixed
     * order.
     */
    private final Executor executor;
    /**
     * Created in a field initializer, so it posts to the Looper of whichever thread built this
     * instance. Code running on the worker threads uses it to run delayed tasks back on that
     * thread.
     */
    final Handler handler = new Handler();
    final Context context;
    /**
     * A single reused task object. handleChatMessage removes and reposts this same object, which
     * lets a newer chat message cancel a pending run.
     */
    private final ChatNotifyTask notifyTask = new ChatNotifyTask(this);

    /**
     * Picks one of two drawable ids by API level, with Lollipop and above taking the first. Every
     * notification built here uses it as the small icon.
     */
    private static final int notificationIcon = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? 2130839830 : 2130837679;

    private MessageDispatcher(Context context) {
        this.context = context;
        app = (VshowApplication) context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Built once on first call. Later calls reuse it while the application is the same.
     */
    public static MessageDispatcher getInstance(Context context) {
        // Compares application contexts, not the passed context, so an Activity and a Service of
        // the same app share one instance. A different application context builds a fresh
        // dispatcher, with its own pool and handler.
        if (instance == null || instance.context.getApplicationContext() != context.getApplicationContext()) {
            instance = new MessageDispatcher(context);
        }
        return instance;
    }

    /**
     * 系统消息广播
     */
    private void sendSystemMessageBroadcast(ChatSystemMessage message) {
        // Only hands the message to the chat service. Unlike the reply variant, no local broadcast
        // is sent.
        ChatServiceStarter.startChatService(context,
                "com.netease.vshow.android.chat_room_receive_system_message_action",
                "com.netease.vshow.android.chat_room_receive_system_message_key", message);
    }

    /**
     * Builds the notification text from the display type that parseChatMessage assigned. Types 0
     * to 2 show the content, 3 and 4 a fixed image string, 6 and 7 a sentence made from three
     * resource strings, and anything else a generic string. Example: type 0, nickname "Ann",
     * content "hi" gives the ticker "Ann: hi", with the unescaped group name as the title.
     */
    final void showChatNotification(String groupId, String groupName, String anchorId, int type, String userNickName, String content) {
        String notificationContentTitle = StringUtils.unescapeHtml(groupName);
        String notificationContentText = userNickName + "(" + notificationContentTitle + "): ";
        String notificationTickerText;
        switch (type) {
            case 0:
            case 1:
            case 2:
                notificationContentText += content;
                notificationTickerText = userNickName + ": " + content;
                break;
            case 3:
            case 4:
                notificationContentText += context.getResources().getString(
                        2131100560);
                notificationTickerText = userNickName
                        + ": "
                        + context.getResources().getString(
                        2131100560);
                break;
            case 6:
            case 7:
                notificationContentTitle = context.getResources().getString(2131100559);
                String notificationContentFrom = context.getResources().getString(2131100558);
                String notificationContentAt = context.getResources().getString(2131100561);
                notificationContentText = notificationContentTitle + ": " + userNickName + notificationContentAt + StringUtils.unescapeHtml(groupName) + notificationContentFrom;
                notificationTickerText = userNickName + notificationContentAt + StringUtils.unescapeHtml(groupName) + notificationContentFrom;
                break;
            default:
                // Reached for type 5, which parseChatMessage gives every unknown wire type, and
                // for any other value.
                notificationTickerText = context.getResources().getString(2131100557);
        }
        Intent notificationIntent;
        // If HomeMainActivity is already running, a tap opens the chat room directly. Otherwise
        // the home screen is launched with the same extras.
        if (SystemUtil.isActivityRunning(context, HomeMainActivity.class)) {
            notificationIntent = new Intent(context, ChatRoomActivity.class);
            notificationIntent.putExtra("groupId", groupId);
            notificationIntent.putExtra("groupName", groupName);
            notificationIntent.putExtra("anchorId", anchorId);
            notificationIntent.putExtra("isFromChatNotification", true);
        } else {
            notificationIntent = new Intent(context, HomeMainActivity.class);
            notificationIntent.putExtra("groupId", groupId);
            notificationIntent.putExtra("groupName", groupName);
            notificationIntent.putExtra("anchorId", anchorId);
            notificationIntent.putExtra("isFromChatNotification", true);
        }
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT means one pending intent serves every chat
        // notification, and its extras are replaced by the latest group's.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(notificationIcon);
        builder.setTicker(context.getResources()
                .getString(2131100556));
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentTitle(notificationContentTitle);
        // The content text is the ticker string built above. For types 0 to 4, 6 and 7 it
        // therefore starts with the sender's nickname.
        builder.setContentText(notificationTickerText);
        builder.setContentIntent(contentIntent);
        notification = builder.build();
        // Uses a fixed id, so each chat notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(2131099684, notification);
    }

    /**
     * Every field read here is required. A missing one throws out of handlePushMessage, which also
     * skips the live-state broadcast and the rest of the routing.
     */
    private void showLiveRoomNotification(JSONObject jsonObject, String to) throws JSONException {
        JSONObject contentJsonObject = jsonObject.getJSONObject("content");
        long timestamp = jsonObject.getLong("timestamp");
        long userNum = contentJsonObject.getLong("userNum");
        String nick = contentJsonObject.getString("nick");
        int roomId = contentJsonObject.getInt("roomId");
        String avatar = contentJsonObject.getString("avatar");
        int roomType = contentJsonObject.getInt("roomType");

        String linkTitle = null;
        String linkContent = null;
        // The link fields sit on the outer object, not inside "content". Both stay null unless
        // isLinkRoom is 1 and both texts are present.
        if (!jsonObject.isNull("isLinkRoom")) {
            int istPulic = jsonObject.getInt("isLinkRoom");
            if (istPulic == 1 && !jsonObject.isNull("linkRoomTitle") && !jsonObject.isNull("linkRoomContent")) {
                linkTitle = jsonObject.getString("linkRoomTitle");
                linkContent = jsonObject.getString("linkRoomContent");
            }
        }
        // Skipped when the room id equals the current room key. Otherwise a 100x100 avatar
        // thumbnail is loaded, and the rest is left to the LiveRemindNotifier listener passed to
        // the load.
        if (TempKeyStore.getCurrentRoomKey(app) != roomId)
            ImageLoader.getInstance().loadImage(ImageUrlUtils.getThumbnailUrl(avatar, 100, 100, 0),
                    new LiveRemindNotifier(this, roomId, roomType, timestamp, linkTitle, linkContent, nick));
    }

    /**
     * Sends a local broadcast with the anchor's user id and the live flag.
     */
    private void broadcastAnchorLiveState(JSONObject jsonObject, boolean isLive) {
        try {
            JSONObject contentJsonObject = jsonObject.getJSONObject("content");
            String userId = contentJsonObject.getString("userId");

            Intent intent = new Intent("com.netease.vshow.android.chat_room_receive_anchor_live_state_action");
            intent.putExtra("com.netease.vshow.android.chat_room_receive_anchor_id_key", userId);
            intent.putExtra("com.netease.vshow.android.chat_room_receive_anchor_live_state_key", isLive);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 聊天消息处理
     */
    private void handleChatMessage(JSONObject jsonObject, boolean receive, String action) {
        // The message may be partly filled when the JSON lacks fields. It is still broadcast
        // locally and handed to the chat service as is.
        ChatMessage message = parseChatMessage(jsonObject, receive, action);

        Intent intent = new Intent("com.netease.vshow.android.chat_room_receive_message_action");
        intent.putExtra("com.netease.vshow.android.chat_room_receive_message_key", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        ChatServiceStarter.startChatService(context,
                "com.netease.vshow.android.chat_room_receive_message_action",
                "com.netease.vshow.android.chat_room_receive_message_key", message);

        // 满足条件时延迟弹出聊天通知
        try {
            // Returns unless shouldShowChatNotification approves. Original type 9 counts as lucky
            // money, which is notified even when the current user sent it.
            if (!shouldShowChatNotification(receive, message.mGroupId, message.mUserId, message.mOriginalType == 9)) {
                return;
            }
            // Group id, name and owner are read from the raw JSON again. A missing "ownerId" lands
            // in the empty catch, and then no notification is scheduled.
            JSONObject contentJsonObject = jsonObject.getJSONObject("content");
            JSONObject groupJsonObject = contentJsonObject.getJSONObject("room");
            String groupId = groupJsonObject.getString("id");
            String groupName = groupJsonObject.getString("name");
            String anchorId = groupJsonObject.getString("ownerId");
            int type = message.mMsgType;
            String userNickName = message.mUserNickName;
            String content = message.mMsgContent;
            // Works as remove, refill, repost. A newer message cancels the pending run before
            // handing its fields to the task, so messages arriving less than 300 ms apart leave a
            // single scheduled run.
            handler.removeCallbacks(notifyTask);
            notifyTask.showNotification(groupId, groupName, anchorId, type, userNickName, content);
            handler.postDelayed(notifyTask, 300);
        } catch (JSONException e) {
        }
    }

    /**
     * Checks the top activity of the most recent task against this app's package and the given
     * class name. An empty task list or any exception gives false.
     */
    public static boolean isActivityOnTop(Context context, String className) {
        String mPackageName = context.getPackageName();
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

            //taskList为空说明当前的栈为空
            if (runningTaskInfos.size() > 0) {
                //获取当前栈，并判断是不是在顶部
                ComponentName runningComponentname = runningTaskInfos.get(0).topActivity;
                if (mPackageName.equals(runningComponentname.getPackageName()) && className.equals(runningComponentname.getClassName())) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {

        }


        return false;
    }

    /**
     * True only when all of these hold: the message was received, the chat room screen is not on
     * top or shows another group, a user is logged in, and the sender is someone else or it is
     * lucky money. Example: receive is true, the chat room is on top showing group "7", and
     * another user posts to "7". The result is false, because the user is already looking at that
     * group.
     */
    private boolean shouldShowChatNotification(boolean receive, String roomId, String userId, boolean isLuckyMoney) {

        if (receive && (!MessageDispatcher.isActivityOnTop(context, "com.netease.vshow.android.activity.ChatRoomActivity") || !roomId.equals(GroupMessageManager.getInstance(context).getGroupId()))
                && (LoginInfo.isLogin() && (!LoginInfo.getUserId().equals(userId) || isLuckyMoney))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从json中解析聊天信息
     */
    private ChatMessage parseChatMessage(JSONObject jsonObject, boolean scribers, String action) {
        // Stays null if "content" is missing. Any later missing required field stops parsing, and
        // the message is returned filled up to that point, because the outer catch only prints the
        // error.
        ChatMessage message = null;
        try {
            JSONObject contentJsonObject = jsonObject.getJSONObject("content");
            message = new ChatMessage();
            message.mAction = action;
            message.mMsgServerId = contentJsonObject.getString("id");
            try {
                // Optional. A missing localId is printed and skipped.
                message.mMsgLocalId = contentJsonObject.getString("localId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message.mMsgTimeStamp = contentJsonObject.getLong("sendTime");
            // A time header is shown when more than three minutes have passed since the previously
            // parsed message, whatever its group. Example: last 1,000,000 ms and this 1,200,000 ms
            // give a gap of 200,000, which exceeds 180,000, so the result is true. At 1,100,000 it
            // would be false.
            message.mIsShowTime = (message.mMsgTimeStamp - GroupMessageManager.lastMessageTime) > 3 * 60 * 1000;
            // Updated for every parsed message, whether or not its time is shown. The value lives
            // on GroupMessageManager, not on this instance.
            GroupMessageManager.lastMessageTime = message.mMsgTimeStamp;
            message.mMsgStatus = 0;
            JSONObject userJsonObject = contentJsonObject.getJSONObject("user");
            message.mUserId = userJsonObject.getString("userId");
            message.mUserNickName = userJsonObject.getString("nick");
            message.mUserAvatar = userJsonObject.getString("avatar");
            message.mUserBadge = userJsonObject.getInt("wealthLevel");
            JSONObject groupJsonObject = contentJsonObject.getJSONObject("room");
            message.mGroupId = groupJsonObject.getString("id");
            message.mGroupName = groupJsonObject.getString("name");

            // 解析主播等级
            message.mAnchorLevel = contentJsonObject.getInt("anchorLevel");

            // Maps the wire type, and whether the sender is the logged-in user, to a display type.
            // 0 gives 1 for own messages or 0 for others, 1 gives 3 or 4, 9 gives 6 or 7, and
            // anything else gives 5. showChatNotification switches on these values.
            int originType = contentJsonObject.getInt("type");
            message.mOriginalType = originType;
            switch (originType) {
                // 文本消息
                case 0:
                    if (LoginInfo.getUserId().equals(message.mUserId)) {
                        message.mMsgType = 1; // 发布文本
                    } else {
                        message.mMsgType = 0; // 收到的文本
                    }
                    message.mMsgContent = contentJsonObject.getString("content");
                    break;
                // 图片消息
                case 1:
                    if (LoginInfo.getUserId().equals(message.mUserId)) {
                        message.mMsgType = 3; // 发布的图片
                    } else {
                        message.mMsgType = 4; // 收到的图片
                    }
                    // A picture message's "content" is itself a JSON string. Both image URLs are
                    // required, so a missing one ends parsing through the outer catch.
                    JSONObject pictureJsonObject = new JSONObject(contentJsonObject.getString("content"));
                    message.mMsgContent = contentJsonObject.getString("content");
                    message.mMsgImageURL = pictureJsonObject.getString("imageUrl");
                    message.mThumbUrl = pictureJsonObject.getString("thumbUrl");
                    break;
                case 9:
                    if (LoginInfo.getUserId().equals(message.mUserId)) {
                        message.mMsgType = 6;
                    } else {
                        message.mMsgType = 7;
                    }
                    message.mMsgContent = contentJsonObject.getString("content");
                    // Blessing text and link id are optional. Any failure leaves them unset but
                    // keeps the raw content.
                    try {
                        JSONObject json = new JSONObject(contentJsonObject.getString("content"));
                        message.mLuckyMoneyContent = json.getString("blessing");
                        message.mLuckyMoneyId = json.getString("linkId");
                    } catch (Exception e) {

                    }
                    break;
                default:
                    message.mMsgType = 5;
                    try {
                        message.mMsgContent = contentJsonObject.getString("content");
                    } catch (Exception e) {
                    }
                    break;
            }
            // The title string is stored first and then parsed only as a check. A parse failure is
            // swallowed and the stored string stays.
            try {
                if (contentJsonObject.has("title")) {
                    message.mUserBadgeList = contentJsonObject.getString("title");
                    new JSONObject(contentJsonObject.getString("title"));
                }
            } catch (Exception e) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * 回复类系统消息广播
     */
    private void broadcastReplySystemMessage(ChatSystemMessage message) {
        // Reply-type system messages go first to local receivers and then to the chat service.
        Intent intent = new Intent("com.netease.vshow.android.chat_room_receive_reply_system_message_action");
        intent.putExtra("com.netease.vshow.android.chat_room_receive_reply_system_message_key", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        ChatServiceStarter.startChatService(context,
                "com.netease.vshow.android.chat_room_receive_reply_system_message_action",
                "com.netease.vshow.android.chat_room_receive_reply_system_message_key", message);
    }

    /**
     * The gift payload uses the short keys f, t, g, n and p, and a missing one throws out of
     * handlePushMessage. The intent goes out through context.sendBroadcast, not the local
     * broadcast manager used for chat events.
     */
    private void showGiftToast(JSONObject jsonObject) throws JSONException {
        String from = jsonObject.getString("f");
        String to = jsonObject.getString("t");
        String giftName = jsonObject.getString("g");
        int giftNum = jsonObject.getInt("n");
        int giftNumCombo = jsonObject.getInt("p");
        Intent intent = new Intent("com.netease.vshow.android.push_toast_action");
        intent.putExtra("com.netease.vshow.android.push_toast_action_from_key", from);
        intent.putExtra("com.netease.vshow.android.push_toast_action_to_key", to);
        intent.putExtra("com.netease.vshow.android.push_toast_action_gift_name_key", giftName);
        intent.putExtra("com.netease.vshow.android.push_toast_action_gift_num_key", giftNum);
        intent.putExtra("com.netease.vshow.android.push_toast_action_gift_num_combo_key", giftNumCombo);
        context.sendBroadcast(intent);
    }

    /**
     * Falls back to a default page when "link" is null or absent, and again when the given link is
     * blank.
     */
    private void showSpecialNotification(JSONObject jsonObject, String to) throws JSONException {
        String content = jsonObject.getString("content");
        String title = jsonObject.getString("title");
        String url;
        if (!jsonObject.isNull("link")) {
            url = jsonObject.getString("link");
        } else {
            url = "http://www.live-portal.example";
        }
        Intent notificationIntent = new Intent(context, SpecialActivity.class);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("url", StringUtils.isBlank(url) ? "http://www.live-portal.example" : url);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 2,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        notification = new Notification();
        notification.icon = notificationIcon;
        notification.tickerText = context.getResources().getString(2131100556);
        notification.when = System.currentTimeMillis();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        // Uses a custom layout filled by view id, with the push timestamp shown as hours and
        // minutes.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), 2130903720);
        contentView.setTextViewText(R.id.notification_nickname, title);
        contentView.setTextViewText(R.id.notification_comment, content);
        contentView.setTextViewText(R.id.notification_time, DateUtils.formatDateMillis(jsonObject.getLong("timestamp"), "HH:mm"));
        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        // Shares this id with showPunchCardNotification, so either one replaces the other on
        // screen.
        notificationManager.notify(4096, notification);
    }

    /**
     * Uses the same custom layout as special notices, but the ticker is the title itself and a tap
     * just opens the home screen.
     */
    private void showRewardsNotification(JSONObject jsonObject, String to) throws JSONException {
        String title;

        Intent notificationIntent = new Intent(context, HomeMainActivity.class);

        // Request code 3 keeps this pending intent apart from the others built here.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 3,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;

        notification = new Notification();
        notification.icon = notificationIcon;
        title = jsonObject.getString("title");
        notification.tickerText = title;
        notification.when = System.currentTimeMillis();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), 2130903720);
        contentView.setTextViewText(R.id.notification_nickname, jsonObject.getString("title"));
        contentView.setTextViewText(R.id.notification_comment, jsonObject.getString("content"));
        contentView.setTextViewText(R.id.notification_time, DateUtils.formatDateMillis(jsonObject.getLong("timestamp"), "HH:mm"));
        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        notificationManager.notify(16384, notification);
    }

    /**
     * Has the same link fallback as special notices, but is built with NotificationCompat and
     * shows badge number 1.
     */
    private void showAlarmNotification(JSONObject jsonObject, String to) throws JSONException {
        String content = jsonObject.getString("content");
        String title = jsonObject.getString("title");
        String url;
        if (!jsonObject.isNull("link")) {
            url = jsonObject.getString("link");
        } else {
            url = "http://www.live-portal.example";
        }
        Intent notificationIntent = new Intent(context, SpecialActivity.class);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("url", StringUtils.isBlank(url) ? "http://www.live-portal.example" : url);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 4,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(notificationIcon);
        builder.setTicker(context.getResources()
                .getString(2131100556));
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        builder.setNumber(1);
        notification = builder.build();
        notificationManager.notify(61440, notification);
        // If the app is in the foreground, a DelayedMessageTask for the same payload runs one
        // second later on the handler's thread. In the background, only the notification is shown.
        if (NoticePopup.isAppInBackground(context)) {
            return;
        }
        handler.postDelayed(new DelayedMessageTask(this, jsonObject), 1000);
    }

    /**
     * Builds a ChatSystemMessage with display type 2 and empty text. A missing field leaves it
     * partly filled, since errors are only printed.
     */
    private ChatSystemMessage parseSystemMessage(JSONObject jsonObject, String action) {
        ChatSystemMessage message = null;
        try {
            message = new ChatSystemMessage();
            message.mAction = action;
            JSONObject contentJsonObject = jsonObject.getJSONObject("content");
            // The local id joins, as text, the user id, the current milliseconds and a random
            // number from 0 to 999. Example: user "42", 5000 ms and 7 give "4250007".
            message.mMsgLocalId = LoginInfo.getUserId() + System.currentTimeMillis() + random.nextInt(1000);
            message.mMsgType = 2;
            message.mSystemMessageType = contentJsonObject.getInt("type");
            JSONObject userJsonObject = contentJsonObject.getJSONObject("user");
            message.mUserId = userJsonObject.getString("userId");
            message.mUserNickName = userJsonObject.getString("nick");
            message.mUserAvatar = userJsonObject.getString("avatar");
            message.mMsgContent = "";
            JSONObject groupJsonObject = contentJsonObject.getJSONObject("room");
            message.mGroupId = groupJsonObject.getString("id");
            message.mGroupName = groupJsonObject.getString("name");
            // Link details are read only when linkId exists and is not "0" and a "link" object
            // exists. "extra" and "status" are each optional.
            if (contentJsonObject.has("linkId") && !contentJsonObject.getString("linkId").equals("0") && contentJsonObject.has("link")) {
                JSONObject linkJsonObject = contentJsonObject.getJSONObject("link");
                if (linkJsonObject.has("extra")) {
                    message.extra = linkJsonObject.getString("extra");
                }
                if (linkJsonObject.has("status")) {
                    message.status = linkJsonObject.getString("status");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * A tap opens the follow list. The notification id and request code are the same as in
     * showSpecialNotification.
     */
    private void showPunchCardNotification(JSONObject jsonObject, String to) throws JSONException {
        String content = jsonObject.getString("content");
        String title = jsonObject.getString("title");
        //跳转到我的关注
        Intent notificationIntent = new Intent(context, MineFollowActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 2,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        notification = new Notification();
        notification.icon = notificationIcon;
        notification.tickerText = context.getResources().getString(2131100556);
        notification.when = System.currentTimeMillis();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), 2130903720);
        contentView.setTextViewText(R.id.notification_nickname, title);
        contentView.setTextViewText(R.id.notification_comment, content);
        contentView.setTextViewText(R.id.notification_time, DateUtils.formatDateMillis(jsonObject.getLong("timestamp"), "HH:mm"));
        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        notificationManager.notify(4096, notification);
    }

    /**
     * Sends the whole payload as a string. setPackage limits delivery to this app's own receivers,
     * and the extra keys, including "chat_messgae", are matched by exact string.
     */
    private void broadcastPrivateChatMessage(JSONObject jsonObject, String from) {
        Intent intent = new Intent();
        intent.setAction("com.netease.vshow.androidCHAT_MESSAGE");
        intent.putExtra("chat_messgae", jsonObject.toString());
        intent.putExtra("chat_id", from);
        intent.putExtra("flag", "private");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

    }

    /**
     * Same as the private variant, but flagged "group".
     */
    private void broadcastGroupChatMessage(JSONObject jsonObject, String from) {
        Intent intent = new Intent();
        intent.setAction("com.netease.vshow.androidCHAT_MESSAGE");
        intent.putExtra("chat_messgae", jsonObject.toString());
        intent.putExtra("chat_id", from);
        intent.putExtra("flag", "group");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Returns at once. The message is handled later on one of the pool's threads, so the caller
     * gets no result or error.
     */
    public void dispatchPushMessage(String from, JSONObject jsonObject) {
        executor.execute(new PushMessageTask(this, from, jsonObject));
    }

    /**
     * Template-alarm path. It shows a plain notification that opens the home screen, then posts an
     * AppWindowRemindTask after one second, but only when the app is in the foreground.
     */
    public void showSimpleNotification(JSONObject jsonObject) throws JSONException {
        String content = jsonObject.getString("content");
        String title = jsonObject.getString("title");
        if (!jsonObject.isNull("link")) {
            jsonObject.getString("link");
        }

        Intent notificationIntent = new Intent(context, HomeMainActivity.class);
        // Request code 5 and id 8192 are used only here.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 5,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(notificationIcon);
        builder.setTicker(context.getResources()
                .getString(2131100556));
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        notification = builder.build();
        notificationManager.notify(8192, notification);

        if (NoticePopup.isAppInBackground(context)) {
            return;
        }
        handler.postDelayed(new AppWindowRemindTask(this), 1000);
    }

    /**
     * Runs three routings in order: msgType to chat broadcasts, type to notifications or state
     * broadcasts, then action plus type to chat and system-message handling. A JSONException in
     * the middle step skips the last one. Example: type "chat" with action "broadcast" reaches
     * only handleChatMessage.
     */
    public void handlePushMessage(String from, JSONObject jsonObject) throws JSONException {
        Logger.logInfoWithTag("pushdev", "PushMessageManager jsonObject: " + jsonObject.toString());
        String type = JsonUtils.getString(jsonObject, "type");
        String msgType = JsonUtils.getString(jsonObject, "msgType");
        // These two msgTypes do not stop processing, so the type checks below still run.
        if (msgType != null && msgType.equals("newPrivateMsg")) {
            broadcastPrivateChatMessage(jsonObject, from);
        } else if (msgType != null && msgType.equals("factionMsg")) {
            broadcastGroupChatMessage(jsonObject, from);
        }
        if ("live".equals(type)) {
            showLiveRoomNotification(jsonObject, from);
            broadcastAnchorLiveState(jsonObject, true);
        } else if ("offline".equals(type)) {
            broadcastAnchorLiveState(jsonObject, false);
        } else if ("special".equals(type)) {
            showSpecialNotification(jsonObject, from);
        } else if ("rewards".equals(type)) {
            showRewardsNotification(jsonObject, from);
        } else if ("appAlarm".equals(type)) {
            Logger.logDebugWithTag("alarmdev", "收到弹窗广播----》" + jsonObject);
            // With a template id, the params (if present) and the id are saved, then a simple
            // notification is shown. Without one, the alarm notification path is used. When params
            // are absent, any previously saved value stays.
            if (!jsonObject.isNull("tid")) {
                int tid = jsonObject.getInt("tid");
                SharedPrefs sharedPrefs = SharedPrefs.getInstance(context);
                if (!jsonObject.isNull("params"))
                    sharedPrefs.putString("jsonParams", jsonObject.getString("params"));
                sharedPrefs.putInt("templateId", tid);
                showSimpleNotification(jsonObject);
            } else {
                showAlarmNotification(jsonObject, from);
            }
        } else if ("punch_card".equals(type)) {
            showPunchCardNotification(jsonObject, from);
        } else if ("send_gift_high".equals(type)) {
            showGiftToast(jsonObject);
        }

        String action = "";
        // A missing or JSON-null action becomes the empty string, which matches neither branch
        // below.
        if (!jsonObject.isNull("action")) {
            action = jsonObject.getString("action");
        }
        if (action.equals("broadcast")) {
            if ("chat".equals(type)) {
                Logger.logDebugWithTag("chat", jsonObject.toString());
                boolean receive = true;
                try {
                    // A missing or unreadable receive flag leaves the default true.
                    receive = jsonObject.getBoolean("receive");
                } catch (Exception e) {
                }
                handleChatMessage(jsonObject, receive, action);
            } else if ("inform".equals(type)) {
                Logger.logDebugWithTag("inform", jsonObject.toString());
                sendSystemMessageBroadcast(parseSystemMessage(jsonObject, action));
            }
        } else if (action.equals("reply") && !"chat".equals(type)) {
            if ("inform".equals(type)) {
                Logger.logDebugWithTag("inform", jsonObject.toString());
                broadcastReplySystemMessage(parseSystemMessage(jsonObject, action));
            } else if ("admin".equals(type)) {
                Logger.logDebugWithTag("admin", jsonObject.toString());
                broadcastReplySystemMessage(parseSystemMessage(jsonObject, action));
            }
        }
    }

}
