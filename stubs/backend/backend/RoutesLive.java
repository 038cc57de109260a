// Stand-in for the app's servers (backend stand-in): the live-room routes beyond the core flow in Routes.java
// (expiring items, reports, red packets, family room list, punch card, ...), built from the State.
package backend;

import backend.Backend.Request;
import backend.State.Room;
import backend.State.User;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class RoutesLive {

    private RoutesLive() {
    }

    static void register() {
        RoomChat.GAGGED.clear();
        RoomChat.SOFAS.clear();
        RoomChat.PACKETS.clear();
        RoomChat.SONGS.clear();
        RoomChat.SONG_ORDERS.clear();
        RoomChat.addSong(2001, "青花瓷", "周杰伦");
        RoomChat.addSong(2001, "小幸运", "田馥甄");
        // the lucky-money gift (元宝红包): sending it opens the lucky-money options of the gift panel
        State.Gift packet = new State.Gift(5, "元宝红包", 100, 1, "normal");
        packet.image = "packet";
        st().gifts.add(packet);
        CONFIG.put("hongbao_gift", Json.arr(
                Json.obj("type", "lucky", "text", "手气红包", "url", Json.obj("start", ""), "bobi_list", Json.arr("100", "500")),
                Json.obj("type", "avg", "text", "平均红包", "url", Json.obj("start", ""), "bobi_list", Json.arr("10", "50"),
                        "num_list", Json.arr("5", "10"))));
        Backend.route("/spe-data/api/common-config/get.htm", r -> CONFIG.containsKey(r.p("key", ""))
                ? Json.obj(r.p("key"), CONFIG.get(r.p("key"))) : Json.obj());
        // in-room extras of the classic live room (LiveActivity) and the family room (FamilyActivity)
        Backend.route("/spe-data/api/item/getUserTobeExpItems.htm", RoutesMobileLive::expiringGuards);
        Backend.route("/spe-data/api/timer_game/get_result.htm", RoutesLive::timerResult);
        Backend.route("/spe-data/api/user/liveTimeCollection.htm", RoutesLive::liveTime);
        Backend.route("/spe-data/api/familyroom/hot.htm", RoutesLive::familyRooms);
        Backend.route("/spe-data/api/red-packet/room_broadcast.htm", r -> Json.obj("status",
                st().signedIn(r.p("userId")) ? 1 : 0));
        // the text templates: the combo headline's rules, and with resourceUrl (the ar_nlz page) the energy lamp's rules
        Backend.route("/spe-data/api/static-resource/getTextTemplete.htm", r -> Json.obj("status", 1, "text",
                r.p("resourceUrl") == null ? "连送礼物最多的用户登上头条" : "主播收满能量票即可点亮能量灯"));
        // the punch card (daily check-in in a room)
        PUNCHES.clear();
        Backend.route("/spe-data/api/punchedCard/getPunchedCardPageTemplateSecond.htm", r -> punchTemplate());
        Backend.route("/spe-data/api/punchedCard/getRoomPunchedCardInfo.htm", RoutesLive::roomPunches);
        Backend.route("/spe-data/api/punchedCard/getUserPunchedCardDaysNum.htm", RoutesLive::punchDays);
        Backend.route("/spe-data/api/punchedCard/getUserRoomTodayPunchedCardInfo.htm", RoutesLive::punchedToday);
        Backend.route("/spe-data/api/punchedCard/userRoomPunchedCardWithRewardGift.htm", RoutesLive::punch);
    }

    /** The common configuration by key (common-config/get.htm answers {key: value}, or {} for an unknown key). */
    private static final java.util.Map<String, Object> CONFIG = new java.util.concurrent.ConcurrentHashMap<>();

    /** "roomId:userId" -> the days (yyyy-mm-dd) that user checked in in that room. */
    static final java.util.Map<String, java.util.Set<String>> PUNCHES = new java.util.concurrent.ConcurrentHashMap<>();

    private static String today() {
        return java.time.LocalDate.now().toString();
    }

    private static java.util.Set<String> punchesOf(Request r) {
        return PUNCHES.computeIfAbsent(r.p("roomId", "") + ":" + r.p("userId", ""),
                k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /** The punch page's look: plain colours, no images, the rule text. */
    static Object punchTemplate() {
        return Json.obj("pageBackground", "", "leftUpImage", "", "leftUpText", "每日打卡", "leftUpTextColor", "#ffffff",
                "anchorBackgroundImage", "", "anchorNickTextColor", "#333333", "bubblesInage", "", "bubblesText", "今天打卡了吗",
                "todayPunchCardTextColor", "#666666", "todayPunchCardDigitalColor", "#ff4081", "punchCardButtonImage", "",
                "punchCardButtonText", "打卡", "punchCardButtonTextYet", "已打卡XX天", "punchCardButtonTextColor", "#ffffff",
                "punchCardRuleTextColor", "#999999", "punchCardRuleImage", "",
                "punchCardRuleTextListForAndroid", "每个房间每天可以打卡一次");
    }

    /** How many users checked in today in roomId. */
    static Object roomPunches(Request r) {
        String suffix = today();
        int n = 0;
        for (java.util.Map.Entry<String, java.util.Set<String>> e : PUNCHES.entrySet()) {
            if (e.getKey().startsWith(r.p("roomId", "") + ":") && e.getValue().contains(suffix)) {
                n++;
            }
        }
        return Json.obj("punchedTodayUserNum", n);
    }

    static Object punchDays(Request r) {
        return st().signedIn(r.p("userId")) ? Json.obj("days", punchesOf(r).size()) : Json.obj("days", 0);
    }

    static Object punchedToday(Request r) {
        return Json.obj("isPunchedCard", st().signedIn(r.p("userId")) && punchesOf(r).contains(today()) ? 1 : 0);
    }

    /** A signed-in user's check-in in roomId, once a day. */
    static Object punch(Request r) {
        if (!st().signedIn(r.p("userId")) || st().room(r.i("roomId", -1)) == null) {
            return Json.obj("status", 0, "errortext", "请先登录");
        }
        java.util.Set<String> days = punchesOf(r);
        if (!days.add(today())) {
            return Json.obj("status", 0, "errortext", "今天已经打过卡了");
        }
        return Json.obj("status", 1, "isPunchedCard", 1, "punchedCardDesc", "打卡成功，已打卡" + days.size() + "天");
    }

    /** The timer game has no open round in this stand-in, so a result is never won. */
    static Object timerResult(Request r) {
        if (!st().signedIn(r.p("userId"))) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        return Json.obj("status", 1, "result", -1, "leftCount", 0);
    }

    /** Watch-time report of a signed-in viewer. */
    static Object liveTime(Request r) {
        return Json.obj("status", st().signedIn(r.p("userId")) ? 1 : 0);
    }

    /** Family rooms (roomType 1), page pageNo of pageSize, as a JSON array. */
    static Object familyRooms(Request r) {
        State s = st();
        List<Object> rows = new ArrayList<>();
        int pageSize = Math.max(1, r.i("pageSize", 16));
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int i = 0;
        synchronized (s) {
            for (Room room : s.rooms.values()) {
                if (room.roomType != 1) {
                    continue;
                }
                if (i >= (pageNo - 1) * pageSize && rows.size() < pageSize) {
                    User a = s.users.get(room.anchorId);
                    rows.add(Json.obj("roomId", room.roomId, "roomName", room.name, "title", room.name,
                            "userId", Long.parseLong(a.userId), "userNum", a.userNum, "ownerId", Long.parseLong(a.userId),
                            "cover", "", "badgeImageUrl", "", "live", room.isLive(), "roomType", 1, "familyId", room.roomId,
                            "memberCount", s.occupants(room), "anchorCount", 1, "anchorType", 0, "anchorCategory", 0,
                            "beginTime", room.liveBegin));
                }
                i++;
            }
        }
        return rows;
    }

    private static State st() {
        return Backend.state();
    }

    /** DES/ECB/PKCS5 of text with the first 8 bytes of key (zero padded), lower-case hex: the app's password form. */
    static String des(String key, String text) {
        try {
            byte[] k = new byte[8];
            byte[] raw = key.getBytes("UTF-8");
            System.arraycopy(raw, 0, k, 0, Math.min(8, raw.length));
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)));
            StringBuilder sb = new StringBuilder();
            for (byte b : c.doFinal(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
