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

/**
 * Maps server JSON into entity objects. Methods that declare JSONException let one bad element
 * abort the whole parse; the methods that catch it return whatever list was built before the
 * failure, so a bad element truncates the list rather than failing it.
 */
public class VShowJsonParser {

    /**
     * Builds one Gift. Optional keys are read only when present and the setter is skipped
     * otherwise, so the entity keeps its own default for those fields.
     */
    public static Gift parseGift(JSONObject item) throws JSONException {
        Gift gift = new Gift();
        gift.setGiftId(item.d("giftId"));
        gift.setName(item.h("name").trim());
        gift.setType(item.d("type"));
        gift.setImage(item.h("image"));
        // The high-definition URL wins only when it is both present and non-empty; an empty string
        // falls back to the plain imageUrl.
        if (!item.j("hdImageUrl")
                && !item.h("hdImageUrl").equals("")) {
            gift.setImageUrl(item.h("hdImageUrl"));
        } else {
            gift.setImageUrl(item.h("imageUrl"));
        }
        gift.setEffect(item.d("effect"));
        gift.setPrice(item.d("price"));
        if (!item.j("giftGroup")) {
            gift.setGiftGroup(item.h("giftGroup"));
        }
        if (!item.j("roomShowType")) {
            gift.setRoomShowType(item.d("roomShowType"));
        }
        gift.setNeedFeature(item.h("needFeature"));
        gift.setStar(item.d("star"));
        gift.setStatus(item.d("status"));
        gift.setCornerMark(item.d("cornerMark"));
        gift.setDescription(item.h("description"));
        // A package gift carries its component list; an absent or empty array leaves the package
        // list unset rather than set to an empty list.
        if (!item.j("giftPackageList")) {

            JSONArray linkGiftArray = item.e("giftPackageList");
            if (linkGiftArray != null && linkGiftArray.a() > 0) {

                List<com.netease.vshow.android.entity.Gift.LinkGift> linkGiftList = new ArrayList<com.netease.vshow.android.entity.Gift.LinkGift>();
                for (int ii = 0; ii < linkGiftArray.a(); ii++) {
                    // LinkGift instances are created through the owning gift, not on their own.
                    com.netease.vshow.android.entity.Gift.LinkGift tempLinkGift = gift
                            .createLinkGift();
                    tempLinkGift.id = linkGiftArray.d(ii)
                            .d("id");
                    tempLinkGift.num = linkGiftArray.d(ii)
                            .d("num");

                    linkGiftList.add(tempLinkGift);
                }

                gift.setGiftPackageList(linkGiftList);
            }


        }
        return gift;
    }

    /**
     * Builds one User. liveObject may be null; then the user is never marked as the current
     * anchor.
     */
    public static User parseUser(JSONObject jsonObject, JSONObject liveObject)
            throws JSONException {
        User user = new User();
        user.setUserId(jsonObject
                .h("userId"));
        user.setNick(StringUtils.unescapeHtml(
                jsonObject.h("nick")).toString());
        user.setAvatar(jsonObject
                .h("avatar"));

        // A true superAdmin flag overrides the type from the server with 6; otherwise the server's
        // type is used as sent.
        final boolean superAdmin;
        if (!jsonObject.j("superAdmin")) {
            superAdmin = jsonObject.b("superAdmin");
        } else {
            superAdmin = false;
        }
        if (superAdmin) {
            user.setType(6);
        } else {
            user.setType(jsonObject.d("type"));
        }
        // The current anchor is the user whose userId string equals the userId of the live object.
        if (liveObject != null
                && (liveObject.h("userId").equals(
                jsonObject.h("userId")))) {
            user.setCurrentAnchor(true);
        } else {
            user.setCurrentAnchor(false);
        }
        user.setAnchor(jsonObject.b("anchor"));
        user.setWealthLevel(jsonObject
                .d("wealthLevel"));
        user.setWealthScore(jsonObject
                .d("wealthScore"));
        user.setFamilyId(jsonObject.d("familyId"));
        user.setBadgeImageUrl(jsonObject.h("badgeImageUrl"));
        user.setEffectLevel(jsonObject.d("effectLevel"));
        if (!jsonObject.j("freeGiftAmount")) {
            user.setFreeGiftAmount(jsonObject.d("freeGiftAmount"));
        }
        user.setRoomItemFeatureMap(jsonObject.f("roomItemFeatureMap"));
        user.setcCurrency(jsonObject.c("cCurrency"));
        user.setcBean(jsonObject.c("cBean"));
        user.setFeatureCodes(jsonObject.h("featureCodes"));
        // boquan is read only when the key exists, so the setter is skipped and the entity keeps
        // its default.
        if (jsonObject.i("boquan")) {
            user.setBoquan(jsonObject.c("boquan"));
        }

        // featureCodes is a comma-separated list; spaces are removed before splitting, so " 1, 4
        // ,7" still matches code "4" and sets vip to 1. Vip is only ever set to 1 here, never
        // cleared.
        if (user.getFeatureCodes() != null && !TextUtils.isEmpty(user.getFeatureCodes())) {
            String[] end = user.getFeatureCodes().replace(" ", "").split(",");
            for (int i = 0; i < end.length; i++) {
                if (end[i].equals("4")) {
                    user.setVip(1);
                }
            }
        }
        // This compares the string form of the field with the literal text "null", not with a JSON
        // null check like the other optional fields.
        if (!jsonObject.h("eventBadgeList").equals("null")) {
            user.setEventBadgeList(jsonObject.e("eventBadgeList"));
        }
        //设置是否是SVip用户
        if (!jsonObject.j("mobileSVipType")) {
            boolean isSVipUser = jsonObject.d("mobileSVipType") == 1;
            user.setSVipUser(isSVipUser);
        }
        return user;
    }

