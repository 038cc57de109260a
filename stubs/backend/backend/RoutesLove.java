// Stand-in for the dating-show (love) room server: the room (roomType 5) it adds to the State, and the love room's
// socket actions on the chat socket (ChatServer hands every line of a love-room connection here). Replies use the
// core envelope (respType/respCode/respNo/respHeader/respBody) with the bodies the love client reads
// (love.helper.*Handler, love.view.*Callback). Seats 1-3 are the men's side, 4-6 the women's.
package backend;

import backend.ChatServer.Conn;
import backend.State.Gift;
import backend.State.Room;
import backend.State.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoutesLove {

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
            default:
                break;
        }
        return true;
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
        Map<String, Object> onstage = Json.obj();
        synchronized (SEATS) {
            for (Map.Entry<Integer, String> e : seats(room.roomId).entrySet()) {
                onstage.put(String.valueOf(e.getKey()), user(s, s.user(e.getValue())));
            }
        }
        Map<String, Object> body = Json.obj(
                "room", Json.obj("roomId", room.roomId, "mainRoomNo", room.roomId, "subRoomNo", 1, "roundId", 1,
                        "mode", 0, "shortCode", 0, "roomStatus", 1, "living", room.isLive(), "reception", false,
                        "ownerId", host.userId, "roomName", room.name, "userCount", count),
                "user", user(s, u),
                "roundInfo", Json.obj("host", user(s, host), "round", Json.obj("stage", 0), "onstage", onstage),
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
        int seat = -1;
        boolean leaving = false;
        synchronized (SEATS) {
            Map<Integer, String> seats = seats(c.roomId);
            for (Map.Entry<Integer, String> e : seats.entrySet()) {
                if (e.getValue().equals(u.userId)) {
                    seat = e.getKey();
                    leaving = true;
                }
            }
            if (leaving) {
                seats.remove(seat);
            } else {
                int first = u.sex == 2 ? 4 : 1;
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
            c.send(ChatServer.reply("apply", 10031, 0, Json.obj("errorMsg", "座位已满")));
            return;
        }
        c.send(ChatServer.reply("apply", 200, 0, Json.obj("area", leaving ? 0 : 1, "seat", seat)));
        toRoom(chat, c.roomId, leaving
                ? ChatServer.boardcast("guestCancelJoinMsg", Json.obj("guestId", u.userId, "seat", seat))
                : ChatServer.boardcast("guestJoinMsg", Json.obj("user", user(s, u), "seat", seat)));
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
