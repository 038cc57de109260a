/*
 * Processes the faction info reply. On status 1 it stores the faction id, name, avatar, level and
 * vip flag in LocalUserInfo. If the faction row is not yet shown, it adds one at index 3 of the
 * owner's chat list. It then compares the server's latest message time with the newest stored
 * faction message, or with the saved group_msg_last_time when nothing is stored. From that
 * comparison it either requests newer history or fills the row with the stored message.
 */
package com.netease.vshow.android.change.list;

import org.json.JSONObject;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.entity.ProfileCardEntity;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.SharedPrefs;

import cz.msebera.android.httpclient.Header;

class FactionInfoHandler implements JsonArrayCallback {

    @Override
    public void onFailure(String s, int i, Header[] aheader, Throwable throwable, String s1) {
    }

    @Override
    public void onSuccess(String s, int i, Header[] aheader, JSONObject jsonobject) {
        int status = JsonUtils.getInteger(jsonobject, "status", Integer.valueOf(0)).intValue();
        if (status != 1)
            return;
        JSONObject data = JsonUtils.getJsonObject(jsonobject, "data");
        // A missing id becomes an empty string, so no faction row is added and no history is loaded.
        long rawFactionId = JsonUtils.getLong(data, "id", Long.valueOf(0L)).longValue();
        // For example, an id of 1024 becomes the string 1024, while 0, or a missing id, maps
        // through the zero check.
        String factionId = rawFactionId == 0L ? "" : String.valueOf(rawFactionId);
        String factionAvatar = JsonUtils.getString(data, "factionAvatar");
        String factionName = JsonUtils.getString(data, "factionName");
        int factionLevel = JsonUtils.getInteger(data, "factionLevel", Integer.valueOf(0))
                .intValue();
        int isVip = JsonUtils.getInteger(data, "vip", Integer.valueOf(0)).intValue();
        LocalUserInfo.setFactionAvatar(factionAvatar);
        LocalUserInfo.setFactionId(factionId);
        LocalUserInfo.setFactionLevel(factionLevel);
        LocalUserInfo.setFactionName(factionName);
        // Only a vip value of exactly 1 sets the flag; 0, a missing value or any other number
        // gives false.
        LocalUserInfo.setVip(isVip == 1);
        // isFactionOn keeps repeated replies from inserting the row twice. setFactionOn(true) is
        // set right after the insert.
        if (!StringUtils.isEmpty(LocalUserInfo.getFactionId()) && !owner.isFactionOn()) {
            // the faction entry is kept at position 3 of the list
            ProfileCardEntity item = new ProfileCardEntity(3);
            item.setCaption(LocalUserInfo.getFactionId());
            item.setSubtitle(LocalUserInfo.getFactionName());
            item.setPath(LocalUserInfo.getFactionAvatar());
            item.setThumbnail(null);
            // Inserting at index 3 shifts later rows down and needs the list to hold at least
            // three rows already.
            owner.chatItems.add(3, item);
            owner.adapter.notifyDataSetChanged();
            owner.setFactionOn(true);
        }
        // With no faction, there is no conversation to compare, so nothing further is done.
        if (StringUtils.isEmpty(factionId))
            return;
        JSONObject latestMsg = JsonUtils.getJsonObject(data, "latestMsg");
        // Without a latestMsg object or timestamp, the current clock time stands in as the
        // server's latest message time.
        long msgTime = JsonUtils.getLong(latestMsg, "timestamp",
                Long.valueOf(System.currentTimeMillis())).longValue();
        ChatInfoEntity chat = owner.messageDao.findLatestByConversation(LoginInfo.getUserId(), factionId);
        if (chat == null) {
            // With no stored message, the saved group_msg_last_time is the baseline, or 0 if it
            // was never written. For example, saved 2000 and server 3000 loads history, while
            // server 2000 does not. GroupLastMsgRunnable is what writes this value.
            long latestTime = SharedPrefs.getInstance(owner.context).getLong("group_msg_last_time",
                    0L);
            if (latestTime < msgTime) {
                owner.loadHistory(factionId, msgTime, ChatListController.requestInterval);
            }
            return;
        }
        // A stored message older than the server's means newer history is fetched with
        // requestInterval. Otherwise the stored message is current and fills the row directly.
        if (chat.getMsgTime() < msgTime) {
            owner.loadHistory(factionId, msgTime, ChatListController.requestInterval);
        } else {
            // Refreshes the row at index 3 in place, including the faction fields, which this
            // reply may just have changed.
            ProfileCardEntity item = owner.chatItems.get(3);
            item.setCaption(LocalUserInfo.getFactionId());
            item.setSubtitle(LocalUserInfo.getFactionName());
            item.setPath(LocalUserInfo.getFactionAvatar());
            item.setUrl(chat.getFromNick());
            item.setThumbnail(chat.getMsgContent());
            item.setDuration(chat.getMsgTime());
            owner.adapter.notifyDataSetChanged();
        }
    }

    final ChatListController owner;

    FactionInfoHandler(ChatListController chatlistcontroller) {
        super();
        owner = chatlistcontroller;
    }
}
