// Stand-in for the app's room-chat server (with ChatServer): the live-room socket actions beyond the core
// flow, answered from the State and the room's connections: the audience and manager lists, kick and gag, yell,
// and the end of a show (as the anchor's own client ends it).
package backend;

import backend.ChatServer.Conn;
import backend.State.Room;
import backend.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RoomChat {

    private RoomChat() {
    }

    /** userList: the signed-in users now in the room, page start/limit; listManagerOnline: the room's managers now in it. */
    static void userList(ChatServer server, Conn c, Map<String, Object> m, String action) {
        State st = Backend.state();
        List<Object> rows = new ArrayList<>();
        int total = 0;
        boolean managers = !"userList".equals(action);
        int start = managers ? 0 : (int) Json.num(m, "start", 0);
        int limit = (int) Json.num(m, "limit", 30);
        List<String> seen = new ArrayList<>();
        for (Conn other : server.inRoom(c.roomId)) {
            User u = st.user(other.userId);
            if (u == null || u.guest || seen.contains(u.userId)
                    || managers && !st.room(c.roomId).managers.contains(u.userId)) {
                continue;
            }
            seen.add(u.userId);
            if (total >= start && rows.size() < limit) {
                Map<String, Object> row = st.brief(u);
                row.put("anchor", u.isAnchor());
                row.put("cCurrency", (long) u.cCurrency);
                rows.add(row);
            }
            total++;
        }
        String key = managers ? "managerList" : "userList";
        c.send(ChatServer.reply(action, 200, 0, Json.obj(key, rows, "total", total, "tempTotal",
                server.inRoom(c.roomId).size())));
    }

    /** The anchor of roomId ends its show from its own client: the room is no longer live and its viewers are told. */
    public static void endLive(int roomId) {
        State st = Backend.state();
        synchronized (st) {
            st.room(roomId).liveId = -1L;
        }
        for (Conn c : Backend.chat().inRoom(roomId)) {
            c.send(ChatServer.boardcast("roomBroadcastEnd", Json.obj("roomId", roomId)));
        }
    }

    /** The energy lamp task of roomId moves on (status 1: ticket of taskTicket votes): the viewers are told. */
    public static void lampTask(int roomId, int status, int ticket, int taskTicket) {
        for (Conn c : Backend.chat().inRoom(roomId)) {
            c.send(ChatServer.boardcast("yearAwardLightTaskInfoMsg", Json.obj("status", status, "taskId", 1,
                    "ticket", ticket, "taskTicket", taskTicket, "leftSecond", 0)));
        }
    }

    /**
     * giveFree / rewardFree of the classic rooms: the free flowers the user holds are the mobile room's free gifts;
     * a given one adds to the room's tally, and the others in the room are told by sendAnchorFreeGiftMsg.
     */
    @SuppressWarnings("unchecked")
    static void freeFlower(ChatServer server, Conn c, Map<String, Object> m, String action) {
        boolean give = "giveFree".equals(action);
        Map<String, Object> r = RoutesMobileLive.freeGift(Backend.state(), c.userId, c.roomId,
                give ? "giveMobileFreeGift" : "rewardMobileFreeGift");
        int code = (int) Json.num(r, "respCode", 0);
        Map<String, Object> body = (Map<String, Object>) r.get("respBody");
        if (give && code == 200) {
            body.put("num", 1);
            for (Conn other : server.inRoom(c.roomId)) {
                if (other != c) {
                    other.send(ChatServer.boardcast("sendAnchorFreeGiftMsg", body));
                }
            }
        }
        c.send(ChatServer.reply(action, code, Json.num(m, "respNo", 0), body));
    }

    /** roomId -> (sofa position 0..5 -> {userId, cost}). */
    static final Map<Integer, Map<Integer, Object[]>> SOFAS = new ConcurrentHashMap<>();

    /** The dashboard's sofaList of roomId: each taken sofa with its holder and what it cost. */
    static List<Object> sofaList(State st, int roomId) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Integer, Object[]> e : SOFAS.getOrDefault(roomId, Map.of()).entrySet()) {
            Map<String, Object> row = st.brief(st.user((String) e.getValue()[0]));
            row.put("position", e.getKey());
            row.put("cost", e.getValue()[1]);
            l.add(row);
        }
        return l;
    }

    /**
     * takeSofa (position 0..5, curWorth: the cost the client saw, raise: at least 100 more): the user pays
     * curWorth + raise and holds the sofa; the room is told by takeSofaMsg. A stale curWorth or a short balance fails.
     */
    static void takeSofa(ChatServer server, Conn c, Map<String, Object> m) {
        State st = Backend.state();
        User u = st.user(c.userId);
        int position = (int) Json.num(m, "position", -1);
        long curWorth = Json.num(m, "curWorth", -1);
        long raise = Json.num(m, "raise", 0);
        if (u == null || u.guest) {
            c.send(ChatServer.reply("takeSofa", 10011, 0, Json.obj("error", "请先登录")));
            return;
        }
        Map<Integer, Object[]> sofas = SOFAS.computeIfAbsent(c.roomId, k -> new ConcurrentHashMap<>());
        Map<String, Object> body;
        synchronized (st) {
            Object[] held = sofas.get(position);
            long worth = held == null ? 0 : ((Number) held[1]).longValue();
            if (position < 0 || position > 5 || raise < 100 || curWorth != worth) {
                c.send(ChatServer.reply("takeSofa", 10020, 0, Json.obj("error", "沙发已被抢")));
                return;
            }
            long cost = worth + raise;
            if (u.cCurrency < cost) {
                c.send(ChatServer.reply("takeSofa", 10001, 0, Json.obj("error", "余额不足")));
                return;
            }
            u.cCurrency -= cost;
            sofas.put(position, new Object[] {u.userId, cost});
            body = Json.obj("position", position, "cost", cost, "user", st.brief(u));
        }
        c.send(ChatServer.reply("takeSofa", 200, 0, body));
        for (Conn other : server.inRoom(c.roomId)) {
            if (other != c) {
                other.send(ChatServer.boardcast("takeSofaMsg", body));
            }
        }
    }

    /** A red packet being grabbed: its room, sender, the coins left to hand out and who got how many. */
    private static final class Packet {
        final int roomId;
        final String senderId;
        final int total;
        int coinsLeft;
        final Map<String, Integer> got = new java.util.LinkedHashMap<>();

        Packet(int roomId, String senderId, int total, int coins) {
            this.roomId = roomId;
            this.senderId = senderId;
            this.total = total;
            this.coinsLeft = coins;
        }
    }

    static final Map<Integer, Packet> PACKETS = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger PACKET_IDS = new java.util.concurrent.atomic.AtomicInteger(1);

    /**
     * senderId sends a red packet of coins split into count shares to roomId (as from its own client): the coins
     * leave its balance and the room is told (packetCountDownMsg, then packetStartMsg) that it can be grabbed.
     */
    public static int sendRedPacket(int roomId, String senderId, int coins, int count) {
        State st = Backend.state();
        User sender = st.user(senderId);
        synchronized (st) {
            if (sender == null || sender.cCurrency < coins || count <= 0 || coins < count) {
                return -1;
            }
            sender.cCurrency -= coins;
        }
        int id = PACKET_IDS.getAndIncrement();
        PACKETS.put(id, new Packet(roomId, senderId, count, coins));
        for (Conn c : Backend.chat().inRoom(roomId)) {
            c.send(ChatServer.boardcast("packetCountDownMsg", Json.obj("duration", 0, "cCurrency", coins,
                    "senderNick", sender.nick)));
            c.send(ChatServer.boardcast("packetStartMsg", Json.obj("duration", 10, "packetType", 0, "packetId", id)));
        }
        return id;
    }

    /** packetGet: a signed-in user's share of the packet (the even split, the rest to the last), once; the last share ends it. */
    static void grabRedPacket(ChatServer server, Conn c, Map<String, Object> m) {
        State st = Backend.state();
        User u = st.user(c.userId);
        Packet p = PACKETS.get((int) Json.num(m, "packetId", -1));
        if (u == null || u.guest || p == null || p.roomId != c.roomId) {
            c.send(ChatServer.reply("packetGet", 200, 0, Json.obj("hasGot", 0)));
            return;
        }
        int share;
        boolean over;
        synchronized (p) {
            if (p.got.containsKey(u.userId) || p.got.size() >= p.total) {
                c.send(ChatServer.reply("packetGet", 200, 0, Json.obj("hasGot", 0)));
                return;
            }
            int sharesLeft = p.total - p.got.size();
            share = sharesLeft == 1 ? p.coinsLeft : p.coinsLeft / sharesLeft;
            p.coinsLeft -= share;
            p.got.put(u.userId, share);
            over = p.got.size() == p.total;
        }
        synchronized (st) {
            u.cCurrency += share;
        }
        c.send(ChatServer.reply("packetGet", 200, 0, Json.obj("hasGot", 1, "cCurrency", share)));
        if (over) {
            PACKETS.values().remove(p);
            List<Object> gets = new ArrayList<>();
            for (Map.Entry<String, Integer> e : p.got.entrySet()) {
                Map<String, Object> row = st.brief(st.user(e.getKey()));
                row.put("cCurrency", e.getValue());
                gets.add(row);
            }
            for (Conn other : server.inRoom(p.roomId)) {
                other.send(ChatServer.boardcast("packetOverMsg", Json.obj("totalPacket", p.total, "packetType", 0,
                        "packetGets", gets, "sendUser", st.brief(st.user(p.senderId)))));
            }
        }
    }

    /** The price in coins of one yell (a line shown in every room's marquee): 1000 from a mobile room, else 10. */
    static int yellPrice(Room room) {
        return room.plat == 1 ? 1000 : 10;
    }

    /** yell: a signed-in user pays the yell price and its line goes to every room as a yellMsg (user, room anchor). */
    static void yell(ChatServer server, Conn c, Map<String, Object> m) {
        State st = Backend.state();
        User u = st.user(c.userId);
        String text = Json.str(m, "message");
        Room room = st.room(c.roomId);
        if (u == null || u.guest) {
            c.send(ChatServer.reply("yell", 10011, 0, Json.obj("error", "登录后才能喊话")));
            return;
        }
        if (text == null || text.trim().isEmpty()) {
            c.send(ChatServer.reply("yell", 10011, 0, Json.obj("error", "消息不能为空")));
            return;
        }
        synchronized (st) {
            if (u.cCurrency < yellPrice(room)) {
                c.send(ChatServer.reply("yell", 10001, 0, Json.obj("error", "余额不足")));
                return;
            }
            u.cCurrency -= yellPrice(room);
        }
        c.send(ChatServer.reply("yell", 200, 0, Json.obj("message", text)));
        if (room.roomType == 3) { // the summer-sweetie room reads the balance from its own userInfo (request no. 1024)
            c.send(ChatServer.reply("userInfo", 200, 1024, Json.obj("user", userInfo(st, u, room.roomId, u.userId))));
        } else if (room.plat != 1) { // the mobile room takes the price off itself when its own yellMsg comes back
            c.send(ChatServer.reply("cCurrencyUpdate", 200, 0, Json.obj("cCurrency", u.cCurrency, "boquan", u.boquan)));
        }
        Map<String, Object> cast = ChatServer.boardcast("yellMsg", Json.obj("broadcastType", 2, "message", text,
                "user", st.brief(u), "anchor", st.brief(st.user(room.anchorId)), "roomId", room.roomId));
        for (Conn other : server.all()) {
            other.send(cast);
        }
    }

    /** roomId -> the users gagged there (their groupChat is refused). */
    static final Map<Integer, java.util.Set<String>> GAGGED = new java.util.concurrent.ConcurrentHashMap<>();

    static boolean gagged(int roomId, String userId) {
        return GAGGED.getOrDefault(roomId, java.util.Collections.emptySet()).contains(userId);
    }

    /** The userInfo form of u in roomId as viewerId sees it: its full form, its card fields and whether it is gagged there. */
    static Map<String, Object> userInfo(State st, User u, int roomId, String viewerId) {
        Map<String, Object> m = st.full(u);
        m.put("gagged", gagged(roomId, u.userId));
        m.putAll(Json.obj("sex", u.sex, "age", 20, "province", "", "city", "", "intro", u.intro, "roomId", u.roomId,
                "followed", st.isFollowing(viewerId, u.userId), "followedCount", st.followerCount(u.userId)));
        return m;
    }

    /**
     * kickUser / gagUser (type 1 gags, 0 lifts it): only the room's anchor may do it. A kick is answered with the
     * kicked and admin ids and nicks and told to the room as kickUserMsg; a gag is told as gagUserMsg (ungagUserMsg).
     */
    static void moderate(ChatServer server, Conn c, Map<String, Object> m, String action) {
        State st = Backend.state();
        Room room = st.room(c.roomId);
        User target = st.user(Json.str(m, "userId"));
        if (room == null || c.userId == null || !c.userId.equals(room.anchorId)) {
            c.send(ChatServer.reply(action, 10026, 0, Json.obj("error", "没有权限")));
            return;
        }
        if (target == null) {
            c.send(ChatServer.reply(action, 10013, 0, Json.obj("error", "用户不存在")));
            return;
        }
        User admin = st.user(c.userId);
        String cast;
        Map<String, Object> body;
        if ("kickUser".equals(action)) {
            cast = "kickUserMsg";
            body = Json.obj("kickUserId", target.userId, "kickUserNick", target.nick, "adminUserId", admin.userId,
                    "adminUserNick", admin.nick);
        } else {
            boolean on = Json.num(m, "type", 1) == 1;
            java.util.Set<String> gagged = GAGGED.computeIfAbsent(c.roomId, k -> ConcurrentHashMap.newKeySet());
            if (on) {
                gagged.add(target.userId);
            } else {
                gagged.remove(target.userId);
            }
            cast = on ? "gagUserMsg" : "ungagUserMsg";
            body = Json.obj("gagUserId", target.userId, "gagUserNick", target.nick, "adminUserId", admin.userId,
                    "adminUserNick", admin.nick, "message", target.nick + (on ? "被" + admin.nick + "禁言" : "被解除禁言"));
        }
        c.send(ChatServer.reply(action, 200, 0, body));
        for (Conn other : server.inRoom(c.roomId)) {
            other.send(ChatServer.boardcast(cast, body));
        }
    }

    /** roomId -> the anchor's song list (aslId, songName, originalSinger, ...), which viewers may order from. */
    static final Map<Integer, List<Map<String, Object>>> SONGS = new ConcurrentHashMap<>();
    /** roomId -> the songs ordered there (usoId, userId, nick, songName, status 0 to sing, acceptTime null until accepted). */
    public static final Map<Integer, List<Map<String, Object>>> SONG_ORDERS = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicLong SONG_IDS = new java.util.concurrent.atomic.AtomicLong(1);

    /** Adds a song to the song list of roomId's anchor. */
    static void addSong(int roomId, String songName, String singer) {
        Room room = Backend.state().room(roomId);
        SONGS.computeIfAbsent(roomId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(Json.obj(
                "userId", Long.parseLong(room.anchorId), "aslId", SONG_IDS.getAndIncrement(), "songName", songName,
                "originalSinger", singer, "createTime", System.currentTimeMillis()));
    }

    /** The price of an ordered song by the anchor's level: 500, from level 6 1000, from level 11 1500. */
    static int songPrice(User anchor) {
        return anchor.anchorLevel >= 11 ? 1500 : anchor.anchorLevel >= 6 ? 1000 : 500;
    }

    /**
     * songList / songOrderList: the anchor's songs and the room's orders (both under songList). requestSong: a
     * signed-in viewer of a live room who can pay the price orders a song (aslId from the list, or 0 and a typed
     * name); it waits for the anchor. acceptSong (the anchor's client, usoId): the orderer pays and the room is
     * told by acceptSongMsg.
     */
    static void song(ChatServer server, Conn c, Map<String, Object> m, String action) {
        State st = Backend.state();
        Room room = st.room(c.roomId);
        User u = st.user(c.userId);
        User anchor = st.user(room.anchorId);
        List<Map<String, Object>> orders = SONG_ORDERS.computeIfAbsent(c.roomId,
                k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        if ("songList".equals(action) || "songOrderList".equals(action)) {
            c.send(ChatServer.reply(action, 200, 0, Json.obj("songList",
                    "songList".equals(action) ? SONGS.getOrDefault(c.roomId, List.of()) : orders)));
            return;
        }
        if ("requestSong".equals(action)) {
            long aslId = Json.num(m, "aslId", 0);
            String name = Json.str(m, "songName");
            String singer = "";
            for (Map<String, Object> s : SONGS.getOrDefault(c.roomId, List.of())) {
                if (aslId > 0 && Json.num(s, "aslId", -1) == aslId) {
                    name = (String) s.get("songName");
                    singer = (String) s.get("originalSinger");
                }
            }
            String error = u == null || u.guest ? "请先登录" : !room.isLive() ? "主播不在直播"
                    : name == null || name.trim().isEmpty() ? "请输入歌名" : u.cCurrency < songPrice(anchor) ? "余额不足" : null;
            if (error != null) {
                c.send(ChatServer.reply(action, 10001, 0, Json.obj("error", error)));
                return;
            }
            Map<String, Object> order = Json.obj("usoId", SONG_IDS.getAndIncrement(), "userId", Long.parseLong(u.userId),
                    "nick", u.nick, "songName", name, "originalSinger", singer, "status", 0, "acceptTime", null,
                    "createTime", System.currentTimeMillis());
            orders.add(order);
            c.send(ChatServer.reply(action, 200, 0, order));
            return;
        }
        // acceptSong
        Map<String, Object> order = null;
        for (Map<String, Object> o : orders) {
            if (Json.num(o, "usoId", -1) == Json.num(m, "usoId", 0) && o.get("acceptTime") == null) {
                order = o;
            }
        }
        if (!anchor.userId.equals(c.userId) || order == null) {
            c.send(ChatServer.reply(action, 10026, 0, Json.obj("error", "没有可接受的点歌")));
            return;
        }
        User orderer = st.user(String.valueOf(order.get("userId")));
        synchronized (st) {
            if (orderer.cCurrency < songPrice(anchor)) {
                c.send(ChatServer.reply(action, 10001, 0, Json.obj("error", "余额不足")));
                return;
            }
            orderer.cCurrency -= songPrice(anchor);
            order.put("acceptTime", System.currentTimeMillis());
        }
        c.send(ChatServer.reply(action, 200, 0, order));
        Map<String, Object> cast = ChatServer.boardcast("acceptSongMsg", Json.obj("anchor", st.brief(anchor),
                "userId", order.get("userId"), "nick", order.get("nick"), "songName", order.get("songName"),
                "usoId", order.get("usoId")));
        ((Map<String, Object>) cast.get("respHeader")).put("actionTime", System.currentTimeMillis());
        for (Conn other : server.inRoom(c.roomId)) {
            other.send(cast);
        }
    }

    /**
     * packetSend (lucky money from the gift panel: cCurrency coins in packetNum shares, strategy 0 lucky, 1 even):
     * a signed-in user who has the coins sends them to the room as a red packet to grab.
     */
    static void sendLuckyMoney(Conn c, Map<String, Object> m) {
        User u = Backend.state().user(c.userId);
        int coins = (int) Json.num(m, "cCurrency", 0);
        int count = (int) Json.num(m, "packetNum", 1);
        if (u == null || u.guest || sendRedPacket(c.roomId, u.userId, coins, count) < 0) {
            c.send(ChatServer.reply("packetSend", 10001, 0, Json.obj("error", u == null || u.guest ? "请先登录" : "余额不足")));
            return;
        }
        c.send(ChatServer.reply("packetSend", 200, 0, Json.obj("strategy", Json.num(m, "strategy", 0),
                "cCurrency", coins, "packetNum", count)));
        c.send(ChatServer.reply("cCurrencyUpdate", 200, 0, Json.obj("cCurrency", u.cCurrency, "boquan", u.boquan)));
    }
}
