// Stand-in for the dating-show (love) room server: the room (roomType 5) it adds to the State, and the love room's
// socket actions on the chat socket (ChatServer hands every line of a love-room connection here). Replies use the
// core envelope (respType/respCode/respNo/respHeader/respBody) with the bodies the love client reads
// (love.helper.*Handler, love.view.*Callback). Seats 1-3 are the women's side, 4-6 the men's (a man picks among 1-3).
package backend;

import backend.ChatServer.Conn;
import backend.State.Gift;
import backend.State.Room;
import backend.State.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RoutesLove {

    static final int ROOM_ID = 2005;
    /** roomId -> (seat 1..6 -> userId) of the guests on stage. */
    private static final Map<Integer, Map<Integer, String>> SEATS = new LinkedHashMap<>();

    private RoutesLove() {
    }

    static void register() {
        State s = Backend.state();
        Room r = s.addAnchor("20005", 5005, "红娘小美", ROOM_ID, "心动速配", "love", 77005L);
        r.roomType = 5;
        synchronized (SEATS) {
            SEATS.clear();
        }
        synchronized (LIKES) {
            LIKES.clear();
        }
        synchronized (FREE_HELD) {
            FREE_HELD.clear();
        }
        STAGES.clear();
        CHOICES.clear();
        Backend.route("/audio/mobile/pullurl", RoutesLove::pullUrl);
    }

    static boolean isLove(State s, int roomId) {
        Room r = s.room(roomId);
        return r != null && r.roomType == 5;
    }

    /** Handles one line of a love-room connection; false when the line is not for a love room. */
    static boolean socket(ChatServer chat, State s, Conn c, String action, Map<String, Object> m) {
        if ("enter".equals(action)) {
            if (!isLove(s, (int) Json.num(m, "roomId", -1))) {
                return false;
            }
            enter(chat, s, c, m);
            return true;
        }
        if (!isLove(s, c.roomId)) {
            return false;
        }
        User u = s.user(c.userId);
        switch (action) {
            case "giftList":
                List<Object> gifts = Json.arr();
                for (Gift g : s.gifts) {
                    gifts.add(Json.obj("id", g.giftId, "giftId", g.giftId, "amount", 0, "type", g.type == 11 ? 0 : 1, "level", 1, "imageId", g.giftId,
                            "price", g.price, "name", g.name, "desc", "", "intro", "", "imageUrl", ""));
                }
                c.send(ChatServer.reply("giftList", 200, 0, Json.obj("giftList", gifts)));
                break;
            case "onlineUser":
                c.send(ChatServer.reply("onlineUser", 200, 0, Json.obj("onlineUser", seated(s, c.roomId))));
                break;
            case "getSelectedGuests":
                c.send(ChatServer.reply("getSelectedGuests", 200, 0, Json.obj("userSeats", Json.arr())));
                break;
            case "getBalance":
                c.send(u == null || u.guest ? ChatServer.reply("getBalance", 403, 0, Json.obj())
                        : ChatServer.reply("getBalance", 200, 0, Json.obj("cCurrency", u.cCurrency)));
                break;
            case "apply":
                apply(chat, s, c, u);
                break;
            case "groupChat":
                String text = Json.str(m, "message");
                if (u == null || u.guest || text == null || text.trim().isEmpty()) {
                    c.send(ChatServer.reply("groupChat", 10011, 0, Json.obj("errorMsg", "登录后才能发言")));
                    break;
                }
                Map<String, Object> body = Json.obj("senderUser", user(s, u), "message", text);
                c.send(ChatServer.reply("groupChat", 200, 0, body));
                toRoom(chat, c.roomId, ChatServer.boardcast("groupChatMsg", Json.obj("list", Json.arr(
                        Json.obj("header", Json.obj("actionTime", System.currentTimeMillis()), "body", body)))));
                break;
            case "select":
                Map<String, Object> chose = u == null ? null : choose(chat, s, c.roomId, u.userId, Json.str(m, "selectedId"));
                c.send(chose == null ? ChatServer.reply("select", 10034, 0, Json.obj("errorMsg", "现在不能选择"))
                        : ChatServer.reply("select", 200, 0, chose));
                break;
            case "packageGift":
                // the gifts in the user's bag (type-2 gifts held); the stand-in hands out none
                c.send(u == null || u.guest ? ChatServer.reply("packageGift", 403, 0, Json.obj("errorMsg", "请先登录"))
                        : ChatServer.reply("packageGift", 200, 0, Json.obj("giftList", Json.arr())));
                break;
            case "freeGiftAmount":
            case "rewardFreeGift":
                freeGift(s, c, u, action, m);
                break;
            case "giveGift":
                giveGift(chat, s, c, u, m);
                break;
            case "sendProps":
                sendProps(chat, s, c, u, m);
                break;
            case "userLike":
                String likedId = Json.str(m, "likedId");
                if (u == null || u.guest || s.user(likedId) == null) {
                    c.send(ChatServer.reply("userLike", 10011, 0, Json.obj("errorMsg", "请先登录")));
                    break;
                }
                int likes;
                synchronized (LIKES) {
                    likes = LIKES.computeIfAbsent(likedId, k -> new java.util.LinkedHashSet<>()).add(u.userId)
                            ? LIKES.get(likedId).size() : -1;
                }
                c.send(likes < 0 ? ChatServer.reply("userLike", 10032, 0, Json.obj("errorMsg", "已经点过赞了"))
                        : ChatServer.reply("userLike", 200, 0, Json.obj("likedId", likedId, "likedCount", likes)));
                break;
            case "follow":
            case "unfollow":
                String followedId = Json.str(m, "followedId");
                boolean ok = u != null && !u.guest && s.follow(u.userId, followedId, "follow".equals(action));
                c.send(ok ? ChatServer.reply(action, 200, 0, Json.obj("followedId", followedId,
                        "followedCount", s.followerCount(followedId)))
                        : ChatServer.reply(action, 10011, 0, Json.obj("errorMsg", "请先登录")));
                break;
            case "getProfile":
                User target = s.user(Json.str(m, "targetUserId"));
                if (target == null) {
                    c.send(ChatServer.reply("getProfile", 404, 0, Json.obj("errorMsg", "用户不存在")));
                    break;
                }
                Map<String, Object> profile = user(s, target);
                synchronized (LIKES) {
                    java.util.Set<String> likers = LIKES.getOrDefault(target.userId, java.util.Collections.emptySet());
                    profile.put("likedCount", likers.size());
                    profile.put("hasLiked", u != null && likers.contains(u.userId));
                }
                profile.put("hasFollowed", u != null && s.isFollowing(u.userId, target.userId));
                c.send(ChatServer.reply("getProfile", 200, 0, Json.obj("profile", profile)));
                break;
            default:
                break;
        }
        return true;
    }

    /** userId -> the users who liked it. */
    private static final Map<String, java.util.Set<String>> LIKES = new LinkedHashMap<>();
    /** userId -> free gifts held (one more per full timer round, at most 100). */
    private static final Map<String, Integer> FREE_HELD = new LinkedHashMap<>();

    /** The seat (1..6) of userId in roomId, 0 for its host, -1 when neither. */
    private static int seatOf(State s, int roomId, String userId) {
        if (userId != null && userId.equals(s.room(roomId).anchorId)) {
            return 0;
        }
        synchronized (SEATS) {
            for (Map.Entry<Integer, String> e : seats(roomId).entrySet()) {
                if (e.getValue().equals(userId)) {
                    return e.getKey();
                }
            }
        }
        return -1;
    }

    /** freeGiftAmount: how many free gifts the user holds; rewardFreeGift: one more, at most 100. */
    private static void freeGift(State s, Conn c, User u, String action, Map<String, Object> m) {
        Gift g = s.gift(Json.num(m, "giftId", -1));
        if (u == null || u.guest || g == null || g.type != 11) {
            c.send(ChatServer.reply(action, 10044, 0, Json.obj("errorMsg", "没有免费礼物")));
            return;
        }
        int held;
        synchronized (FREE_HELD) {
            held = FREE_HELD.getOrDefault(u.userId, 0);
            if ("rewardFreeGift".equals(action)) {
                held = Math.min(100, held + 1);
                FREE_HELD.put(u.userId, held);
            }
        }
        c.send(ChatServer.reply(action, 200, 0, Json.obj("giftId", g.giftId, "amount", held)));
    }

    /** giveGift to the host or a seated guest: a free gift from the held ones, a paid one from the balance. */
    private static void giveGift(ChatServer chat, State s, Conn c, User u, Map<String, Object> m) {
        Gift g = s.gift(Json.num(m, "giftId", -1));
        int num = (int) Json.num(m, "num", 0);
        User to = s.user(Json.str(m, "toUserId"));
        int seat = to == null ? -1 : seatOf(s, c.roomId, to.userId);
        if (u == null || u.guest) {
            c.send(ChatServer.reply("giveGift", 10011, 0, Json.obj("errorMsg", "请先登录")));
            return;
        }
        if (g == null || num <= 0 || seat < 0) {
            c.send(ChatServer.reply("giveGift", 10012, 0, Json.obj("errorMsg", "礼物或对象不存在")));
            return;
        }
        Map<String, Object> reply = Json.obj("giftId", g.giftId, "num", num);
        if (g.type == 11) {
            synchronized (FREE_HELD) {
                int held = FREE_HELD.getOrDefault(u.userId, 0);
                if (held < num) {
                    c.send(ChatServer.reply("giveGift", 10044, 0, Json.obj("errorMsg", "免费礼物不足")));
                    return;
                }
                FREE_HELD.put(u.userId, held - num);
                reply.put("amount", held - num);
            }
        } else {
            synchronized (s) {
                if (u.cCurrency < (double) g.price * num) {
                    c.send(ChatServer.reply("giveGift", 10001, 0, Json.obj("errorMsg", "余额不足")));
                    return;
                }
                u.cCurrency -= (double) g.price * num;
                u.wealthScore += g.price * num;
                to.anchorScore += g.price * num;
            }
        }
        c.send(ChatServer.reply("giveGift", 200, 0, reply));
        toRoom(chat, c.roomId, ChatServer.boardcast("giveGiftMsg", Json.obj("giftId", g.giftId, "num", num,
                "userSeat", seat, "level", 1, "fromUser", user(s, u), "toUser", user(s, to))));
    }

    /** sendProps: an expression from the host or a seated guest, shown on the sender's seat. */
    private static void sendProps(ChatServer chat, State s, Conn c, User u, Map<String, Object> m) {
        String props = Json.str(m, "props");
        int seat = u == null ? -1 : seatOf(s, c.roomId, u.userId);
        if (seat < 0 || props == null || props.isEmpty()) {
            c.send(ChatServer.reply("sendProps", 10033, 0, Json.obj("errorMsg", "请先上座，才可以送表情")));
            return;
        }
        c.send(ChatServer.reply("sendProps", 200, 0, Json.obj("props", props)));
        toRoom(chat, c.roomId, ChatServer.boardcast("sendPropsMsg", Json.obj("list", Json.arr(Json.obj(
                "header", Json.obj("actionTime", System.currentTimeMillis()),
                "body", Json.obj("props", props, "seat", seat, "toUserId", "", "num", 1))))));
    }

    private static void enter(ChatServer chat, State s, Conn c, Map<String, Object> m) {
        User u = s.user(Json.str(m, "userId"));
        Room room = s.room((int) Json.num(m, "roomId", -1));
        if (u == null || (!u.guest && !s.signedIn(u.userId))) {
            c.send(ChatServer.reply("dashboard", 403, 0, Json.obj("error", "请重新登录")));
            return;
        }
        c.userId = u.userId;
        c.roomId = room.roomId;
        int count = chat.inRoom(room.roomId).size();
        User host = s.user(room.anchorId);
        Map<String, Object> onstage = onstage(s, room.roomId);
        Map<String, Object> body = Json.obj(
                "room", Json.obj("roomId", room.roomId, "mainRoomNo", room.roomId, "subRoomNo", 1, "roundId", 1,
                        "mode", 0, "shortCode", 0, "roomStatus", 1, "living", room.isLive(), "reception", false,
                        "ownerId", host.userId, "roomName", room.name, "userCount", count),
                "user", user(s, u),
                "roundInfo", Json.obj("host", user(s, host), "round", Json.obj("stage", STAGES.getOrDefault(room.roomId, 0)), "onstage", onstage),
                "template", "date", "topic", "date");
        c.send(ChatServer.reply("dashboard", 200, 0, body));
        toRoom(chat, room.roomId, ChatServer.boardcast("roomNumberUpdateMsg", Json.obj("roomNum", count, "count", count)));
    }

    /** A guest takes the first free seat of the side of its sex, or leaves its seat when already seated. */
    private static void apply(ChatServer chat, State s, Conn c, User u) {
        if (u == null || u.guest) {
            c.send(ChatServer.reply("apply", 403, 0, Json.obj("errorMsg", "请先登录")));
            return;
        }
        if (u.userId.equals(s.room(c.roomId).anchorId)) {
            c.send(ChatServer.reply("apply", 10030, 0, Json.obj("errorMsg", "主持人不能上座")));
            return;
        }
        int seat = takeSeat(chat, s, c.roomId, u, c);
        if (seat < 0) {
            c.send(ChatServer.reply("apply", 10031, 0, Json.obj("errorMsg", "座位已满")));
        }
    }

    /** userId applies from its own client (another guest of the show): it takes a seat as apply does. */
    public static int applyFromClient(int roomId, String userId) {
        return takeSeat(Backend.chat(), Backend.state(), roomId, Backend.state().user(userId), null);
    }

    /** Seats u (or unseats it when seated) and tells the room; c, when given, gets the apply reply. */
    private static int takeSeat(ChatServer chat, State s, int roomId, User u, Conn c) {
        int seat = -1;
        boolean leaving = false;
        synchronized (SEATS) {
            Map<Integer, String> seats = seats(roomId);
            for (Map.Entry<Integer, String> e : seats.entrySet()) {
                if (e.getValue().equals(u.userId)) {
                    seat = e.getKey();
                    leaving = true;
                }
            }
            if (leaving) {
                seats.remove(seat);
            } else {
                int first = u.sex == 2 ? 1 : 4; // men choose among seats 1-3, women among 4-6
                for (int i = first; i < first + 3 && seat < 0; i++) {
                    if (!seats.containsKey(i)) {
                        seat = i;
                    }
                }
                if (seat > 0) {
                    seats.put(seat, u.userId);
                }
            }
        }
        if (seat < 0) {
            return -1;
        }
        if (c != null) {
            c.send(ChatServer.reply("apply", 200, 0, Json.obj("area", leaving ? 0 : 1, "seat", seat)));
        }
        // the host's pick (pickGuestMsg: the whole seat map, which the client puts on its seat list), then its mic
        // link to the guest (guestJoinMsg: user and seat, shown as speaking) or, on leaving, the mic cut
        toRoom(chat, roomId, ChatServer.boardcast("pickGuestMsg", Json.obj("onStageGuestList", onstage(s, roomId))));
        toRoom(chat, roomId, leaving
                ? ChatServer.boardcast("guestCancelJoinMsg", Json.obj("guestId", u.userId, "seat", seat))
                : ChatServer.boardcast("guestJoinMsg", Json.obj("user", user(s, u), "seat", seat)));
        return seat;
    }

    /** roomId -> the stage of its round (0 talk, 1 and 3 the choices, 4 the result), set by the host's client. */
    private static final Map<Integer, Integer> STAGES = new java.util.concurrent.ConcurrentHashMap<>();
    /** roomId -> chooser userId -> the userId it chose in the last choice stage. */
    private static final Map<Integer, Map<String, String>> CHOICES = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The host's own client moves the round to stage (processControlMsg). At stage 4 the guests who chose each other
     * in the final choice are paired: each pair is told to the room by guestMatchMsg.
     */
    public static void hostStage(int roomId, int stage) {
        State s = Backend.state();
        ChatServer chat = Backend.chat();
        STAGES.put(roomId, stage);
        toRoom(chat, roomId, ChatServer.boardcast("processControlMsg", Json.obj("stage", stage, "roundId", 1)));
        if (stage != 4) {
            return;
        }
        Map<String, String> chosen = CHOICES.getOrDefault(roomId, Map.of());
        for (Map.Entry<String, String> e : chosen.entrySet()) {
            String a = e.getKey();
            String b = e.getValue();
            if (a.compareTo(b) < 0 && a.equals(chosen.get(b))) {
                toRoom(chat, roomId, ChatServer.boardcast("guestMatchMsg", Json.obj("users",
                        Json.arr(user(s, s.user(a)), user(s, s.user(b))), "seats",
                        Json.arr(seatOf(s, roomId, a), seatOf(s, roomId, b)))));
            }
        }
        CHOICES.remove(roomId);
    }

    /** Whom userId chose in the current choice stage of roomId (null when nobody yet). */
    public static String choiceOf(int roomId, String userId) {
        return CHOICES.getOrDefault(roomId, Map.of()).get(userId);
    }

    /** userId chooses selectedId from its own client (as the select action). */
    public static boolean selectFromClient(int roomId, String userId, String selectedId) {
        return choose(Backend.chat(), Backend.state(), roomId, userId, selectedId) != null;
    }

    /**
     * select: in a choice stage (1 or 3) a seated guest chooses a guest of the other side (a man, on 4-6, one of
     * seats 1-3; a woman one of 4-6); the room sees the seats chosen so far (selectMsg). Null when refused.
     */
    private static Map<String, Object> choose(ChatServer chat, State s, int roomId, String userId, String selectedId) {
        int stage = STAGES.getOrDefault(roomId, 0);
        int from = seatOf(s, roomId, userId);
        int to = seatOf(s, roomId, selectedId);
        if ((stage != 1 && stage != 3) || from < 1 || to < 1 || (from > 3) == (to > 3)) {
            return null;
        }
        Map<String, String> chosen = CHOICES.computeIfAbsent(roomId, k -> new java.util.concurrent.ConcurrentHashMap<>());
        chosen.put(userId, selectedId);
        List<Object> seatsChosen = Json.arr();
        for (String id : chosen.values()) {
            seatsChosen.add(seatOf(s, roomId, id));
        }
        toRoom(chat, roomId, ChatServer.boardcast("selectMsg", Json.obj("userSeats", seatsChosen)));
        return Json.obj("selectedId", selectedId, "selectedSeat", to);
    }

    /** seat ("1".."6") -> user of the guests on stage in roomId. */
    private static Map<String, Object> onstage(State s, int roomId) {
        Map<String, Object> onstage = Json.obj();
        synchronized (SEATS) {
            for (Map.Entry<Integer, String> e : seats(roomId).entrySet()) {
                onstage.put(String.valueOf(e.getKey()), user(s, s.user(e.getValue())));
            }
        }
        return onstage;
    }

    /** /audio/mobile/pullurl: the voice stream of userId while it speaks in a love room (its host or a seated guest). */
    static Object pullUrl(Backend.Request r) {
        State s = Backend.state();
        String userId = r.p("userId", "");
        synchronized (s) {
            for (Room room : s.rooms.values()) {
                if (room.roomType != 5) {
                    continue;
                }
                boolean seated;
                synchronized (SEATS) {
                    seated = seats(room.roomId).containsValue(userId);
                }
                if (seated || (userId.equals(room.anchorId) && room.isLive())) {
                    return Json.obj("url", "rtmp://voice.example/audio/" + room.roomId + "_" + userId);
                }
            }
        }
        return Json.obj("url", "");
    }

    private static Map<Integer, String> seats(int roomId) {
        return SEATS.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
    }

    private static List<Object> seated(State s, int roomId) {
        List<Object> l = Json.arr();
        synchronized (SEATS) {
            for (String id : seats(roomId).values()) {
                l.add(user(s, s.user(id)));
            }
        }
        return l;
    }

    private static Map<String, Object> user(State s, User u) {
        return Json.obj("userId", u.userId, "nick", u.nick, "avatar", u.avatar, "sex", u.sex,
                "wealthLevel", u.wealthLevel, "userNum", u.userNum, "followedCount", s.followerCount(u.userId),
                "normalUser", !u.guest);
    }

    private static void toRoom(ChatServer chat, int roomId, Map<String, Object> msg) {
        for (Conn o : chat.inRoom(roomId)) {
            o.send(msg);
        }
    }
}
