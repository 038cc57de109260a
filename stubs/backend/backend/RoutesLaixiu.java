// Stand-in for the app's servers (backend stand-in): the routes of the laixiu mobile-anchor app
// (laixiu/helper/ApiRequest, host mobile.example; notes/server.md section 4.6): the viewer room (anchor and
// room info, stream redirect, forbidden check, user info, follow, report, ranks), the anchor's broadcast (access
// token, create/cancel live, heartbeat, title and cover, end data), certification, profile and income, and the
// lists. Laixiu rooms are the State's rooms with roomType 4; the room chat is the shared line socket (ChatServer).
package backend;

import backend.Backend.Request;
import backend.State.Room;
import backend.State.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RoutesLaixiu {

    /** Anchor access tokens for the /vlive calls: token -> userId. */
    static final Map<String, String> ACCESS = new LinkedHashMap<>();
    /** Submitted certifications: userId -> fields of the last submission (verifyStatus 1 = under review). */
    public static final Map<String, Map<String, Object>> VERIFY = new LinkedHashMap<>();
    /** Feedback texts received (userId, message). */
    public static final List<Map<String, Object>> FEEDBACK = Collections.synchronizedList(new ArrayList<>());
    /** Reports received (userId, reportedUserId). */
    public static final List<Map<String, Object>> REPORTS = Collections.synchronizedList(new ArrayList<>());
    /** Heartbeats received per room. */
    public static final Map<Integer, Integer> HEARTBEATS = new LinkedHashMap<>();
    /** Ended shows per room (liveBegin, duration in s), kept by cancelLive for the live record. */
    public static final Map<Integer, List<Map<String, Object>>> RECORDS = new LinkedHashMap<>();
    /** Statistics logs the broadcasting app sent, per room. */
    public static final Map<Integer, List<String>> LOGS = new LinkedHashMap<>();
    /** Reported positions per user (longitude, latitude), kept by updateLgtAndLat. */
    public static final Map<String, double[]> LOCATIONS = new LinkedHashMap<>();
    /** Live titles per room, set by setLiveTitle. */
    public static final Map<Integer, String> TITLES = new LinkedHashMap<>();

    private RoutesLaixiu() {
    }

    static void register() {
        synchronized (RoutesLaixiu.class) {
            ACCESS.clear();
            VERIFY.clear();
            HEARTBEATS.clear();
            TITLES.clear();
            RECORDS.clear();
            LOCATIONS.clear();
            LOGS.clear();
        }
        FEEDBACK.clear();
        REPORTS.clear();
        String a = "/applive/api";
        // viewer room
        Backend.route(a + "/anchor/getAnchorAndRoomInfo.htm", RoutesLaixiu::anchorAndRoom);
        Backend.routePrefix("/vlive/redirect/video/", r -> videoRedirect(r, "/vlive/redirect/video/"));
        Backend.route(a + "/spe-data/api/forbiddenUser.htm", RoutesLaixiu::forbidden);
        Backend.route(a + "/spe-data/api/info.htm", RoutesLaixiu::info);
        Backend.route(a + "/spe-data/api/hasFollowed.htm", r -> Json.obj("status", 1, "followed",
                st().isFollowing(r.p("userId"), r.p("followedId"))));
        Backend.route(a + "/spe-data/api/follow", RoutesLaixiu::follow);
        Backend.route(a + "/anchor/report.htm", RoutesLaixiu::report);
        Backend.route(a + "/user-gift/userContributionTotalRank.htm", RoutesLaixiu::rank);
        Backend.route(a + "/user-gift/userContributionAnchorTotalRank.htm", RoutesLaixiu::rank);
        Backend.route(a + "/public/getGiftFrame.htm", r -> Json.obj("status", 1, "urls", Json.arr()));
        Backend.route(a + "/spe-data/api/getShareText.htm", r -> Json.obj("status", 1, "title", "来秀直播",
                "content", "我在来秀看直播", "url", "http://www.live-share.example/special/vzhibo_share/?roomId="
                        + r.p("roomId", "")));
        // broadcast
        Backend.route(a + "/anchor/getAnchorWithApplyRecommandInfo.htm", RoutesLaixiu::anchorStatus);
        Backend.route(a + "/anchor/register.htm", RoutesLaixiu::register);
        Backend.route(a + "/anchor/getAccessToken.htm", RoutesLaixiu::accessToken);
        Backend.route(a + "/anchor/detail.htm", RoutesLaixiu::anchorStatus);
        Backend.route("/vlive/api/live/create", RoutesLaixiu::createLive);
        Backend.route("/vlive/api/live/cancel", RoutesLaixiu::cancelLive);
        Backend.route("/vlive/publisherhb", RoutesLaixiu::heartbeat);
        Backend.route(a + "/anchor/setLiveTitle", RoutesLaixiu::setLiveTitle);
        Backend.route("/updatecover", RoutesLaixiu::updateCover);
        Backend.route(a + "/public/validate.htm", RoutesLaixiu::validateText);
        Backend.route(a + "/anchor/liveEndData.htm", RoutesLaixiu::liveEndData);
        Backend.route(a + "/batchLog.htm", RoutesLaixiu::batchLog);
        Backend.route("/spe-data/api/user/updateLgtAndLat.htm", RoutesLaixiu::updateLocation);
        // certification
        Backend.route(a + "/anchor/verifyInfo.htm", RoutesLaixiu::verifyInfo);
        Backend.route(a + "/anchor/verify", RoutesLaixiu::verify);
        // profile and income
        Backend.route(a + "/spe-data/api/updateInfo", RoutesLaixiu::updateInfo);
        Backend.route(a + "/spe-data/api/upl", RoutesLaixiu::uploadAvatar);
        Backend.route(a + "/public/validateNick.htm", RoutesLaixiu::validateNick);
        Backend.route(a + "/spe-data/api/feedback/text.htm", RoutesLaixiu::feedback);
        Backend.route(a + "/anchor/liveCount.htm", r -> Json.obj("status", 1, "liveCount",
                signed(r) == null ? 0 : st().room(signed(r).roomId) == null ? 0 : 1));
        Backend.route(a + "/anchor/income.htm", RoutesLaixiu::income);
        Backend.route(a + "/anchor/income/detail.htm", RoutesLaixiu::incomeRecords);
        Backend.route(a + "/anchor/transfer/record.htm", RoutesLaixiu::incomeRecords);
        // lists
        Backend.route(a + "/anchor/record.htm", RoutesLaixiu::liveRecords);
        Backend.route(a + "/public/hotAnchor.htm", r -> anchors(null));
        Backend.route(a + "/public/newLive.htm", r -> anchors(null));
        Backend.route(a + "/public/liveFollowings.htm", r -> anchors(signed(r)));
        Backend.route(a + "/talentRecommend.htm", r -> anchors(null));
        Backend.route(a + "/user/talentRecommend.htm", r -> anchors(null));
        Backend.route(a + "/spe-data/api/follows.htm", r -> users(signed(r) == null ? new ArrayList<User>()
                : st().followsOf(signed(r).userId)));
        Backend.route(a + "/spe-data/api/followeds.htm", RoutesLaixiu::followers);
    }

    private static State st() {
        return Backend.state();
    }

    /** The user whose A2 parameters (userId + an issued token) are present, or null. */
    static User signed(Request r) {
        String userId = r.p("userId");
        return userId != null && st().signedIn(userId) ? st().user(userId) : null;
    }

    /** The anchor an access token was handed to, or null. */
    static User byAccess(Request r) {
        String token = r.p("access_token", r.p("accessToken"));
        String userId;
        synchronized (RoutesLaixiu.class) {
            userId = token == null ? null : ACCESS.get(token);
        }
        return st().user(userId);
    }

    static Object anchorAndRoom(Request r) {
        Room room = st().room(r.i("roomId", -1));
        if (room == null) {
            return Json.obj("status", 0, "msg", "房间不存在");
        }
        User a = st().user(room.anchorId);
        return Json.obj("status", 1, "data", Json.obj("roomId", room.roomId, "liveId", room.liveId,
                "userNum", a.userNum, "userId", a.userId, "nick", a.nick, "roomName", room.name,
                "title", titleOf(room)));
    }

    static String titleOf(Room room) {
        synchronized (RoutesLaixiu.class) {
            String t = TITLES.get(room.roomId);
            return t != null ? t : room.name;
        }
    }

    /**
     * {prefix}{userNum} (/vlive/redirect/video/ here, /redirect/video/ for the mobile room): the live stream of that
     * anchor as plain text; 404 when not live.
     */
    static Object videoRedirect(Request r, String prefix) {
        long num;
        try {
            num = Long.parseLong(r.path.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return null;
        }
        User a = st().anchorByNum(num);
        Room room = a == null ? null : st().room(a.roomId);
        if (room == null || !room.isLive()) {
            return null;
        }
        return new Backend.Text("rtmp://video.example/live/" + room.roomId + "_" + room.liveId);
    }

    static Object forbidden(Request r) {
        User u = st().user(r.p("userId"));
        if (u == null) {
            return Json.obj("status", 0, "msg", "用户不存在");
        }
        if (u.sealed) {
            return Json.obj("status", 1, "data", Json.obj("status", "1", "seal", Json.obj("sealReason",
                    "违反直播间规定", "content", "7天", "expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
        }
        return Json.obj("status", 1, "data", Json.obj("status", "0"));
    }

    static Map<String, Object> userForm(User u, String viewerId) {
        State s = st();
        int verifyStatus = verifyStatus(u);
        return Json.obj("userId", u.userId, "userNum", u.userNum, "nick", u.nick, "avatar", u.avatar,
                "intro", u.intro, "sex", u.sex, "birthday", "", "province", u.province, "city", u.city, "area", u.area,
                "provinceId", u.province, "cityId", u.city, "areaId", u.area, "location", "",
                "wealthLevel", u.wealthLevel, "anchorLevel", u.anchorLevel, "userScore", u.wealthScore,
                "cCurrency", u.cCurrency, "followCount", s.followsOf(u.userId).size(),
                "followedCount", s.followerCount(u.userId), "followed", s.isFollowing(viewerId, u.userId),
                "income", u.anchorScore, "verifyStatus", verifyStatus, "roomId", u.roomId,
                "liveCount", u.isAnchor() ? 1 : 0, "anchor", u.isAnchor());
    }

    static Object info(Request r) {
        User u = st().user(r.p("targetUserId"));
        if (u == null) {
            return Json.obj("status", 0, "msg", "用户不存在");
        }
        return Json.obj("status", 1, "user", userForm(u, r.p("userId")), "income", u.anchorScore);
    }

    static Object follow(Request r) {
        User u = signed(r);
        if (u == null) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        boolean on = "true".equals(r.p("follow"));
        if (!st().follow(u.userId, r.p("followedId"), on)) {
            return Json.obj("status", 0, "msg", "操作失败");
        }
        return Json.obj("status", 1, "msg", on ? "关注成功" : "已取消关注");
    }

    static Object report(Request r) {
        User u = signed(r);
        if (u == null || st().user(r.p("reportedUserId")) == null) {
            return Json.obj("status", 0, "msg", "举报失败");
        }
        REPORTS.add(Json.obj("userId", u.userId, "reportedUserId", r.p("reportedUserId")));
        return Json.obj("status", 1, "fanwenda", "举报成功");
    }

    /**
     * Contribution ranks (RankLoader): with toUserId the givers in that anchor's room by the coins they gave there,
     * else every user by wealth score; most first, at most len, and allCost their sum.
     */
    static Object rank(Request r) {
        Map<String, Long> given = new LinkedHashMap<>();
        User anchor = st().user(r.p("toUserId"));
        if (r.p("toUserId") != null) {
            given.putAll(RoutesMobileLive.CONTRIBUTIONS.getOrDefault(anchor == null ? -1 : anchor.roomId, Map.of()));
        } else {
            synchronized (st()) {
                for (User u : st().users.values()) {
                    if (!u.guest && u.wealthScore > 0) {
                        given.put(u.userId, (long) u.wealthScore);
                    }
                }
            }
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(given.entrySet());
        sorted.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<Object> rows = new ArrayList<>();
        long all = 0;
        for (int i = 0; i < sorted.size(); i++) {
            User u = st().user(sorted.get(i).getKey());
            all += sorted.get(i).getValue();
            if (i < r.i("len", 50)) {
                rows.add(Json.obj("userId", u.userId, "nick", u.nick, "avatar", u.avatar, "sex", u.sex,
                        "allCost", sorted.get(i).getValue(), "wealthScore", u.wealthScore, "wealthLevel", u.wealthLevel,
                        "verified", u.isAnchor() ? 2 : -1));
            }
        }
        return Json.obj("status", 1, "allCost", all, "rankList", rows);
    }

    // ---- broadcast ----

    static Object anchorStatus(Request r) {
        User u = signed(r);
        if (u == null) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        return Json.obj("status", 1, "isAnchor", u.isAnchor() ? 1 : 0, "isRecommend", u.isAnchor(),
                "verifyStatus", verifyStatus(u), "roomId", u.roomId, "userNum", u.userNum);
    }

    static Object register(Request r) {
        User u = signed(r);
        if (u == null) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        return u.isAnchor() ? Json.obj("status", 1, "msg", "") : Json.obj("status", 0, "msg", "尚未通过认证");
    }

    /** The signed-in anchor with a fresh access token for the /vlive calls; status "0" for anyone else. */
    static Object accessToken(Request r) {
        User u = signed(r);
        if (u == null || !u.isAnchor()) {
            return Json.obj("status", "0", "errorMsg", u == null ? "请先登录" : "尚未开通直播");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (RoutesLaixiu.class) {
            ACCESS.put(token, u.userId);
        }
        return Json.obj("status", "1", "userId", u.userId, "userNum", u.userNum, "roomId", u.roomId,
                "playurl", "http://m.live.example/vlive/redirect/video/" + u.userNum, "bindEpayAccount", false,
                "accessToken", token);
    }

    /** error 0 with the push URL; -1 without a valid access token, -2 for a room that is not the anchor's. */
    static Object createLive(Request r) {
        User a = byAccess(r);
        if (a == null) {
            return Json.obj("error", -1, "msg", "未授权");
        }
        Room room = st().room(r.i("roomId", -1));
        if (room == null || !room.anchorId.equals(a.userId)) {
            return Json.obj("error", -2, "msg", "无权开播");
        }
        synchronized (st()) {
            if (!room.isLive()) {
                room.liveId = System.currentTimeMillis() / 1000;
                room.liveBegin = System.currentTimeMillis();
            }
        }
        return Json.obj("error", 0, "pushurl", "rtmp://push.video.example/live/" + room.roomId + "_" + room.liveId,
                "liveId", room.liveId);
    }

    static Object cancelLive(Request r) {
        User a = byAccess(r);
        Room room = st().room(r.i("roomId", -1));
        if (a == null || room == null || !room.anchorId.equals(a.userId)) {
            return Json.obj("error", -1, "msg", "未授权");
        }
        synchronized (st()) {
            if (room.isLive()) {
                synchronized (RoutesLaixiu.class) {
                    RECORDS.computeIfAbsent(room.roomId, k -> new ArrayList<>()).add(Json.obj("liveBegin", room.liveBegin,
                            "duration", (System.currentTimeMillis() - room.liveBegin) / 1000, "liveCoverUrl", ""));
                }
            }
            room.liveId = -1L;
        }
        return Json.obj("error", 0);
    }

    static Object heartbeat(Request r) {
        User a = byAccess(r);
        int roomId = r.i("roomId", -1);
        if (a == null || st().room(roomId) == null) {
            return Json.obj("error", -1);
        }
        synchronized (RoutesLaixiu.class) {
            HEARTBEATS.merge(roomId, 1, Integer::sum);
        }
        return Json.obj("error", 0);
    }

    static Object setLiveTitle(Request r) {
        User u = signed(r);
        if (u == null || !u.isAnchor()) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        String title = r.p("title", "").trim();
        if (title.isEmpty()) {
            return Json.obj("status", 0, "msg", "标题不能为空");
        }
        synchronized (RoutesLaixiu.class) {
            TITLES.put(u.roomId, title);
        }
        return Json.obj("status", 1, "msg", "设置成功");
    }

    static Object updateCover(Request r) {
        User a = byAccess(r);
        if (a == null || !r.files.containsKey("file")) {
            return Json.obj("error", -1, "status", 0, "msg", "上传失败");
        }
        String url = st().image("/cover/" + a.roomId + "_" + System.currentTimeMillis() + ".jpg", r.files.get("file"));
        return Json.obj("error", 0, "status", 1, "coverUrl", url, "msg", "上传成功");
    }

    /** The broadcast's statistics log (data: Base64 JSON with roomId and a Base64 liveLog), kept per room. */
    static Object batchLog(Request r) {
        Map<String, Object> body;
        try {
            body = Json.parseObject(new String(java.util.Base64.getDecoder().decode(r.p("data", "")), "UTF-8"));
        } catch (Exception e) {
            return Json.obj("status", 0, "msg", "数据错误");
        }
        String log = new String(java.util.Base64.getDecoder().decode(String.valueOf(body.get("liveLog"))),
                java.nio.charset.StandardCharsets.UTF_8);
        synchronized (RoutesLaixiu.class) {
            LOGS.computeIfAbsent(Integer.parseInt(String.valueOf(body.get("roomId"))), k -> new ArrayList<>()).add(log);
        }
        return Json.obj("status", 1);
    }

    /** Keeps the signed-in user's reported position (longitude, latitude). */
    static Object updateLocation(Request r) {
        User u = signed(r);
        if (u == null || r.p("longitude") == null || r.p("latitude") == null) {
            return Json.obj("status", 0, "msg", "参数错误");
        }
        synchronized (RoutesLaixiu.class) {
            LOCATIONS.put(u.userId, new double[] {Double.parseDouble(r.p("longitude")), Double.parseDouble(r.p("latitude"))});
        }
        return Json.obj("status", 1);
    }

    static Object validateText(Request r) {
        String text = r.p("text", "");
        return Json.obj("status", !text.trim().isEmpty() && !text.contains("违禁"), "msg", "");
    }

    static Object liveEndData(Request r) {
        User u = signed(r);
        Room room = st().room(r.i("roomId", -1));
        if (u == null || room == null) {
            return Json.obj("status", 0);
        }
        long duration = room.liveBegin > 0 ? (System.currentTimeMillis() - room.liveBegin) / 1000 : 0;
        return Json.obj("status", 1, "liveData", Json.obj("duration", duration, "giftScore",
                st().user(room.anchorId).anchorScore));
    }

    // ---- certification ----

    /** 0 never applied, 1 under review, 2 certified (an anchor), 3 refused (a rejectReason on the application). */
    static int verifyStatus(User u) {
        Map<String, Object> v;
        synchronized (RoutesLaixiu.class) {
            v = VERIFY.get(u.userId);
        }
        return u.isAnchor() ? 2 : v == null ? 0 : v.containsKey("rejectReason") ? 3 : 1;
    }

    /** In the shape CertificationInfoCallback reads: result (the verify status), canSubmit, rejectReason, applyTime, roomId. */
    static Object verifyInfo(Request r) {
        User u = signed(r);
        if (u == null) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        Map<String, Object> v;
        synchronized (RoutesLaixiu.class) {
            v = VERIFY.getOrDefault(u.userId, Map.of());
        }
        int result = verifyStatus(u);
        return Json.obj("status", 1, "msg", "", "result", result, "canSubmit", result == 0 || result == 3 ? 1 : 0,
                "rejectReason", v.getOrDefault("rejectReason", ""), "roomId", u.roomId, "applyTime",
                v.containsKey("applyTime") ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(v.get("applyTime")) : "");
    }

    static Object verify(Request r) {
        User u = signed(r);
        if (u == null) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        String name = r.p("name", "");
        String idCard = r.p("idCard", "");
        if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]") || !r.files.containsKey("idCardsPic")
                || !r.files.containsKey("artPic") || r.p("showType", "").isEmpty()) {
            return Json.obj("status", 0, "msg", "认证资料不完整");
        }
        synchronized (RoutesLaixiu.class) {
            VERIFY.put(u.userId, Json.obj("name", name, "idCard", idCard, "mobile", r.p("mobile", ""),
                    "alipayAccount", r.p("alipayAccount", ""), "showType", r.p("showType"),
                    "applyTime", System.currentTimeMillis()));
        }
        return Json.obj("status", 1, "msg", "提交成功，请等待审核");
    }

    // ---- profile and income ----

    static Object updateInfo(Request r) {
        User u = signed(r);
        if (u == null) {
            return Json.obj("status", "0", "msg", "请先登录");
        }
        synchronized (st()) {
            if (r.p("nick") != null && !r.p("nick").trim().isEmpty()) {
                u.nick = r.p("nick").trim();
            }
            if (r.p("intro") != null) {
                u.intro = r.p("intro");
            }
            if (r.p("sex") != null) {
                u.sex = r.i("sex", u.sex);
            }
            try {
                u.birthday = Long.parseLong(r.p("birthday", String.valueOf(u.birthday)));
            } catch (NumberFormatException e) {
                // a birthday that is no number leaves the stored one
            }
            u.province = r.i("provinceId", u.province);
            u.city = r.i("cityId", u.city);
            u.area = r.i("areaId", u.area);
            if (r.p("avatar") != null && !r.p("avatar").isEmpty()) {
                u.avatar = r.p("avatar");
            }
        }
        return Json.obj("status", "1", "msg", "保存成功");
    }

    static Object uploadAvatar(Request r) {
        User u = signed(r);
        if (u == null || !r.files.containsKey("avatar")) {
            return Json.obj("status", 0, "msg", "上传失败");
        }
        return Json.obj("status", 1, "msg", "上传成功", "url",
                st().image("/avatar/" + u.userId + "_" + System.currentTimeMillis() + ".jpg", r.files.get("avatar")));
    }

    /** code 0 = free, 1 = taken by another user, 2 = empty. */
    static Object validateNick(Request r) {
        String nick = r.p("nick", "").trim();
        if (nick.isEmpty()) {
            return Json.obj("code", 2, "msg", "昵称不能为空");
        }
        synchronized (st()) {
            for (User other : st().users.values()) {
                if (nick.equals(other.nick) && !other.userId.equals(r.p("userId"))) {
                    return Json.obj("code", 1, "msg", "昵称已被占用");
                }
            }
        }
        return Json.obj("code", 0, "msg", "");
    }

    static Object feedback(Request r) {
        String message = r.p("message", "").trim();
        if (message.isEmpty()) {
            return Json.obj("respCode", 400);
        }
        FEEDBACK.add(Json.obj("userId", r.p("userId", ""), "message", message));
        return Json.obj("respCode", 200);
    }

    static Object income(Request r) {
        User u = st().user(r.p("userId"));
        if (u == null) {
            return Json.obj("status", 0);
        }
        return Json.obj("totalIncome", (double) u.anchorScore, "latestIncome", 0.0,
                "todayCurrency", (double) u.anchorScore, "totalCurrency", (double) u.anchorScore);
    }

    static Object incomeRecords(Request r) {
        User u = signed(r);
        List<Object> list = new ArrayList<>();
        if (u != null && u.anchorScore > 0) {
            list.add(Json.obj("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                    "cash", (double) u.anchorScore));
        }
        return Json.obj("status", 1, "totalIncome", u == null ? 0.0 : (double) u.anchorScore, "list", list);
    }

    // ---- lists ----

    /** The signed-in anchor's shows, newest first: the running one (duration 0) and those cancelLive ended; paged. */
    static Object liveRecords(Request r) {
        User u = signed(r);
        List<Object> all = new ArrayList<>();
        Room room = u == null ? null : st().room(u.roomId);
        if (room != null && room.isLive()) {
            all.add(Json.obj("duration", 0, "liveBegin", room.liveBegin, "liveCoverUrl", ""));
        }
        synchronized (RoutesLaixiu.class) {
            List<Map<String, Object>> ended = room == null ? List.of() : RECORDS.getOrDefault(room.roomId, List.of());
            for (int i = ended.size() - 1; i >= 0; i--) {
                all.add(ended.get(i));
            }
        }
        int size = r.i("pageSize", 50);
        int from = Math.min(all.size(), (r.i("pageNum", 1) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Laixiu rooms (roomType 4) as home/list rows; with a user, only the anchors it follows. */
    static Object anchors(User follower) {
        List<Object> rows = new ArrayList<>();
        for (Room room : st().roomsIn(null)) {
            if (room.roomType != 4) {
                continue;
            }
            User a = st().user(room.anchorId);
            if (follower != null && !st().isFollowing(follower.userId, a.userId)) {
                continue;
            }
            rows.add(Json.obj("roomId", room.roomId, "userId", a.userId, "userNum", a.userNum, "nick", a.nick,
                    "avatar", a.avatar, "liveCoverUrl", "", "onlineUserCount", st().occupants(room),
                    "live", room.isLive() ? 1 : 0, "level", a.anchorLevel, "wealthLevel", a.wealthLevel,
                    "followed", follower != null, "followedCount", st().followerCount(a.userId), "intro", a.intro,
                    "location", "", "sex", a.sex, "verified", 2, "roomName", titleOf(room), "sourceType", 0));
        }
        return rows;
    }

    static Object users(List<User> list) {
        List<Object> rows = new ArrayList<>();
        for (User u : list) {
            rows.add(userForm(u, null));
        }
        return rows;
    }

    static Object followers(Request r) {
        User u = signed(r);
        List<User> list = new ArrayList<>();
        if (u != null) {
            synchronized (st()) {
                for (User other : st().users.values()) {
                    if (st().isFollowing(other.userId, u.userId)) {
                        list.add(other);
                    }
                }
            }
        }
        return users(list);
    }
}