    public static ArrayList<User> parseFollows(Context context, String body) {
        return parseUserList(context, body, "follows");
    }

    /**
     * Shared by the follows and followed-users lists, which differ only in the array key. Returns
     * an empty list when resp is not 1 or the body fails to parse.
     */
    private static ArrayList<User> parseUserList(Context context, String body, String listName) {
        ArrayList<User> users = new ArrayList<User>();
        JSONObject resJson = null;
        try {
            resJson = new JSONObject(body);
            if (resJson.d("resp") == 1) {
                JSONArray jsonArray = resJson.e(listName);
                for (int i = 0; i < jsonArray.a(); i++) {
                    JSONObject item = jsonArray.d(i);
                    User user = new User();
                    user.setFollow(item.b("follow"));
                    // An absent anchor object means an ordinary user; otherwise anchor level, room
                    // and plat come from that nested object, with plat defaulting to 0.
                    if (item.j("anchor")) {
                        user.setAnchor(false);
                    } else {
                        JSONObject anchor = item.f("anchor");
                        user.setAnchor(true);
                        user.setAnchorLevel(anchor.d("anchorLevel"));
                        user.setRoomId(anchor.d("roomId"));
                        user.setPlat(JsonOptionalReader.optInt(anchor, "plat", 0));
                    }

                    JSONObject userObject = item.f("user");

                    user.setWealthLevel(userObject.d("wealthLevel"));
                    user.setUserId(userObject.h("userId"));
                    user.setAvatar(userObject.h("avatar"));
                    user.setNick(StringUtils.unescapeHtml(userObject.h("nick")).toString());
                    // 省份，城市
                    user.setProvince(LocationDatabase.getProvinceNameById(context, userObject.d("province")));
                    user.setCity(LocationDatabase.getCityNameById(context, userObject.d("city")));
                    //简介
                    user.setIntro(Html.fromHtml(userObject.h("intro")).toString());
                    user.setSex(userObject.d("sex"));
                    user.setAge(userObject.d("age"));
                    user.setFollowedCount(userObject.d("followedCount"));
                    user.setUserNum(userObject.g("userNum"));


                    // Without a birthday, age is forced to 1 and birthday to 0, overriding the age
                    // just read from the server. With a birthday, the age is recalculated from it
                    // and also replaces the server value.
                    if (userObject.j("birthday")) {
                        user.setBirthday(0L);
                        user.setAge(1);
                    } else {
                        user.setBirthday(userObject.g("birthday"));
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
     * Returns followed anchors only when resp is 1. A parse error partway through keeps the
     * anchors already added.
     */
    public static ArrayList<Anchor> parseAnchorFollows(String body) {
        ArrayList<Anchor> anchors = new ArrayList<Anchor>();
        JSONObject jsonObjectanchors = null;
        JSONArray jsonArray;
        try {
            jsonObjectanchors = new JSONObject(body);
            if (jsonObjectanchors.d("resp") == 1) {

                jsonArray = jsonObjectanchors.e("liveAnchorFollow");

                for (int i = 0; i < jsonArray.a(); i++) {
                    JSONObject jsonObjectAnchor = jsonArray.d(i);
                    Anchor anchor = new Anchor();
                    anchor.setNick(StringUtils.unescapeHtml(
                            jsonObjectAnchor.h("nick")).toString());
                    anchor.setLive(jsonObjectAnchor.b("isLive"));
                    anchor.setUserId(jsonObjectAnchor
                            .g("userId"));
                    anchor.setRoomId(jsonObjectAnchor
                            .d("roomId"));
                    // plat defaults to 0 when absent.
                    anchor.setPlat(JsonOptionalReader.optInt(jsonObjectAnchor, "plat", 0));

                    anchor.setCover(jsonObjectAnchor
                            .h("cover"));
                    anchor.setCrowd(jsonObjectAnchor
                            .d("online_user_count"));
                    anchor.setCid(jsonObjectAnchor.d("cityId")
                    );
                    anchor.setPid(jsonObjectAnchor
                            .d("provinceId"));
                    anchor.setLevel(jsonObjectAnchor
                            .d("anchorLevel"));
                    anchor.setUserNum(jsonObjectAnchor
                            .g("userNum"));

                    anchor.setAvatar(jsonObjectAnchor.h("avatar"));

                    anchor.setPunchCard(jsonObjectAnchor
                            .d("punchCard"));

                    if (!jsonObjectAnchor.j("roomName")) {
                        anchor.setRoomName(jsonObjectAnchor
                                .h("roomName"));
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
        ArrayList<RedPacketResultListEntity> listEntities = new ArrayList<RedPacketResultListEntity>(0);
        try {
            int length = arrays.a();
            for (int i = 0; i < length; i++) {
                JSONObject item = arrays.d(i);
                RedPacketResultListEntity resultListEntity = new RedPacketResultListEntity();
                resultListEntity.setUserId(item.h("userId"));
                resultListEntity.setPacketType(packetType);
                resultListEntity.setNick(item.h("nick"));
                resultListEntity.setBoCoin(item.d("cCurrency"));
                resultListEntity.setGiftName(retGiftName);
                listEntities.add(resultListEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return listEntities;
    }

    public static List<Audience> parseAudiences(
            JSONArray audiences, int showType) throws JSONException {

        List<Audience> audiencesList = new ArrayList<Audience>();
        for (int i = 0; i < audiences.a(); i++) {
            JSONObject object = audiences.d(i);
            Audience audience = new Audience();
            audience.setAvatar(object.h("avatar"));
            audience.setNick(StringUtils.unescapeHtml(
                    object.h("nick")).toString());
            audience.setType(object.d("type"));
            audience.setShowType(showType);
            audience.setUserId(object.h("userId"));
            audience.setWealthLevel(object.d("wealthLevel"));
            audience.setAnchor(object.b("anchor"));
            audience.setcCurrency(object.d("cCurrency"));
            audience.setMobileSVipType(object.d("mobileSVipType"));
            audiencesList.add(audience);
        }
        return audiencesList;
    }

    /**
     * The array length fixes the result size, and each slot is read as a string by index.
     */
    public static String[] parseStringArray(JSONArray jsonArray)
            throws JSONException {
        String[] array = new String[jsonArray.a()];
        for (int i = 0; i < array.length; i++) {
            array[i] = jsonArray.e(i);
        }
        return array;
    }

    public static ArrayList<User> parseFollowedUsers(Context context, String body) {
        return parseUserList(context, body, "followeds");
    }

    public static List<Gift> parseGiftList(JSONArray jsonArray)
            throws JSONException {
        LogUtils.logDebugWithTag("giftList", jsonArray.toString());
        List<Gift> giftList = new ArrayList<Gift>();
        // Despite its name, notShow is true when the gift should be kept: a missing show key keeps
        // the gift, and otherwise the show flag decides.
        for (int i = 0; i < jsonArray.a(); i++) {
            JSONObject gift = jsonArray.d(i);

            // 礼物有show这个字段控制是否需要显示。
            boolean notShow = gift.j("show");

            if (!notShow) {
                notShow = gift.b("show");
            }
            if (notShow) {
                giftList.add(parseGift(gift));
            }
        }
        return giftList;
    }

    /**
     * A missing guardList key yields an empty list, not an exception.
     */
    public static List<GuardEntity> parseGuardList(JSONObject item) throws JSONException {
        List<GuardEntity> guardList = new ArrayList<GuardEntity>();
        if (item.j("guardList")) {
            return guardList;
        }
        JSONArray array = item.e("guardList");
        for (int i = 0; i < array.a(); i++) {
            JSONObject object = array.d(i);
            // Every guard is created with type 1.
            int type = 1;
            GuardEntity entity = new GuardEntity(type);

            if (!object.j("userId")) {
                entity.setUserId(object.h("userId"));
            }
            if (!object.j("nick")) {
                entity.setNick(object.h("nick"));
            }
            if (!object.j("avatar")) {
                entity.setAvatar(object.h("avatar"));
            }
            if (!object.j("wealthLevel")) {
                entity.setWealthLevel(object.d("wealthLevel"));
            }
            if (!object.j("isGuardPrince")) {
                entity.setGuardPrince(object.b("isGuardPrince"));
            }
            if (!object.j("mobileSVipType")) {
                entity.setSVipUser(object.d("mobileSVipType") == 1);
            }
            guardList.add(entity);
        }
        return guardList;
    }

    public static LiveAnchor parseLiveAnchor(JSONObject jsonObject)
            throws JSONException {
        LiveAnchor liveAnchor = new LiveAnchor();
        liveAnchor.setUserId(jsonObject.h("userId"));
        liveAnchor.setSex(jsonObject.d("sex"));
        liveAnchor.setAge(jsonObject.d("age"));
        liveAnchor.setAnchorLevel(jsonObject.d("anchorLevel"));
        liveAnchor.setWealthLevel(jsonObject.d("wealthLevel"));
        liveAnchor.setAnchorScore(jsonObject.d("anchorScore"));
        liveAnchor.setUpAnchorLevelScore(jsonObject
                .d("upAnchorLevelScore"));
        liveAnchor.setUpWealthLevelScore(jsonObject
                .d("upWealthLevelScore"));
        liveAnchor.setNick(StringUtils.unescapeHtml(
                jsonObject.h("nick")).toString());
        liveAnchor.setAvatar(jsonObject.h("avatar"));
        liveAnchor.setFollowedCount(jsonObject
                .d("followedCount"));
        liveAnchor.setIntro(jsonObject.h("intro"));
        liveAnchor.setFreeGiftTotal(jsonObject
                .d("freeGiftTotal"));
        liveAnchor.setActivityGiftId(jsonObject.g("activityGiftId"));
        liveAnchor.setActivityGiftTotal(jsonObject
                .d("activityGiftTotal"));
        liveAnchor.setActivityGiftOngoing(jsonObject
                .d("activityGiftOngoing"));
        liveAnchor.setUserNum(jsonObject.g("userNum"));
        liveAnchor.setForbidOrderSong(jsonObject
                .b("forbidOrderSong"));
        liveAnchor.setFollowed(jsonObject.b("followed"));
        liveAnchor.setCityId(jsonObject
                .d("cityId"));
        liveAnchor.setCity(jsonObject.h("city"));
        liveAnchor.setProvinceId(jsonObject
                .d("provinceId"));
        liveAnchor.setCurAnchorScorePercent(jsonObject
                .c("curAnchorScorePercent"));
        liveAnchor.setEventIcons(jsonObject
                .h("eventIcons"));
        liveAnchor.setConfig(jsonObject.h("config"));

        liveAnchor
                .setFamilyId(jsonObject.g("familyId"));
        liveAnchor.setFamilyBadge(jsonObject
                .d("familyBadge"));
        liveAnchor.setFamilyBadgeName(jsonObject
                .h("familyBadgeName"));
        liveAnchor.setFamilyBadgeImageUrl(jsonObject
                .h("familyBadgeImageUrl"));
        liveAnchor.setFamilyAnchor(jsonObject
                .b("familyAnchor"));
        liveAnchor.setBadgeList(jsonObject
                .h("badgeList"));

        // liveCoverUrl is read only when the key exists, so the setter is skipped otherwise.
        if (jsonObject.i("liveCoverUrl")) {
            liveAnchor.setLiveCoverUrl(jsonObject.h("liveCoverUrl"));
        }
        // Fan level and fan score default to 0 when absent.
        liveAnchor.setAnchorFansLevel(JsonOptionalReader.optInt(jsonObject, "anchorFansLevel", 0));
        liveAnchor.setAnchorFansScore(JsonOptionalReader.optInt(jsonObject, "anchorFansScore", 0));

        return liveAnchor;
    }

    public static List<Song> parseSongs(JSONArray songs)
            throws JSONException {
        List<Song> songList = new ArrayList<Song>();
        for (int i = 0; i < songs.a(); i++) {
            JSONObject jsonObject = songs.d(i);
            Song song = new Song();
            song.setUserId(jsonObject.g("userId"));
            song.setAslId(jsonObject.g("aslId"));
            song.setSongName(StringUtils.unescapeHtml(
                    jsonObject.h("songName")).toString());
            song.setOriginalSinger(jsonObject
                    .h("originalSinger"));
            song.setCreateTime(jsonObject
                    .g("createTime"));
            songList.add(song);
        }
        return songList;
    }

    /**
     * Declares no checked exception, so any JSONException from the getters below must be unchecked
     * for this to compile.
     */
    public static Room parseRoom(JSONObject roomJson) {
        Room room = new Room();
        room.setRoomId(roomJson.d("roomId"));
        room.setCapacity(roomJson.d("capacity"));
        room.setName(roomJson.h("name"));
        room.setLiveId(roomJson.g("liveId"));
        room.setOwnerId(roomJson.g("ownerId"));
        room.setRoomStatus(roomJson.d("roomStatus"));
        room.setGreetUrl(roomJson.h("greetUrl"));
        room.setVideoStream(roomJson
                .d("videoStream"));
        room.setAudioStream(roomJson
                .d("audioStream"));
        room.setGreetInfo(roomJson.h("greetInfo"));
        room.setCarsCount(roomJson.d("carsCount"));
        room.setBulletin(roomJson
                .h("bulletin"));
        room.setRoomEventId(roomJson
                .d("roomEventId"));
        room.setRoomType(roomJson
                .d("roomType"));
        //聊天等级
        if (!roomJson.j("chatLevel")) {
            room.setChatLevel(roomJson.d("chatLevel"));
        }

        //时长
        if (!roomJson.j("duration")) {
            room.setDuration(roomJson.d("duration"));
        }

        return room;
    }

    public static List<SongOrder> parseSongOrders(JSONArray songs)
            throws JSONException {
        List<SongOrder> songOrders = new ArrayList<SongOrder>();
        for (int i = 0; i < songs.a(); i++) {
            JSONObject jsonObject = songs.d(i);
            SongOrder songOrder = new SongOrder();
            songOrder.setUsoId(jsonObject
                    .g("usoId"));
            songOrder.setUserId(jsonObject.g("userId"));
            songOrder.setStatus(jsonObject.d("status"));
            songOrder.setSongName(StringUtils.unescapeHtml(
                    jsonObject.h("songName")).toString());
            songOrder.setOriginalSinger(jsonObject
                    .h("originalSinger"));
            songOrder.setNick(StringUtils.unescapeHtml(
                    jsonObject.h("nick")).toString());
            // acceptTime stays null for an order that has no acceptTime, so callers can tell it
            // apart from a zero time.
            songOrder
                    .setAcceptTime(jsonObject.j("acceptTime") ? null
                            : Long.valueOf(jsonObject.g("acceptTime")));
            songOrder.setCreateTime(jsonObject
                    .g("createTime"));
            songOrders.add(songOrder);
        }
        return songOrders;
    }

    public static List<ContributeRank> parseContributeRanks(JSONArray ranksJson)
            throws JSONException {
        List<ContributeRank> contributeRanks = new ArrayList<ContributeRank>();
        for (int i = 0; i < ranksJson.a(); i++) {
            ContributeRank contributeRank = new ContributeRank();
            JSONObject jsonObject = ranksJson.d(i);

            contributeRank.setAvatar(jsonObject.h("avatar"));
            contributeRank.setNick(StringUtils.unescapeHtml(
                    jsonObject.h("nick")).toString());
            contributeRank.setType(jsonObject.d("type"));
            contributeRank.setUserId(jsonObject.h("userId"));
            contributeRank.setWealthLevel(jsonObject
                    .d("wealthLevel"));
            contributeRank.setContributionValue(jsonObject
                    .d("contributionValue"));
            if (!jsonObject.j("anchorLevel")) {
                contributeRank.setAnchorLevel(jsonObject
                        .d("anchorLevel"));
            }

            if (!jsonObject.j("mobileSVipType")) {
                contributeRank
                        .setSVipUser(jsonObject.d("mobileSVipType") == 1);
            }
            contributeRanks.add(contributeRank);
        }

        return contributeRanks;
    }

    public static List<SofaEntity> parseSofaList(JSONObject object) throws JSONException {
        List<SofaEntity> sofaList = new ArrayList<SofaEntity>();
        // A missing sofaList key yields an empty list.
        if (object.j("sofaList")) {
            return sofaList;
        }

        JSONArray sofas = object.e("sofaList");

        LogUtils.logDebugWithTag("qlong", "sofaList---->" + sofas);

        for (int i = 0; i < sofas.a(); i++) {
            JSONObject sofaJson = sofas.d(i);
            SofaEntity sofa = new SofaEntity();
            sofa.setPosition(sofaJson.d("position"));
            sofa.setCost(sofaJson.d("cost"));
            sofa.setNick(sofaJson.h("nick"));
            sofa.setAvatar(sofaJson.h("avatar"));
            sofa.setUserId(sofaJson.h("userId"));
            if (!sofaJson.j("mobileSVipType")) {
                sofa.setSVipUser(sofaJson.d("mobileSVipType") == 1);
            }
            sofaList.add(sofa);
        }
        return sofaList;
    }

    public static Owner parseOwner(JSONObject jsonObject) throws JSONException {
        LogUtils.logDebugWithTag("owner", jsonObject.toString());
        Owner owner = new Owner();
        if (!jsonObject.j("anchor")) {
            owner.setAnchor(jsonObject.b("anchor"));
        }
        if (!jsonObject.j("anchorLevel")) {
            owner.setAnchorLevel(jsonObject.d("anchorLevel"));
        }
        owner.setAvatar(jsonObject.h("avatar"));
        owner.setFamilyId(jsonObject.d("familyId"));
        owner.setFeatureCodes(jsonObject.h("featureCodes"));
        owner.setNick(jsonObject.h("nick"));
        owner.setType(jsonObject.d("type"));
        owner.setWealthLevel(jsonObject.d("wealthLevel"));
        owner.setUserNum(jsonObject.g("userNum"));
        owner.setUserId(jsonObject.h("userId"));
        return owner;
    }

    /**
     * A JSONException stops the loop and keeps the items parsed so far. Unlike the other catching
     * methods, this one does not report to the tracker.
     */
    public static List<FindListIncreaseItem> parseFindListIncreaseItems(JSONArray findListJsonArray) {
        List<FindListIncreaseItem> linkedList = new ArrayList<FindListIncreaseItem>();

        try {
            for (int i = 0; i < findListJsonArray.a(); i++) {
                JSONObject findListItemJson = findListJsonArray.d(i);
                FindListIncreaseItem findListIncreaseItem = new FindListIncreaseItem();
                findListIncreaseItem.setTitle(findListItemJson
                        .h("title"));
                findListIncreaseItem.setContent(findListItemJson
                        .h("content"));
                findListIncreaseItem.setIconUrl(findListItemJson
                        .h("icon_url"));
                findListIncreaseItem.setTagUrl(findListItemJson
                        .h("tag_url"));
                findListIncreaseItem.setLinkType(findListItemJson
                        .d("link_type"));

                if (!findListItemJson.j("link")) {
                    findListIncreaseItem.setLink(findListItemJson
                            .h("link"));
                }

                // room_link is optional; when present, plat defaults to 0 and roomId and roomType
                // are set only if they exist.
                if (!findListItemJson.j("room_link")) {
                    JSONObject roomInfo = findListItemJson.f("room_link");

                    if (!roomInfo.j("roomId")) {
                        findListIncreaseItem.getRoomInfo().setRoomId(roomInfo.d("roomId"));
                    }

                    if (!roomInfo.j("roomType")) {
                        findListIncreaseItem.getRoomInfo().setRoomType(roomInfo.d("roomType"));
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

    public static UserInfo parseUserInfo(JSONObject jsonObject) throws JSONException {
        UserInfo userInfo = new UserInfo();
        if (!jsonObject.j("anchor")) {
            userInfo.setAnchor(jsonObject.b("anchor"));
        }
        userInfo.setAnchorLevel(jsonObject.d("anchorLevel"));
        userInfo.setAvatar(jsonObject.h("avatar"));
        userInfo.setNick(jsonObject.h("nick"));

        if (!jsonObject.j("type")) {
            userInfo.setType(jsonObject.d("type"));
        }
        userInfo.setWealthLevel(jsonObject
                .d("wealthLevel"));

        userInfo.setUserId(jsonObject.h("userId"));

        if (!jsonObject.j("userNum")) {
            userInfo.setUserNum(jsonObject.g("userNum"));
        }

        return userInfo;
    }

    public static List<LiveRecommendAnchor> parseLiveRecommendAnchors(JSONArray liveAnchorJsonArray) throws JSONException {
        List<LiveRecommendAnchor> liveRecommendAnchors = new ArrayList<LiveRecommendAnchor>();

        for (int i = 0; i < liveAnchorJsonArray.a(); i++) {
            JSONObject liveAnchorJson = liveAnchorJsonArray.d(i);
            LiveRecommendAnchor anchor = new LiveRecommendAnchor();

            if (!liveAnchorJson.j("nick")) {
                anchor.setNick(liveAnchorJson.h("nick"));
            }

            if (!liveAnchorJson.j("cover")) {
                anchor.setCover(liveAnchorJson.h("cover"));
            }

            if (!liveAnchorJson.j("crowd")) {
                anchor.setCrowd(liveAnchorJson.g("crowd"));
            }

            if (!liveAnchorJson.j("roomId")) {
                anchor.setRoomId(liveAnchorJson.h("roomId"));
            }

            if (!liveAnchorJson.j("roomName")) {
                anchor.setRoomName(liveAnchorJson.h("roomName"));
            }

            liveRecommendAnchors.add(anchor);
        }

        return liveRecommendAnchors;
    }

    /**
     * Same mapping as parseUser but never throws. Any failure leaves a partially filled User with
     * the fields set before the failing read, so callers can get a User that lacks later fields
     * such as the anchor flag.
     */
    public static User parseUserLenient(JSONObject jsonObject) {
        User user = new User();
        try {
            user.setUserId(jsonObject.h("userId"));
            user.setNick(StringUtils.unescapeHtml(
                    jsonObject.h("nick")).toString());
            user.setAvatar(jsonObject.h("avatar"));

            final boolean superAdmin;
            if (!jsonObject.j("superAdmin")) {
                superAdmin = jsonObject.b("superAdmin");
            } else {
                superAdmin = false;
            }
            if (superAdmin) {
                user.setType(6);
            } else {
                user.setType(jsonObject.d("type"));
            }

            // There is no live object here, so the user is never marked as the current anchor.
            user.setCurrentAnchor(false);
            user.setcCurrency(jsonObject.c("cCurrency"));
            user.setcBean(jsonObject.c("cBean"));
            user.setWealthLevel(jsonObject
                    .d("wealthLevel"));
            user.setWealthScore(jsonObject
                    .d("wealthScore"));
            user.setAnchorLevel(jsonObject
                    .d("anchorLevel"));
            user.setFamilyId(jsonObject.d("familyId"));
            user.setBadgeImageUrl(jsonObject.h("badgeImageUrl"));
            user.setEffectLevel(jsonObject.d("effectLevel"));
            user.setFeatureCodes(jsonObject.h("featureCodes"));
            if (jsonObject.i("boquan")) {
                user.setBoquan(jsonObject.c("boquan"));
            }

            if (user.getFeatureCodes() != null && !TextUtils.isEmpty(user.getFeatureCodes())) {
                String[] end = user.getFeatureCodes().replace(" ", "").split(",");
                for (int i = 0; i < end.length; i++) {
                    if (end[i].equals("4")) {
                        user.setVip(1);
                    }
                }
            }

            if (!jsonObject.h("eventBadgeList").equals("null")) {
                user.setEventBadgeList(jsonObject.e("eventBadgeList"));
            }

            user.setAnchor(jsonObject.b("anchor"));

            //设置是否是SVip用户
            if (!jsonObject.j("mobileSVipType")) {
                boolean isSVipUser = jsonObject.d("mobileSVipType") == 1;
                user.setSVipUser(isSVipUser);
            }
        } catch (Exception e) {

        }

        return user;
    }

    /**
     * Parse errors are tracked, and the list keeps the items parsed so far.
     */
    public static ArrayList<RechargeItem> parseRechargeItems(JSONArray rechargeItemArray) {

        ArrayList<RechargeItem> rechargeItems = new ArrayList<RechargeItem>();

        try {
            int length = rechargeItemArray.a();
            for (int i = 0; i < length; i++) {
                JSONObject jsonItem = rechargeItemArray.d(i);
                RechargeItem rechargeItem = new RechargeItem();
                rechargeItem.setCashId(jsonItem.h("cash_id"));
                rechargeItem.setBoCoin(jsonItem.g("c_currency"));
                rechargeItem.setMoney(jsonItem.c("cash"));
                // Only is_default == 1 marks the default item.
                rechargeItem.setDefault(jsonItem.d("is_default") == 1);
                rechargeItems.add(rechargeItem);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

        return rechargeItems;
    }

    /**
     * All fields are optional. Any exception is swallowed and returns the entity filled up to that
     * point.
     */
    public static HeatLampsEntity parseHeatLamps(JSONObject json) {


        HeatLampsEntity heatLampsEntity = new HeatLampsEntity();
        try {
            if (!json.j("status")) {//状态
                heatLampsEntity.setStatus(json.d("status"));
            }
            if (!json.j("taskId")) {//能量圈ID
                heatLampsEntity.setTaskId(json.d("taskId"));
            }

            if (!json.j("taskTicket")) {//能量圈领取的票数
                heatLampsEntity.setTaskTicket(json.d("taskTicket"));
            }

            if (!json.j("ticket")) {//主播的累计票数
                heatLampsEntity.setTicket(json.d("ticket"));
            }
            if (!json.j("leftSecond")) {//剩余时间，单位 秒
                heatLampsEntity.setLeftSecond(json.d("leftSecond"));
            }
        } catch (Exception e) {
        }
        return heatLampsEntity;
    }

    /**
     * 解析礼物
     */
    public static ArrayList<SignGift> parseSignGifts(JSONArray arrays) {
        ArrayList<SignGift> listEntities = new ArrayList<SignGift>(0);
        try {
            int length = arrays.a();
            for (int i = 0; i < length; i++) {
                JSONObject item = arrays.d(i);
                SignGift signGift = new SignGift();
                signGift.setName(item.h("giftName"));
                signGift.setCount(item.d("amount"));
                signGift.setImage(item.h("giftImage"));

                listEntities.add(signGift);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return listEntities;
    }

    /**
     * Keeps only users whose anchor flag is true; entries without the anchor key are dropped.
     * Errors end parsing silently with the users collected so far.
     */
    public static ArrayList<User> parseLiveUsers(JSONArray jsonArray) {
        ArrayList<User> mUsers = new ArrayList<User>();

        try {
            for (int i = 0; i < jsonArray.a(); i++) {
                User user = new User();

                // This cast throws ClassCastException if an element is not an object, and the
                // catch below handles only JSONException.
                JSONObject jsonObject = (JSONObject) jsonArray.a(i);
                if (!jsonObject.j("userId")) {
                    user.setUserId(jsonObject.h("userId"));
                }

                if (!jsonObject.j("avatar")) {
                    user.setAvatar(jsonObject.h("avatar"));
                }

                if (!jsonObject.j("nick")) {
                    user.setNick(StringUtils.unescapeHtml(jsonObject.h("nick")));
                }

                if (!jsonObject.j("liveCover")) {
                    user.setLiveCover(jsonObject.h("liveCover"));
                }

                if (!jsonObject.j("wealthLevel")) {
                    user.setWealthLevel(jsonObject.d("wealthLevel"));
                }

                if (!jsonObject.j("anchorLevel")) {
                    user.setAnchorLevel(jsonObject.d("anchorLevel"));
                }

                if (!jsonObject.j("anchor")) {
                    user.setAnchor(jsonObject.b("anchor"));
                }

                if (!jsonObject.j("roomId")) {
                    user.setRoomId(jsonObject.d("roomId"));
                }

                if (user.isAnchor()) {
                    mUsers.add(user);
                }
            }


        } catch (JSONException e) {
        }

        return mUsers;
    }
}
