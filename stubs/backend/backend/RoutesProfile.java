// Stand-in for the app's servers (backend stand-in): the profile and social routes of the classic screens
// (profile edits, avatar upload, follows and fans, search, rankings, the sign-in calendar, the discover list).
// Replies are built from the request and the in-memory State, in the shape the app's parsers read.
package backend;

import backend.Backend.Request;
import backend.State.Room;
import backend.State.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class RoutesProfile {

    /** Words the text checks refuse (nicks and intros). */
    private static final String[] BLOCKED_WORDS = {"管理员", "官方客服", "代充"};
    /** Boquan granted for each sign-in, as the app's reward dialog says. */
    private static final int SIGN_BOQUAN = 10;
    /** The SVIP customer service number the profile page dials. */
    private static final String SERVICE_PHONE = "4008001234";

    private RoutesProfile() {
    }

    static void register() {
        Backend.route("/spe-data/api/validateNick.htm", RoutesProfile::validateNick);
        Backend.route("/spe-data/api/validate.htm", RoutesProfile::validateText);
        Backend.route("/spe-data/api/uploadUserAvatar.htm", RoutesProfile::uploadAvatar);
        Backend.route("/spe-data/api/followeds.htm", RoutesProfile::followeds);
        Backend.route("/spe-data/api/family/search.htm", RoutesProfile::search);
        for (String period : new String[] {"day", "week", "month"}) {
            Backend.route("/spe-data/api/anchor-" + period + ".htm", RoutesProfile::anchorRank);
            Backend.route("/spe-data/api/taiwan/anchor-" + period + ".htm", RoutesProfile::anchorRank);
            Backend.route("/spe-data/api/rich-" + period + ".htm", RoutesProfile::richRank);
            Backend.route("/spe-data/api/taiwan/rich-" + period + ".htm", RoutesProfile::richRank);
            Backend.route("/spe-data/api/gift-" + period + ".htm", RoutesProfile::giftRank);
            Backend.route("/spe-data/api/taiwan/gift-" + period + ".htm", RoutesProfile::giftRank);
        }
        Backend.route("/spe-data/api/popular-all.htm", RoutesProfile::popularRank);
        Backend.route("/spe-data/api/taiwan/popular-all.htm", RoutesProfile::popularRank);
        Backend.route("/spe-data/api/punchedCard/getAnchorPunchCardDayRankList.htm", RoutesProfile::punchRank);
        Backend.route("/spe-data/api/usersign/newGetUserSign1.htm", RoutesProfile::signStatus);
        Backend.route("/spe-data/api/usersign/getSignToken1.htm", RoutesProfile::signToken);
        Backend.route("/spe-data/api/usersign/newSign1.htm", RoutesProfile::sign);
        Backend.route("/spe-data/api/find/tab_list.htm", RoutesProfile::findTabs);
        Backend.route("/spe-data/api/user/recharge/giftPackageStatus.htm", RoutesProfile::giftPackageStatus);
        Backend.route("/spe-data/api/svip/getUserInfo.htm", RoutesProfile::svipUserInfo);
        Backend.route("/spe-data/api/svip/getCustomerPhone.htm", r -> Json.obj("respCode", 200, "phone", SERVICE_PHONE));
        Backend.route("/chat/message/count.htm", r -> st().signedIn(r.p("userId"))
                ? Json.obj("respCode", 200, "count", 0) : Json.obj("respCode", 401));
    }

    private static State st() {
        return Backend.state();
    }

    private static String blockedWordIn(String text) {
        for (String w : BLOCKED_WORDS) {
            if (text.contains(w)) {
                return w;
            }
        }
        return null;
    }

    // ---- profile edits ----

    /** code 0 = the nick may be used, 1 = another user has it, 2 = refused (msg says why). */
    static Object validateNick(Request r) {
        String nick = r.p("nick", "");
        String userId = r.p("userId", "");
        if (nick.isEmpty()) {
            return Json.obj("code", 2, "msg", "昵称不能为空");
        }
        if (blockedWordIn(nick) != null) {
            return Json.obj("code", 2, "msg", "昵称含有不允许使用的词：" + blockedWordIn(nick));
        }
        State s = st();
        synchronized (s) {
            for (User u : s.users.values()) {
                if (nick.equals(u.nick) && !u.userId.equals(userId)) {
                    return Json.obj("code", 1, "msg", "昵称已被使用");
                }
            }
        }
        return Json.obj("code", 0, "msg", "");
    }

    static Object validateText(Request r) {
        String text = r.p("text", "");
        return Json.obj("status", blockedWordIn(text) == null);
    }

    /** Multipart userId + avatar (an image file): the avatar becomes the user's, its address is returned. */
    static Object uploadAvatar(Request r) {
        User u = st().user(r.p("userId"));
        byte[] image = r.files.get("avatar");
        if (u == null || u.guest) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        if (image == null || image.length == 0) {
            return Json.obj("status", 0, "msg", "没有收到图片");
        }
        String url = st().image("/avatar/" + u.userId + "/"
                + UUID.nameUUIDFromBytes(image).toString().replace("-", "") + ".png", image);
        synchronized (st()) {
            u.avatar = url;
        }
        return Json.obj("status", 1, "msg", "头像上传成功", "url", url);
    }

    // ---- fans ----

    static Object followeds(Request r) {
        State s = st();
        String viewer = r.p("userId");
        if (!s.signedIn(viewer)) {
            return Json.obj("resp", 0);
        }
        List<User> fans = new ArrayList<>();
        synchronized (s) {
            for (User u : s.users.values()) {
                if (s.isFollowing(u.userId, viewer)) {
                    fans.add(u);
                }
            }
        }
        int pageNo = r.i("pageNo", 1);
        int pageSize = r.i("pageSize", 20);
        List<Object> l = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < fans.size() && i < pageNo * pageSize; i++) {
            l.add(userItem(fans.get(i), viewer));
        }
        return Json.obj("resp", 1, "followeds", l);
    }

    private static Map<String, Object> userItem(User x, String viewerId) {
        State s = st();
        Object anchor = null;
        if (x.isAnchor()) {
            anchor = Json.obj("anchorLevel", x.anchorLevel, "roomId", x.roomId, "plat", s.room(x.roomId).plat);
        }
        return Json.obj("follow", s.isFollowing(viewerId, x.userId), "anchor", anchor, "user",
                Json.obj("userId", x.userId, "userNum", x.userNum, "nick", x.nick, "avatar", x.avatar,
                        "wealthLevel", x.wealthLevel, "province", x.province, "city", x.city, "intro", x.intro,
                        "sex", x.sex, "age", 20, "followedCount", s.followerCount(x.userId)));
    }

    // ---- search ----

    /** Anchors whose nick or room name contains the keyword, or whose user number or room number is it. */
    static Object search(Request r) {
        String keyword = r.p("keyword", "");
        List<Object> l = new ArrayList<>();
        if (keyword.isEmpty()) {
            return l;
        }
        State s = st();
        synchronized (s) {
            for (Room room : s.rooms.values()) {
                User a = s.user(room.anchorId);
                if (a.nick.contains(keyword) || room.name.contains(keyword) || String.valueOf(a.userNum).equals(keyword)
                        || String.valueOf(room.roomId).equals(keyword)) {
                    long minutes = room.isLive() ? (System.currentTimeMillis() - room.liveBegin) / 60000 : 0;
                    l.add(Json.obj("userId", Long.parseLong(a.userId), "ownerId", Long.parseLong(a.userId),
                            "roomId", room.roomId, "plat", room.plat, "nick", a.nick, "live", room.isLive(),
                            "duration", String.valueOf(minutes), "crowd", s.occupants(room), "cover", "",
                            "anchorType", 0, "badge", "", "level", a.anchorLevel, "avatar", a.avatar,
                            "userNum", a.userNum, "roomType", room.roomType, "roomName", room.name));
                }
            }
        }
        return l;
    }

    // ---- rankings ----

    private static Map<String, Object> rankRow(User u, int rank) {
        State s = st();
        Room room = u.isAnchor() ? s.room(u.roomId) : null;
        return Json.obj("rank", rank, "userId", Long.parseLong(u.userId), "nick", u.nick, "avatar", u.avatar,
                "anchorLevel", u.anchorLevel, "wealthLevel", u.wealthLevel, "freeGiftCount", 0,
                "roomId", room == null ? 0 : room.roomId, "isLive", room != null && room.isLive() ? 1 : 0,
                "isSvipUser", 0);
    }

    private static List<Object> ranked(boolean anchors, Comparator<User> order) {
        State s = st();
        List<User> l = new ArrayList<>();
        synchronized (s) {
            for (User u : s.users.values()) {
                if (!u.guest && u.isAnchor() == anchors) {
                    l.add(u);
                }
            }
        }
        l.sort(order);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) {
            rows.add(rankRow(l.get(i), i + 1));
        }
        return rows;
    }

    /** Anchors by the score their received gifts earned. */
    static Object anchorRank(Request r) {
        return ranked(true, (a, b) -> Integer.compare(b.anchorScore, a.anchorScore));
    }

    /** Viewers by the wealth their sent gifts earned. */
    static Object richRank(Request r) {
        return ranked(false, (a, b) -> Integer.compare(b.wealthScore, a.wealthScore));
    }

    /** Anchors by their viewers now, then by score. */
    static Object popularRank(Request r) {
        State s = st();
        return ranked(true, Comparator.comparingInt((User u) -> -s.occupants(s.room(u.roomId)))
                .thenComparingInt(u -> -u.anchorScore));
    }

    /** Per gift, the anchor who received most of it in the period the path names (day, week, month), most first. */
    static Object giftRank(Request r) {
        Calendar since = Calendar.getInstance();
        since.set(Calendar.HOUR_OF_DAY, 0);
        since.set(Calendar.MINUTE, 0);
        since.set(Calendar.SECOND, 0);
        since.add(Calendar.DATE, r.path.contains("-week") ? -6 : r.path.contains("-month") ? -29 : 0);
        State s = st();
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (s) {
            for (State.Gift g : s.gifts) {
                Map<String, Long> byAnchor = new java.util.LinkedHashMap<>();
                for (Map<String, Object> got : s.giftsReceived) {
                    if (((Number) got.get("giftId")).intValue() == g.giftId
                            && ((Number) got.get("time")).longValue() >= since.getTimeInMillis()) {
                        byAnchor.merge((String) got.get("anchorId"), ((Number) got.get("num")).longValue(), Long::sum);
                    }
                }
                byAnchor.entrySet().stream().max(Map.Entry.comparingByValue()).ifPresent(top -> {
                    User a = s.user(top.getKey());
                    rows.add(Json.obj("giftName", g.name, "giftImage", g.image, "quantity", top.getValue(),
                            "anchorLevel", a.anchorLevel, "avatar", a.avatar, "roomId", a.roomId,
                            "userId", Long.parseLong(a.userId), "nick", a.nick));
                });
            }
        }
        rows.sort((x, y) -> Long.compare((Long) y.get("quantity"), (Long) x.get("quantity")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
        }
        return rows;
    }

    /** Rooms by how many users checked in there on the day asked for (day=0 today, -1 yesterday), most first. */
    static Object punchRank(Request r) {
        String day = java.time.LocalDate.now().plusDays(r.i("day", 0)).toString();
        State s = st();
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (s) {
            for (Room room : s.rooms.values()) {
                int amount = 0;
                for (Map.Entry<String, Set<String>> e : RoutesLive.PUNCHES.entrySet()) {
                    if (e.getKey().startsWith(room.roomId + ":") && e.getValue().contains(day)) {
                        amount++;
                    }
                }
                if (amount > 0) {
                    User a = s.user(room.anchorId);
                    rows.add(Json.obj("amount", amount, "avatar", a.avatar, "roomId", room.roomId,
                            "roomName", room.name, "userId", Long.parseLong(a.userId), "nick", a.nick));
                }
            }
        }
        rows.sort((x, y) -> Integer.compare((Integer) y.get("amount"), (Integer) x.get("amount")));
        return rows;
    }

    // ---- sign-in calendar ----

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /** Days signed in a row, counting back from today (or from yesterday when today is not signed yet). */
    private static int continuousDays(Set<String> days) {
        Calendar cal = Calendar.getInstance();
        if (!days.contains(day(cal.getTime()))) {
            cal.add(Calendar.DATE, -1);
        }
        int n = 0;
        while (days.contains(day(cal.getTime()))) {
            n++;
            cal.add(Calendar.DATE, -1);
        }
        return n;
    }

    private static Set<String> signDaysOf(String userId) {
        return st().signDays.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    static Object signStatus(Request r) {
        State s = st();
        String userId = r.p("userId");
        if (!s.signedIn(userId)) {
            return Json.obj("respCode", 400, "errortext", "请先登录");
        }
        User u = s.user(userId);
        synchronized (s) {
            Set<String> days = signDaysOf(userId);
            String month = day(new Date()).substring(0, 7);
            List<Object> signs = new ArrayList<>();
            for (String d : days) {
                if (d.startsWith(month)) {
                    signs.add(Json.obj("last_sign_time", d + " 08:00:00"));
                }
            }
            return Json.obj("respCode", 200, "body", Json.obj("sign_json", Json.write(signs),
                    "wealthLevel", u.wealthLevel, "recordBoQuanNum", 0, "continue_sign_day", continuousDays(days)));
        }
    }

    static Object signToken(Request r) {
        State s = st();
        String userId = r.p("userId");
        if (!s.signedIn(userId)) {
            return Json.obj("respCode", 400);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (s) {
            s.signTokens.put(userId, token);
        }
        return Json.obj("respCode", 200, "appSpecialToken", token);
    }

    static Object sign(Request r) {
        State s = st();
        String userId = r.p("userId");
        if (!s.signedIn(userId)) {
            return Json.obj("respCode", 400, "errortext", "请先登录");
        }
        synchronized (s) {
            if (s.user(userId).phone == null) {
                return Json.obj("respCode", 10005, "errortext", "请先绑定手机");
            }
            if (!s.signTokens.containsKey(userId) || r.p("newAppSpecialToken", "").isEmpty()) {
                return Json.obj("respCode", 400, "errortext", "签到凭证无效");
            }
            s.signTokens.remove(userId);
            Set<String> days = signDaysOf(userId);
            String today = day(new Date());
            if (!days.add(today)) {
                return Json.obj("respCode", 400, "errortext", "今天已经签到过了");
            }
            User u = s.user(userId);
            u.boquan += SIGN_BOQUAN;
            return Json.obj("respCode", 200, "body", Json.obj("continue_sign_day", continuousDays(days),
                    "recordBoQuanNum", 0, "wealthLevel", u.wealthLevel, "last_sign_time", today + " 08:00:00"));
        }
    }

    // ---- old profile pages ----

    /** result 1 while the user's first-recharge gift package is open (no paid order yet), else 0. */
    static Object giftPackageStatus(Request r) {
        State s = st();
        String userId = r.p("userId");
        if (!s.signedIn(userId)) {
            return Json.obj("respCode", 400, "result", 0);
        }
        synchronized (s) {
            for (State.Order o : s.orders.values()) {
                if (o.paid && o.userId.equals(userId)) {
                    return Json.obj("respCode", 200, "result", 0);
                }
            }
        }
        return Json.obj("respCode", 200, "result", 1);
    }

    /** SVIP days left (to the month's end, 0 without the privilege), wealth and wealth rank among users. */
    static Object svipUserInfo(Request r) {
        State s = st();
        User u = s.signedIn(r.p("userId")) ? s.user(r.p("userId")) : null;
        if (u == null) {
            return Json.obj("respCode", 400);
        }
        boolean svip = Integer.valueOf(1).equals(((Map<?, ?>) RoutesPay.svipInfo(r)).get("privilege"));
        Calendar cal = Calendar.getInstance();
        int days = svip ? cal.getActualMaximum(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH) + 1 : 0;
        int rank = 1;
        synchronized (s) {
            for (User x : s.users.values()) {
                if (!x.guest && x.wealthScore > u.wealthScore) {
                    rank++;
                }
            }
        }
        return Json.obj("respCode", 200, "privilegeExpireDays", days, "wealthCurrent", (long) u.wealthScore, "rank", rank);
    }

    // ---- discover ----

    /** One discover row per live room (link_type 1 opens the room). */
    static Object findTabs(Request r) {
        State s = st();
        List<Object> l = new ArrayList<>();
        synchronized (s) {
            for (Room room : s.rooms.values()) {
                if (room.isLive()) {
                    User a = s.user(room.anchorId);
                    l.add(Json.obj("title", room.name, "content", a.nick + "正在直播", "icon_url", a.avatar,
                            "tag_url", "", "link_type", 1, "link", "",
                            "room_link", Json.obj("roomId", room.roomId, "roomType", room.roomType, "plat", room.plat)));
                }
            }
        }
        return l;
    }
}
