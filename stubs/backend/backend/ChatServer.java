// Stand-in for the app's room-chat server (the address the /loginserver/distribute replies name): plain TCP on
// 127.0.0.1, one UTF-8 JSON text + "\r\n" per message both ways (notes/server.md section 6). Replies and
// broadcasts are computed from the State. Each message is flushed on its own with a small gap, because the
// app's ReadThread hands on only one line per read.
package backend;

import backend.State.Gift;
import backend.State.Room;
import backend.State.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

final class ChatServer {

    private static final long GAP_MS = 30;
    private final State state;
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private ServerSocket server;

    ChatServer(State state) {
        this.state = state;
    }

    void start(String host, int port) throws Exception {
        server = listen(new InetSocketAddress(host, port), "backend-chat-accept", s -> {
            Conn c = new Conn(s);
            conns.add(c);
            c.begin();
        });
    }

    /** Binds address and hands each accepted connection to accept on a daemon thread, until the socket is closed. */
    static ServerSocket listen(InetSocketAddress address, String name, Consumer<Socket> accept) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(address);
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    accept.accept(server.accept());
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, name);
        t.setDaemon(true);
        t.start();
        return server;
    }

    void stop() {
        try {
            server.close();
        } catch (Exception ignored) {
            // already closed
        }
        for (Conn c : conns) {
            c.close();
        }
    }

    /** One client connection: a reader thread handling lines and a writer thread sending them one by one. */
    final class Conn {
        final Socket socket;
        final BlockingQueue<String> out = new LinkedBlockingQueue<>();
        volatile String userId;
        volatile int roomId = -1;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void begin() {
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().isEmpty()) {
                            handle(this, line.trim());
                        }
                    }
                } catch (Exception e) {
                    // connection gone
                }
                close();
            }, "backend-chat-read");
            Thread writer = new Thread(() -> {
                try {
                    OutputStream o = socket.getOutputStream();
                    while (!socket.isClosed()) {
                        String line = out.take();
                        o.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
                        o.flush();
                        Thread.sleep(GAP_MS);
                    }
                } catch (Exception e) {
                    // connection gone
                }
            }, "backend-chat-write");
            reader.setDaemon(true);
            writer.setDaemon(true);
            reader.start();
            writer.start();
        }

        void send(Map<String, Object> msg) {
            out.offer(Json.write(msg));
        }

        void close() {
            if (conns.remove(this)) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                    // already closed
                }
                leave(this);
            }
        }
    }

    static Map<String, Object> reply(String type, int code, long respNo, Map<String, Object> body) {
        return Json.obj("respType", type, "respCode", code, "respNo", respNo,
                "respHeader", Json.obj("type", "reply", "actionTime", System.currentTimeMillis()), "respBody", body);
    }

    static Map<String, Object> boardcast(String type, Map<String, Object> body) {
        long now = System.currentTimeMillis();
        return Json.obj("respType", type, "respCode", 200, "respNo", 0,
                "respHeader", Json.obj("type", "boardcast", "boardcastTime", now, "actionTime", now),
                "respBody", body);
    }

    /** Every open connection, in any room. */
    List<Conn> all() {
        return new ArrayList<>(conns);
    }

    List<Conn> inRoom(int roomId) {
        List<Conn> l = new ArrayList<>();
        for (Conn c : conns) {
            if (c.roomId == roomId) {
                l.add(c);
            }
        }
        return l;
    }

    private void toRoom(int roomId, Map<String, Object> msg) {
        for (Conn c : inRoom(roomId)) {
            c.send(msg);
        }
    }

    private void countRoom(int roomId) {
        int n = inRoom(roomId).size();
        synchronized (state) {
            state.occupancy.put(roomId, n);
        }
        toRoom(roomId, boardcast("roomNumberUpdateMsg", Json.obj("roomNum", n)));
    }

    private void leave(Conn c) {
        if (c.roomId > 0) {
            int roomId = c.roomId;
            c.roomId = -1;
            countRoom(roomId);
        }
    }

    /** Dispatches one client line by its "action"; a heartbeat ({"t":ms}) and unknown actions get no answer. */
    void handle(Conn c, String line) {
        Map<String, Object> m;
        try {
            m = Json.parseObject(line);
        } catch (IllegalArgumentException e) {
            return;
        }
        String action = Json.str(m, "action");
        if (action == null) {
            return;
        }
        if (RoutesLove.socket(this, state, c, action, m)) {
            return;
        }
        if (!"enter".equals(action) && c.roomId < 0) {
            return;
        }
        switch (action) {
            case "enter":
                enter(c, m);
                break;
            case "groupChat":
                groupChat(c, m);
                break;
            case "giftListAll":
                List<Object> gifts = new ArrayList<>();
                for (Gift g : state.gifts) {
                    gifts.add(state.giftRow(g));
                }
                c.send(reply("giftListAll", 200, 0, Json.obj("giftList", gifts)));
                break;
            case "sendGift":
                sendGift(c, m);
                break;
            case "guardList":
            case "roomItemInfo":
                c.send(RoutesMobileLive.guards(state, c.roomId, action));
                break;
            case "familyRoomInfo": // the family room's owner presents; nobody is on the mic
                Room family = state.room(c.roomId);
                c.send(reply(action, 200, 0, Json.obj("favorited", state.isFollowing(c.userId, family.anchorId) ? 1 : 0,
                        "presenter", state.anchor(state.user(family.anchorId), c.userId))));
                break;
            case "currentRank":
            case "currentRank2":
            case "cAnchorRank":
            case "weeklyRank":
            case "currentAppRank":
            case "currentAppLiveRank":
                c.send(RoutesMobileLive.ranks(state, c.roomId, action));
                break;
            case "mobileFreeGiftInfo":
            case "rewardMobileFreeGift":
            case "giveMobileFreeGift":
                Map<String, Object> free = RoutesMobileLive.freeGift(state, c.userId, c.roomId, action);
                c.send(free);
                if ("giveMobileFreeGift".equals(action) && Json.num(free, "respCode", 0) == 200) {
                    for (Conn other : inRoom(c.roomId)) {
                        if (other != c) {
                            other.send(boardcast("mobileFreeGiftMsg", (Map<String, Object>) free.get("respBody")));
                        }
                    }
                }
                break;
            case "giveFree":
            case "rewardFree":
                RoomChat.freeFlower(this, c, m, action);
                break;
            case "userInfo":
                User u = state.user(Json.str(m, "userId"));
                long reqNo = Json.num(m, "reqNo", 0);
                c.send(u == null ? reply("userInfo", 404, reqNo, Json.obj("error", "用户不存在"))
                        : reply("userInfo", 200, reqNo, Json.obj("user", RoomChat.userInfo(state, u, c.roomId, c.userId))));
                break;
            case "userList":
            case "listManagerOnline":
                RoomChat.userList(this, c, m, action);
                break;
            case "kickUser":
            case "gagUser":
                RoomChat.moderate(this, c, m, action);
                break;
            case "yell":
                RoomChat.yell(this, c, m);
                break;
            case "takeSofa":
                RoomChat.takeSofa(this, c, m);
                break;
            case "packetGet":
                RoomChat.grabRedPacket(this, c, m);
                break;
            case "packetSend":
                RoomChat.sendLuckyMoney(c, m);
                break;
            case "songList":
            case "songOrderList":
            case "requestSong":
            case "acceptSong":
                RoomChat.song(this, c, m, action);
                break;
            case "buyRoomItem":
                RoutesMobileLive.buyGuard(this, c, m);
                break;
            case "follow":
            case "unfollow":
                String followId = Json.str(m, "followId");
                boolean ok = state.follow(c.userId, followId, "follow".equals(action));
                c.send(reply(action, ok ? 200 : 10011, 0, ok
                        ? Json.obj("followId", followId, "followedCount", state.followerCount(followId))
                        : Json.obj("error", "请先登录")));
                break;
            default:
                break;
        }
    }

    private void enter(Conn c, Map<String, Object> m) {
        String userId = Json.str(m, "userId");
        User u = state.user(userId);
        Room room = state.room((int) Json.num(m, "roomId", -1));
        long respNo = Json.num(m, "reqNo", 0);
        if (u == null || (!u.guest && !state.signedIn(userId))) {
            c.send(reply("dashboard", 403, respNo, Json.obj("error", "请重新登录")));
            return;
        }
        if (room == null) {
            c.send(reply("dashboard", 10029, respNo, Json.obj("error", "房间不存在")));
            return;
        }
        leave(c);
        c.userId = u.userId;
        c.roomId = room.roomId;
        int roomNum = inRoom(room.roomId).size();
        synchronized (state) {
            state.occupancy.put(room.roomId, roomNum);
        }
        User anchor = state.user(room.anchorId);
        Map<String, Object> body = Json.obj("room", Json.obj("roomId", room.roomId, "name", room.name,
                "liveId", room.liveId, "ownerId", Long.parseLong(anchor.userId), "roomStatus", room.isLive() ? 1 : 0,
                "roomType", room.roomType, "capacity", 5000, "videoStream", 1, "audioStream", 1, "greetUrl", "",
                "greetInfo", "", "bulletin", room.bulletin, "carsCount", 0, "roomEventId", 0, "chatLevel", 0,
                "duration", room.isLive() ? (System.currentTimeMillis() - room.liveBegin) / 1000 : 0,
                "theme", Json.arr(), "createTime", room.liveBegin, "liveBegin", room.liveBegin,
                "onlineUserCount", roomNum), "user", state.full(u));
        body.put(room.isLive() ? "anchor" : "owner", state.anchor(anchor, u.userId));
        if (room.roomType == 1) {
            Map<String, Object> owner = state.anchor(anchor, u.userId); // a family room always names its owner
            owner.put("featureCodes", "");
            owner.put("type", anchor.type);
            owner.put("anchor", true);
            body.put("owner", owner);
        }
        if (room.isLive()) {
            body.put("live", Json.obj("liveId", room.liveId, "userId", anchor.userId, "roomId", room.roomId,
                    "beginTime", room.liveBegin));
        }
        body.put("guardPrince", "");
        body.put("sofaList", RoomChat.sofaList(state, room.roomId));
        body.put("roomNum", roomNum);
        body.put("anchorLevelConfig", Json.obj());
        c.send(reply("dashboard", 200, respNo, body));
        for (Conn other : inRoom(room.roomId)) {
            if (other != c) {
                other.send(boardcast("enter", Json.obj("user", state.brief(u), "isNormal", true)));
            }
        }
        countRoom(room.roomId);
    }

    private void groupChat(Conn c, Map<String, Object> m) {
        User u = state.user(c.userId);
        String text = Json.str(m, "message");
        if (text == null || text.isEmpty()) {
            text = Json.str(m, "content");
        }
        if (u == null || u.guest) {
            c.send(reply("groupChat", 10011, 0, Json.obj("error", "登录后才能发言")));
            return;
        }
        if (text == null || text.trim().isEmpty()) {
            c.send(reply("groupChat", 10011, 0, Json.obj("error", "消息不能为空")));
            return;
        }
        if (RoomChat.gagged(c.roomId, u.userId)) {
            c.send(reply("groupChat", 10055, 0, Json.obj("error", "你已被禁言")));
            return;
        }
        Map<String, Object> sender = state.brief(u);
        Map<String, Object> body = Json.obj("senderUser", sender, "message", text);
        User at = state.user(Json.str(m, "atUserId"));
        if (at != null) {
            body.put("atUser", state.brief(at));
        }
        Room room = state.room(c.roomId);
        synchronized (state) {
            room.messages.add(Json.obj("userId", u.userId, "message", text, "time", System.currentTimeMillis()));
        }
        c.send(reply("groupChat", 200, 0, body));
        toRoom(c.roomId, boardcast(at != null ? "groupChatWithAtMsg" : "groupChatMsg", Json.obj("list",
                Json.arr(Json.obj("header", Json.obj("actionTime", System.currentTimeMillis()), "body", body)))));
    }

    private void sendGift(Conn c, Map<String, Object> m) {
        long reqNo = Json.num(m, "reqNo", 0);
        Gift g = state.gift(Json.num(m, "giftId", -1));
        long num = Json.num(m, "num", 0);
        User from = state.user(c.userId);
        User to = state.user(Json.str(m, "to"));
        Room room = state.room(c.roomId);
        String error = null;
        Map<String, Object> body;
        synchronized (state) {
            if (from == null || from.guest) {
                error = "登录后才能送礼";
            } else if (g == null || num <= 0 || to == null) {
                error = "礼物或对象不存在";
            } else if ((g.type == 11 ? from.boquan : from.cCurrency) < (double) g.price * num) {
                error = "余额不足";
            } else if (g.type == 11) {
                from.boquan -= (double) g.price * num;
            } else {
                from.cCurrency -= (double) g.price * num;
                from.wealthScore += g.price * num;
                to.anchorScore += g.price * num;
                RoutesMobileLive.contribute(room.roomId, from.userId, g.price * num);
                state.received(to.userId, g.giftId, num);
            }
            if (error != null) {
                c.send(reply("sendGift", 10004, reqNo, Json.obj("error", error)));
                return;
            }
            String kind = to.userId.equals(room.anchorId) ? "sendAnchorGiftMsg" : "sendUserGiftMsg";
            body = Json.obj("action", kind, "giftId", g.giftId, "num", num, "roomId", room.roomId,
                    "fromUser", state.brief(from), "toUser", state.brief(to));
        }
        c.send(reply("sendGift", 200, reqNo, body));
        Map<String, Object> cast = new java.util.LinkedHashMap<>(body);
        cast.remove("action");
        toRoom(c.roomId, boardcast((String) body.get("action"), cast));
        c.send(reply("cCurrencyUpdate", 200, 0, Json.obj("cCurrency", from.cCurrency, "boquan", from.boquan)));
    }
}
