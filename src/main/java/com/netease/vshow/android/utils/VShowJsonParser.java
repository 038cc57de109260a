/*
 * Converts org.json objects, arrays and raw response bodies into the app's entity objects, such as
 * gifts, users, anchors, rooms, songs, rankings and recharge options, through stateless static
 * methods. Most parsers read required fields with the throwing getters and guard optional ones
 * with isNull, has or JsonOptionalReader defaults. Two error styles coexist: methods declaring
 * JSONException abort on the first missing or mistyped required field, while the catching methods
 * return whatever they built before the failure. Some of the catching methods also log the stack
 * trace and report it to DATracker. parseGiftList reuses parseGift, and parseFollows and
 * parseFollowedUsers both delegate to parseUserList with a different array key.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.entity.FindListIncreaseItem;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.entity.HeatLampsEntity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LiveRecommendAnchor;
import com.netease.vshow.android.entity.Owner;
import com.netease.vshow.android.entity.RechargeItem;
import com.netease.vshow.android.entity.RedPacketResultListEntity;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.SignGift;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.entity.Song;
import com.netease.vshow.android.entity.SongOrder;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.entity.UserInfo;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VShowJsonParser {

    /**
     * Builds one Gift from a single gift object; every field read with a plain getter is required,
     * so a missing giftId, price, needFeature and similar throws JSONException to the caller.
     */
    public static Gift parseGift(JSONObject item) throws JSONException {
        Gift gift = new Gift();
        gift.setGiftId(item.getInt("giftId"));
        gift.setName(item.getString("name").trim());
        gift.setType(item.getInt("type"));
        gift.setImage(item.getString("image"));
        // Prefers the high-definition URL only when it is present, not JSON null, and not the
        // empty string; otherwise falls back to imageUrl, which must then exist or the call
        // throws.
        if (!item.isNull("hdImageUrl")
                && !item.getString("hdImageUrl").equals("")) {
            gift.setImageUrl(item.getString("hdImageUrl"));
        } else {
            gift.setImageUrl(item.getString("imageUrl"));
        }
        gift.setEffect(item.getInt("effect"));
        gift.setPrice(item.getInt("price"));
        if (!item.isNull("giftGroup")) {
            gift.setGiftGroup(item.getString("giftGroup"));
        }
        if (!item.isNull("roomShowType")) {
            gift.setRoomShowType(item.getInt("roomShowType"));
        }
        gift.setNeedFeature(item.getString("needFeature"));
        gift.setStar(item.getInt("star"));
        gift.setStatus(item.getInt("status"));
        gift.setCornerMark(item.getInt("cornerMark"));
        gift.setDescription(item.getString("description"));
        // The package list is only attached when the array exists and has at least one element, so
        // an empty array leaves the Gift's package list at whatever Gift starts with.
        if (!item.isNull("giftPackageList")) {

            JSONArray linkGiftArray = item.getJSONArray("giftPackageList");
            if (linkGiftArray != null && linkGiftArray.length() > 0) {

                List<com.netease.vshow.android.entity.Gift.LinkGift> linkGiftList = new ArrayList<com.netease.vshow.android.entity.Gift.LinkGift>();
                for (int ii = 0; ii < linkGiftArray.length(); ii++) {
                    // Each entry is created through the gift instance rather than a constructor
                    // and filled with the required id and num of one package element.
                    com.netease.vshow.android.entity.Gift.LinkGift tempLinkGift = gift
                            .createLinkGift();
                    tempLinkGift.id = linkGiftArray.getJSONObject(ii)
                            .getInt("id");
                    tempLinkGift.num = linkGiftArray.getJSONObject(ii)
                            .getInt("num");

                    linkGiftList.add(tempLinkGift);
                }

                gift.setGiftPackageList(linkGiftList);
            }


        }
        return gift;
    }

    /**
     * Builds a room User from a user object; liveObject, when non-null, identifies the current
     * live anchor by userId and must itself carry a userId.
     */
    public static User parseUser(JSONObject jsonObject, JSONObject liveObject)
            throws JSONException {
        User user = new User();
        user.setUserId(jsonObject
                .getString("userId"));
        user.setNick(StringUtils.unescapeHtml(
                jsonObject.getString("nick")).toString());
        user.setAvatar(jsonObject
                .getString("avatar"));

        // superAdmin defaults to false when absent or JSON null.
        final boolean superAdmin;
        if (!jsonObject.isNull("superAdmin")) {
            superAdmin = jsonObject.getBoolean("superAdmin");
        } else {
            superAdmin = false;
        }
        // A super admin is forced to type 6 and the "type" field is not read at all, so a
        // super-admin object may omit it without throwing.
        if (superAdmin) {
            user.setType(6);
        } else {
            user.setType(jsonObject.getInt("type"));
        }
        // Marks the user as the current anchor only when both userId strings match exactly; a null
        // liveObject always yields false.
        if (liveObject != null
                && (liveObject.getString("userId").equals(
                jsonObject.getString("userId")))) {
            user.setCurrentAnchor(true);
        } else {
            user.setCurrentAnchor(false);
        }
        user.setAnchor(jsonObject.getBoolean("anchor"));
        user.setWealthLevel(jsonObject
                .getInt("wealthLevel"));
        user.setWealthScore(jsonObject
                .getInt("wealthScore"));
        user.setFamilyId(jsonObject.getInt("familyId"));
        user.setBadgeImageUrl(jsonObject.getString("badgeImageUrl"));
        user.setEffectLevel(jsonObject.getInt("effectLevel"));
        if (!jsonObject.isNull("freeGiftAmount")) {
            user.setFreeGiftAmount(jsonObject.getInt("freeGiftAmount"));
        }
        user.setRoomItemFeatureMap(jsonObject.getJSONObject("roomItemFeatureMap"));
        user.setcCurrency(jsonObject.getDouble("cCurrency"));
        user.setcBean(jsonObject.getDouble("cBean"));
        user.setFeatureCodes(jsonObject.getString("featureCodes"));
        // has() is used here, so boquan is optional, but a present key holding a non-numeric value
        // still throws.
        if (jsonObject.has("boquan")) {
            user.setBoquan(jsonObject.getDouble("boquan"));
        }

        // Spaces are stripped before splitting on commas; for example "1, 4,7" becomes "1,4,7",
        // splits into "1", "4" and "7", and the "4" token sets VIP to 1. The loop only ever sets
        // 1, so absence of "4" leaves the User's existing VIP value.
        if (user.getFeatureCodes() != null && !TextUtils.isEmpty(user.getFeatureCodes())) {
            String[] end = user.getFeatureCodes().replace(" ", "").split(",");
            for (int i = 0; i < end.length; i++) {
                if (end[i].equals("4")) {
                    user.setVip(1);
                }
            }
        }
        // The key must exist, because getString throws when it is missing; the list is only stored
        // when its string form is not "null".
        if (!jsonObject.getString("eventBadgeList").equals("null")) {
            user.setEventBadgeList(jsonObject.getJSONArray("eventBadgeList"));
        }
        //设置是否是SVip用户
        if (!jsonObject.isNull("mobileSVipType")) {
            // Only the value 1 marks an SVIP user; any other number stores false, and an absent or
            // null field leaves the flag untouched.
            boolean isSVipUser = jsonObject.getInt("mobileSVipType") == 1;
            user.setSVipUser(isSVipUser);
        }
        return user;
    }

    /**
     * Reads the "follows" array of a response body; see parseUserList for the resp check and
     * partial results on error.
     */
    public static ArrayList<User> parseFollows(Context context, String body) {
        return parseUserList(context, body, "follows");
    }

    /**
     * Parses a response body and, only when resp equals 1, converts each element of the named
     * array into a User; any other resp yields an empty list.
     */
    private static ArrayList<User> parseUserList(Context context, String body, String listName) {
        ArrayList<User> users = new ArrayList<User>();
        JSONObject resJson = null;
        // Any JSONException ends the loop; users added before the failing element are kept and
        // returned, so callers can receive a shortened list rather than an exception.
        try {
            resJson = new JSONObject(body);
            if (resJson.getInt("resp") == 1) {
                JSONArray jsonArray = resJson.getJSONArray(listName);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    User user = new User();
                    user.setFollow(item.getBoolean("follow"));
                    // A null or missing anchor block marks a plain user; otherwise anchorLevel and
                    // roomId are required inside it and plat defaults to 0.
                    if (item.isNull("anchor")) {
                        user.setAnchor(false);
                    } else {
                        JSONObject anchor = item.getJSONObject("anchor");
                        user.setAnchor(true);
                        user.setAnchorLevel(anchor.getInt("anchorLevel"));
                        user.setRoomId(anchor.getInt("roomId"));
                        user.setPlat(JsonOptionalReader.optInt(anchor, "plat", 0));
                    }

                    JSONObject userObject = item.getJSONObject("user");

                    user.setWealthLevel(userObject.getInt("wealthLevel"));
                    user.setUserId(userObject.getString("userId"));
                    user.setAvatar(userObject.getString("avatar"));
                    user.setNick(StringUtils.unescapeHtml(userObject.getString("nick")).toString());
                    // 省份，城市
                    user.setProvince(LocationDatabase.getProvinceNameById(context, userObject.getInt("province")));
                    user.setCity(LocationDatabase.getCityNameById(context, userObject.getInt("city")));
                    //简介
                    user.setIntro(Html.fromHtml(userObject.getString("intro")).toString());
                    user.setSex(userObject.getInt("sex"));
                    // This "age" value is required to be present but is always overwritten below.
                    user.setAge(userObject.getInt("age"));
                    user.setFollowedCount(userObject.getInt("followedCount"));
                    user.setUserNum(userObject.getLong("userNum"));


                    // Without a birthday, birthday is stored as 0 and age as 1; with one, age is
                    // recomputed from the birthday by User.calculateAge, replacing the server's
                    // age field.
                    if (userObject.isNull("birthday")) {
                        user.setBirthday(0L);
                        user.setAge(1);
                    } else {
                        user.setBirthday(userObject.getLong("birthday"));
                        int age = User.calculateAge(user
                                .getBirthday());
                        user.setAge(age);

                    }

                    users.add(user);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance()
                    .trackExceptionWithCallstack(e);
        }
        return users;
    }

    /**
     * Reads the "liveAnchorFollow" array of a response body into Anchor objects when resp equals
     * 1; on a JSONException the anchors parsed so far are returned and the error is logged and
     * reported.
     */
    public static ArrayList<Anchor> parseAnchorFollows(String body) {
        ArrayList<Anchor> anchors = new ArrayList<Anchor>();
        JSONObject jsonObjectanchors = null;
        JSONArray jsonArray;
        try {
            jsonObjectanchors = new JSONObject(body);
            if (jsonObjectanchors.getInt("resp") == 1) {

                jsonArray = jsonObjectanchors.getJSONArray("liveAnchorFollow");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectAnchor = jsonArray.getJSONObject(i);
                    Anchor anchor = new Anchor();
                    anchor.setNick(StringUtils.unescapeHtml(
                            jsonObjectAnchor.getString("nick")).toString());
                    anchor.setLive(jsonObjectAnchor.getBoolean("isLive"));
                    anchor.setUserId(jsonObjectAnchor
                            .getLong("userId"));
                    anchor.setRoomId(jsonObjectAnchor
                            .getInt("roomId"));
                    // plat is optional and falls back to 0; all other fields except roomName are
                    // required for the element to be kept.
                    anchor.setPlat(JsonOptionalReader.optInt(jsonObjectAnchor, "plat", 0));

                    anchor.setCover(jsonObjectAnchor
                            .getString("cover"));
                    anchor.setCrowd(jsonObjectAnchor
                            .getInt("online_user_count"));
                    anchor.setCid(jsonObjectAnchor.getInt("cityId")
                    );
                    anchor.setPid(jsonObjectAnchor
                            .getInt("provinceId"));
                    anchor.setLevel(jsonObjectAnchor
                            .getInt("anchorLevel"));
                    anchor.setUserNum(jsonObjectAnchor
                            .getLong("userNum"));

                    anchor.setAvatar(jsonObjectAnchor.getString("avatar"));

                    anchor.setPunchCard(jsonObjectAnchor
                            .getInt("punchCard"));

                    if (!jsonObjectAnchor.isNull("roomName")) {
                        anchor.setRoomName(jsonObjectAnchor
                                .getString("roomName"));
                    }

                    anchors.add(anchor);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance()
                    .trackExceptionWithCallstack(e);
        }
        return anchors;
    }

    /**
     * 解析红包信息
     */
    public static ArrayList<RedPacketResultListEntity> parseRedPacketResults(JSONArray arrays, int packetType, String retGiftName) {
        // Every result entry shares the packetType and retGiftName passed in; only userId, nick
        // and cCurrency come from each element. A failing element stops the loop and the earlier
        // entries are returned.
        ArrayList<RedPacketResultListEntity> listEntities = new ArrayList<RedPacketResultListEntity>(0);
        try {
            int length = arrays.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = arrays.getJSONObject(i);
                RedPacketResultListEntity resultListEntity = new RedPacketResultListEntity();
                resultListEntity.setUserId(item.getString("userId"));
                resultListEntity.setPacketType(packetType);
                resultListEntity.setNick(item.getString("nick"));
                // The cCurrency amount is read as an int and stored as the entry's coin value.
                resultListEntity.setBoCoin(item.getInt("cCurrency"));
                resultListEntity.setGiftName(retGiftName);
                listEntities.add(resultListEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return listEntities;
    }

    /**
     * Converts an audience array into Audience objects, stamping each with the caller's showType;
     * any missing field, including mobileSVipType, throws to the caller.
     */
    public static List<Audience> parseAudiences(
            JSONArray audiences, int showType) throws JSONException {

        List<Audience> audiencesList = new ArrayList<Audience>();
        for (int i = 0; i < audiences.length(); i++) {
            JSONObject object = audiences.getJSONObject(i);
            Audience audience = new Audience();
            audience.setAvatar(object.getString("avatar"));
            audience.setNick(StringUtils.unescapeHtml(
                    object.getString("nick")).toString());
            audience.setType(object.getInt("type"));
            audience.setShowType(showType);
            audience.setUserId(object.getString("userId"));
            audience.setWealthLevel(object.getInt("wealthLevel"));
            audience.setAnchor(object.getBoolean("anchor"));
            audience.setcCurrency(object.getInt("cCurrency"));
            audience.setMobileSVipType(object.getInt("mobileSVipType"));
            audiencesList.add(audience);
        }
        return audiencesList;
    }

    /**
     * Copies each array element as a string into an array of the same length; an empty JSON array
     * yields a zero-length array.
     */
    public static String[] parseStringArray(JSONArray jsonArray)
            throws JSONException {
        String[] array = new String[jsonArray.length()];
        for (int i = 0; i < array.length; i++) {
            array[i] = jsonArray.getString(i);
        }
        return array;
    }

    /**
     * Same as parseFollows but reads the "followeds" array.
     */
    public static ArrayList<User> parseFollowedUsers(Context context, String body) {
        return parseUserList(context, body, "followeds");
    }

    /**
     * Logs the raw array under the "giftList" tag, then parses each gift that passes the show
     * check below.
     */
    public static List<Gift> parseGiftList(JSONArray jsonArray)
            throws JSONException {
        Logger.logDebugWithTag("giftList", jsonArray.toString());
        List<Gift> giftList = new ArrayList<Gift>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject gift = jsonArray.getJSONObject(i);

            // 礼物有show这个字段控制是否需要显示。
            boolean notShow = gift.isNull("show");

            if (!notShow) {
                notShow = gift.getBoolean("show");
            }
            if (notShow) {
                // A gift that fails parseGift throws out of this method and discards the whole
                // list.
                giftList.add(parseGift(gift));
            }
        }
        return giftList;
    }

    /**
     * Returns an empty list when guardList is missing or null; otherwise every element becomes a
     * GuardEntity with each field optional.
     */
    public static List<GuardEntity> parseGuardList(JSONObject item) throws JSONException {
        List<GuardEntity> guardList = new ArrayList<GuardEntity>();
        if (item.isNull("guardList")) {
            return guardList;
        }
        JSONArray array = item.getJSONArray("guardList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // All entities from this method are constructed with type 1.
            int type = 1;
            GuardEntity entity = new GuardEntity(type);

            if (!object.isNull("userId")) {
                entity.setUserId(object.getString("userId"));
            }
            if (!object.isNull("nick")) {
                entity.setNick(object.getString("nick"));
            }
            if (!object.isNull("avatar")) {
                entity.setAvatar(object.getString("avatar"));
            }
            if (!object.isNull("wealthLevel")) {
                entity.setWealthLevel(object.getInt("wealthLevel"));
            }
            if (!object.isNull("isGuardPrince")) {
                entity.setGuardPrince(object.getBoolean("isGuardPrince"));
            }
            if (!object.isNull("mobileSVipType")) {
                // An SVIP flag is only set when mobileSVipType is present, and only the value 1
                // counts as SVIP.
                entity.setSVipUser(object.getInt("mobileSVipType") == 1);
            }
            guardList.add(entity);
        }
        return guardList;
    }

    /**
     * Builds a LiveAnchor where nearly every field is required; liveCoverUrl is read only when the
     * key exists, and the fans level and score fall back to 0.
     */
    public static LiveAnchor parseLiveAnchor(JSONObject jsonObject)
            throws JSONException {
        LiveAnchor liveAnchor = new LiveAnchor();
        liveAnchor.setUserId(jsonObject.getString("userId"));
        liveAnchor.setSex(jsonObject.getInt("sex"));
        liveAnchor.setAge(jsonObject.getInt("age"));
        liveAnchor.setAnchorLevel(jsonObject.getInt("anchorLevel"));
        liveAnchor.setWealthLevel(jsonObject.getInt("wealthLevel"));
        liveAnchor.setAnchorScore(jsonObject.getInt("anchorScore"));
        liveAnchor.setUpAnchorLevelScore(jsonObject
                .getInt("upAnchorLevelScore"));
        liveAnchor.setUpWealthLevelScore(jsonObject
                .getInt("upWealthLevelScore"));
        // The nick is HTML-unescaped, while intro, city and the family badge strings are stored as
        // received.
        liveAnchor.setNick(StringUtils.unescapeHtml(
                jsonObject.getString("nick")).toString());
        liveAnchor.setAvatar(jsonObject.getString("avatar"));
        liveAnchor.setFollowedCount(jsonObject
                .getInt("followedCount"));
        liveAnchor.setIntro(jsonObject.getString("intro"));
        liveAnchor.setFreeGiftTotal(jsonObject
                .getInt("freeGiftTotal"));
        liveAnchor.setActivityGiftId(jsonObject.getLong("activityGiftId"));
        liveAnchor.setActivityGiftTotal(jsonObject
                .getInt("activityGiftTotal"));
        liveAnchor.setActivityGiftOngoing(jsonObject
                .getInt("activityGiftOngoing"));
        liveAnchor.setUserNum(jsonObject.getLong("userNum"));
        liveAnchor.setForbidOrderSong(jsonObject
                .getBoolean("forbidOrderSong"));
        liveAnchor.setFollowed(jsonObject.getBoolean("followed"));
        liveAnchor.setCityId(jsonObject
                .getInt("cityId"));
        liveAnchor.setCity(jsonObject.getString("city"));
        liveAnchor.setProvinceId(jsonObject
                .getInt("provinceId"));
        liveAnchor.setCurAnchorScorePercent(jsonObject
                .getDouble("curAnchorScorePercent"));
        liveAnchor.setEventIcons(jsonObject
                .getString("eventIcons"));
        liveAnchor.setConfig(jsonObject.getString("config"));

        liveAnchor
                .setFamilyId(jsonObject.getLong("familyId"));
        liveAnchor.setFamilyBadge(jsonObject
                .getInt("familyBadge"));
        liveAnchor.setFamilyBadgeName(jsonObject
                .getString("familyBadgeName"));
        liveAnchor.setFamilyBadgeImageUrl(jsonObject
                .getString("familyBadgeImageUrl"));
        liveAnchor.setFamilyAnchor(jsonObject
                .getBoolean("familyAnchor"));
        liveAnchor.setBadgeList(jsonObject
                .getString("badgeList"));

        if (jsonObject.has("liveCoverUrl")) {
            liveAnchor.setLiveCoverUrl(jsonObject.getString("liveCoverUrl"));
        }
        liveAnchor.setAnchorFansLevel(JsonOptionalReader.optInt(jsonObject, "anchorFansLevel", 0));
        liveAnchor.setAnchorFansScore(JsonOptionalReader.optInt(jsonObject, "anchorFansScore", 0));

        return liveAnchor;
    }

    /**
     * Converts a song list array; userId, aslId and createTime are read as longs and the song name
     * is HTML-unescaped.
     */
    public static List<Song> parseSongs(JSONArray songs)
            throws JSONException {
        List<Song> songList = new ArrayList<Song>();
        for (int i = 0; i < songs.length(); i++) {
            JSONObject jsonObject = songs.getJSONObject(i);
            Song song = new Song();
            song.setUserId(jsonObject.getLong("userId"));
            song.setAslId(jsonObject.getLong("aslId"));
            song.setSongName(StringUtils.unescapeHtml(
                    jsonObject.getString("songName")).toString());
            song.setOriginalSinger(jsonObject
                    .getString("originalSinger"));
            song.setCreateTime(jsonObject
                    .getLong("createTime"));
            songList.add(song);
        }
        return songList;
    }

    /**
     * Builds a Room from its object; every field is required except chatLevel and duration, which
     * keep the Room's defaults when missing or null.
     */
    public static Room parseRoom(JSONObject roomJson) throws JSONException {
        Room room = new Room();
        room.setRoomId(roomJson.getInt("roomId"));
        room.setCapacity(roomJson.getInt("capacity"));
        room.setName(roomJson.getString("name"));
        room.setLiveId(roomJson.getLong("liveId"));
        room.setOwnerId(roomJson.getLong("ownerId"));
        room.setRoomStatus(roomJson.getInt("roomStatus"));
        room.setGreetUrl(roomJson.getString("greetUrl"));
        room.setVideoStream(roomJson
                .getInt("videoStream"));
        room.setAudioStream(roomJson
                .getInt("audioStream"));
        room.setGreetInfo(roomJson.getString("greetInfo"));
        room.setCarsCount(roomJson.getInt("carsCount"));
        room.setBulletin(roomJson
                .getString("bulletin"));
        room.setRoomEventId(roomJson
                .getInt("roomEventId"));
        room.setRoomType(roomJson
                .getInt("roomType"));
        //聊天等级
        if (!roomJson.isNull("chatLevel")) {
            room.setChatLevel(roomJson.getInt("chatLevel"));
        }

        //时长
        if (!roomJson.isNull("duration")) {
            room.setDuration(roomJson.getInt("duration"));
        }

        return room;
    }

    /**
     * Converts song order entries, unescaping both the song name and the requesting user's nick.
     */
    public static List<SongOrder> parseSongOrders(JSONArray songs)
            throws JSONException {
        List<SongOrder> songOrders = new ArrayList<SongOrder>();
        for (int i = 0; i < songs.length(); i++) {
            JSONObject jsonObject = songs.getJSONObject(i);
            SongOrder songOrder = new SongOrder();
            songOrder.setUsoId(jsonObject
                    .getLong("usoId"));
            songOrder.setUserId(jsonObject.getLong("userId"));
            songOrder.setStatus(jsonObject.getInt("status"));
            songOrder.setSongName(StringUtils.unescapeHtml(
                    jsonObject.getString("songName")).toString());
            songOrder.setOriginalSinger(jsonObject
                    .getString("originalSinger"));
            songOrder.setNick(StringUtils.unescapeHtml(
                    jsonObject.getString("nick")).toString());
            // A null or missing acceptTime is stored as a null Long rather than 0, so callers can
            // tell unaccepted orders apart.
            songOrder
                    .setAcceptTime(jsonObject.isNull("acceptTime") ? null
                            : Long.valueOf(jsonObject.getLong("acceptTime")));
            songOrder.setCreateTime(jsonObject
                    .getLong("createTime"));
            songOrders.add(songOrder);
        }
        return songOrders;
    }

    /**
     * Converts a contribution ranking array in array order; anchorLevel and the SVIP flag are
     * optional, all other fields required.
     */
    public static List<ContributeRank> parseContributeRanks(JSONArray ranksJson)
            throws JSONException {
        List<ContributeRank> contributeRanks = new ArrayList<ContributeRank>();
        for (int i = 0; i < ranksJson.length(); i++) {
            ContributeRank contributeRank = new ContributeRank();
            JSONObject jsonObject = ranksJson.getJSONObject(i);

            contributeRank.setAvatar(jsonObject.getString("avatar"));
            contributeRank.setNick(StringUtils.unescapeHtml(
                    jsonObject.getString("nick")).toString());
            contributeRank.setType(jsonObject.getInt("type"));
            contributeRank.setUserId(jsonObject.getString("userId"));
            contributeRank.setWealthLevel(jsonObject
                    .getInt("wealthLevel"));
            contributeRank.setContributionValue(jsonObject
                    .getInt("contributionValue"));
            if (!jsonObject.isNull("anchorLevel")) {
                contributeRank.setAnchorLevel(jsonObject
                        .getInt("anchorLevel"));
            }

            if (!jsonObject.isNull("mobileSVipType")) {
                contributeRank
                        .setSVipUser(jsonObject.getInt("mobileSVipType") == 1);
            }
            contributeRanks.add(contributeRank);
        }

        return contributeRanks;
    }

    /**
     * Returns an empty list when sofaList is missing or null, logs the raw array, then maps each
     * seat with its position and cost.
     */
    public static List<SofaEntity> parseSofaList(JSONObject object) throws JSONException {
        List<SofaEntity> sofaList = new ArrayList<SofaEntity>();
        if (object.isNull("sofaList")) {
            return sofaList;
        }

        JSONArray sofas = object.getJSONArray("sofaList");

        Logger.logDebugWithTag("qlong", "sofaList---->" + sofas);

        for (int i = 0; i < sofas.length(); i++) {
            JSONObject sofaJson = sofas.getJSONObject(i);
            SofaEntity sofa = new SofaEntity();
            sofa.setPosition(sofaJson.getInt("position"));
            sofa.setCost(sofaJson.getInt("cost"));
            sofa.setNick(sofaJson.getString("nick"));
            sofa.setAvatar(sofaJson.getString("avatar"));
            sofa.setUserId(sofaJson.getString("userId"));
            if (!sofaJson.isNull("mobileSVipType")) {
                sofa.setSVipUser(sofaJson.getInt("mobileSVipType") == 1);
            }
            sofaList.add(sofa);
        }
        return sofaList;
    }

    /**
     * Logs the owner object, then builds an Owner in which only anchor and anchorLevel are
     * optional; the nick is kept as received without unescaping.
     */
    public static Owner parseOwner(JSONObject jsonObject) throws JSONException {
        Logger.logDebugWithTag("owner", jsonObject.toString());
        Owner owner = new Owner();
        if (!jsonObject.isNull("anchor")) {
            owner.setAnchor(jsonObject.getBoolean("anchor"));
        }
        if (!jsonObject.isNull("anchorLevel")) {
            owner.setAnchorLevel(jsonObject.getInt("anchorLevel"));
        }
        owner.setAvatar(jsonObject.getString("avatar"));
        owner.setFamilyId(jsonObject.getInt("familyId"));
        owner.setFeatureCodes(jsonObject.getString("featureCodes"));
        owner.setNick(jsonObject.getString("nick"));
        owner.setType(jsonObject.getInt("type"));
        owner.setWealthLevel(jsonObject.getInt("wealthLevel"));
        owner.setUserNum(jsonObject.getLong("userNum"));
        owner.setUserId(jsonObject.getString("userId"));
        return owner;
    }

    /**
     * Converts discovery list entries; a JSONException stops the loop, only prints the stack
     * trace, and returns the entries added so far.
     */
    public static List<FindListIncreaseItem> parseFindListIncreaseItems(JSONArray findListJsonArray) {
        List<FindListIncreaseItem> linkedList = new ArrayList<FindListIncreaseItem>();

        try {
            for (int i = 0; i < findListJsonArray.length(); i++) {
                JSONObject findListItemJson = findListJsonArray.getJSONObject(i);
                FindListIncreaseItem findListIncreaseItem = new FindListIncreaseItem();
                findListIncreaseItem.setTitle(findListItemJson
                        .getString("title"));
                findListIncreaseItem.setContent(findListItemJson
                        .getString("content"));
                findListIncreaseItem.setIconUrl(findListItemJson
                        .getString("icon_url"));
                findListIncreaseItem.setTagUrl(findListItemJson
                        .getString("tag_url"));
                findListIncreaseItem.setLinkType(findListItemJson
                        .getInt("link_type"));

                // link is optional; an item can instead carry a room_link block.
                if (!findListItemJson.isNull("link")) {
                    findListIncreaseItem.setLink(findListItemJson
                            .getString("link"));
                }

                // Room fields are written into the object returned by getRoomInfo; roomId and
                // roomType keep their defaults when absent, and plat falls back to 0.
                if (!findListItemJson.isNull("room_link")) {
                    JSONObject roomInfo = findListItemJson.getJSONObject("room_link");

                    if (!roomInfo.isNull("roomId")) {
                        findListIncreaseItem.getRoomInfo().setRoomId(roomInfo.getInt("roomId"));
                    }

                    if (!roomInfo.isNull("roomType")) {
                        findListIncreaseItem.getRoomInfo().setRoomType(roomInfo.getInt("roomType"));
                    }

                    findListIncreaseItem.getRoomInfo().setPlat(JsonOptionalReader.optInt(roomInfo, "plat", 0));

                }
                linkedList.add(findListIncreaseItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return linkedList;
    }

    /**
     * Builds a UserInfo where anchor, type and userNum are optional but anchorLevel, avatar, nick,
     * wealthLevel and userId are required.
     */
    public static UserInfo parseUserInfo(JSONObject jsonObject) throws JSONException {
        UserInfo userInfo = new UserInfo();
        if (!jsonObject.isNull("anchor")) {
            userInfo.setAnchor(jsonObject.getBoolean("anchor"));
        }
        userInfo.setAnchorLevel(jsonObject.getInt("anchorLevel"));
        userInfo.setAvatar(jsonObject.getString("avatar"));
        userInfo.setNick(jsonObject.getString("nick"));

        if (!jsonObject.isNull("type")) {
            userInfo.setType(jsonObject.getInt("type"));
        }
        userInfo.setWealthLevel(jsonObject
                .getInt("wealthLevel"));

        userInfo.setUserId(jsonObject.getString("userId"));

        if (!jsonObject.isNull("userNum")) {
            userInfo.setUserNum(jsonObject.getLong("userNum"));
        }

        return userInfo;
    }

    /**
     * Converts recommended anchors with every field optional, so an element with no known keys
     * still yields an empty LiveRecommendAnchor.
     */
    public static List<LiveRecommendAnchor> parseLiveRecommendAnchors(JSONArray liveAnchorJsonArray) throws JSONException {
        List<LiveRecommendAnchor> liveRecommendAnchors = new ArrayList<LiveRecommendAnchor>();

        for (int i = 0; i < liveAnchorJsonArray.length(); i++) {
            JSONObject liveAnchorJson = liveAnchorJsonArray.getJSONObject(i);
            LiveRecommendAnchor anchor = new LiveRecommendAnchor();

            if (!liveAnchorJson.isNull("nick")) {
                anchor.setNick(liveAnchorJson.getString("nick"));
            }

            if (!liveAnchorJson.isNull("cover")) {
                anchor.setCover(liveAnchorJson.getString("cover"));
            }

            if (!liveAnchorJson.isNull("crowd")) {
                anchor.setCrowd(liveAnchorJson.getLong("crowd"));
            }

            if (!liveAnchorJson.isNull("roomId")) {
                // roomId is read as a string here, unlike the integer room ids in the other
                // parsers.
                anchor.setRoomId(liveAnchorJson.getString("roomId"));
            }

            if (!liveAnchorJson.isNull("roomName")) {
                anchor.setRoomName(liveAnchorJson.getString("roomName"));
            }

            liveRecommendAnchors.add(anchor);
        }

        return liveRecommendAnchors;
    }

    /**
     * Variant of parseUser that never throws: any exception stops filling and the partly filled
     * User is returned. Fields set before the failing read keep their values; later ones stay at
     * User defaults.
     */
    public static User parseUserLenient(JSONObject jsonObject) {
        User user = new User();
        try {
            user.setUserId(jsonObject.getString("userId"));
            user.setNick(StringUtils.unescapeHtml(
                    jsonObject.getString("nick")).toString());
            user.setAvatar(jsonObject.getString("avatar"));

            final boolean superAdmin;
            if (!jsonObject.isNull("superAdmin")) {
                superAdmin = jsonObject.getBoolean("superAdmin");
            } else {
                superAdmin = false;
            }
            // As in parseUser, a super admin gets type 6 and skips reading "type".
            if (superAdmin) {
                user.setType(6);
            } else {
                user.setType(jsonObject.getInt("type"));
            }

            // There is no live object to compare with, so the user is never marked as the current
            // anchor.
            user.setCurrentAnchor(false);
            user.setcCurrency(jsonObject.getDouble("cCurrency"));
            user.setcBean(jsonObject.getDouble("cBean"));
            user.setWealthLevel(jsonObject
                    .getInt("wealthLevel"));
            user.setWealthScore(jsonObject
                    .getInt("wealthScore"));
            user.setAnchorLevel(jsonObject
                    .getInt("anchorLevel"));
            user.setFamilyId(jsonObject.getInt("familyId"));
            user.setBadgeImageUrl(jsonObject.getString("badgeImageUrl"));
            user.setEffectLevel(jsonObject.getInt("effectLevel"));
            user.setFeatureCodes(jsonObject.getString("featureCodes"));
            if (jsonObject.has("boquan")) {
                user.setBoquan(jsonObject.getDouble("boquan"));
            }

            // The same feature code scan as parseUser: a "4" token among the comma-separated,
            // space-stripped codes sets VIP to 1.
            if (user.getFeatureCodes() != null && !TextUtils.isEmpty(user.getFeatureCodes())) {
                String[] end = user.getFeatureCodes().replace(" ", "").split(",");
                for (int i = 0; i < end.length; i++) {
                    if (end[i].equals("4")) {
                        user.setVip(1);
                    }
                }
            }

            if (!jsonObject.getString("eventBadgeList").equals("null")) {
                user.setEventBadgeList(jsonObject.getJSONArray("eventBadgeList"));
            }

            // The anchor flag is read after most other fields, so an earlier missing field leaves
            // it at its default.
            user.setAnchor(jsonObject.getBoolean("anchor"));

            //设置是否是SVip用户
            if (!jsonObject.isNull("mobileSVipType")) {
                boolean isSVipUser = jsonObject.getInt("mobileSVipType") == 1;
                user.setSVipUser(isSVipUser);
            }
        } catch (Exception e) {

        }

        return user;
    }

    /**
     * Converts recharge options; a JSONException stops the loop, is logged and reported, and the
     * options parsed before it are returned.
     */
    public static ArrayList<RechargeItem> parseRechargeItems(JSONArray rechargeItemArray) {

        ArrayList<RechargeItem> rechargeItems = new ArrayList<RechargeItem>();

        try {
            int length = rechargeItemArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonItem = rechargeItemArray.getJSONObject(i);
                RechargeItem rechargeItem = new RechargeItem();
                rechargeItem.setCashId(jsonItem.getString("cash_id"));
                rechargeItem.setBoCoin(jsonItem.getLong("c_currency"));
                rechargeItem.setMoney(jsonItem.getDouble("cash"));
                // Only the value 1 marks the default option; any other integer is false.
                rechargeItem.setDefault(jsonItem.getInt("is_default") == 1);
                rechargeItems.add(rechargeItem);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

        return rechargeItems;
    }

    /**
     * Builds a HeatLampsEntity with every field optional; any exception is swallowed and the
     * fields read before it keep their values.
     */
    public static HeatLampsEntity parseHeatLamps(JSONObject json) {


        HeatLampsEntity heatLampsEntity = new HeatLampsEntity();
        try {
            if (!json.isNull("status")) {//状态
                heatLampsEntity.setStatus(json.getInt("status"));
            }
            if (!json.isNull("taskId")) {//能量圈ID
                heatLampsEntity.setTaskId(json.getInt("taskId"));
            }

            if (!json.isNull("taskTicket")) {//能量圈领取的票数
                heatLampsEntity.setTaskTicket(json.getInt("taskTicket"));
            }

            if (!json.isNull("ticket")) {//主播的累计票数
                heatLampsEntity.setTicket(json.getInt("ticket"));
            }
            if (!json.isNull("leftSecond")) {//剩余时间，单位 秒
                heatLampsEntity.setLeftSecond(json.getInt("leftSecond"));
            }
        } catch (Exception e) {
        }
        return heatLampsEntity;
    }

    /**
     * 解析礼物
     */
    public static ArrayList<SignGift> parseSignGifts(JSONArray arrays) {
        // Maps giftName, amount and giftImage of each element; on a JSONException the gifts parsed
        // so far are returned after logging and reporting.
        ArrayList<SignGift> listEntities = new ArrayList<SignGift>(0);
        try {
            int length = arrays.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = arrays.getJSONObject(i);
                SignGift signGift = new SignGift();
                signGift.setName(item.getString("giftName"));
                signGift.setCount(item.getInt("amount"));
                signGift.setImage(item.getString("giftImage"));

                listEntities.add(signGift);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return listEntities;
    }

    /**
     * Parses live users with every field optional and keeps only those whose isAnchor() reports
     * true after parsing, so entries without an anchor flag depend on User's default.
     */
    public static ArrayList<User> parseLiveUsers(JSONArray jsonArray) {
        ArrayList<User> mUsers = new ArrayList<User>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                User user = new User();

                // The element is cast directly, so a non-object element raises ClassCastException,
                // which the JSONException handler below does not catch.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                if (!jsonObject.isNull("userId")) {
                    user.setUserId(jsonObject.getString("userId"));
                }

                if (!jsonObject.isNull("avatar")) {
                    user.setAvatar(jsonObject.getString("avatar"));
                }

                if (!jsonObject.isNull("nick")) {
                    // Unlike the other parsers, the unescaped nick is passed to setNick without
                    // calling toString().
                    user.setNick(StringUtils.unescapeHtml(jsonObject.getString("nick")));
                }

                if (!jsonObject.isNull("liveCover")) {
                    user.setLiveCover(jsonObject.getString("liveCover"));
                }

                if (!jsonObject.isNull("wealthLevel")) {
                    user.setWealthLevel(jsonObject.getInt("wealthLevel"));
                }

                if (!jsonObject.isNull("anchorLevel")) {
                    user.setAnchorLevel(jsonObject.getInt("anchorLevel"));
                }

                if (!jsonObject.isNull("anchor")) {
                    user.setAnchor(jsonObject.getBoolean("anchor"));
                }

                if (!jsonObject.isNull("roomId")) {
                    user.setRoomId(jsonObject.getInt("roomId"));
                }

                // Filtering happens after all fields are read, so non-anchor entries are parsed
                // and then dropped.
                if (user.isAnchor()) {
                    mUsers.add(user);
                }
            }


        } catch (JSONException e) {
        }

        return mUsers;
    }
}
