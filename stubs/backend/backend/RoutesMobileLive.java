// Stand-in for the app's servers (backend stand-in): the routes of the mobile live room (mobilelive
// MLLiveActivity): the stream redirect, the anchor's chat group, the activity banner and its timer text,
// recommended anchors, reports and the anchor level. Replies are built from the State; every room with
// plat 1 (a mobile-platform room) runs one activity that ends at the end of the day it started.
package backend;

import backend.Backend.Request;
import backend.State.Room;
import backend.State.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RoutesMobileLive {

    /** The reports received, newest last (reportedUserId, loginUserId, type, content). */
    public static final List<Map<String, Object>> REPORTS = Collections.synchronizedList(new ArrayList<>());

    /** A 1x1 24-bit BMP whose bytes are all below 0x80, so it passes through the text reply unchanged. */
    private static final String BANNER_BMP = new String(new char[] {
        'B', 'M', 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0,
        0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x20, 0x40, 0x70, 0 });

    private RoutesMobileLive() {
    }

    /** userId -> free gifts held (at most 20), and roomId -> free gifts its anchor received. */
    private static final Map<String, Integer> FREE_HELD = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> FREE_RECEIVED = new ConcurrentHashMap<>();

    static void register() {
        REPORTS.clear();
        FREE_HELD.clear();
        FREE_RECEIVED.clear();
        CONTRIBUTIONS.clear();
        GUARDS.clear();
        // the mobile room's gift panel lists type-15 gifts only
        st().gifts.add(new State.Gift(101, "小心心", 1, 15, "normal"));
        st().gifts.add(new State.Gift(102, "么么哒", 10, 15, "normal"));
        st().gifts.add(new State.Gift(103, "游艇", 500, 15, "advanced"));
        Backend.routePrefix("/redirect/video/", r -> RoutesLaixiu.videoRedirect(r, "/redirect/video/"));
        Backend.route("/spe-data/api/activityAppLiveConf/getActivityAppLive.htm", RoutesMobileLive::activityBanner);
        Backend.route("/spe-data/api/activityAppLiveConf/leftTimer.htm", RoutesMobileLive::leftTimer);
        Backend.route("/spe-data/activity/banner.bmp", r -> new Backend.Text(BANNER_BMP));
        Backend.route("/spe-data/api/anchor/random_recommend.htm", RoutesMobileLive::recommend);
        Backend.route("/spe-data/api/report.htm", RoutesMobileLive::report);
        Backend.route("/spe-data/api/applive/getAnchorInfo.htm", RoutesMobileLive::anchorInfo);
    }

    private static State st() {
        return Backend.state();
    }

    private static Room mobileRoom(int roomId) {
        Room room = st().room(roomId);
        return room != null && room.plat == 1 && room.isLive() ? room : null;
    }

    /** Milliseconds until the end of the day the room's show started: when its activity ends. */
    private static long activityEnd(Room room) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(room.liveBegin);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return c.getTimeInMillis();
    }

    /** The banner of position 1 (the room's top banner): mobile rooms with a running activity only. */
    static Object activityBanner(Request r) {
        Room room = mobileRoom(r.i("roomId", -1));
        if (r.i("position", -1) != 1 || room == null || activityEnd(room) < System.currentTimeMillis()) {
            return Json.obj("respCode", 404, "msg", "没有活动");
        }
        return Json.obj("respCode", 200, "result", Json.obj("picUrl", "www.showroom.example/spe-data/activity/banner.bmp",
                "refreshRate", 0, "picLinkTargetType", 0,
                "picLink", "http://www.showroom.example/special/mobile_activity/?roomId=" + room.roomId,
                "activityTitle", room.name + "活动",
                "fontStyle", Json.obj("font_size", 12, "x", 4, "y", 4, "font_color", "#ffffff")));
    }

    /** The banner's text: the time left of the room's activity, for the anchor of that room. */
    static Object leftTimer(Request r) {
        Room room = mobileRoom(r.i("roomId", -1));
        if (room == null || !room.anchorId.equals(r.p("anchorUserId"))) {
            return Json.obj("text", "");
        }
        long left = Math.max(0, activityEnd(room) - System.currentTimeMillis()) / 1000;
        return Json.obj("text", String.format("剩余%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
    }

    /** Three live rooms (most viewers first), the anchors the room recommends while its own is off. */
    static Object recommend(Request r) {
        List<Room> live = new ArrayList<>();
        for (Room room : st().roomsIn(null)) {
            if (room.isLive()) {
                live.add(room);
            }
        }
        live.sort((x, y) -> st().occupants(y) - st().occupants(x));
        List<Object> l = new ArrayList<>();
        for (Room room : live.subList(0, Math.min(3, live.size()))) {
            User a = st().user(room.anchorId);
            l.add(Json.obj("nick", a.nick, "cover", a.avatar, "crowd", st().occupants(room),
                    "roomId", String.valueOf(room.roomId), "roomName", room.name));
        }
        return l;
    }

    /** A report needs a signed-in reporter, a known reported user, a reason and a text; else 404. */
    static Object report(Request r) {
        User from = st().user(r.p("loginUserId"));
        User to = st().user(r.p("reportedUserId"));
        if (from == null || to == null || !st().signedIn(from.userId) || r.p("type", "").isEmpty()
                || r.p("content", "").isEmpty()) {
            return null;
        }
        REPORTS.add(Json.obj("reportedUserId", to.userId, "loginUserId", from.userId, "type", r.p("type"),
                "content", r.p("content")));
        return Json.obj("status", 1);
    }

    /**
     * The mobile room's free gifts over the room socket: mobileFreeGiftInfo (how many the user holds),
     * rewardMobileFreeGift (one more, at most 20) and giveMobileFreeGift (one to the room's anchor).
     */
    static Map<String, Object> freeGift(State st, String userId, int roomId, String action) {
        User u = st.user(userId);
        if (u == null || u.guest) {
            return ChatServer.reply(action, 10011, 0, Json.obj("error", "请先登录"));
        }
        int held = FREE_HELD.getOrDefault(u.userId, 0);
        if ("rewardMobileFreeGift".equals(action)) {
            held = Math.min(20, held + 1);
        } else if ("giveMobileFreeGift".equals(action)) {
            if (held <= 0) {
                return ChatServer.reply(action, 10004, 0, Json.obj("error", "没有免费礼物了"));
            }
            held--;
            int received = FREE_RECEIVED.merge(roomId, 1, Integer::sum);
            FREE_HELD.put(u.userId, held);
            return ChatServer.reply(action, 200, 0, Json.obj("num", received, "amount", held, "roomId", roomId,
                    "fromUser", st.brief(u)));
        }
        FREE_HELD.put(u.userId, held);
        return ChatServer.reply(action, 200, 0, Json.obj("amount", held));
    }

    public static int freeHeld(String userId) {
        return FREE_HELD.getOrDefault(userId, 0);
    }

    static int freeReceived(int roomId) {
        return FREE_RECEIVED.getOrDefault(roomId, 0);
    }

    /** userId has earned count free gifts before (one per minute watched), as the state a test starts from. */
    public static void holdFreeGifts(String userId, int count) {
        FREE_HELD.put(userId, Math.min(20, count));
    }

    /** roomId -> userId -> coins given in the room, kept by the chat server's sendGift. */
    static final Map<Integer, Map<String, Long>> CONTRIBUTIONS = new ConcurrentHashMap<>();

    public static void contribute(int roomId, String userId, long coins) {
        CONTRIBUTIONS.computeIfAbsent(roomId, k -> new ConcurrentHashMap<>()).merge(userId, coins, Long::sum);
    }

    /**
     * currentRank / weeklyRank (mobile room) and currentAppRank / currentAppLiveRank (classic room): the room's givers,
     * most coins first, under the action's own name (the stand-in keeps one period for all); the family room's
     * currentRank2 (room) and cAnchorRank (anchor) list theirs under currentRank.
     */
    static Map<String, Object> ranks(State st, int roomId, String action) {
        List<Map.Entry<String, Long>> givers = new ArrayList<>(CONTRIBUTIONS.getOrDefault(roomId, Map.of()).entrySet());
        givers.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : givers) {
            User u = st.user(e.getKey());
            Map<String, Object> row = st.brief(u);
            row.put("contributionValue", e.getValue());
            rows.add(row);
        }
        return ChatServer.reply(action, 200, 0, Json.obj("currentRank2".equals(action) || "cAnchorRank".equals(action)
                ? "currentRank" : action, rows));
    }

    /** The guard item every room sells (its id and its month and year prices in coins). */
    static final int GUARD_ITEM = 9001;

    /** roomId -> userId -> when its guard ends (ms); kept by buyRoomItem. */
    private static final Map<Integer, Map<String, Long>> GUARDS = new ConcurrentHashMap<>();
    static final int GUARD_MONTH = 3000;
    static final int GUARD_YEAR = 30000;

    /** guardList (the room's guards whose time has not run out) and roomItemInfo (the guard item and its prices). */
    static Map<String, Object> guards(State st, int roomId, String action) {
        if ("roomItemInfo".equals(action)) {
            return ChatServer.reply(action, 200, 0, Json.obj("guard", Json.obj("itemId", GUARD_ITEM,
                    "priceMonth", GUARD_MONTH, "priceYear", GUARD_YEAR)));
        }
        return ChatServer.reply(action, 200, 0, guardList(st, roomId));
    }

    private static Map<String, Object> guardList(State st, int roomId) {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : GUARDS.getOrDefault(roomId, Map.of()).entrySet()) {
            if (e.getValue() > System.currentTimeMillis()) {
                Map<String, Object> row = st.brief(st.user(e.getKey()));
                row.put("isGuardPrince", false);
                rows.add(row);
            }
        }
        return Json.obj("guardList", rows, "totalCount", rows.size(), "onlineCount", rows.size(), "roomId", roomId);
    }

    /**
     * buyRoomItem of the guard item: quantity months (unit "m", 1-11) or years ("y", 1-2), paid in coins and added
     * to the guard time the user has in the room; the room is told by guardBuyMsg with the new guard list.
     */
    static void buyGuard(ChatServer server, ChatServer.Conn c, Map<String, Object> m) {
        State st = Backend.state();
        User u = st.user(c.userId);
        String unit = Json.str(m, "unit");
        long quantity = Json.num(m, "quantity", 0);
        boolean month = "m".equals(unit);
        if (u == null || u.guest || Json.num(m, "itemId", 0) != GUARD_ITEM
                || !(month ? quantity >= 1 && quantity <= 11 : "y".equals(unit) && quantity >= 1 && quantity <= 2)) {
            c.send(ChatServer.reply("buyRoomItem", 10011, 0, Json.obj("error", "购买失败")));
            return;
        }
        long price = quantity * (month ? GUARD_MONTH : GUARD_YEAR);
        long expire;
        synchronized (st) {
            if (u.cCurrency < price) {
                c.send(ChatServer.reply("buyRoomItem", 10001, 0, Json.obj("error", "余额不足")));
                return;
            }
            u.cCurrency -= price;
            Map<String, Long> guards = GUARDS.computeIfAbsent(c.roomId, k -> new ConcurrentHashMap<>());
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Math.max(System.currentTimeMillis(), guards.getOrDefault(u.userId, 0L)));
            cal.add(month ? Calendar.MONTH : Calendar.YEAR, (int) quantity);
            expire = cal.getTimeInMillis();
            guards.put(u.userId, expire);
        }
        c.send(ChatServer.reply("buyRoomItem", 200, 0, Json.obj("itemId", GUARD_ITEM, "expireTime", expire)));
        Map<String, Object> body = guardList(st, c.roomId);
        body.put("user", st.brief(u));
        for (ChatServer.Conn other : server.inRoom(c.roomId)) {
            other.send(ChatServer.boardcast("guardBuyMsg", body));
        }
    }

    /** getUserTobeExpItems: the signed-in user's guard ("knight") in roomId when it ends within 7 days. */
    static Object expiringGuards(Request r) {
        List<Object> rows = new ArrayList<>();
        Long end = GUARDS.getOrDefault(r.i("roomId", -1), Map.of()).get(r.p("userId", ""));
        long left = end == null ? -1 : end - System.currentTimeMillis();
        if (st().signedIn(r.p("userId")) && r.p("category", "").contains("knight") && left > 0 && left < 7 * 86400000L) {
            rows.add(Json.obj("image", "", "item_id", GUARD_ITEM, "name", "守护", "category", "knight",
                    "expire_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(end)),
                    "expire_tips", "守护即将到期", "remain_days", left / 86400000L));
        }
        return Json.obj("tobeExpiredItems", rows);
    }

    /** The level of the room's anchor. */
    static Object anchorInfo(Request r) {
        Room room = st().room(r.i("roomId", -1));
        if (room == null) {
            return Json.obj("appAnchorLevel", -1);
        }
        return Json.obj("appAnchorLevel", st().user(room.anchorId).anchorLevel);
    }
}
