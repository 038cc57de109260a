/*
 * Turns server JSON responses into the app's entity objects for rooms, banners, rankings, feeds,
 * comments, chats, notifications, rewards and share data. It also writes the logged-in user's
 * profile into LocalUserInfo and the latest notifications into ReadStateStore. Most item parsers
 * read each key with a default through EntityParser, JsonUtils or optStringField, so a missing key
 * yields a default rather than a failure. They then attach the actionType/text/ref/sn block
 * through parseActionInfo and copyActionInfo. List parsers loop over a JSONArray and call the item
 * parsers, but they handle a bad element differently: some skip it, some stop and return what was
 * built, and some return null.
 */
package com.netease.vshow.android.change.parser;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.entity.AudioSample;
import com.netease.vshow.android.change.entity.BaseEntity;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.entity.ChannelInfo;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.entity.CountEntity;
import com.netease.vshow.android.change.entity.DetailEntity;
import com.netease.vshow.android.change.entity.GiftItem;
import com.netease.vshow.android.change.entity.ItemEntity;
import com.netease.vshow.android.change.entity.LiveRoom;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.entity.MemberItem;
import com.netease.vshow.android.change.entity.PairEntity;
import com.netease.vshow.android.change.entity.ProfileCardEntity;
import com.netease.vshow.android.change.entity.ProfileEntity;
import com.netease.vshow.android.change.entity.RoomDetail;
import com.netease.vshow.android.change.entity.ShareEntity;
import com.netease.vshow.android.change.entity.ShareInfo;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.LocationDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds only static methods and no fields, so every call works on its arguments and on the static
 * stores it reads or writes.
 */
public class ChangeJsonParser {

    /**
     * Reads the four keys that describe what tapping an item does: actionType becomes code (0 when
     * absent), text becomes extra, ref becomes message and sn becomes token. The item parsers
     * below pair it with copyActionInfo, so every entity that carries an action reads these keys
     * the same way.
     */
    public static BaseEntity parseActionInfo(JSONObject jsonObject) {
        BaseEntity item = new BaseEntity();
        item.setCode(EntityParser.optInt(jsonObject, "actionType", 0));
        item.setExtra(EntityParser.optString(jsonObject, "text"));
        item.setMessage(EntityParser.optString(jsonObject, "ref"));
        item.setToken(EntityParser.optString(jsonObject, "sn"));
        return item;
    }

    /**
     * Builds a user card from an object with an optional anchor block and a required user block.
     * Anchor data is spread over the duration, level and priority slots, and user data over the
     * rest.
     */
    public static LiveRoom parseLiveUserInfo(Context context, JSONObject jsonObject) throws JSONException {
        LiveRoom liveRoom = new LiveRoom();
        liveRoom.setRecording(EntityParser.optBoolean(jsonObject, "follow", false));
        // isNull is true both for an absent key and for a JSON null, so either case marks the user
        // as not live and leaves the anchor fields at their defaults.
        if (jsonObject.isNull("anchor")) {
            liveRoom.setLive(false);
        } else {
            JSONObject object = jsonObject.getJSONObject("anchor");
            liveRoom.setLive(true);
            // anchorLevel goes into duration, roomId into level and plat into priority; anything
            // reading this LiveRoom must use the same mapping.
            liveRoom.setDuration(EntityParser.optInt(object, "anchorLevel", 0));
            liveRoom.setLevel(EntityParser.optInt(object, "roomId", 0));
            liveRoom.setPriority(EntityParser.optInt(object, "plat", 0));
        }

        // user is required: getJSONObject throws JSONException when it is missing or not an
        // object, and the exception is passed on to the caller.
        JSONObject user = jsonObject.getJSONObject("user");
        liveRoom.setCount(EntityParser.optInt(user, "wealthLevel", 0));
        liveRoom.setName(optStringField(user, "userId"));
        liveRoom.setTitle(optStringField(user, "avatar"));
        // nick is only HTML-unescaped here, while intro below is rendered through Html.fromHtml
        // and flattened to plain text, which also drops any markup tags.
        liveRoom.setCover(com.netease.vshow.android.utils.StringUtils.unescapeHtml(EntityParser.optString(user, "nick")));
        // province and city arrive as numeric ids and are turned into names through
        // LocationDatabase, which needs the Context; an absent id is looked up as 0.
        liveRoom.setPoster(LocationDatabase.getProvinceNameById(context, EntityParser.optInt(user, "province", 0)));
        liveRoom.setTag(LocationDatabase.getCityNameById(context, EntityParser.optInt(user, "city", 0)));
        liveRoom.setOwnerName(Html.fromHtml(optStringField(user, "intro")).toString());
        liveRoom.setType(EntityParser.optInt(user, "sex", 0));
        // The age read here is only provisional, because both branches of the birthday check below
        // overwrite quality.
        liveRoom.setQuality(EntityParser.optInt(user, "age", 0));
        liveRoom.setCapacity(EntityParser.optInt(user, "followedCount", 0));
        liveRoom.setViewers(EntityParser.optLong(user, "userNum", 0L));

        // With no birthday, startTime becomes 0 and the age is forced to 1. Otherwise the age is
        // computed from the birthday value by User.calculateAge, so the server's age key never
        // survives to the returned object.
        if (user.isNull("birthday")) {
            liveRoom.setStartTime(0L);
            liveRoom.setQuality(1);
        } else {
            liveRoom.setStartTime(EntityParser.optLong(user, "birthday", 0L));
            liveRoom.setQuality(User.calculateAge(liveRoom.getStartTime()));
        }
        return liveRoom;
    }

