/*
 * Keeps one chat group's messages in memory and ties them to storage, the server and the screen.
 * setGroupId picks the group and clears the fetch cursor. fetchGroupMessages asks the server for
 * messages newer than lastMessageTime, and sendMessage posts text or images; each hands the reply
 * to a callback object holding this manager. Incoming or echoed messages go through onNewMessage,
 * which updates a matching entry or appends a new one. loadOlderMessages pages stored rows onto
 * the head, while reset and loadMessagesAsync reload from the DAO in the background. Every list
 * change reaches the screen through local broadcasts.
 */
package com.netease.vshow.android.database;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.ChatConfig;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.ChatDeviceInfo;
import com.netease.vshow.android.utils.HttpUtils;
import com.netease.vshow.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton holding the in-memory message list for the current group. The list is a
 * LinkedList where shown, but MessageLoadTask replaces it with whatever the DAO returns, and the
 * casts to LinkedList assume that type.
 */
public class GroupMessageManager {

    private static GroupMessageManager instance;
    Context context;
    /**
     * Built in the constructor. Where it is null, the methods below do nothing or return null
     * instead.
     */
    private ChatMessageManager dao;
    /**
     * Index 0 holds the oldest loaded message and the last index the newest: older pages go to the
     * head, and new messages go to the tail.
     */
    public List<ChatMessage> messages;
    /**
     * Null until setGroupId accepts a value.
     */
    String groupId;
    /**
     * Static and shared by every caller. It is the refresh-timeout clock and also the
     * newest-message cursor sent as lastTime, so resetting it to -1 makes the next fetch request
     * from time 0.
     */
    public static long lastMessageTime = -1;
    public static long oldestMessageTime = -1;

