// Stand-in for the app's room-chat server (with ChatServer): the live-room socket actions beyond the core
// flow, answered from the State and the room's connections: the audience and manager lists, kick and gag.
package backend;

import backend.ChatServer.Conn;
import backend.State.Room;
import backend.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RoomChat {

    private RoomChat() {
    }

    /** userList: the signed-in users now in the room, page start/limit; listManagerOnline: none (no managers kept). */
    static void userList(ChatServer server, Conn c, Map<String, Object> m, String action) {
        State st = Backend.state();
        List<Object> rows = new ArrayList<>();
        int total = 0;
        if ("userList".equals(action)) {
            int start = (int) Json.num(m, "start", 0);
            int limit = (int) Json.num(m, "limit", 30);
            List<String> seen = new ArrayList<>();
            for (Conn other : server.inRoom(c.roomId)) {
                User u = st.user(other.userId);
                if (u == null || u.guest || seen.contains(u.userId)) {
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
        }
        String key = "userList".equals(action) ? "userList" : "managerList";
        c.send(ChatServer.reply(action, 200, 0, Json.obj(key, rows, "total", total, "tempTotal",
                server.inRoom(c.roomId).size())));
    }

    /** kickUser / gagUser: only the room's anchor may do it; the target is told by a broadcast to the room. */
    static void moderate(ChatServer server, Conn c, Map<String, Object> m, String action) {
        State st = Backend.state();
        Room room = st.room(c.roomId);
        User target = st.user(Json.str(m, "userId"));
        if (room == null || c.userId == null || !c.userId.equals(room.anchorId)) {
            c.send(ChatServer.reply(action, 10026, 0, Json.obj("error", "没有权限")));
            return;
        }
        if (target == null) {
            c.send(ChatServer.reply(action, 10011, 0, Json.obj("error", "用户不存在")));
            return;
        }
        String cast = "kickUser".equals(action) ? "kickUserMsg" : "gagUserMsg";
        Map<String, Object> body = Json.obj("user", st.brief(target), "operator", st.brief(st.user(c.userId)));
        c.send(ChatServer.reply(action, 200, 0, body));
        for (Conn other : server.inRoom(c.roomId)) {
            other.send(ChatServer.boardcast(cast, body));
        }
    }
}
