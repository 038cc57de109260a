// Stand-in for the app's servers (backend stand-in): the small in-memory state every reply is built from
// (users and their tokens, rooms and anchors, follows, balances, gifts, chat messages, payment orders).
package backend;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** One instance per start of the stand-in; tests reach it through {@link Backend#state()}. */
public final class State {

    public static final class User {
        public final String userId;
        public long userNum;
        public String nick;
        public String avatar = "";
        public String intro = "";
        public String account;
        public String password;
        public int sex = 1;
        /** Birthday in epoch milliseconds, 0 when none is set. */
        public long birthday;
        public int province = 0;
        public int city = 0;
        public int area = 0;
        public int type = 1;
        public int wealthLevel = 1;
        public int wealthScore = 0;
        public int anchorLevel = 0;
        public int anchorScore = 0;
        public double cCurrency;
        public double boquan;
        public boolean guest;
        public boolean sealed;
        public int broadcastOn = 1;
        public boolean pushOn = true;
        /** Bound phone number (phoneCode/bindPhone1), null when none. */
        public String phone;
        public int roomId = -1;

        User(String userId, String nick) {
            this.userId = userId;
            this.nick = nick;
        }

        public boolean isAnchor() {
            return roomId > 0;
        }
    }

    public static final class Room {
        public final int roomId;
        public final String anchorId;
        public String name;
        public String category;
        public String bulletin = "";
        public long liveId;
        public long liveBegin;
        public int roomType = 0;
        public int plat = 0;
        public final List<Map<String, Object>> messages = new ArrayList<>();
        /** The users the anchor made the room's managers. */
        public final Set<String> managers = new LinkedHashSet<>();

        Room(int roomId, String anchorId, String name) {
            this.roomId = roomId;
            this.anchorId = anchorId;
            this.name = name;
        }

        public boolean isLive() {
            return liveId != -1L;
        }
    }

    public static final class Gift {
        public final int giftId;
        public final String name;
        public final int price;
        public final int type;
        public final String group;
        /** "packet" marks the lucky-money gift; "" for the others. */
        public String image = "";

        public Gift(int giftId, String name, int price, int type, String group) {
            this.giftId = giftId;
            this.name = name;
            this.price = price;
            this.type = type;
            this.group = group;
        }
    }

    public static final class Order {
        public final String orderId;
        public final String userId;
        public final long currency;
        public boolean paid;

        Order(String orderId, String userId, long currency) {
            this.orderId = orderId;
            this.userId = userId;
            this.currency = currency;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** change moments (RoutesChange), newest last: tid, userId, text, picture name, createTime, thumb-ups, replies. */
    public final List<Map<String, Object>> moments = new ArrayList<>();
    /** change private letters (RoutesChange): fromUserId, toUserId, msg, createTime, messageId. */
    public final List<Map<String, Object>> letters = new ArrayList<>();
    /** The pageNo of each page of dynamic notices asked for, in order (RoutesChange). */
    public final List<Integer> noticePages = new ArrayList<>();
    /** follower userId -> followed userIds, in the order they were followed. */
    final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** "follower>followed" -> when the follow was set (the followed user's system notices). */
    final Map<String, Long> followedAt = new LinkedHashMap<>();
    /** userId -> days the user signed in on (yyyy-MM-dd), kept by RoutesProfile. */
    public final Map<String, Set<String>> signDays = new LinkedHashMap<>();
    /** userId -> the sign token last handed out by usersign/getSignToken1. */
    public final Map<String, String> signTokens = new LinkedHashMap<>();
    /** app access token -> userId. */
    final Map<String, String> accessTokens = new LinkedHashMap<>();
    /** Phone number -> the SMS code last sent to it (registration, phone binding). */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Feedback messages sent by the app (feedback/uploadMessage.htm). */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Server switches by code (switch/getStatus.htm), 1 = on; a code not here is off. */
    public final Map<String, Integer> switches = new LinkedHashMap<>();
    /** Group reports sent from the chat report screen (chat/room/report.htm): userId, groupId, reason, extra, picture. */
    public final List<Map<String, Object>> groupReports = new ArrayList<>();
    /** Gifts anchors received in their rooms, oldest first: time, anchorId, giftId, num (kept by the room chat). */
    public final List<Map<String, Object>> giftsReceived = new ArrayList<>();
    /** Pictures the app uploaded, by the path of the address handed out for them (served on http://img.example). */
    public final Map<String, byte[]> images = new java.util.concurrent.ConcurrentHashMap<>();
    /** Network diagnosis reports (api/ping/report.htm), decoded: device and network fields, pingInfo a list. */
    public final List<Map<String, Object>> pingReports = new ArrayList<>();
    /** The newest app release the update check announces (app/androidVersion.htm): version code and name. */
    public int releaseCode = 1;
    public String releaseVersion = "1.0";
    /**
     * Promotions the start and home screens show, each {kind (splash, banner, entrance, special, tip), tabType, img,
     * title, link}; the splash ad at start. Images and pages are served by Routes (/img/, /special/promo/).
     */
    public final List<Map<String, Object>> promos = new ArrayList<>();
    /** URS app id -> AES key (hex), handed out by initMobApp. */
    final Map<String, String> ursKeys = new LinkedHashMap<>();
    /** URS token -> account name, handed out by safeUserLoginForMob. */
    final Map<String, String> ursTokens = new LinkedHashMap<>();
    /** URS token -> the device (uniqueID) it was handed to. */
    final Map<String, String> ursDevices = new LinkedHashMap<>();
    /** Share-login ticket (queryLoginInfo) -> account name, taken back by exchageToken. */
    final Map<String, String> ursTickets = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(80000001L);

    State() {
        User me = addUser("10001", "小明", "viewer@mail.example", "secret1");
        me.cCurrency = 1000;
        me.boquan = 50;
        me.wealthLevel = 3;
        me.phone = "13800000001";
        addAnchor("20001", 5001, "主播小雨", 2001, "小雨的直播间", "hot", 77001L);
        addAnchor("20002", 5002, "阿杰", 2002, "阿杰音乐台", "new", 77002L);
        addAnchor("20003", 5003, "晴天", 2003, "晴天电台", "hot", -1L);
        gifts.add(new Gift(1, "玫瑰", 1, 1, "normal"));
        gifts.add(new Gift(2, "棒棒糖", 10, 1, "normal"));
        gifts.add(new Gift(3, "跑车", 500, 1, "advanced"));
        gifts.add(new Gift(4, "啵券花", 1, 11, "special"));
        promos.add(Json.obj("kind", "splash", "tabType", "", "img", "http://www.videolive.example/img/splash.png",
                "title", "夏日歌会", "link", "http://www.videolive.example/special/promo/splash"));
    }

    public synchronized void received(String anchorId, int giftId, long num) {
        giftsReceived.add(Json.obj("time", System.currentTimeMillis(), "anchorId", anchorId, "giftId", giftId, "num", num));
    }

    /** Keeps an uploaded picture and returns the address it is served at. */
    public String image(String path, byte[] bytes) {
        images.put(path, bytes);
        return "http://img.example" + path;
    }

    public synchronized User addUser(String userId, String nick, String account, String password) {
        User u = new User(userId, nick);
        u.userNum = Long.parseLong(userId);
        u.account = account;
        u.password = password;
        users.put(userId, u);
        return u;
    }

    public synchronized Room addAnchor(String userId, long userNum, String nick, int roomId, String roomName,
            String category, long liveId) {
        User a = addUser(userId, nick, "anchor" + userNum + "@mail.example", "anchor" + userNum);
        a.userNum = userNum;
        a.roomId = roomId;
        a.anchorLevel = 5;
        a.type = 3;
        Room r = new Room(roomId, userId, roomName);
        r.category = category;
        r.liveId = liveId;
        r.liveBegin = System.currentTimeMillis();
        rooms.put(roomId, r);
        return r;
    }

    public synchronized User user(String userId) {
        return userId == null ? null : users.get(userId.trim());
    }

    public synchronized User userByAccount(String account) {
        for (User u : users.values()) {
            if (u.account != null && u.account.equalsIgnoreCase(account)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User anchorByNum(long userNum) {
        for (User u : users.values()) {
            if (u.userNum == userNum && u.isAnchor()) {
                return u;
            }
        }
        return null;
    }

    public synchronized Room room(int roomId) {
        return rooms.get(roomId);
    }

    public synchronized Gift gift(long giftId) {
        for (Gift g : gifts) {
            if (g.giftId == giftId) {
                return g;
            }
        }
        return null;
    }

    public synchronized List<Room> roomsIn(String category) {
        List<Room> l = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (category == null || category.equals(r.category)) {
                l.add(r);
            }
        }
        return l;
    }

    /** Checks an account's password; returns a fresh app access token for the user, or null. */
    public synchronized String signIn(String account, String password) {
        User u = userByAccount(account);
        if (u == null || u.password == null || !u.password.equals(password)) {
            return null;
        }
        return issueToken(u.userId);
    }

    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(token, userId);
        return token;
    }

    /** A user is signed in once an access token was issued for it. */
    public synchronized boolean signedIn(String userId) {
        return userId != null && accessTokens.containsValue(userId.trim()) && users.containsKey(userId.trim());
    }

    public synchronized User newGuest() {
        String id = String.valueOf(ids.getAndIncrement());
        User g = new User(id, "游客" + id.substring(id.length() - 4));
        g.userNum = Long.parseLong(id);
        g.guest = true;
        g.type = -1;
        g.wealthLevel = 0;
        users.put(id, g);
        return g;
    }

    /** Sets or clears a follow; false when either side is unknown or a user follows itself. */
    public synchronized boolean follow(String userId, String targetId, boolean on) {
        User u = user(userId);
        User t = user(targetId);
        if (u == null || t == null || u.guest || u == t) {
            return false;
        }
        Set<String> set = follows.computeIfAbsent(u.userId, k -> new LinkedHashSet<>());
        if (on) {
            set.add(t.userId);
            followedAt.put(u.userId + ">" + t.userId, System.currentTimeMillis());
        } else {
            set.remove(t.userId);
        }
        return true;
    }

    public synchronized boolean isFollowing(String userId, String targetId) {
        Set<String> set = userId == null ? null : follows.get(userId.trim());
        return set != null && targetId != null && set.contains(targetId.trim());
    }

    public synchronized List<User> followsOf(String userId) {
        List<User> l = new ArrayList<>();
        Set<String> set = userId == null ? null : follows.get(userId.trim());
        if (set != null) {
            for (String id : set) {
                l.add(users.get(id));
            }
        }
        return l;
    }

    public synchronized int followerCount(String userId) {
        int n = 0;
        for (Set<String> set : follows.values()) {
            if (set.contains(userId)) {
                n++;
            }
        }
        return n;
    }

    public synchronized Order newOrder(String userId, long currency) {
        Order o = new Order("E" + ids.getAndIncrement(), userId, currency);
        orders.put(o.orderId, o);
        return o;
    }

    /** A test's own call: the order counts as paid and its currency is credited once. */
    public synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (!o.paid) {
            o.paid = true;
            User u = users.get(o.userId);
            if (u != null) {
                u.cCurrency += o.currency;
            }
        }
    }

    // ---- reply shapes shared by the HTTP routes and the chat socket ----

    /** The short user form the chat messages carry (senderUser, fromUser, toUser, enter). */
    public synchronized Map<String, Object> brief(User u) {
        return Json.obj("userId", u.userId, "nick", u.nick, "avatar", u.avatar, "type", u.type,
                "wealthLevel", u.wealthLevel, "anchorLevel", u.anchorLevel, "mobileSVipType", 0,
                "featureCodes", "", "roomItemFeatureMap", Json.obj());
    }

    /** The full user form of the dashboard's "user" and of userInfo replies. */
    public synchronized Map<String, Object> full(User u) {
        Map<String, Object> m = brief(u);
        m.put("anchor", u.isAnchor());
        m.put("wealthScore", u.wealthScore);
        m.put("familyId", -1);
        m.put("badgeImageUrl", "");
        m.put("effectLevel", 0);
        m.put("freeGiftAmount", RoutesMobileLive.freeHeld(u.userId));
        m.put("cCurrency", u.cCurrency);
        m.put("cBean", 0);
        m.put("boquan", u.boquan);
        m.put("eventBadgeList", Json.arr());
        m.put("superAdmin", false);
        m.put("userScore", u.wealthScore);
        return m;
    }

    /** The anchor form of the dashboard's "anchor"/"owner", as seen by viewerId. */
    public synchronized Map<String, Object> anchor(User a, String viewerId) {
        return Json.obj("userId", a.userId, "userNum", a.userNum, "nick", a.nick, "avatar", a.avatar,
                "sex", a.sex, "age", 20, "anchorLevel", a.anchorLevel, "anchorScore", a.anchorScore,
                "upAnchorLevelScore", 1000, "upWealthLevelScore", 1000, "wealthLevel", a.wealthLevel,
                "followed", isFollowing(viewerId, a.userId), "followedCount", followerCount(a.userId),
                "intro", a.intro, "freeGiftTotal", RoutesMobileLive.freeReceived(a.roomId), "activityGiftId", 0, "activityGiftTotal", 0,
                "activityGiftOngoing", 0, "forbidOrderSong", false, "provinceId", a.province, "cityId", a.city,
                "city", "", "curAnchorScorePercent", 0.0, "eventIcons", "", "config", "", "familyId", -1,
                "familyBadge", 0, "familyBadgeName", "", "familyBadgeImageUrl", "", "familyAnchor", false,
                "badgeList", "", "liveCoverUrl", "");
    }

    /** A home-list room row (fields of ChangeJsonParser.parseRoomInfo and of the classic anchorList). */
    public synchronized Map<String, Object> roomRow(Room r) {
        User a = users.get(r.anchorId);
        return Json.obj("roomId", r.roomId, "roomName", r.name, "userId", a.userId,
                "ownerId", Long.parseLong(a.userId), "userNum", a.userNum,
                "nick", a.nick, "avatar", a.avatar, "cover", "", "liveCover", "", "live", r.isLive() ? 1 : 0,
                "crowd", occupants(r), "onlineUserCount", occupants(r), "anchorLevel", a.anchorLevel,
                "level", a.anchorLevel, "roomType", r.roomType, "plat", r.plat, "platform", r.plat,
                "anchorType", 0, "anchorCategory", 0, "liveBegin", r.isLive() ? r.liveBegin : -1L,
                "familyId", -1, "sex", a.sex, "city", "", "province", "", "tag", "",
                "actionType", r.plat == 1 ? 9 : ACTION_BY_ROOM_TYPE[r.roomType],
                "liveDuration", r.isLive() ? (System.currentTimeMillis() - r.liveBegin) / 60000 + "分钟" : "");
    }

    /** A row's tap (actionType, change.parser.MessageRouter) by roomType: the room screen of that type. */
    private static final int[] ACTION_BY_ROOM_TYPE = {3, 7, 10, 8, 5, 4};

    /** Viewers per room, kept by the chat server. */
    final Map<Integer, Integer> occupancy = new LinkedHashMap<>();

    public synchronized int occupants(Room r) {
        return occupancy.getOrDefault(r.roomId, 0);
    }

    public synchronized Map<String, Object> giftRow(Gift g) {
        return Json.obj("giftId", g.giftId, "name", g.name, "type", g.type, "image", g.image, "imageUrl", "",
                "hdImageUrl", "", "effect", 0, "price", g.price, "giftGroup", g.group, "roomShowType", 5,
                "needFeature", "", "star", 0, "status", 1, "cornerMark", 0, "description", g.name, "level", 1,
                "terminalStatus", 7);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
