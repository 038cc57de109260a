// Stand-in for the app's servers (backend stand-in): the live-room routes beyond the core flow in Routes.java
// (room skins, gift frames, reports, red packets, family room list, ...), built from the State.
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
        // in-room extras of the classic live room (LiveActivity) and the family room (FamilyActivity)
        Backend.route("/spe-data/api/item/getUserTobeExpItems.htm", r -> Json.obj("tobeExpiredItems", Json.arr()));
        Backend.route("/spe-data/api/timer_game/get_result.htm", RoutesLive::timerResult);
        Backend.route("/spe-data/api/getRoomSkin.htm", r -> Json.obj("code", 404));
        Backend.route("/spe-data/api/gold_house/skins.htm", r -> Json.obj("code", 404));
        Backend.route("/spe-data/api/user/liveTimeCollection.htm", RoutesLive::liveTime);
        Backend.route("/spe-data/api/familyroom/hot.htm", RoutesLive::familyRooms);
        Backend.route("/spe-data/api/red-packet/room_broadcast.htm", r -> Json.obj("status",
                st().signedIn(r.p("userId")) ? 1 : 0));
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
