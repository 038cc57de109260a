// Stand-in for the app's servers (backend stand-in): the HTTP API routes, path -> handler. Each reply is built
// from the request and the in-memory State, in the shape the app's handlers read (notes/server.md).
// To add a route: write a handler method below and name it in register().
package backend;

import backend.Backend.Request;
import backend.State.Gift;
import backend.State.Room;
import backend.State.User;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Routes {

    private Routes() {
    }

    static void register() {
        RoutesProfile.register();
        RoutesChat.register();
        RoutesChange.register();
        RoutesAccount.register();
        RoutesLove.register();
        // start and home (classic MainActivity and change.HomeMainActivity)
        Backend.route("/spe-data/api/splash-pic.htm", Routes::splash);
        Backend.route("/spe-data/api/skin/getPics.htm", Routes::skins);
        Backend.route("/spe-data/api/punchedCard/getSignSwitchPunchCardValue.htm",
                r -> Json.obj("switchToPunchCard", 0, "switchToPunchCardText", ""));
        Backend.route("/spe-data/api/push/get_template.htm", Routes::pushTemplate);
        Backend.route("/spe-data/api/index/tabList.htm", Routes::tabList);
        Backend.route("/spe-data/api/index/tabBanner.htm", r -> Json.obj("status", 1, "data",
                Json.obj("banner", promos("banner", r.p("type", "")), "tips", promos("tip", r.p("type", "")))));
        Backend.route("/spe-data/api/index/tips.htm", r -> Json.obj("status", 1, "data",
                Json.obj("tips", promos("tip", null))));
        Backend.route("/app/index/anchorListCollection", Routes::anchorCollection);
        Backend.route("/app/anchor/anchorList", Routes::anchorListPaged);
        Backend.route("/spe-data/api/index/2.5/tab_list.htm", Routes::classicTabs);
        Backend.route("/spe-data/api/index/2.5/anchorList.htm", Routes::classicAnchorList);
        for (String type : new String[] {"main", "star", "newcomper", "mainland"}) {
            Backend.route("/spe-data/api/taiwan/anchors-" + type + ".htm", Routes::taiwanAnchorList);
        }
        Backend.route("/spe-data/api/anchor_online_count.htm", Routes::onlineCount);
        Backend.route("/spe-data/api/banner.htm", r -> promos("banner", null));
        Backend.routePrefix("/img/", Routes::image);
        Backend.routePrefix("/special/promo/", Routes::promoPage);
        Backend.route("/spe-data/api/switch/getStatus.htm", Routes::switches);
        // account
        Backend.route("/api/accessToken", Routes::accessToken);
        Backend.route("/spe-data/api/getUserCard.htm", Routes::userCard);
        Backend.route("/chat/member/userCard.htm", Routes::chatUserCard);
        Backend.route("/spe-data/api/validateToken.htm", r -> Json.obj("success", st().signedIn(r.p("userid")) ? 1 : 0));
        Backend.route("/spe-data/api/getUserBalance.htm", Routes::balance);
        // live room
        Backend.route("/spe-data/api/forbiddenUser.htm", Routes::forbiddenUser);
        Backend.route("/loginserver/distribute.do", Routes::distribute);
        Backend.route("/loginserver/distribute", Routes::distribute);
        Backend.route("/vlive/loginserver/distribute.do", Routes::distribute);
        Backend.route("/spe-data/api/room/getAnchorAndRoomInfo.htm", Routes::anchorAndRoom);
        Backend.routePrefix("/getAnchorCDNPullUrl/", Routes::cdnPullUrl);
        Backend.route("/spe-data/api/broadcastSwitch/getBroadcastOn.htm", Routes::broadcastOn);
        Backend.route("/spe-data/api/appRecommendUtil/getRandomRecommendMessage.htm",
                r -> Json.obj("middleMsg", "", "bottomMsg", ""));
        Backend.route("/spe-data/api/niceRoomid/getNiceRoomid.htm", Routes::niceRoomId);
        Backend.route("/spe-data/api/getMobileGifts.htm", Routes::mobileGifts);
        Backend.route("/spe-data/api/appRecommendUtil/getRecommendGiftList.htm", Routes::recommendGifts);
        // follow
        Backend.route("/spe-data/api/follow.htm", Routes::follow);
        Backend.route("/spe-data/api/hasFollowed.htm", r -> Json.obj("status", 1, "followed",
                st().isFollowing(r.p("userId"), r.p("followedId"))));
        Backend.route("/spe-data/api/follow/follows.htm", Routes::followsChange);
        Backend.route("/spe-data/api/follows.htm", Routes::followsClassic);
        Backend.route("/spe-data/api/followsForLiveAnchor.htm", Routes::followsLive);
        // payment: orders stay unpaid until a test calls Backend.state().markPaid(orderId)
        Backend.route("/spe-data/api/recharge/cashList-customization.htm", r -> cashList());
        RoutesPay.register();
        RoutesEpay.register();
        RoutesLive.register();
        RoutesMobileLive.register();
        RoutesLaixiu.register();
    }

    private static State st() {
        return Backend.state();
    }

    // ---- start and home ----

    /** The splash ad: the state's first splash promotion, {} when there is none. */
    static Object splash(Request r) {
        List<Object> ads = promos("splash", null);
        return ads.isEmpty() ? Json.obj() : ads.get(0);
    }

    /** The state's promotions of one kind for one tab type (null: all), with the keys each list reads. */
    static List<Object> promos(String kind, String tabType) {
        List<Object> l = new ArrayList<>();
        synchronized (st()) {
            for (Map<String, Object> p : st().promos) {
                if (kind.equals(p.get("kind")) && (tabType == null || tabType.equals(p.get("tabType")))) {
                    l.add(Json.obj("img", p.get("img"), "img1", p.get("img"), "title", p.get("title"),
                            "text", p.get("title"), "link", p.get("link"), "ref", p.get("link"),
                            "tabType", p.get("tabType")));
                }
            }
        }
        return l;
    }

    /** Room and home skins: the images of the "skin" promotions whose tabType is the module asked for. */
    static Object skins(Request r) {
        List<Object> images = new ArrayList<>();
        for (Object p : promos("skin", r.p("module", ""))) {
            images.add(((Map<?, ?>) p).get("img"));
        }
        return Json.obj("status", 1, "room_top", images, "setting", images.isEmpty() ? "" : images.get(0));
    }

    /** A plain square PNG, its colour taken from its path, for the image addresses the state hands out. */
    static Object image(Request r) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(r.path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The page a promotion links to: its title and image; null (404) for a link no promotion has. */
    static Object promoPage(Request r) {
        synchronized (st()) {
            for (Map<String, Object> p : st().promos) {
                if (String.valueOf(p.get("link")).endsWith(r.path)) {
                    return new Backend.Text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.get("title")
                            + "</title></head><body><h1>" + p.get("title") + "</h1><img src=\"" + p.get("img")
                            + "\"></body></html>");
                }
            }
        }
        return null;
    }

    static Object pushTemplate(Request r) {
        // the state holds no push templates, so every templateId is unknown
        return Json.obj("status", 0, "templateId", r.p("templateId", ""));
    }

    static Object tabList(Request r) {
        List<Object> tabs = new ArrayList<>();
        if ("index".equals(r.p("sn", ""))) {
            tabs.add(Json.obj("type", "index", "text", "推荐", "icon", ""));
        }
        tabs.add(Json.obj("type", "hot", "text", "热门", "icon", ""));
        tabs.add(Json.obj("type", "new", "text", "新秀", "icon", ""));
        if ("index".equals(r.p("sn", ""))) {
            tabs.add(Json.obj("type", "rank", "text", "排行", "icon", ""));
        }
        return Json.obj("status", 1, "data", Json.obj("tabList", tabs));
    }

    static Object anchorCollection(Request r) {
        return Json.obj("status", 1, "data", Json.obj("hotList", rows(st().roomsIn("hot")),
                "freshList", rows(st().roomsIn("new")), "goldList", Json.arr(), "mobileList", Json.arr()));
    }

    static Object anchorListPaged(Request r) {
        String type = r.p("type", "hot");
        List<Object> all = rows(st().roomsIn("index".equals(type) ? null : type));
        int pageSize = Math.max(1, r.i("pageSize", 20));
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int pageCount = (all.size() + pageSize - 1) / pageSize;
        List<Object> page = all.subList(Math.min(all.size(), (pageNo - 1) * pageSize),
                Math.min(all.size(), pageNo * pageSize));
        return Json.obj("status", 1, "data", Json.obj("page", Json.obj("dataList", new ArrayList<>(page),
                "pageInfo", Json.obj("page", pageNo, "pageCount", pageCount, "totalSize", all.size()))));
    }

    static Object classicTabs(Request r) {
        return Json.obj("typeList", Json.arr(Json.obj("typeId", 1, "typeName", "热门", "pid", 0),
                Json.obj("typeId", 2, "typeName", "新秀", "pid", 0)));
    }

    static Object classicAnchorList(Request r) {
        return classicPage(st().roomsIn(r.i("typeId", 1) == 2 ? "new" : "hot"), r);
    }

    /**
     * The Taiwan pages of the classic home (anchors-{type}.htm): newcomers are the "new" rooms, stars the "hot" ones;
     * the selection and the mainland page list every room (the state keeps no regions).
     */
    static Object taiwanAnchorList(Request r) {
        String type = r.path.substring(r.path.lastIndexOf("anchors-") + 8, r.path.length() - 4);
        return classicPage(st().roomsIn("newcomper".equals(type) ? "new" : "star".equals(type) ? "hot" : null), r);
    }

    @SuppressWarnings("unchecked")
    private static Object classicPage(List<Room> rooms, Request r) {
        List<Object> all = rows(rooms);
        for (Object row : all) {
            // the classic MainAnchorFragment reads "live" as a boolean, the change lists as a number
            Map<String, Object> m = (Map<String, Object>) row;
            m.put("live", ((Integer) m.get("live")) > 0);
        }
        int pageSize = Math.max(1, r.i("pageSize", 26));
        int pageNo = Math.max(1, r.i("pageNo", 1));
        return new ArrayList<>(all.subList(Math.min(all.size(), (pageNo - 1) * pageSize),
                Math.min(all.size(), pageNo * pageSize)));
    }

    static Object onlineCount(Request r) {
        return Json.obj("liveAnchorCount", liveOnly(st().roomsIn(null)).size());
    }

    static Object switches(Request r) {
        Map<String, Object> m = Json.obj();
        for (String code : r.p("codes", "").split(",")) {
            if (!code.trim().isEmpty()) {
                m.put(code.trim(), st().switches.getOrDefault(code.trim(), 0));
            }
        }
        return m;
    }

    private static List<Room> liveOnly(List<Room> rooms) {
        List<Room> l = new ArrayList<>();
        for (Room room : rooms) {
            if (room.isLive()) {
                l.add(room);
            }
        }
        return l;
    }

    private static List<Object> rows(List<Room> rooms) {
        List<Object> l = new ArrayList<>();
        for (Room room : rooms) {
            l.add(st().roomRow(room));
        }
        return l;
    }

    // ---- account ----

    static Object accessToken(Request r) {
        State s = st();
        String type = r.p("type", "");
        User u = null;
        if ("anon".equals(type)) {
            u = s.newGuest();
        } else if ("token".equals(type)) {
            String account;
            synchronized (s) {
                account = s.ursTokens.get(r.p("token", ""));
            }
            u = account == null ? null : s.userByAccount(account);
        } else if ("password".equals(type)) {
            // the app sends SecurityUtil.desEncrypt(name, md5(password)) (DES/ECB, key = first 8 bytes of name, hex);
            // the bare md5 is taken too
            User byName = s.userByAccount(r.p("username", ""));
            String sent = r.p("password", "");
            if (byName != null && (State.md5(byName.password).equalsIgnoreCase(sent)
                    || RoutesLive.des(r.p("username", "").toLowerCase(), State.md5(byName.password)).equalsIgnoreCase(sent)
                    || RoutesLive.des(r.p("username", "").toLowerCase(), byName.password).equalsIgnoreCase(sent))) {
                u = byName;
            }
        }
        if (u == null) {
            return Json.obj("status", "0", "msg", "登录失败");
        }
        return Json.obj("status", "1", "userId", u.userId, "token", s.issueToken(u.userId));
    }

    static Object userCard(Request r) {
        State s = st();
        String viewer = r.p("loginUserId", r.p("userId"));
        User u = s.user(r.p("userId", viewer));
        boolean self = u != null && u.userId.equals(viewer);
        if (u == null || (self && !s.signedIn(viewer))) {
            return Json.obj("status", 0, "msg", "用户不存在或未登录");
        }
        Room room = u.isAnchor() ? s.room(u.roomId) : null;
        Map<String, Object> m = Json.obj("status", 1, "userId", u.userId, "userNum", u.userNum, "nick", u.nick,
                "avatar", u.avatar, "sex", u.sex, "province", u.province, "city", u.city, "area", 0, "intro", u.intro,
                "anchor", u.isAnchor(), "live", room != null && room.isLive(), "anchorLevel", u.anchorLevel,
                "wealthLevel", u.wealthLevel, "followCount", s.followsOf(u.userId).size(),
                "followedCount", s.followerCount(u.userId), "followed", s.isFollowing(viewer, u.userId),
                "mvCount", RoutesChange.moments(2, t -> u.userId.equals(t.get("userId"))).size(),
                "dyCount", RoutesChange.moments(1, t -> u.userId.equals(t.get("userId"))).size(), "roomId", u.roomId, "plat", room == null ? 0 : room.plat,
                "eventBadgeList", Json.arr());
        if (self) {
            m.put("balance", (long) u.cCurrency);
            m.put("mail", u.account);
        }
        return m;
    }

    static Object chatUserCard(Request r) {
        User u = st().user(r.p("userId"));
        if (u == null || !st().signedIn(u.userId)) {
            return Json.obj("respCode", 403, "errorMsg", "未登录");
        }
        return Json.obj("respCode", 200, "userId", u.userId, "nick", u.nick, "avatar", u.avatar,
                "balance", (long) u.cCurrency, "wealthLevel", u.wealthLevel, "anchorLevel", u.anchorLevel,
                "nickName", u.nick, "userNum", u.userNum, "is_Anchor", u.isAnchor(), "cCurrency", u.cCurrency,
                "sex", u.sex, "intro", u.intro, "followedCount", st().followerCount(u.userId));
    }

    static Object balance(Request r) {
        User u = st().user(r.p("userId"));
        if (u == null || !st().signedIn(u.userId)) {
            return Json.obj("code", 403);
        }
        return Json.obj("code", 200, "balance", (long) u.cCurrency, "cCurrency", u.cCurrency, "boquan", u.boquan);
    }

    // ---- live room ----

    static Object forbiddenUser(Request r) {
        User u = st().user(r.p("userId"));
        if (u != null && u.sealed) {
            return Json.obj("resp", 1, "seal", Json.obj("sealReason", "违反直播间规定", "content", "7天",
                    "expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
        }
        return Json.obj("resp", 0);
    }

    static Object distribute(Request r) {
        String userId = r.p("userId");
        String roomId = r.p("roomId");
        if (r.p("data") != null) {
            Map<String, Object> data = Json.parseObject(r.p("data"));
            userId = Json.str(data, "userId");
            roomId = Json.str(data, "roomId");
        }
        Room room = null;
        try {
            room = st().room(Integer.parseInt(roomId));
        } catch (NumberFormatException | NullPointerException e) {
            // no room id: no room
        }
        if (room == null || st().user(userId) == null) {
            return Json.obj("resp", 1, "error", "房间或用户不存在");
        }
        return Json.obj("resp", 0, "data", Json.obj("domain", Backend.CHAT_HOST, "port", Backend.CHAT_PORT));
    }

    static Object anchorAndRoom(Request r) {
        Room room = st().room(r.i("roomId", -1));
        if (room == null) {
            return Json.obj("respCode", 404, "msg", "房间不存在");
        }
        User a = st().user(room.anchorId);
        return Json.obj("respCode", 200, "result", Json.obj("roomId", room.roomId, "userId", a.userId,
                "userNum", a.userNum, "nick", a.nick, "avatar", a.avatar, "familyRoomId", -1,
                "roomType", room.roomType, "plat", room.plat, "liveId", room.liveId, "roomName", room.name));
    }

    static Object cdnPullUrl(Request r) {
        long num;
        try {
            num = Long.parseLong(r.path.substring("/getAnchorCDNPullUrl/".length()));
        } catch (NumberFormatException e) {
            return Json.obj("status", 0, "msg", "主播不存在");
        }
        User a = st().anchorByNum(num);
        Room room = a == null ? null : st().room(a.roomId);
        if (room == null || !room.isLive()) {
            return Json.obj("status", 0, "msg", "主播未开播");
        }
        return Json.obj("status", 1, "cdnPullUrl", "rtmp://video.example/live/" + room.roomId + "_" + room.liveId);
    }

    static Object broadcastOn(Request r) {
        User u = st().user(r.p("userId"));
        if (u == null || !st().signedIn(u.userId)) {
            return Json.obj("respCode", 403);
        }
        return Json.obj("respCode", 200, "broadcast_on", u.broadcastOn);
    }

    static Object niceRoomId(Request r) {
        Room room = st().room(r.i("roomId", -1));
        return Json.obj("niceRoomid", room == null ? -1 : room.roomId);
    }

    /** The shake game's prizes: the gifts in order, at levels 1 (gold), 2 (silver), 3 (copper) and on. */
    static Object mobileGifts(Request r) {
        List<Object> l = new ArrayList<>();
        for (Gift g : st().gifts) {
            Map<String, Object> row = st().giftRow(g);
            row.put("level", l.size() + 1);
            l.add(row);
        }
        return Json.obj("status", 1, "giftList", l);
    }

    static Object recommendGifts(Request r) {
        List<Object> normal = new ArrayList<>();
        List<Object> advanced = new ArrayList<>();
        for (Gift g : st().gifts) {
            if ("normal".equals(g.group)) {
                normal.add(Json.obj("giftId", g.giftId));
            } else if ("advanced".equals(g.group)) {
                advanced.add(Json.obj("giftId", g.giftId));
            }
        }
        return Json.obj("normal", normal, "advanced", advanced);
    }

    // ---- follow ----

    static Object follow(Request r) {
        State s = st();
        String userId = r.p("userId");
        boolean on = Boolean.parseBoolean(r.p("follow", "true"));
        boolean ok = s.signedIn(userId) && s.follow(userId, r.p("followId"), on);
        String msg = !ok ? "操作失败，请先登录" : on ? "关注成功" : "已取消关注";
        // summersweetie (www.showhost.example) compares status with "1"; the other callers read a boolean
        Object status = "www.showhost.example".equals(r.host) ? (ok ? "1" : "0") : (Object) ok;
        return Json.obj("status", status, "msg", msg);
    }

    private static Map<String, Object> followItem(User x, String viewerId) {
        State s = st();
        Object anchor = null;
        if (x.isAnchor()) {
            Room room = s.room(x.roomId);
            anchor = Json.obj("anchorLevel", x.anchorLevel, "roomId", x.roomId, "plat", room.plat,
                    "live", room.isLive());
        }
        return Json.obj("follow", s.isFollowing(viewerId, x.userId), "anchor", anchor, "user",
                Json.obj("userId", x.userId, "userNum", x.userNum, "nick", x.nick, "avatar", x.avatar,
                        "wealthLevel", x.wealthLevel, "province", x.province, "city", x.city, "intro", x.intro,
                        "sex", x.sex, "age", 20, "followedCount", s.followerCount(x.userId)));
    }

    private static List<Object> followItems(String ownerId, String viewerId, int pageNo, int pageSize) {
        List<User> all = st().followsOf(ownerId);
        List<Object> l = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) {
            l.add(followItem(all.get(i), viewerId));
        }
        return l;
    }

    static Object followsChange(Request r) {
        String viewer = r.p("userId");
        List<Object> l = followItems(r.p("targetUserId", viewer), viewer, r.i("pageNo", 1), r.i("pageSize", 20));
        return Json.obj("status", 1, "data", Json.obj("follows", l));
    }

    static Object followsClassic(Request r) {
        String viewer = r.p("userId");
        if (!st().signedIn(viewer)) {
            return Json.obj("resp", 0);
        }
        return Json.obj("resp", 1, "follows", followItems(viewer, viewer, r.i("pageNo", 1), r.i("pageSize", 20)));
    }

    static Object followsLive(Request r) {
        State s = st();
        String viewer = r.p("userId");
        if (!s.signedIn(viewer)) {
            return Json.obj("resp", 0);
        }
        List<Object> l = new ArrayList<>();
        for (User a : s.followsOf(viewer)) {
            Room room = a.isAnchor() ? s.room(a.roomId) : null;
            if (room != null && room.isLive()) {
                l.add(Json.obj("userId", a.userId, "userNum", a.userNum, "nick", a.nick, "avatar", a.avatar,
                        "cover", "", "roomId", room.roomId, "roomName", room.name, "isLive", true,
                        "online_user_count", s.occupants(room), "anchorLevel", a.anchorLevel, "plat", room.plat,
                        "provinceId", a.province, "cityId", a.city, "punchCard", 0));
            }
        }
        return Json.obj("resp", 1, "liveAnchorFollow", l);
    }

    // ---- payment ----

    private static final long[][] CASH = {{1, 1, 100}, {2, 10, 1000}, {3, 50, 5000}};

    static Object cashList() {
        List<Object> l = new ArrayList<>();
        for (long[] c : CASH) {
            l.add(Json.obj("cash_id", c[0], "cash", c[1], "c_currency", c[2], "is_default", c[0] == 1 ? 1 : 0));
        }
        return l;
    }
}