    private GroupMessageManager(Context context) {
        this.context = context;
        this.dao = new ChatMessageManager(this.context);
        messages = new LinkedList<>();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Later calls reuse it
     * while the application is the same, so the first context is kept for the life of the process.
     */
    public static synchronized GroupMessageManager getInstance(Context context) {
        if (instance == null || instance.context.getApplicationContext() != context.getApplicationContext()) {
            instance = new GroupMessageManager(context);
        }
        return instance;
    }

    /**
     * The boolean travels under the paired key. In this class only fetchGroupMessages sends this
     * broadcast, and always with true.
     */
    void sendDownloadProgressBroadcast(boolean show) {
        Intent intent = new Intent("com.netease.vshow.android.chat_room_show_download_progress_bar_action");
        intent.putExtra("com.netease.vshow.android.chat_room_show_download_progress_bar_key", show);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // true when more than three minutes have passed since the previous call
    public static boolean isRefreshTimeout() {
        // The first call after a reset (value -1) only starts the clock and returns false. Every
        // call moves the timestamp to now, so the check measures the gap between calls, e.g. calls
        // at 0s and 200s return true on the second call.
        boolean result = false;
        if (lastMessageTime == -1) {
            lastMessageTime = System.currentTimeMillis();
        }
        // The limit is 180,000 ms and the test is strict, so a gap of exactly three minutes still
        // returns false.
        if (System.currentTimeMillis() - lastMessageTime > 3 * 60 * 1000) {
            result = true;
            lastMessageTime = System.currentTimeMillis();
        } else {
            lastMessageTime = System.currentTimeMillis();
        }
        return result;
    }

    /**
     * Carries no extras; only receivers registered with this process's LocalBroadcastManager get
     * it.
     */
    final void notifyMessageFlowReset() {
        Logger.logInfoWithTag("chatdev", "resetChatRoomMessageFlowFragment");
        Intent intent = new Intent("com.netease.vshow.android.chat_room_reset_message_flow_fragment_action");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * 根据条件，条数查询消息
     *
     * @param groupId   根据群查询
     * @param beforeNum 时间（数据库与该时间比较）
     * @param offset    消息条数
     */
    public List<ChatMessage> queryMessages(String groupId, long beforeNum, int offset) {
        // Stays null without a DAO. Otherwise the DAO's list is returned as is, and
        // loadOlderMessages treats null and empty alike.
        List<ChatMessage> list = null;
        if (dao != null) {
            list = dao.getChatMessageList(groupId, beforeNum, offset);
        }
        return list;
    }

    /**
     * 保存消息
     */
    public void saveMessage(ChatMessage message) {
        if (dao != null) {
            dao.saveChatMessage(message);
        }
    }

    /**
     * 更改消息状态
     */
    public void updateMessageStatus(ChatMessage message, int status) {

        // This loop matches against entries in the list and sets the status on the matched entry
        // and on the argument. When nothing matches, nothing changes.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage m = messages.get(i);
            // Within each entry the server id is tried before the local id, and the first hit ends
            // the loop, so at most one entry changes.
            if (m.mMsgServerId != null && m.mMsgServerId.length() > 0 && m.mMsgServerId.equals(message.mMsgServerId)) {
                m.mMsgStatus = message.mMsgStatus = status;
                break;
            }

            if (m.mMsgLocalId != null && m.mMsgLocalId.length() > 0 && m.mMsgLocalId.equals(message.mMsgLocalId)) {
                m.mMsgStatus = message.mMsgStatus = status;
                break;
            }
        }

    }

    /**
     * 设置回话id
     */
    public synchronized void setGroupId(String groupId) {
        // Empty strings and the literal "null" are rejected, and the previous group id stays in
        // place. Accepting a group id clears lastMessageTime so the next fetch starts from time 0.
        if (groupId != null && groupId.length() != 0 && !"null".equals(groupId)) {
            this.groupId = groupId;
            lastMessageTime = -1;
        }
    }

    /**
     * 消息列表滚动
     */
    public void sendScrollToBottomOrTopBroadcast(boolean direction) {
        Intent intent = new Intent("com.netease.vshow.android.chat_room_message_flow_srcoll_bottom_or_top_action");
        intent.putExtra("com.netease.vshow.android.chat_room_message_flow_srcoll_bottom_or_top_key", direction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 把单例类中所有资源清空回初始化状态
     */
    public void reset() {
        // The static lastMessageTime is cleared before the asynchronous reload so that
        // MessageLoadTask recomputes it from the loaded rows.
        messages = null;
        messages = new LinkedList<>();
        lastMessageTime = -1;
        // The load runs on TaskExecutor, so until MessageLoadTask swaps in its list, readers see
        // the fresh empty one.
        loadMessagesAsync();
    }

    /**
     * Despite its name, this method only deletes the stored row through the DAO. It does not touch
     * the in-memory list.
     */
    public void updateMessage(ChatMessage oldMessage) {
        if (dao != null) {
            dao.deleteChatMessage(oldMessage);
        }
    }

    /**
     * 获取对话框中的消息时间
     *
     * @return long 时间戳
     */
    public long getFirstMessageTime() {
        // When the list is empty, the current time is returned, so a query "before now" loads the
        // newest stored page.
        return (messages != null && messages.size() > 0) ? messages.get(0).mMsgTimeStamp : System.currentTimeMillis();
    }

    /**
     * 发送信息
     */
    public void sendMessage(ChatMessage message) {
        // Without a login nothing is sent and no callback runs, so the message keeps whatever
        // status it had.
        if (LoginInfo.isLogin()) {

            RequestParams params = new RequestParams();
            params.put("userId", LoginInfo.getUserId());
            params.put("token", LoginInfo.getNewToken());
            params.put("timeStamp", LoginInfo.getTimestamp());
            params.put("random", LoginInfo.getRandom());
            params.put("groupId", groupId);
            // localId is the key that refreshExistingMessage and findMessage can match on before a
            // server id exists.
            params.put("localId", message.mMsgLocalId);
            params.put("deviceInfo", ChatDeviceInfo.getDeviceInfo(context));
            String url = "";
            // Only types 3 (image) and 1 (text) set a URL. Any other type is still posted with an
            // empty URL.
            switch (message.mMsgType) {
                case 3:
                    url = "http://api.example/chat/push/image.htm";
                    // For images, mMsgContent holds a local file path, not text.
                    File file = new File(message.mMsgContent);
                    // If the file is missing, the put throws before width and height are added,
                    // the trace is printed, and the request still goes out.
                    try {
                        params.put("file", file);
                        params.put("width", message.mImageWidth);
                        params.put("height", message.mImageHeight);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    url = "http://api.example/chat/push/plain.htm";
                    params.put("text", message.mMsgContent);
                    break;
            }


            // A picture travels in the request body, which a GET does not carry.
            if (message.mMsgType == 3) {
                ApiClient.postArray(url, params, new SendMessageCallback(this, message));
            } else {
                // Text goes as a GET with the params in the query. Either way the reply reaches a
                // SendMessageCallback holding this manager and the same message object.
                ApiClient.getArray(url, params, new SendMessageCallback(this, message));
            }
        }
    }

    /**
     * 查找信息
     */
    public ChatMessage findMessage(ChatMessage message) {
        // Null means nothing matched; a hit returns the list's own entry, not the argument.
        ChatMessage result = null;
        // The search runs from newest to oldest. A server-id match or a local-id match counts, and
        // empty ids never match.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage m = messages.get(i);

            if ((m.mMsgServerId != null && m.mMsgServerId.length() > 0 && m.mMsgServerId.equals(message.mMsgServerId))
                    || (m.mMsgLocalId != null && m.mMsgLocalId.length() > 0 && m.mMsgLocalId.equals(message.mMsgLocalId))) {
                result = m;
                break;
            }
        }
        return result;
    }

    /**
     * 加载更多信息
     *
     * @return boolean 是否有
     */
    public boolean loadOlderMessages() {
        boolean result;
        // The page is the 20 stored rows before the oldest loaded timestamp, or before now when
        // the list is empty.
        long firstMessageTime = getFirstMessageTime();
        List<ChatMessage> chatMessageList = queryMessages(groupId, firstMessageTime, 20);
        if (chatMessageList == null || chatMessageList.size() == 0) {
            result = false;
        } else {
            int len = chatMessageList.size();

            // This local variable shadows the static field, so paging older history does not move
            // the fetch cursor. Starting at -1 makes the first row always show its time.
            long lastMessageTime = -1;
            for (ChatMessage message : chatMessageList) {
                // A row shows its time when it comes more than 180,000 ms after the previous row
                // of the page. For example, timestamps t, t+100 s and t+400 s give show, hide,
                // show.
                message.mIsShowTime = message.mMsgTimeStamp - lastMessageTime > 3 * 60 * 1000;
                lastMessageTime = message.mMsgTimeStamp;
            }
            // Rows are inserted in reverse so that the page ends up in its original order at the
            // head of the list.
            for (int j = len - 1; j >= 0; j--) {
                ((LinkedList<ChatMessage>) messages).addFirst(chatMessageList.get(j));
            }

            // The refresh broadcast goes out before the scroll broadcast, which carries false.
            result = true;
            sendRefreshBroadcast();
            sendScrollToBottomOrTopBroadcast(false);
        }

        return result;
    }

    /**
     * 加载信息
     */
    public void loadMessagesAsync() {
        // Returns at once; the work runs on TaskExecutor with this manager passed in.
        TaskExecutor.execute(new MessageLoadTask(this));
    }

    /**
     * 加入新消息
     * 更新消息
     */
    public void onNewMessage(ChatMessage newMessage) {
        Logger.logInfoWithTag("chatdev", "newMessage.mMsgServerId: " + newMessage.mMsgServerId);
        Logger.logInfoWithTag("chatdev", "newMessage.mMsgLocalId: " + newMessage.mMsgLocalId);
        // Matching is by server id or local id, and only a message with no match is appended, so a
        // second copy of a known message updates the entry instead of adding a row.
        if (!refreshExistingMessage(newMessage)) {
            addNewMessageToList(newMessage);
        }

    }

    /**
     * 获取群聊信息
     */
    public void fetchGroupMessages() {
        if (LoginInfo.isLogin()) {
            sendDownloadProgressBroadcast(true);
            // A raw Map of strings for HttpUtils. A set cursor goes out as its decimal millisecond
            // value, e.g. 180000 becomes "180000".
            Map params = new HashMap<>();
            params.put("userId", LoginInfo.getUserId());
            params.put("token", LoginInfo.getNewToken());
            params.put("timeStamp", LoginInfo.getTimestamp());
            params.put("random", LoginInfo.getRandom());
            params.put("groupId", groupId);
            if (lastMessageTime == -1) {
                params.put("lastTime", "0");
            } else {
                params.put("lastTime", lastMessageTime + "");
            }
            Logger.logInfoWithTag("chatdev", "url: http://api.example/chat/message/group.htm" + " mGroupId: " + groupId);
            // The progress broadcast precedes the request; a GroupMessageFetchCallback built with
            // this manager receives the reply.
            HttpUtils.get("http://api.example/chat/message/group.htm", params, HttpUtils.getHeaders(context), new GroupMessageFetchCallback(this));
        }
    }

    /**
     * Only the first match is updated, and the server id is checked before the local id. The list
     * entry keeps its own identity, so views that hold it see the new fields.
     */
    public boolean refreshExistingMessage(ChatMessage newMessage) {
        Logger.logInfoWithTag("chatdev", "refreshOldMessageInList");
        boolean result = false;
        // Iterates oldest to newest, unlike findMessage and updateMessageStatus, so with duplicate
        // ids the oldest entry is the one updated.
        for (ChatMessage message : messages) {
            if (message.mMsgServerId != null && message.mMsgServerId.length() > 0 && message.mMsgServerId.equals(newMessage.mMsgServerId)) {
                Logger.logInfoWithTag("chatdev", "refreshOldMessageInList message.mMsgServerId " + message.mMsgServerId);
                Logger.logInfoWithTag("chatdev", "refreshOldMessageInList newMessage.mMsgServerId " + newMessage.mMsgServerId);
                // Both branches copy the same fields and leave mMsgServerId and mMsgLocalId
                // untouched; keep the two lists in step when adding a field.
                message.mOriginalType = newMessage.mOriginalType;
                message.mMsgType = newMessage.mMsgType;
                message.mIsShowTime = newMessage.mIsShowTime;
                message.mMsgContent = newMessage.mMsgContent;
                message.mMsgImageURL = newMessage.mMsgImageURL;
                message.mMsgStatus = newMessage.mMsgStatus;
                message.mMsgTimeStamp = newMessage.mMsgTimeStamp;
                message.mImageWidth = newMessage.mImageWidth;
                message.mImageHeight = newMessage.mImageHeight;
                message.mThumbUrl = newMessage.mThumbUrl;
                message.mUserAvatar = newMessage.mUserAvatar;
                message.mUserBadge = newMessage.mUserBadge;
                message.mUserId = newMessage.mUserId;
                message.mUserNickName = newMessage.mUserNickName;

                // The broadcast fires only on a match, so a false return leaves the screen
                // untouched.
                sendRefreshBroadcast();
                result = true;
                break;
            } else if (message.mMsgLocalId != null && message.mMsgLocalId.length() > 0 && message.mMsgLocalId.equals(newMessage.mMsgLocalId)) {
                Logger.logInfoWithTag("chatdev", "refreshOldMessageInList message.mMsgLocalId " + message.mMsgLocalId);
                Logger.logInfoWithTag("chatdev", "refreshOldMessageInList newMessage.mMsgLocalId " + newMessage.mMsgLocalId);
                message.mOriginalType = newMessage.mOriginalType;
                message.mMsgType = newMessage.mMsgType;
                message.mIsShowTime = newMessage.mIsShowTime;
                message.mMsgContent = newMessage.mMsgContent;
                message.mMsgImageURL = newMessage.mMsgImageURL;
                message.mMsgStatus = newMessage.mMsgStatus;
                message.mMsgTimeStamp = newMessage.mMsgTimeStamp;
                message.mImageWidth = newMessage.mImageWidth;
                message.mImageHeight = newMessage.mImageHeight;
                message.mThumbUrl = newMessage.mThumbUrl;
                message.mUserAvatar = newMessage.mUserAvatar;
                message.mUserBadge = newMessage.mUserBadge;
                message.mUserId = newMessage.mUserId;
                message.mUserNickName = newMessage.mUserNickName;

                sendRefreshBroadcast();
                result = true;
                break;
            }
        }
        return result;
    }

    public void sendRefreshBroadcast() {
        Intent intent = new Intent("com.netease.vshow.android.chat_room_refresh_message_flow_action");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void addNewMessageToList(ChatMessage newMessage) {
        Logger.logInfoWithTag("chatdev", "addNewMessageToList");
        // Appends with no duplicate check; onNewMessage calls this only after
        // refreshExistingMessage found no match.
        messages.add(newMessage);
        sendRefreshBroadcast();
    }


    /**
     * 发送失败消息
     */
    public void sendSendFailedBroadcast(ChatMessage message) {
        Intent intent = new Intent("com.netease.vshow.android.chat_room_show_send_message_failed_dialog_action");
        // The failed message goes along under the send-message key, so receivers know which one
        // failed.
        intent.putExtra("com.netease.vshow.android.chat_room_send_message_key", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 清洗过期的短消息
     */
    public synchronized void clearExpiredMessages() {
        // Synchronized, so two overlapping calls cannot both delete and record a time.
        ChatConfig chatConfig = new ChatConfig(context);
        // -1 means no cleanup has ever run, and in that case cleanup runs right away. After that
        // it runs at most once per calendar-day gap.
        long lastClearExpiredMessageTime = chatConfig.getLong("key_last_clear_expired_message_time", -1);
        int offset = 0;

        try {
            if (lastClearExpiredMessageTime == -1) {
                offset = 0;
            } else {
                offset = DateUtils.daysBetween(new Date(lastClearExpiredMessageTime), new Date(System.currentTimeMillis()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // If the date cannot be parsed, the run is skipped without recording a time, so the
            // next call tries again.
            return;
        }
        // For example, a run recorded yesterday gives offset 1 and runs now, while one recorded
        // earlier today gives 0 and is skipped.
        if (lastClearExpiredMessageTime == -1 || offset >= 1) {
            // Stored messages older than three days are deleted, and the run time is recorded even
            // when there is no DAO.
            long time = DateUtils.getMillisDaysAgo(3);

            if (dao != null) {
                Logger.logInfoWithTag("chatdev", "deleteChatMessagesOlderByTime");
                dao.deleteBeforeTimestamp(time);
            }

            // Written only inside this branch, so a skipped call leaves the previous time in
            // place.
            chatConfig.putLong("key_last_clear_expired_message_time", System.currentTimeMillis());
        }
    }
}