    /**
     * Returns the HTML-unescaped string for a key, or an empty string when the key is absent or
     * when reading or unescaping throws. The empty catch means this method never throws, so
     * callers can use it inline without try blocks.
     */
    public static String optStringField(JSONObject jsonObject, String optKey) {
        String s = "";
        try {
            if (jsonObject.has(optKey)) {
                s = com.netease.vshow.android.utils.StringUtils.unescapeHtml(jsonObject.getString(optKey));
            }
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * The try wraps the whole loop, so the first element that is not an object, or any other
     * failure, ends parsing: the rooms built so far are returned and the error is logged. A null
     * array fails on length() inside the try and yields an empty list.
     */
    public static ArrayList<ChangeEntity> parseRoomList(JSONArray jsonArray) {
        ArrayList<ChangeEntity> roomList = new ArrayList<ChangeEntity>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // 将解析后的数据放入一个列表中
                roomList.add(parseRoomInfo(jsonArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return roomList;
    }

    /**
     * Same loop and failure behaviour as parseRoomList, except that each parsed room is marked
     * enabled before it is added.
     */
    public static ArrayList<ChangeEntity> parseRoomListWithFlag(
            JSONArray jsonArray, boolean flag) {
        ArrayList<ChangeEntity> roomList = new ArrayList<ChangeEntity>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                ChangeEntity roomItem = parseRoomInfo(jsonArray.getJSONObject(i));
                roomItem.setEnabled(true);
                // 将解析后的数据放入一个列表中
                roomList.add(roomItem);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return roomList;
    }

    /**
     * Each element is parsed in its own try, so an element that is not an object is logged and
     * skipped while the rest are still added. A missing data array gives maxItems 0 and an empty
     * list, and addLast keeps the server's order.
     */
    public static LinkedList<PairEntity> parseNoticeList(JSONObject jsonObject, Context context) {
        LinkedList<PairEntity> noticeList = new LinkedList<PairEntity>();
        JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "data");
        int maxItems = jsonArray == null ? 0 : jsonArray.length();
        for (int i = 0; i < maxItems; i++) {
            try {
                noticeList.addLast(parseNotice(jsonArray.getJSONObject(i), context));
            } catch (JSONException e) {
                Logger.logThrowable(e);
            }
        }
        return noticeList;
    }

    /**
     * Builds chat messages for one conversation from the data array and stamps each with the given
     * conversationId. Unlike the notice parser, a JSONException breaks out of the loop, so
     * messages after the first bad element are dropped and only the earlier ones are returned.
     */
    public static List<ChatInfoEntity> parseChatMessages(String conversationId,
            JSONObject jsonObject) {
        List<ChatInfoEntity> messages = new ArrayList<ChatInfoEntity>();
        JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "data");
        if (jsonArray != null) {
            int maxItems = jsonArray.length();
            for (int i = 0; i < maxItems; i++) {
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    ChatInfoEntity chatInfo = new ChatInfoEntity();
                    chatInfo.setConversationId(conversationId);
                    JSONObject userObj = JsonUtils.getJsonObject(obj, "user");
                    chatInfo.setFromId(JsonUtils.getString(userObj, "userId"));
                    chatInfo.setFromAvatar(JsonUtils.getString(userObj, "avatar"));
                    chatInfo.setFromNick(StringUtils.decodeOrEmpty(JsonUtils.getString(userObj, "nick")));
                    // type defaults to 1 and timestamp to 0 when absent. Type 2 is the only value
                    // that triggers reading an atUser nick below.
                    chatInfo.setMsgType(JsonUtils.getInteger(obj, "type", 1));
                    chatInfo.setMsgTime(JsonUtils.getLong(obj, "timestamp", Long.valueOf(0)));
                    chatInfo.setMsgContent(StringUtils.decodeOrEmpty(JsonUtils.getString(obj, "content")));
                    chatInfo.setMsgId(JsonUtils.getString(obj, "msgIdApp"));
                    // For type 2 the nick of the mentioned user, from atUser, is stored as
                    // targetNick; other types leave targetNick unset.
                    if (chatInfo.getMsgType() == 2) {
                        JSONObject atObj = JsonUtils.getJsonObject(obj, "atUser");
                        chatInfo.setTargetNick(StringUtils.decodeOrEmpty(JsonUtils.getString(
                                atObj, "nick")));
                    }
                    messages.add(chatInfo);
                } catch (JSONException e) {
                    Logger.logThrowable(e);
                    break;
                }
            }
        }
        return messages;
    }

    /**
     * Copies exactly the four action fields (code, extra, message, token) from src into dest and
     * nothing else. This lets the item parsers build a throwaway BaseEntity with parseActionInfo
     * and merge it into their own subclass instance.
     */
    public static void copyActionInfo(BaseEntity srcItem, BaseEntity destItem) {
        destItem.setCode(srcItem.getCode());
        destItem.setExtra(srcItem.getExtra());
        destItem.setMessage(srcItem.getMessage());
        destItem.setToken(srcItem.getToken());
    }

    /**
     * Updates the two summary entries in place from data.systemMsg and data.dynamicMsg: index 0
     * holds the system summary and index 1 the dynamic one. Each present, non-empty block sets
     * caption to "-1", builds the preview text into thumbnail, stores its creation time in
     * duration and records both in ReadStateStore. An absent or empty block leaves its entry
     * untouched.
     */
    public static void fillNotificationMessages(JSONObject jsonObject,
            List<ProfileCardEntity> notifyMessages, Context context) {
        JSONObject data = JsonUtils.getJsonObject(jsonObject, "data");
        // Both entries are fetched before the null check on data, so the list must hold at least
        // two elements even when the response has no data; otherwise get throws
        // IndexOutOfBoundsException.
        ProfileCardEntity systemNotifyMessage = notifyMessages.get(0);
        ProfileCardEntity dynamicNotifyMessage = notifyMessages.get(1);
        if (data == null) {
            return;
        }
        JSONObject systemMsgObject = JsonUtils.getJsonObject(data, "systemMsg");
        // A systemMsg object that is present but has no keys is treated like an absent one.
        if (systemMsgObject != null && systemMsgObject.length() != 0) {
            systemNotifyMessage.setCaption("-1");
            JSONObject messageMap = JsonUtils.getJsonObject(systemMsgObject, "messageMap");
            // The preview text depends on messageMap.type. common uses msg, follow uses nick, the
            // two family invite types use familyName followed by a string resource, and any other
            // type uses msg with a resource fallback. When type is null no thumbnail is set, but
            // the time and read state below are still updated.
            String messageType = JsonUtils.getString(messageMap, "type");
            if (messageType != null) {
                if (messageType.equals("common")) {
                    systemNotifyMessage.setThumbnail(StringUtils.decodeOrEmpty(JsonUtils
                            .getString(messageMap, "msg")));
                } else if (messageType.equals("follow")) {
                    systemNotifyMessage.setThumbnail(StringUtils.decodeOrEmpty(JsonUtils
                            .getString(messageMap, "nick")));
                } else if (messageType.equals("familySignInvite")) {
                    systemNotifyMessage.setThumbnail(StringUtils.decodeOrEmpty(JsonUtils
                            .getString(messageMap, "familyName"))
                            + context.getResources().getString(2131100948));
                } else if (messageType.equals("familySignRenewInvite")) {
                    systemNotifyMessage.setThumbnail(StringUtils.decodeOrEmpty(JsonUtils
                            .getString(messageMap, "familyName"))
                            + context.getResources().getString(2131100949));
                } else {
                    // Unknown types fall back to msg. If that decodes to null or empty, the
                    // thumbnail becomes a fixed resource string, so such a summary is never left
                    // blank.
                    systemNotifyMessage.setThumbnail(StringUtils.decodeOrEmpty(JsonUtils
                            .getString(messageMap, "msg")));
                    if (systemNotifyMessage.getThumbnail() == null
                            || StringUtils.isEqual(systemNotifyMessage.getThumbnail(), "")) {
                        systemNotifyMessage.setThumbnail(context.getResources().getString(
                                2131100950));
                    }
                }
            }
            // createTime defaults to 0 when absent, and that value is what is handed to
            // ReadStateStore, so a block without createTime is recorded with time 0.
            systemNotifyMessage.setDuration(JsonUtils.getLong(systemMsgObject, "createTime",
                    Long.valueOf(0)));
            // 未读状态更新
            ReadStateStore.setSystemState(systemNotifyMessage.getDuration(), 1);
            // The saved entry pairs the time, as a decimal string, with the final thumbnail, so it
            // must run after all the thumbnail branches above. The setSystemState call just before
            // it marks this time with state 1.
            ReadStateStore.saveSystemMsg(String.valueOf(systemNotifyMessage.getDuration()),
                    systemNotifyMessage.getThumbnail());
        }
        JSONObject dynamicMsgObject = JsonUtils.getJsonObject(data, "dynamicMsg");
        // As with systemMsg, an empty dynamicMsg object is skipped entirely.
        if (dynamicMsgObject != null && dynamicMsgObject.length() != 0) {
            dynamicNotifyMessage.setCaption("-1");
            // msgType selects the kind of interaction and defaults to 1. The separate type key
            // selects the target: type 1 uses the 图文 literal suffix and any other value uses the
            // MV suffix. The decoded nick prefix is shared by all branches.
            int msgType = JsonUtils.getInteger(dynamicMsgObject, "msgType", 1);
            String notificationNick = StringUtils.decodeOrEmpty(JsonUtils.getString(
                    dynamicMsgObject, "nick"));
            Integer dynamicType = JsonUtils.getInteger(dynamicMsgObject, "type", 1);
            if (dynamicType == 1) {
                // On type 1, msgType 1 formats the resource string plus the literal 你的图文, with
                // replyMsg as the format argument. On other types msgType 1 falls through to the
                // amount branch, because only msgType 2 is tested there.
                if (msgType == 1) {
                    String replyMessage = JsonUtils.getString(dynamicMsgObject, "replyMsg");
                    dynamicNotifyMessage.setThumbnail(notificationNick
                            + " "
                            + String.format(
                                    context.getString(2131100924) + "你的图文",
                                    replyMessage));
                } else if (msgType == 2) {
                    dynamicNotifyMessage.setThumbnail(notificationNick + " "
                            + context.getString(2131100925) + "了你的图文");
                } else {
                    // Any other msgType maps pId to a fixed amount before formatting: pId 1 gives
                    // 66, pId 2 gives 666 and any other value gives 6666. An absent pId defaults
                    // to 1 and so gives 66. For example, pId 3 yields the nick, a space, and the
                    // resource formatted with 6666.
                    int pId = JsonUtils.getInteger(dynamicMsgObject, "pId", 1);
                    dynamicNotifyMessage.setThumbnail(notificationNick
                            + " "
                            + String.format(context.getString(2131100926),
                                    (pId == 1) ? 66 : ((pId == 2) ? 666 : 6666)));
                }
            } else {
                // For types other than 1, msgType 2 uses the MV literal suffix, and every other
                // msgType, including 1, goes to the pId amount branch.
                if (msgType == 2) {
                    dynamicNotifyMessage.setThumbnail(notificationNick + " "
                            + context.getString(2131100925) + "了你的MV");
                } else {
                    int pId = JsonUtils.getInteger(dynamicMsgObject, "pId", 1);
                    dynamicNotifyMessage.setThumbnail(notificationNick
                            + " "
                            + String.format(context.getString(2131100926),
                                    (pId == 1) ? 66 : ((pId == 2) ? 666 : 6666)));
                }
            }
            // The dynamic block reads create_time with an underscore, unlike createTime in the
            // system block; a dynamic block carrying only createTime is stored with time 0.
            dynamicNotifyMessage.setDuration(JsonUtils.getLong(dynamicMsgObject, "create_time",
                    Long.valueOf(0)));
            // 未读状态更新
            ReadStateStore.setDynamicState(dynamicNotifyMessage.getDuration(), 1);
            // As with the system block, the stored message uses the finished thumbnail, so this
            // must stay after the branches above; setDynamicState marks the time with state 1
            // first.
            ReadStateStore.saveDynamicMsg(String.valueOf(dynamicNotifyMessage.getDuration()),
                    dynamicNotifyMessage.getThumbnail());
        }

    }

    /**
     * Maps one banner object onto a DetailEntity. startTime and endTime default to -1 rather than
     * 0 when absent, so a missing time can be told apart from zero. The remaining keys fill the
     * rank, price, quantity and string slots as listed, and the action block is merged last.
     */
    public static DetailEntity parseBanner(JSONObject jsonObject) {
        DetailEntity bannerItem = new DetailEntity();
        bannerItem.setRank(EntityParser.optInt(jsonObject, "plat", 0));
        bannerItem.setName(EntityParser.optString(jsonObject, "avatar"));
        bannerItem.setStartTime(EntityParser.optLong(jsonObject, "startTime", -1L));
        bannerItem.setEndTime(EntityParser.optLong(jsonObject, "endTime", -1L));
        bannerItem.setPrice(EntityParser.optInt(jsonObject, "status", 0));
        bannerItem.setQuantity(EntityParser.optInt(jsonObject, "bannerType", 0));
        bannerItem.setIconUrl(EntityParser.optString(jsonObject, "tabType"));
        // userNum is kept as a string here rather than a number. The LiveCoverUrl key must be
        // matched with its capital L, because JSON keys are case-sensitive.
        bannerItem.setCoverUrl(EntityParser.optString(jsonObject, "userNum"));
        bannerItem.setSummary(EntityParser.optString(jsonObject, "LiveCoverUrl"));
        bannerItem.setLabel(EntityParser.optString(jsonObject, "img"));

        // The action fields are read from the same banner object, not from a nested one.
        copyActionInfo(parseActionInfo(jsonObject), bannerItem);
        return bannerItem;
    }

    /**
     * Builds one notice with the message type as key and a display string as value, following the
     * system branch of fillNotificationMessages. It returns a new object and touches no store.
     * When messageMap has no type, value stays unset, but createTime is still read into
     * expireTime.
     */
    public static PairEntity parseNotice(JSONObject jsonObject, Context context) {
        PairEntity notice = new PairEntity();

        notice.setExpireTime(JsonUtils.getLong(jsonObject, "createTime", Long.valueOf(0L)));
        JSONObject messageMap = JsonUtils.getJsonObject(jsonObject, "messageMap");
        notice.setKey(JsonUtils.getString(messageMap, "type"));
        if (notice.getKey() != null) {
            if (notice.getKey().equals("common")) {
                notice.setValue(StringUtils.decodeOrEmpty(JsonUtils
                        .getString(messageMap, "msg")));
            } else if (notice.getKey().equals("follow")) {
                notice.setValue(StringUtils.decodeOrEmpty(JsonUtils.getString(
                        messageMap, "nick")));
            } else if (notice.getKey().equals("familySignInvite")) {
                // Here familyName and the resource string are joined before decoding, whereas
                // fillNotificationMessages decodes only familyName, so decodeOrEmpty here sees the
                // resource text as well.
                notice.setValue(StringUtils
                        .decodeOrEmpty(JsonUtils.getString(messageMap, "familyName")
                                + context.getResources().getString(2131100948)));
            } else if (notice.getKey().equals("familySignRenewInvite")) {
                notice.setValue(StringUtils
                        .decodeOrEmpty(JsonUtils.getString(messageMap, "familyName")
                                + context.getResources().getString(2131100949)));
            } else {
                // Any unknown type is rewritten to familySignInvite before the value is filled, so
                // code that branches on the key treats unknown notices like family sign invites.
                // The value still comes from msg, with a resource fallback when it is empty.
                notice.setKey("familySignInvite");
                notice.setValue(StringUtils.decodeOrEmpty(JsonUtils.getString(
                        messageMap, "msg")));
                if (notice.getValue() == null || StringUtils.isEqual(notice.getValue(), "")) {
                    notice.setValue(context.getResources().getString(2131100950));
                }
            }
        }

        return notice;
    }

    /**
     * Parses follow cards through parseImageItem. As in parseRoomList, one try around the loop
     * means the first failure stops parsing and returns the cards collected so far.
     */
    public static ArrayList<CountEntity> parseFollowCardList(JSONArray jsonArray) {
        ArrayList<CountEntity> imageList = new ArrayList<CountEntity>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                imageList.add(parseImageItem(jsonArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return imageList;
    }

    /**
     * Maps one ranked singer: avatar to author, unescaped nick to summary, userId to title,
     * mvAmount to viewCount and live to rating, then merges the action block.
     */
    public static ItemEntity parseSingerRank(JSONObject jsonObject) {
        ItemEntity item = new ItemEntity();

        item.setAuthor(EntityParser.optString(jsonObject, "avatar"));
        item.setSummary(com.netease.vshow.android.utils.StringUtils.unescapeHtml(EntityParser.optString(jsonObject,
                "nick")));
        item.setTitle(EntityParser.optString(jsonObject, "userId"));
        item.setViewCount(EntityParser.optInt(jsonObject, "mvAmount", 0));
        item.setRating(EntityParser.optInt(jsonObject, "live", 0));

        // Unlike parseGiftUserItem, live is kept as its raw number in rating rather than reduced
        // to a flag.
        copyActionInfo(parseActionInfo(jsonObject), item);
        return item;
    }

    /**
     * Same whole-loop failure handling as parseRoomList: the banners parsed before an error are
     * returned and the error is logged.
     */
    public static ArrayList<DetailEntity> parseBannerList(JSONArray jsonArray) {
        ArrayList<DetailEntity> bannerList = new ArrayList<DetailEntity>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // 将解析后的数据放入一个列表中
                bannerList.add(parseBanner(jsonArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return bannerList;
    }

    /**
     * Same whole-loop failure handling as parseRoomList, building each entry with
     * parseGiftUserItem.
     */
    public static ArrayList<ShareEntity> parseGiftUserList(JSONArray jsonArray) {
        ArrayList<ShareEntity> giftUserList = new ArrayList<ShareEntity>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // 将解析后的数据放入一个列表中
                giftUserList.add(parseGiftUserItem(jsonArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return giftUserList;
    }

    /**
     * Returns null instead of an empty list whenever getJSONArray or get throws JSONException, so
     * callers must check for null; a data array with zero elements yields an empty list. An
     * element that is not a JSONObject fails the cast with ClassCastException, which this catch
     * does not handle, so it reaches the caller.
     */
    public static List<ItemEntity> parseGreatSingerRankList(JSONObject response) {
        JSONArray jsonArray;
        List<ItemEntity> rankList = null;
        try {
            jsonArray = response.getJSONArray("data");
            if (jsonArray != null) {
                Logger.logMessage("change",
                        " DynamicGreatSingerRankListRequester jsonArray" + jsonArray.toString());
                int count = jsonArray.length();
                // The list is sized to the element count up front, since every element is added.
                rankList = new ArrayList<ItemEntity>(count);
                for (int i = 0; i < count; i++) {
                    rankList.add(parseSingerRank((JSONObject) jsonArray.get(i)));
                }
            }
        } catch (JSONException e) {
            com.netease.vshow.android.utils.Logger.logErrorWithTag(
                    "change",
                    " DynamicGreatSingerRankListRequester: JSONException"
                            + e.toString());
            rankList = null;
        }
        return rankList;
    }

    // 得到用户列表
    public static List<User> parseUserList(JSONArray bodyArray) {
        List<User> userList = new ArrayList<User>();
        int maxItems = bodyArray.length();
        for (int i = 0; i < maxItems; i++) {
            try {
                userList.add(parseUserWithClient(bodyArray.getJSONObject(i)));
            } catch (JSONException e) {
                Logger.logThrowable(e);
            }
        }
        return userList;
    }

    /**
     * Reads data.thumbUpList. It returns null, discarding anything already parsed, if either key
     * is missing or an element access throws JSONException.
     */
    public static List<MemberItem> parseThumbUpList(JSONObject response) {
        List<MemberItem> rankList = null;
        JSONArray jsonArray;
        try {
            JSONObject data = response
                    .getJSONObject("data");
            jsonArray = data.getJSONArray("thumbUpList");
            rankList = new ArrayList<MemberItem>();
            if (rankList != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MemberItem info = new MemberItem();
                    JSONObject sgInfo = (JSONObject) jsonArray.get(i);
                    info.setId(EntityParser.optString(sgInfo, "userId"));
                    info.setNickname(com.netease.vshow.android.utils.StringUtils.unescapeHtml(EntityParser.optString(sgInfo,
                            "nick")));
                    // tid is read through optInt and widened to long here, while parseFeedDetail
                    // reads the same key with optLong.
                    info.setTimestamp((long) EntityParser.optInt(sgInfo, "tid", 0));
                    info.setBadge(EntityParser.optString(sgInfo, "avatar"));
                    info.setLevel(EntityParser.optInt(sgInfo, "wealthLevel", 0));
                    rankList.add(info);
                }
            }
        } catch (JSONException e) {
            Logger.logTagged("change",
                    " parseThumbUpRankList: JSONException" + e.toString());
            return null;
        }
        return rankList;
    }

    /**
     * follow becomes locked, a positive live count becomes pinned and isAnchor becomes muted.
     * giftName, gifCount and giftPic go into url, sort and token2, with keys matched exactly as
     * written.
     */
    public static ShareEntity parseGiftUserItem(JSONObject jsonObject) {
        ShareEntity giftUserItem = new ShareEntity();

        giftUserItem.setName(EntityParser.optString(jsonObject, "avatar"));
        giftUserItem.setTitle(com.netease.vshow.android.utils.StringUtils.unescapeHtml(EntityParser.optString(jsonObject,
                "nick")));
        giftUserItem.setDescription(EntityParser.optString(jsonObject, "userId"));
        giftUserItem.setSize(EntityParser.optInt(jsonObject, "level", 0));
        giftUserItem.setLocked(EntityParser.optBoolean(jsonObject,
                "follow", false));
        // Any live value above 0 counts as live; 0, a negative value or an absent key gives false.
        if (EntityParser.optInt(jsonObject, "live", 0) > 0) {
            giftUserItem.setPinned(true);
        } else {
            giftUserItem.setPinned(false);
        }
        giftUserItem.setUrl(EntityParser.optString(jsonObject, "giftName"));
        giftUserItem.setSort(EntityParser.optInt(jsonObject, "gifCount", 0));
        giftUserItem.setToken2(EntityParser.optString(jsonObject, "giftPic"));
        giftUserItem.setMuted(EntityParser.optBoolean(jsonObject,
                "isAnchor", false));

        copyActionInfo(parseActionInfo(jsonObject), giftUserItem);
        return giftUserItem;
    }

    /**
     * A null array gives an empty list. Each element is parsed by parseReceivedChatInfo in its own
     * try, so a non-object element is logged and skipped.
     */
    public static List<ChatInfoEntity> parseChatInfoList(JSONArray bodyArray) {
        List<ChatInfoEntity> chatList = new ArrayList<ChatInfoEntity>();
        if (bodyArray != null) {
            int maxItems = bodyArray.length();
            for (int i = 0; i < maxItems; i++) {
                try {
                    chatList.add(parseReceivedChatInfo(bodyArray.getJSONObject(i)));
                } catch (JSONException e) {
                    Logger.logThrowable(e);
                }
            }
        }
        return chatList;
    }

    /**
     * The data object is required even when status is not 1, so a response without data throws
     * JSONException to the caller. Only status 1 reads tabList. Any other status, including an
     * absent one read as 0, returns an empty list.
     */
    public static List<ChannelInfo> parseTabList(JSONObject response) throws JSONException {
        List<ChannelInfo> tabInfoList = new ArrayList<ChannelInfo>();
        int status = EntityParser.optInt(response, "status", 0);
        JSONObject parentObject = response.getJSONObject("data");
        if (status == 1) {
            JSONArray jsonArray = parentObject.getJSONArray("tabList");
            for (int i = 0; i < jsonArray.length(); i++) {
                ChannelInfo tabItem = new ChannelInfo();
                JSONObject childObject = (JSONObject) jsonArray.get(i);
                // text goes into id, icon into label and type into remark.
                tabItem.setId(EntityParser.optString(childObject, "text"));
                tabItem.setLabel(EntityParser.optString(childObject, "icon"));
                tabItem.setRemark(EntityParser.optString(childObject, "type"));
                tabInfoList.add(tabItem);
            }
        }
        return tabInfoList;
    }

    /**
     * Builds a feed post plus three optional nested lists: thumbUpList into items, replyList into
     * images and rewardList into comments. Each list is set only when its array is present, so an
     * absent array leaves that field as ShowInfo initialises it rather than setting an empty list.
     * A JSONException from get reaches the caller.
     */
    public static ShowInfo parseFeedDetail(JSONObject jsonObject) throws JSONException {
        ShowInfo item = new ShowInfo();
        item.setId(EntityParser.optLong(jsonObject, "tid", 0L));
        item.setTitle(EntityParser.optString(jsonObject, "userId"));
        item.setDescription(com.netease.vshow.android.utils.StringUtils.unescapeHtml(EntityParser.optString(jsonObject,
                "nick")));
        item.setSize(EntityParser.optInt(jsonObject, "type", 0));
        item.setTotal(EntityParser.optInt(jsonObject, "refId", 0));
        item.setName(optStringField(jsonObject, "content"));
        // thumbUpCount defaults to -1 when absent, which separates an unknown count from a real
        // zero.
        item.setPage(EntityParser.optInt(jsonObject, "thumbUpCount", -1));
        item.setRank(EntityParser.optInt(jsonObject, "hasFollowed", 0));
        item.setCount(EntityParser.optInt(jsonObject, "loginUserThumbId", 0));
        item.setAuthor(EntityParser.optString(jsonObject, "avatar"));
        item.setStatus(EntityParser.optInt(jsonObject, "rewardCount", 0));
        item.setPriority(EntityParser.optInt(jsonObject, "isTop", 0));
        item.setCover(optStringField(jsonObject, "picUrl"));
        item.setTimestamp(EntityParser.optLong(jsonObject, "createTime", 0L));
        item.setUrl(EntityParser.optString(jsonObject, "createTimeView"));
        item.setExtra3(optStringField(jsonObject, "mvVideoUrl"));
        item.setRemark(optStringField(jsonObject, "mvCover"));
        item.setTag(com.netease.vshow.android.utils.StringUtils.unescapeHtml(optStringField(jsonObject,
                "mvName")));
        item.setSubtitle(com.netease.vshow.android.utils.StringUtils.unescapeHtml(optStringField(jsonObject,
                "mvSponsor")));

        // optJsonArray gives null for an absent thumbUpList, which skips both the loop and
        // setItems.
        JSONArray picInfoArray = EntityParser.optJsonArray(jsonObject, "thumbUpList");
        List<MemberItem> memberList = new ArrayList<MemberItem>();
        if (picInfoArray != null) {
            for (int i = 0; i < picInfoArray.length(); i++) {
                MemberItem info = new MemberItem();
                JSONObject sgInfo = (JSONObject) picInfoArray.get(i);
                info.setId(EntityParser.optString(sgInfo, "userId"));
                info.setNickname(com.netease.vshow.android.utils.StringUtils.unescapeHtml(EntityParser.optString(sgInfo,
                        "nick")));
                info.setTimestamp(EntityParser.optLong(sgInfo, "tid", 0L));
                info.setAvatar(EntityParser.optString(sgInfo, "userIdStr"));
                // Inserting at index i into a list that already holds i elements is the same as
                // appending, so the order follows the array.
                memberList.add(i, info);
            }
            item.setItems(memberList);
        }

        JSONArray musicSeqInfoArray = EntityParser.optJsonArray(jsonObject, "replyList");
        List<AudioSample> musicSeqList = new ArrayList<AudioSample>();
        if (musicSeqInfoArray != null) {
            for (int i = 0; i < musicSeqInfoArray.length(); i++) {
                AudioSample info = new AudioSample();
                JSONObject sgInfo = (JSONObject) musicSeqInfoArray.get(i);
                info.setLabel(EntityParser.optString(sgInfo, "userId"));
                info.setName(optStringField(sgInfo, "content"));
                info.setTimestamp(EntityParser.optLong(sgInfo, "tid", 0L));
                info.setIndex(EntityParser.optInt(sgInfo, "repId", 0));
                // repX and repY are packed, in that order, into a two-element array, each 0.0 when
                // absent.
                info.setValues(new double[] { EntityParser.optDouble(sgInfo, "repX", 0.0), EntityParser.optDouble(sgInfo, "repY", 0.0) });
                info.setDuration(EntityParser.optLong(sgInfo, "createTime", 0L));
                musicSeqList.add(i, info);
            }
            item.setImages(musicSeqList);
        }

        JSONArray rewardInfoArray = EntityParser.optJsonArray(jsonObject, "rewardList");
        List<GiftItem> rewardList = new ArrayList<GiftItem>();
        if (rewardInfoArray != null) {
            for (int i = 0; i < rewardInfoArray.length(); i++) {
                GiftItem info = new GiftItem();
                JSONObject sgInfo = (JSONObject) rewardInfoArray.get(i);
                // userId is stored as the giftId and the unescaped nick as the name; only
                // createTime is read besides these.
                info.setGiftId(EntityParser.optString(sgInfo, "userId"));
                info.setName(com.netease.vshow.android.utils.StringUtils.unescapeHtml(EntityParser.optString(sgInfo,
                        "nick")));
                info.setTimestamp(EntityParser.optLong(sgInfo, "createTime", 0L));
                rewardList.add(i, info);
            }
            item.setComments(rewardList);
        }
        return item;
    }

    /**
     * Maps one comment onto RoomDetail slots. Numeric keys default to 0 and never throw, and the
     * picture and MV fields pass through optStringField, so they come back unescaped, or empty
     * when absent.
     */
    public static RoomDetail parseCommentItem(JSONObject jsonObject) {
        RoomDetail commentItem = new RoomDetail();

        commentItem.setId(EntityParser.optLong(jsonObject, "tid", 0L));
        commentItem.setLevel(EntityParser.optInt(jsonObject, "type", 0));
        commentItem.setType(EntityParser.optInt(jsonObject, "refId", 0));
        commentItem.setTitle(optStringField(jsonObject, "content"));
        commentItem.setEndTime(EntityParser.optLong(jsonObject, "createTime", 0L));
        commentItem.setCount(EntityParser.optInt(jsonObject, "thumbUpCount", 0));
        commentItem.setStatus(EntityParser.optInt(jsonObject, "replyCount", 0));
        commentItem.setScore(EntityParser.optInt(jsonObject, "rewardCount", 0));
        commentItem.setSort(EntityParser.optInt(jsonObject, "isTop", 0));
        // userId goes into nickname and the unescaped nick into content; anything reading this
        // RoomDetail must follow that mapping.
        commentItem.setNickname(EntityParser.optString(jsonObject, "userId"));
        commentItem.setAvatar(EntityParser.optString(jsonObject, "avatar"));
        commentItem.setContent(com.netease.vshow.android.utils.StringUtils.unescapeHtml(EntityParser.optString(jsonObject,
                "nick")));
        commentItem.setCover(optStringField(jsonObject, "picUrl"));
        commentItem.setUrl(optStringField(jsonObject, "picsStr"));
        commentItem.setExtra(optStringField(jsonObject, "mvName"));
        commentItem.setIcon(optStringField(jsonObject, "mvSponsor"));
        commentItem.setSummary(optStringField(jsonObject, "mvCover"));
        commentItem.setTag(optStringField(jsonObject, "mvVideoUrl"));
        commentItem.setMaxCount(EntityParser.optInt(jsonObject, "dataType", 0));
        commentItem.setRemark(EntityParser.optString(jsonObject, "createTimeView"));
        commentItem.setRank(EntityParser.optInt(jsonObject, "loginUserThumbId", 0));

        return commentItem;
    }

    public static List<ProfileEntity> parseCommentMessageList(JSONObject jsonObject) {
        List<ProfileEntity> messages = new ArrayList<ProfileEntity>();
        // Missing data gives an empty list. Each element is parsed separately, and a non-object
        // element is logged and skipped.
        JSONArray bodyArray = JsonUtils.getJsonArray(jsonObject, "data");
        int maxItems = bodyArray == null ? 0 : bodyArray.length();
        for (int i = 0; i < maxItems; i++) {
            try {
                messages.add(parseCommentMessage(bodyArray.getJSONObject(i)));
            } catch (JSONException e) {
                Logger.logThrowable(e);
            }
        }
        return messages;
    }

    /**
     * Reads snake_case user_id and create_time alongside camelCase keys. type, msgType and pId
     * default to 1, the same defaults used for the dynamic block in fillNotificationMessages.
     */
    public static ProfileEntity parseCommentMessage(JSONObject jsonObject) {
        ProfileEntity chatInfo = new ProfileEntity();
        // user_id is stored as nickname, the decoded nick as avatarUrl and avatar as userId; later
        // readers must use this mapping.
        chatInfo.setNickname(JsonUtils.getString(jsonObject, "user_id"));
        chatInfo.setAvatarUrl(StringUtils.decodeOrEmpty(JsonUtils.getString(jsonObject,
                "nick")));
        chatInfo.setUserId(JsonUtils.getString(jsonObject, "avatar"));
        chatInfo.setLevel(JsonUtils.getInteger(jsonObject, "type", 1));
        chatInfo.setGender(JsonUtils.getInteger(jsonObject, "msgType", 1));
        chatInfo.setLocation(JsonUtils.getString(jsonObject, "itCover"));
        chatInfo.setEmail(JsonUtils.getString(jsonObject, "mvCover"));
        chatInfo.setFollowCount(JsonUtils.getInteger(jsonObject, "pId", 1));
        chatInfo.setCreateTime(JsonUtils.getLong(jsonObject, "create_time", Long.valueOf(0L)));
        chatInfo.setSignature(StringUtils.decodeOrEmpty(JsonUtils.getString(jsonObject,
                "replyMsg")));
        return chatInfo;
    }

    // 得到用户列表
    public static List<User> parseUserListFromData(JSONObject jsonObject) {
        List<User> userList = new ArrayList<User>();
        JSONArray bodyArray = JsonUtils.getJsonArray(jsonObject, "data");
        int maxItems = bodyArray == null ? 0 : bodyArray.length();
        for (int i = 0; i < maxItems; i++) {
            try {
                userList.add(parseUser(bodyArray.getJSONObject(i)));
            } catch (JSONException e) {
                Logger.logThrowable(e);
            }
        }
        return userList;
    }

    // 得到用户信息
    public static User parseUser(JSONObject jsonObject) {
        User user = new User();
        if (jsonObject != null) {
            user.setWealthLevel(JsonUtils.getInteger(jsonObject, "wealthLevel", 0));
            user.setNick(StringUtils.decodeOrEmpty(JsonUtils.getString(jsonObject, "nick")));
            user.setUserId(JsonUtils.getString(jsonObject, "userId"));
            user.setAvatar(JsonUtils.getString(jsonObject, "avatar"));
            user.setRole(JsonUtils.getInteger(jsonObject, "role", 0));
        }
        return user;
    }

    // 得到用户信息
    public static User parseUserWithClient(JSONObject jsonObject) {
        User user = new User();
        if (jsonObject != null) {
            user.setWealthLevel(JsonUtils.getInteger(jsonObject, "wealthLevel", 0));
            user.setNick(StringUtils.decodeOrEmpty(JsonUtils.getString(jsonObject, "nick")));
            user.setUserId(JsonUtils.getString(jsonObject, "userId"));
            user.setAvatar(JsonUtils.getString(jsonObject, "userAvatar"));
            user.setRole(JsonUtils.getInteger(jsonObject, "role", 0));
            user.setClient(JsonUtils.getInteger(jsonObject, "client", 0));
        }
        return user;
    }

    // 得到一条私信信息
    public static ChatInfoEntity parseReceivedChatInfo(JSONObject jsonObject) {
        ChatInfoEntity chatInfo = new ChatInfoEntity();
        if (jsonObject != null) {
            if (JsonUtils.getInteger(jsonObject, "sendDirection", 1) == 1) {
                chatInfo.setFromId(LoginInfo.getUserId());
                chatInfo.setFromNick(LocalUserInfo.getNick());
                chatInfo.setFromAvatar(LocalUserInfo.getAvatar());

                // 对方的userId
                chatInfo.setTargetNick(StringUtils.decodeOrEmpty(JsonUtils.getString(
                        jsonObject, "nick")));
                chatInfo.setTargetId(JsonUtils.getString(jsonObject, "userId"));
                chatInfo.setTargetAvatar(JsonUtils.getString(jsonObject, "avatar"));

                // 私信只是获得对方的userID
                chatInfo.setConversationId(JsonUtils.getString(jsonObject, "userId"));
                chatInfo.setMsgId(JsonUtils.getString(jsonObject, "messageId"));
                JSONObject messageMap = JsonUtils.getJsonObject(jsonObject, "messageMap");
                // Time, type and content are filled only when messageMap exists. createTime is
                // read from the outer object, not from messageMap, and the type is always 1.
                if (messageMap != null) {
                    chatInfo.setMsgTime(JsonUtils.getLong(jsonObject, "createTime",
                            Long.valueOf(0L)));
                    chatInfo.setMsgType(1);
                    chatInfo.setMsgContent(StringUtils.decodeOrEmpty(JsonUtils.getString(
                            messageMap, "msg")));
                }
            } else {
                // 对方的userId
                chatInfo.setFromId(JsonUtils.getString(jsonObject, "userId"));
                chatInfo.setFromNick(StringUtils.decodeOrEmpty(JsonUtils.getString(
                        jsonObject, "nick")));
                chatInfo.setFromAvatar(JsonUtils.getString(jsonObject, "avatar"));

                // 自己当前登录的userId
                chatInfo.setTargetNick(LocalUserInfo.getNick());
                chatInfo.setTargetId(LoginInfo.getUserId());
                chatInfo.setTargetAvatar(LocalUserInfo.getAvatar());

                // 私信只是获得对方的userID
                chatInfo.setConversationId(JsonUtils.getString(jsonObject, "userId"));
                chatInfo.setMsgId(JsonUtils.getString(jsonObject, "messageId"));
                JSONObject messageMap = JsonUtils.getJsonObject(jsonObject, "messageMap");
                // Same rule as the outgoing branch: without messageMap the message keeps no time,
                // type or content.
                if (messageMap != null) {
                    chatInfo.setMsgTime(JsonUtils.getLong(jsonObject, "createTime",
                            Long.valueOf(0L)));
                    chatInfo.setMsgType(1);
                    chatInfo.setMsgContent(StringUtils.decodeOrEmpty(JsonUtils.getString(
                            messageMap, "msg")));
                }
            }
        }
        return chatInfo;
    }

    // 得到家族消息
    public static ChatInfoEntity parseChatMessage(JSONObject jsonObject) {
        ChatInfoEntity chatInfo = new ChatInfoEntity();
        chatInfo.setConversationId(LocalUserInfo.getFactionId());
        chatInfo.setMsgContent(StringUtils.decodeOrEmpty(JsonUtils.getString(jsonObject, "content")));
        chatInfo.setMsgTime(JsonUtils.getLong(jsonObject, "timestamp", Long.valueOf(0L)));
        chatInfo.setMsgType(JsonUtils.getInteger(jsonObject, "type", 1));
        JSONObject user = JsonUtils.getJsonObject(jsonObject, "user");
        if (user != null) {
            chatInfo.setFromId(JsonUtils.getString(user, "userId"));
            chatInfo.setFromNick(StringUtils.decodeOrEmpty(JsonUtils.getString(user, "nick")));
            chatInfo.setFromAvatar(JsonUtils.getString(user, "avatar"));
        }
        if (chatInfo.getMsgType() == 2) {
            JSONObject atObj = JsonUtils.getJsonObject(jsonObject, "atUser");
            chatInfo.setTargetNick(StringUtils.decodeOrEmpty(JsonUtils.getString(
                    atObj, "nick")));
        }
        return chatInfo;
    }

    /**
     * Builds an incoming private message. The sender's id serves as both conversation id and
     * fromId, the local user is the target, and the type is always 1 whatever the input holds.
     */
    public static ChatInfoEntity parseSessionMessage(JSONObject jsonObject) {
        ChatInfoEntity chatInfo = new ChatInfoEntity();
        chatInfo.setConversationId(JsonUtils.getString(jsonObject, "fromUserId"));
        chatInfo.setFromId(JsonUtils.getString(jsonObject, "fromUserId"));
        chatInfo.setFromNick(StringUtils.decodeOrEmpty(JsonUtils.getString(jsonObject,
                "fromUserNick")));
        chatInfo.setFromAvatar(JsonUtils.getString(jsonObject, "fromUserAvatar"));
        chatInfo.setTargetId(LoginInfo.getUserId());
        chatInfo.setTargetNick(LocalUserInfo.getNick());
        chatInfo.setTargetAvatar(LocalUserInfo.getAvatar());
        chatInfo.setMsgTime(JsonUtils.getLong(jsonObject, "sendTime", Long.valueOf(0L)));
        chatInfo.setMsgContent(StringUtils.decodeOrEmpty(JsonUtils.getString(jsonObject, "msg")));
        chatInfo.setMsgType(1);
        return chatInfo;
    }

    /**
     * Writes the logged-in user's profile into LocalUserInfo's static fields and its instance
     * instead of returning an entity. The full object is logged at info level first. Any exception
     * is logged and stops the method, leaving the fields set before it in place.
     */
    public static void saveCurrentUserInfo(JSONObject jsonObject) {
        try {
            com.netease.vshow.android.utils.Logger.logInfoWithTag("change", "parseUserInfoEntity: " + jsonObject);

            Boolean isAnchor = EntityParser.optBoolean(jsonObject, "anchor", false);
            LocalUserInfo.setAnchor(isAnchor);
            LocalUserInfo.setOnline(EntityParser.optBoolean(jsonObject, "live", false));
            // The anchor level and the MV and dynamic counts are written only for anchors, so for
            // a non-anchor they keep whatever LocalUserInfo held before.
            if (isAnchor) {
                LocalUserInfo.setAnchorLevel(EntityParser.optInt(jsonObject, "anchorLevel", 0));
                LocalUserInfo.setMvCount(EntityParser.optInt(jsonObject, "mvCount", 0));
                LocalUserInfo.setDyCount(EntityParser.optInt(jsonObject, "dyCount", 0));
            }
            LocalUserInfo.setNick(com.netease.vshow.android.utils.StringUtils
                    .unescapeHtml(optStringField(jsonObject, "nick")));
            LocalUserInfo.setAvatar(optStringField(jsonObject, "avatar"));
            LocalUserInfo.setWealthLevel(EntityParser.optInt(jsonObject, "wealthLevel", 0));
            LocalUserInfo.setFollowCount(EntityParser.optInt(jsonObject, "followCount", 0));
            LocalUserInfo.setFollowedCount(EntityParser.optInt(jsonObject, "followedCount", 0));
            LocalUserInfo.setBalance((long) EntityParser.optLong(jsonObject, "balance", 0L));
            LocalUserInfo.setUserId(optStringField(jsonObject, "userId"));
            LocalUserInfo.setBirthday(EntityParser.optLong(jsonObject, "birthday", 0L));
            LocalUserInfo.setCity(EntityParser.optInt(jsonObject, "city", 0));
            LocalUserInfo.setProvince(EntityParser.optInt(jsonObject, "province", 0));
            LocalUserInfo.setSex(EntityParser.optInt(jsonObject, "sex", 0));
            LocalUserInfo.setArea(EntityParser.optInt(jsonObject, "area", 0));
            LocalUserInfo.setIntro(optStringField(jsonObject, "intro"));
            // The action block is set on LocalUserInfo.getInstance() field by field, covering the
            // same four fields that copyActionInfo copies.
            BaseEntity action = parseActionInfo(jsonObject);
            LocalUserInfo.getInstance().setCode(action.getCode());
            LocalUserInfo.getInstance().setExtra(action.getExtra());
            LocalUserInfo.getInstance().setMessage(action.getMessage());
            LocalUserInfo.getInstance().setToken(action.getToken());
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Reads the same profile keys as saveCurrentUserInfo but returns them in a new LiveRoom and
     * writes no shared state; anchor is stored as live and live as locked. Exceptions are logged,
     * and the partly filled object is still returned.
     */
    public static LiveRoom parseCurrentUserInfo(JSONObject jsonObject) {
        LiveRoom userInfoItem = new LiveRoom();
        try {
            Boolean isAnchor = EntityParser.optBoolean(jsonObject, "anchor", false);
            userInfoItem.setLive(isAnchor);
            userInfoItem.setLocked(EntityParser.optBoolean(jsonObject, "live", false));
            if (isAnchor) {
                userInfoItem.setDuration(EntityParser.optInt(jsonObject, "anchorLevel", 0));
                userInfoItem.setWidth(EntityParser.optInt(jsonObject, "mvCount", 0));
                userInfoItem.setHeight(EntityParser.optInt(jsonObject, "dyCount", 0));
            }
            userInfoItem.setCover(com.netease.vshow.android.utils.StringUtils
                    .unescapeHtml(optStringField(jsonObject, "nick")));
            userInfoItem.setTitle(optStringField(jsonObject, "avatar"));
            userInfoItem.setCount(EntityParser.optInt(jsonObject, "wealthLevel", 0));
            userInfoItem.setBitrate(EntityParser.optInt(jsonObject, "followCount", 0));
            userInfoItem.setCapacity(EntityParser.optInt(jsonObject, "followedCount", 0));
            userInfoItem.setEndTime((long) EntityParser.optLong(jsonObject, "balance", 0L));
            userInfoItem.setName(optStringField(jsonObject, "userId"));
            userInfoItem.setStartTime(EntityParser.optLong(jsonObject, "birthday", 0L));
            // city, province and area are kept as strings here, while saveCurrentUserInfo reads
            // them as ints and parseLiveUserInfo resolves them to names.
            userInfoItem.setTag(optStringField(jsonObject, "city"));
            userInfoItem.setPoster(optStringField(jsonObject, "province"));
            userInfoItem.setType(EntityParser.optInt(jsonObject, "sex", 0));
            userInfoItem.setUrl(optStringField(jsonObject, "area"));
            userInfoItem.setOwnerName(optStringField(jsonObject, "intro"));
            copyActionInfo(parseActionInfo(jsonObject), userInfoItem);
            // When ref is empty, message falls back to the string form of getLevel(), which this
            // method does not set, so it holds whatever LiveRoom starts with.
            if (TextUtils.isEmpty(userInfoItem.getMessage())) {
                userInfoItem.setMessage("" + userInfoItem.getLevel());
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return userInfoItem;
    }

    /**
     * Returns an empty list when data.rewardRankList is absent. A JSONException, such as one from
     * a missing data object, is printed and the rewards parsed so far are returned. tid is widened
     * from int to long as the price, and rewardBobiAmount becomes the count.
     */
    public static List<GiftItem> parseRewardRankList(JSONObject response) {
        List<GiftItem> giftList = new ArrayList<GiftItem>();
        JSONArray jsonArray;
        try {
            JSONObject data = response.getJSONObject("data");
            jsonArray = EntityParser.optJsonArray(data, "rewardRankList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    GiftItem info = new GiftItem();
                    JSONObject giftInfo = (JSONObject) jsonArray.get(i);
                    info.setGiftId(EntityParser.optString(giftInfo, "userId"));
                    info.setName(com.netease.vshow.android.utils.StringUtils.unescapeHtml(EntityParser.optString(
                            giftInfo, "nick")));
                    info.setTimestamp(EntityParser.optLong(giftInfo, "createTime", 0L));
                    info.setRank(EntityParser.optInt(giftInfo, "refId", 0));
                    info.setPrice((long) EntityParser.optInt(giftInfo, "tid", 0));
                    info.setDescription(optStringField(giftInfo, "avatar"));
                    info.setCount(EntityParser.optInt(giftInfo, "rewardBobiAmount", 0));
                    giftList.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftList;
    }

    /**
     * Same mapping and failure handling as parseRewardRankList, but reads data.rewardList.
     */
    public static List<GiftItem> parseRewardList(JSONObject response) {
        List<GiftItem> giftList = new ArrayList<GiftItem>();
        JSONArray jsonArray;
        try {
            JSONObject data = response.getJSONObject("data");
            jsonArray = EntityParser.optJsonArray(data, "rewardList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    GiftItem info = new GiftItem();
                    JSONObject giftInfo = (JSONObject) jsonArray.get(i);
                    info.setGiftId(EntityParser.optString(giftInfo, "userId"));
                    info.setName(com.netease.vshow.android.utils.StringUtils.unescapeHtml(EntityParser.optString(
                            giftInfo, "nick")));
                    info.setDescription(optStringField(giftInfo, "avatar"));
                    info.setTimestamp(EntityParser.optLong(giftInfo, "createTime", 0L));
                    info.setRank(EntityParser.optInt(giftInfo, "refId", 0));
                    info.setPrice((long) EntityParser.optInt(giftInfo, "tid", 0));
                    info.setCount(EntityParser.optInt(giftInfo, "rewardBobiAmount", 0));
                    giftList.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftList;
    }

    /**
     * Reads data.rewardTypeList. Each entry keeps only the type name, in imageUrl, and the numeric
     * type, in level, which defaults to 0.
     */
    public static List<GiftItem> parseRewardTypeList(JSONObject response) {
        List<GiftItem> giftList = new ArrayList<GiftItem>();
        JSONArray jsonArray;
        try {
            JSONObject data = response.getJSONObject("data");
            jsonArray = EntityParser.optJsonArray(data, "rewardTypeList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    GiftItem info = new GiftItem();
                    JSONObject giftInfo = (JSONObject) jsonArray.get(i);
                    info.setImageUrl(EntityParser.optString(giftInfo, "rewardTypeName"));
                    info.setLevel(EntityParser.optInt(giftInfo, "rewardType", 0));
                    giftList.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftList;
    }

    /**
     * Returns a ShareInfo that is filled only when status is 1. data is fetched before the status
     * check, so a response without data or without status throws JSONException, which is printed,
     * and an empty ShareInfo is returned.
     */
    public static ShareInfo parseShareInfo(JSONObject response) {
        ShareInfo shareInfo = new ShareInfo();
        try {
            JSONObject data = response.getJSONObject("data");
            if (1 == response.getInt("status")) {
                shareInfo.setId(EntityParser.optLong(data, "id", 0L));
                shareInfo.setType(EntityParser.optInt(data, "type", 0));
                shareInfo.setTitle(optStringField(data, "title"));
                shareInfo.setContent(optStringField(data, "description")); // description
                // picUrl is stored as url and shareUrl as icon.
                shareInfo.setUrl(optStringField(data, "picUrl"));
                shareInfo.setIcon(optStringField(data, "shareUrl"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareInfo;
    }

    /**
     * 解析房间列表中的一个房间信息
     *
     * @param jsonObject json数据锁定在房间的节点
     */
    private static ChangeEntity parseRoomInfo(JSONObject jsonObject) {
        // Fills a ChangeEntity slot by slot. familyId, roomId and punchOn default to -1, and
        // liveBegin to -1L, so absence can be told apart from 0. A positive live value marks the
        // room selected and follow sets visible.
        ChangeEntity item = new ChangeEntity();
        item.setName(EntityParser.optString(jsonObject, "url"));
        item.setTitle(EntityParser.optString(jsonObject, "userId"));
        item.setSubtitle(StringUtils.decodeOrEmpty(EntityParser.optString(jsonObject,
                "nick")));
        item.setImageUrl(EntityParser.optString(jsonObject, "liveCover"));
        item.setStatus(EntityParser.optInt(jsonObject, "goldenType", 0));
        item.setIndex(EntityParser.optInt(jsonObject, "familyId", -1));
        item.setCount(EntityParser.optInt(jsonObject, "roomId", -1));
        item.setRemark(EntityParser.optString(jsonObject, "userNum"));
        item.setContent(EntityParser.optString(jsonObject, "avatar"));
        item.setType(EntityParser.optInt(jsonObject, "anchorLevel", 0));
        item.setLevel(EntityParser.optInt(jsonObject, "platform", 0));
        item.setCode(StringUtils.decodeOrEmpty(EntityParser.optString(jsonObject,
                "roomName")));
        item.setTimestamp(EntityParser.optLong(jsonObject, "liveBegin", -1L));
        item.setExtra2(EntityParser.optString(jsonObject, "imgUrl"));
        item.setPriority(EntityParser.optInt(jsonObject, "onlineUserCount", 0));
        item.setPosition(EntityParser.optInt(jsonObject, "grade", 0));
        item.setAvatar(EntityParser.optString(jsonObject, "familyAvatar"));
        item.setFlag(EntityParser.optInt(jsonObject, "liveCoverType", 0));
        item.setNick(EntityParser.optString(jsonObject, "liveDuration"));
        item.setUrl(EntityParser.optString(jsonObject, "tag"));
        item.setTag(EntityParser.optString(jsonObject, "songName"));
        item.setMaxCount(EntityParser.optInt(jsonObject,
                "punchOn", -1));
        if (EntityParser.optInt(jsonObject, "live", 0) > 0) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }
        item.setVisible(EntityParser.optBoolean(jsonObject, "follow", false));
        item.setBanner(EntityParser.optString(jsonObject, "androidStream"));
        item.setDescription(EntityParser.optString(jsonObject, "provinceName"));

        // The action block must be copied before the fallback below, because the fallback checks
        // the message it sets. If ref is empty, the room id stands in: roomId 1234 gives message
        // "1234", and an absent roomId gives "-1".
        copyActionInfo(parseActionInfo(jsonObject), item);
        if (TextUtils.isEmpty(item.getMessage())) {
            item.setMessage("" + item.getCount());
        }
        return item;
    }

    /**
     * 解析关注卡片列表中的一项
     *
     * @param jsonObject 卡片的节点
     */
    private static CountEntity parseImageItem(JSONObject jsonObject) {
        // A follow card keeps img as name and followCount as count, defaulting to 0, plus the
        // action block.
        CountEntity item = new CountEntity();
        item.setName(EntityParser.optString(jsonObject, "img"));
        item.setCount(EntityParser.optInt(jsonObject, "followCount", 0));
        copyActionInfo(parseActionInfo(jsonObject), item);
        return item;
    }
}
