/*
 * Turns an HTTP response listing group messages into ChatMessage objects. Each one is appended to
 * the manager's in-memory list, saved and announced with a refresh broadcast. Each entry's type,
 * together with whether the sender is the logged-in user, picks the display type code. The
 * manager's lastMessageTime is shared state: it is read and overwritten entry by entry to decide
 * which messages show a timestamp. A failed request, or a response that cannot be parsed, only
 * hides the download progress. A parse error part-way also leaves earlier entries already added
 * and saved.
 */
package com.netease.vshow.android.database;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

class GroupMessageFetchCallback implements HttpCallback {
    final GroupMessageManager chatManager;

    GroupMessageFetchCallback(GroupMessageManager manager) {
        chatManager = manager;
    }

    @Override
    public void onFailure(int i) {
        Logger.logInfoWithTag("chatdev", "onError: " + i);
        // An HTTP failure only turns the progress indicator off; the message list and
        // lastMessageTime are left as they were.
        chatManager.sendDownloadProgressBroadcast(false);

    }

    @Override
    public void onSuccess(String s) {
        Logger.logInfoWithTag("chatdev", "onResponse: " + s);
        try {
            JSONObject res = new JSONObject(s);
            Logger.logInfoWithTag("chatdev", "接收消息成功: ");
            Logger.logInfoWithTag("chatdev", "response.length(): " + res.length());
            Logger.logInfoWithTag("chatdev", "接收消息详细: " + res.toString());
            // A missing "messages" array throws here and goes to the outer catch before any entry
            // is touched.
            JSONArray jsonArray = res.getJSONArray("messages");


            // Any required field missing from an entry ("id", "sendTime", "user", "userId",
            // "nick", "wealthLevel", "anchorLevel", "type") throws JSONException. That abandons
            // every later entry, while the earlier ones stay in the list and in storage.
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                final JSONObject children = jsonArray.getJSONObject(i);
                Logger.logInfoWithTag("chatdev", i + ": 接收消息 " + children.toString());
                // Entries are only built while the manager holds a message list. That list must be
                // a LinkedList, because each message is appended with addLast; when it is null,
                // the loop still runs but adds nothing.
                if (chatManager.messages != null) {
                    ChatMessage message = new ChatMessage();
                    message.mMsgServerId = children.getString("id");
                    message.mGroupId = chatManager.groupId;
                    message.mMsgTimeStamp = children.getLong("sendTime");
                    // The first entry of a response always shows its time. A later one shows it
                    // only when it was sent more than 3*60*1000 = 180000 ms after the previous
                    // entry. For example, 1,000,000 followed by 1,200,000 is a gap of 200,000, so
                    // that entry shows its time.
                    if (i == 0) {
                        message.mIsShowTime = true;
                    } else {
                        message.mIsShowTime = message.mMsgTimeStamp - chatManager.lastMessageTime > 3 * 60 * 1000;
                    }
                    // Updated before the type is examined, so an entry later skipped by the lucky
                    // money continue still moves lastMessageTime forward.
                    chatManager.lastMessageTime = message.mMsgTimeStamp;
                    message.mMsgStatus = 0;
                    final JSONObject userJSON = children.getJSONObject("user");
                    message.mUserId = userJSON.getString("userId");
                    message.mUserNickName = userJSON.getString("nick");
                    // The avatar is optional; when it is absent, mUserAvatar keeps its default.
                    try {
                        message.mUserAvatar = userJSON.getString("avatar");
                    } catch (JSONException e) {
                    }
                    message.mUserBadge = userJSON.getInt("wealthLevel");
                    message.mAnchorLevel = children.getInt("anchorLevel");

                    int type = children.getInt("type");
                    message.mOriginalType = type;

                    Logger.logInfoWithTag("chatdev", "message.mUserId: " + message.mUserId);
                    Logger.logInfoWithTag("chatdev", "LoginInfo.getUserId(): " + LoginInfo.getUserId());
                    // Type 0 is text, type 1 is an image and type 9 is lucky money. These map to
                    // display types 1/0, 3/4 and 6/7, the first of each pair being used when the
                    // sender is the logged-in user; any other type becomes 5.
                    switch (type) {
                        case 0:
                            if (LoginInfo.getUserId().equals(message.mUserId)) {
                                message.mMsgType = 1;
                            } else {
                                message.mMsgType = 0;
                            }
                            message.mMsgContent = children.getString("content");
                            break;
                        case 1:
                            if (LoginInfo.getUserId().equals(message.mUserId)) {
                                message.mMsgType = 3;
                            } else {
                                message.mMsgType = 4;
                            }
                            // For images, "content" is itself a JSON string. The raw string is
                            // kept as mMsgContent and the image and thumbnail URLs are read out of
                            // it; a missing URL aborts the whole response.
                            final JSONObject contentJSON = new JSONObject(children.getString("content"));
                            message.mMsgContent = children.getString("content");
                            message.mMsgImageURL = contentJSON.getString("imageUrl");
                            message.mThumbUrl = contentJSON.getString("thumbUrl");
                            break;
                        case 9:
                            if (LoginInfo.getUserId().equals(message.mUserId)) {
                                message.mMsgType = 6;
                            } else {
                                message.mMsgType = 7;
                            }
                            message.mMsgContent = children.getString("content");
                            try {
                                // The blessing text and link id come from the JSON inside
                                // "content". Any failure here skips this entry before it is added,
                                // saved or broadcast.
                                final JSONObject contentJSON1 = new JSONObject(children.getString("content"));
                                message.mLuckyMoneyContent = contentJSON1.getString("blessing");
                                message.mLuckyMoneyId = contentJSON1.getString("linkId");
                            } catch (Exception e) {
                                // a lucky money message whose content can't be parsed is skipped
                                continue;
                            }
                            break;
                        // For unknown types the content is optional and stays unset when absent.
                        default:
                            message.mMsgType = 5;
                            try {
                                message.mMsgContent = children.getString("content");
                            } catch (Exception e) {
                            }
                    }

                    // The title is stored as its raw string. Parsing it as JSON is only done for
                    // logging, so a parse failure is swallowed after mUserBadgeList has already
                    // been set.
                    try {
                        if (children.has("title")) {
                            message.mUserBadgeList = children.getString("title");
                            Logger.logInfoWithTag("chatdev", "group: title: " + (new JSONObject(message.mUserBadgeList)).toString());
                        }
                    } catch (Exception e) {
                    }

                    ((LinkedList<ChatMessage>) chatManager.messages).addLast(message);
                    chatManager.saveMessage(message);
                    chatManager.sendRefreshBroadcast();
                }

            }
            // These run even when no entry was added: a final refresh, a scroll broadcast with
            // true, hiding the progress and resetting the message flow.
            chatManager.sendRefreshBroadcast();
            chatManager.sendScrollToBottomOrTopBroadcast(true);
            chatManager.sendDownloadProgressBroadcast(false);
            chatManager.notifyMessageFlowReset();
        } catch (JSONException e) {
            e.printStackTrace();
            // Messages added before the failure stay in the list, but no final refresh or scroll
            // is sent.
            chatManager.sendDownloadProgressBroadcast(false);
        }
    }
}
