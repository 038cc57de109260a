// Stand-in for the app's servers (backend stand-in): the group-chat routes (/chat/*, /extra/*; notes/server.md
// section 4.10) and the push routes (the push gateway's address lookup and the push signature). Groups, their
// members and their messages live here, made afresh at each start. A message sent to a group is kept in its
// history and published through the PushGateway to every other member.
package backend;

import backend.Backend.Request;
import backend.State.User;

import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps chat groups in a static map that register() clears and reseeds with two fixed groups, then
 * binds each route path to a handler of this class. Handlers take the group from groupId, falling
 * back to roomId, and the caller from userId, check sign-in, membership or ownership against the
 * shared State, and change the group's members, managers, muted, forbidden, messages and notices
 * under the class lock. The handlers that push (pushPlain and pushImage through send, apply and
 * handleInform) change state inside a synchronized block and publish through PushGateway only
 * after leaving it, and skip the push when no gateway is current. A join request becomes an open
 * notice on the group, and handleInform settles it only once, adding a passed applicant to the
 * members.
 */
final class RoutesChat {

    /** The push domain the app binds and acks under. */
    static final String DOMAIN = "bobo.example";
    private static final String SIGN_KEY = "push-sign";
    /** A group's capacity (memberSize in the replies; count is the number of members). */
    private static final int MAX_MEMBERS = 500;

    /** One chat group. */
    static final class Group {
        final String id;
        String name;
        final String ownerId;
        String introduction = "";
        String avatar = "";
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> managers = new LinkedHashSet<>();
        final Set<String> muted = new LinkedHashSet<>();
        final Set<String> forbidden = new LinkedHashSet<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<Inform> informs = new ArrayList<>();

        Group(String id, String name, String ownerId) {
            this.id = id;
            this.name = name;
            this.ownerId = ownerId;
            members.add(ownerId);
        }
    }

    /** One group notice: a join request (type 17, status 0 open, 1 passed, 2 refused) for the group's owner. */
    static final class Inform {
        final String id;
        final String applyId;
        final String userId;
        final String type;
        final String extra;
        String status = "0";

        Inform(String id, String applyId, String userId, String type, String extra) {
            this.id = id;
            this.applyId = applyId;
            this.userId = userId;
            this.type = type;
            this.extra = extra;
        }
    }

    static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(90000001L);

    private RoutesChat() {
    }

    static synchronized void register() {
        GROUPS.clear();
        Group g = new Group("3001", "小雨的粉丝群", "20001");
        g.introduction = "欢迎来到小雨的粉丝群";
        g.members.add("10001");
        GROUPS.put(g.id, g);
        Group g2 = new Group("3002", "阿杰音乐群", "20002");
        GROUPS.put(g2.id, g2);

        Backend.route("/dns/publicIps", RoutesChat::publicIps);
        Backend.route("/spe-data/api/push/signature.htm", RoutesChat::pushSignature);
        Backend.route("/chat/room/groups.htm", RoutesChat::groups);
        Backend.route("/chat/message/recent.htm", RoutesChat::recent);
        Backend.route("/chat/room/recommend.htm", RoutesChat::recommend);
        Backend.route("/extra/group/recommend.htm", RoutesChat::recommend);
        Backend.route("/chat/room/detail.htm", RoutesChat::detail);
        Backend.route("/extra/group/detail.htm", RoutesChat::detail);
        Backend.route("/chat/message/group.htm", RoutesChat::history);
        Backend.route("/chat/push/plain.htm", RoutesChat::pushPlain);
        Backend.route("/chat/push/image.htm", RoutesChat::pushImage);
        Backend.route("/chat/inform/exit.htm", RoutesChat::exit);
        Backend.route("/chat/message/anchor.htm", RoutesChat::anchorGroup);
        Backend.route("/chat/room/hasGroup.htm", RoutesChat::hasGroup);
        Backend.route("/chat/room/new.htm", RoutesChat::newGroup);
        Backend.route("/chat/room/receiveMsg.htm", RoutesChat::receiveMsg);
        Backend.route("/chat/room/report.htm", RoutesChat::report);
        Backend.route("/chat/member/apply.htm", RoutesChat::apply);
        Backend.route("/chat/inform/list.htm", RoutesChat::informList);
        Backend.route("/chat/inform/page.htm", RoutesChat::informList);
        Backend.route("/chat/inform/handle.htm", RoutesChat::handleInform);
        Backend.route("/chat/inform/delete.htm", RoutesChat::deleteInform);
        Backend.route("/chat/room/update.htm", RoutesChat::updateGroup);
        Backend.route("/chat/room/avatar.htm", RoutesChat::groupAvatar);
        Backend.route("/chat/member/userInfo.htm", RoutesChat::memberCard);
        Backend.route("/chat/room/forbid.htm", RoutesChat::forbid);
        Backend.route("/chat/inform/kick.htm", RoutesChat::kick);
        Backend.route("/chat/room/manager.htm", RoutesChat::manager);
        Backend.route("/chat/member/follow.htm", RoutesChat::follow);
        Backend.route("/chat/inform/count.htm", RoutesChat::informCount);
    }

    private static State st() {
        return Backend.state();
    }

    /** The push gateway's address: what the gateway's host name resolves to on this machine. */
    static Object publicIps(Request r) throws Exception {
        String domain = r.p("domain", "msg-gateway.example");
        return Json.obj("publicIps", Json.arr(InetAddress.getByName(domain).getHostAddress()));
    }

    /** The signature a signed-in user binds the push service with; the gateway checks it on bind. */
    static Object pushSignature(Request r) throws Exception {
        String userId = r.p("userId");
        if (!st().signedIn(userId)) {
            return Json.obj("status", 0, "msg", "未登录");
        }
        String nonce = String.valueOf(System.nanoTime());
        return Json.obj("status", 1, "productKey", DOMAIN, "productVersion", "1", "nonce", nonce,
                "expireTime", String.valueOf(System.currentTimeMillis() + 86400000L),
                "signature", sign(userId, nonce));
    }

    static String sign(String userId, String nonce) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest((userId + ":" + nonce + ":" + SIGN_KEY).getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static synchronized Group group(Request r) {
        String id = r.p("groupId", r.p("roomId"));
        return id == null ? null : GROUPS.get(id);
    }

    private static Map<String, Object> roomRow(Group g, String viewerId) {
        return Json.obj("id", g.id, "roomId", g.id, "name", g.name, "avatar", g.avatar, "ownerId", g.ownerId,
                "memberSize", MAX_MEMBERS, "count", g.members.size(), "manager", g.managers.contains(viewerId),
                "join", g.members.contains(viewerId));
    }

    private static Map<String, Object> userRow(String userId) {
        User u = st().user(userId);
        return Json.obj("userId", userId, "nick", u == null ? userId : u.nick, "avatar", u == null ? "" : u.avatar,
                "anchorLevel", u == null ? 0 : u.anchorLevel, "wealthLevel", u == null ? 0 : u.wealthLevel);
    }

    static synchronized Object groups(Request r) {
        if (!st().signedIn(r.p("userId"))) {
            return Json.obj("respCode", 401, "errorMsg", "未登录");
        }
        List<Object> managed = new ArrayList<>();
        List<Object> joined = new ArrayList<>();
        for (Group g : GROUPS.values()) {
            if (g.ownerId.equals(r.p("userId")) || g.managers.contains(r.p("userId"))) {
                managed.add(roomRow(g, r.p("userId")));
            } else if (g.members.contains(r.p("userId"))) {
                joined.add(roomRow(g, r.p("userId")));
            }
        }
        return Json.obj("respCode", 200, "manager", managed, "join", joined);
    }

    /** One row per group the user is in: its last message (or the group itself when it has none). */
    static synchronized Object recent(Request r) {
        String userId = r.p("userId");
        if (!st().signedIn(userId)) {
            return Json.obj("respCode", 1000, "errorMsg", "未登录");
        }
        List<Object> rows = new ArrayList<>();
        int open = 0;
        Map<String, Object> inform = null;
        for (Group g : GROUPS.values()) {
            if (!g.members.contains(userId)) {
                continue;
            }
            Map<String, Object> last = g.messages.isEmpty() ? null : g.messages.get(g.messages.size() - 1);
            @SuppressWarnings("unchecked")
            Map<String, Object> sender = last == null ? null : (Map<String, Object>) last.get("user");
            rows.add(Json.obj("userId", sender == null ? g.ownerId : sender.get("userId"),
                    "content", last == null ? "" : last.get("content"),
                    "createTime", last == null ? "0" : String.valueOf(last.get("sendTime")),
                    "type", last == null ? "0" : String.valueOf(last.get("type")),
                    "user", sender == null ? userRow(g.ownerId) : sender,
                    "room", Json.obj("id", g.id, "roomId", g.id, "name", g.name, "avatar", g.avatar, "ownerId", g.ownerId),
                    "count", g.messages.size()));
            if (g.ownerId.equals(userId)) {
                for (Inform i : g.informs) {
                    if ("0".equals(i.status)) {
                        open++;
                        inform = informRow(g, i);
                    }
                }
            }
        }
        Map<String, Object> reply = Json.obj("respCode", 200, "messages", rows);
        if (inform != null) {
            reply.put("inform", inform);
            reply.put("informCount", open);
        }
        return reply;
    }

    static synchronized Object recommend(Request r) {
        List<Object> rows = new ArrayList<>();
        for (Group g : GROUPS.values()) {
            rows.add(roomRow(g, r.p("userId")));
        }
        return Json.obj("respCode", 200, "rooms", rows);
    }

    static synchronized Object detail(Request r) {
        Group g = group(r);
        if (g == null) {
            return Json.obj("respCode", 404, "errorMsg", "群不存在");
        }
        String userId = r.p("userId");
        Map<String, Object> room = roomRow(g, userId);
        room.put("introduction", g.introduction);
        List<Object> users = new ArrayList<>();
        for (String m : g.members) {
            users.add(Json.obj("type", m.equals(g.ownerId) ? 1 : g.managers.contains(m) ? 0 : -1, "user", userRow(m)));
        }
        Map<String, Object> reply = Json.obj("respCode", 200, "room", room, "users", users);
        if (userId != null && g.members.contains(userId) && st().signedIn(userId)) {
            reply.put("user", Json.obj("receiveMsg", !g.muted.contains(userId)));
        }
        if (userId != null && (g.ownerId.equals(userId) || g.managers.contains(userId))) {
            reply.put("manager", Json.obj("type", g.ownerId.equals(userId) ? "1" : "2"));
            int open = 0;
            for (Inform i : g.informs) {
                if ("0".equals(i.status)) {
                    open++;
                }
            }
            reply.put("informCount", open);
        }
        return reply;
    }

    /** Messages of the group sent after lastTime (the newest the app holds; 0 or absent: all), oldest first. */
    static synchronized Object history(Request r) {
        Group g = group(r);
        if (g == null) {
            return Json.obj("respCode", 404, "errorMsg", "群不存在", "messages", Json.arr());
        }
        long after = Json.num(Json.obj("t", r.p("lastTime", "0")), "t", 0);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : g.messages) {
            if (((Number) m.get("sendTime")).longValue() > after) {
                out.add(m);
            }
        }
        return Json.obj("respCode", 200, "messages", out);
    }

    static Object pushPlain(Request r) {
        String text = r.p("text");
        if (text == null || text.isEmpty()) {
            return Json.obj("respCode", 2000, "errorMsg", "消息不能为空");
        }
        return send(r, 0, text);
    }

    static Object pushImage(Request r) {
        if (!r.files.containsKey("file")) {
            return Json.obj("respCode", 2000, "errorMsg", "图片不能为空");
        }
        String url = st().image("/chat/" + IDS.incrementAndGet() + ".jpg", r.files.get("file"));
        return send(r, 1, Json.write(Json.obj("imageUrl", url, "thumbUrl", url, "width", r.i("width", 0),
                "height", r.i("height", 0))));
    }

    /** Keeps the message in the group's history and pushes it to every other member. */
    private static Object send(Request r, int type, String content) {
        String userId = r.p("userId");
        Map<String, Object> msg;
        List<String> others = new ArrayList<>();
        Group g;
        synchronized (RoutesChat.class) {
            if (!st().signedIn(userId)) {
                return Json.obj("respCode", 403, "errorMsg", "请先登录");
            }
            g = group(r);
            if (g == null || !g.members.contains(userId)) {
                return Json.obj("respCode", 403, "errorMsg", "你不在该群中");
            }
            if (g.forbidden.contains(userId)) {
                return Json.obj("respCode", 403, "errorMsg", "你已被禁言");
            }
            User u = st().user(userId);
            msg = Json.obj("id", String.valueOf(IDS.incrementAndGet()), "localId", r.p("localId", ""), "type", type,
                    "content", content, "sendTime", System.currentTimeMillis(), "user", userRow(userId),
                    "room", Json.obj("id", g.id, "roomId", g.id, "name", g.name, "avatar", g.avatar, "ownerId", g.ownerId),
                    "anchorLevel", u == null ? 0 : u.anchorLevel);
            g.messages.add(msg);
            for (String m : g.members) {
                if (!m.equals(userId)) {
                    others.add(m);
                }
            }
        }
        PushGateway gw = PushGateway.current();
        if (gw != null) {
            String push = Json.write(Json.obj("type", "chat", "action", "broadcast", "receive", true, "content", msg));
            for (String m : others) {
                gw.publish(DOMAIN, m, push);
            }
        }
        return Json.obj("respCode", 200, "message", msg);
    }

    /** The group's notices waiting for the user; this state keeps none, so the count is 0 for a member. */
    static synchronized Object informCount(Request r) {
        Group g = group(r);
        if (g == null || !g.members.contains(r.p("userId"))) {
            return Json.obj("respCode", 404, "errorMsg", "你不在该群中");
        }
        return Json.obj("respCode", 200, "count", 0);
    }

    /** The anchor's fan group: the chat list (anchorId = the user) and the mobile room (anchorId = its anchor) ask. */
    static synchronized Object anchorGroup(Request r) {
        User u = st().user(r.p("userId"));
        Group group = null;
        for (Group g : GROUPS.values()) {
            group = g.ownerId.equals(r.p("anchorId")) ? g : group;
        }
        return Json.obj("respCode", 200, "isAnchor", u != null && u.isAnchor() && u.userId.equals(r.p("anchorId")),
                "hasGroup", group != null, "isRoomUser", group != null && group.members.contains(r.p("userId")));
    }

    static synchronized Object hasGroup(Request r) {
        if (!st().signedIn(r.p("userId"))) {
            return Json.obj("respCode", 1000, "errorMsg", "未登录");
        }
        boolean has = false;
        for (Group g : GROUPS.values()) {
            has |= g.members.contains(r.p("userId"));
        }
        return Json.obj("respCode", 200, "hasGroup", has);
    }

    /** An anchor opens the group of the room; one group per anchor. */
    static synchronized Object newGroup(Request r) {
        String userId = r.p("userId");
        User u = st().user(userId);
        if (!st().signedIn(userId) || u == null) {
            return Json.obj("respCode", 1000);
        }
        for (Group g : GROUPS.values()) {
            if (g.ownerId.equals(userId)) {
                return Json.obj("respCode", 1001);
            }
        }
        if (!u.isAnchor()) {
            return Json.obj("respCode", 403, "errorMsg", "只有主播可以建群");
        }
        Group g = new Group(String.valueOf(IDS.incrementAndGet()), u.nick + "的粉丝群", userId);
        GROUPS.put(g.id, g);
        return Json.obj("respCode", 200, "room", roomRow(g, userId));
    }

    /** The owner renames the group or rewrites its introduction. */
    static synchronized Object updateGroup(Request r) {
        Group g = group(r);
        if (g == null || !g.ownerId.equals(r.p("userId")) || !st().signedIn(r.p("userId"))) {
            return Json.obj("respCode", 403, "errorMsg", "只有群主可以修改群资料");
        }
        String name = r.p("name", "");
        if (name.isEmpty()) {
            return Json.obj("respCode", 400, "errorMsg", "群名称不能为空");
        }
        g.name = name;
        g.introduction = r.p("introduction", "");
        return Json.obj("respCode", 200, "room", roomRow(g, r.p("userId")));
    }

    /** The owner's new group avatar (an image file); the group's rows name its address from then on. */
    static synchronized Object groupAvatar(Request r) {
        Group g = group(r);
        if (g == null || !g.ownerId.equals(r.p("userId")) || !st().signedIn(r.p("userId"))) {
            return Json.obj("respCode", 403, "errorMsg", "只有群主可以修改群资料");
        }
        byte[] image = r.files.get("avatar");
        if (image == null || image.length == 0) {
            return Json.obj("respCode", 400, "errorMsg", "头像不能为空");
        }
        g.avatar = st().image("/chat/group/" + g.id + "_" + IDS.incrementAndGet() + ".png", image);
        return Json.obj("respCode", 200, "avatar", g.avatar);
    }

    /** A member's card inside the group: the user, their role there and whether the viewer follows them. */
    static synchronized Object memberCard(Request r) {
        Group g = group(r);
        User u = st().user(r.p("targetId"));
        if (g == null || u == null || !g.members.contains(u.userId)) {
            return Json.obj("respCode", 404, "errorMsg", "该用户不在群中");
        }
        Map<String, Object> user = Json.obj("userId", u.userId, "nick", u.nick, "avatar", u.avatar, "wealthLevel",
                u.wealthLevel, "age", 20, "sex", u.sex, "followedCount", st().followerCount(u.userId), "city", u.city,
                "province", u.province, "intro", u.intro, "userNum", u.userNum);
        String viewer = r.p("userId");
        Map<String, Object> reply = Json.obj("respCode", 200, "user", user,
                "userType", g.ownerId.equals(viewer) ? 1 : g.managers.contains(viewer) ? 0 : -1,
                "follow", viewer != null && st().isFollowing(viewer, u.userId));
        if (g.ownerId.equals(u.userId) || g.managers.contains(u.userId)) {
            reply.put("manager", Json.obj("type", g.ownerId.equals(u.userId) ? 1 : 0));
        }
        if (u.isAnchor()) {
            State.Room room = st().room(u.roomId);
            reply.put("anchor", Json.obj("nick", u.nick, "roomId", u.roomId, "plat", room.plat, "anchorLevel", u.anchorLevel));
            reply.put("liveRoom", Json.obj("liveId", room.liveId));
        }
        return reply;
    }

    private static boolean canManage(Group g, String userId, String targetId) {
        return g != null && st().signedIn(userId) && g.members.contains(targetId) && !g.ownerId.equals(targetId)
                && (g.ownerId.equals(userId) || (g.managers.contains(userId) && !g.managers.contains(targetId)));
    }

    static synchronized Object forbid(Request r) {
        Group g = group(r);
        if (!canManage(g, r.p("userId"), r.p("targetId"))) {
            return Json.obj("respCode", 403, "errorMsg", "没有权限");
        }
        g.forbidden.add(r.p("targetId"));
        return Json.obj("respCode", 200);
    }

    static synchronized Object kick(Request r) {
        Group g = group(r);
        if (!canManage(g, r.p("userId"), r.p("targetId"))) {
            return Json.obj("respCode", 403, "errorMsg", "没有权限");
        }
        g.members.remove(r.p("targetId"));
        g.managers.remove(r.p("targetId"));
        return Json.obj("respCode", 200);
    }

    static synchronized Object manager(Request r) {
        Group g = group(r);
        if (g == null || !g.ownerId.equals(r.p("userId")) || !g.members.contains(r.p("targetId"))
                || g.ownerId.equals(r.p("targetId"))) {
            return Json.obj("respCode", 403, "errorMsg", "只有群主可以设置管理员");
        }
        boolean arm = Boolean.parseBoolean(r.p("arm", "false"));
        if (arm) {
            g.managers.add(r.p("targetId"));
        } else {
            g.managers.remove(r.p("targetId"));
        }
        return Json.obj("respCode", 200, "action", arm ? "arm" : "unarm");
    }

    static synchronized Object follow(Request r) {
        String userId = r.p("userId");
        if (!st().signedIn(userId) || st().user(r.p("followId")) == null) {
            return Json.obj("respCode", 403, "errorMsg", "请先登录");
        }
        boolean follow = Boolean.parseBoolean(r.p("follow", "true"));
        st().follow(userId, r.p("followId"), follow);
        return Json.obj("respCode", 200, "action", follow ? "follow" : "unfollow");
    }

    static synchronized Object receiveMsg(Request r) {
        Group g = group(r);
        if (g == null || !g.members.contains(r.p("userId"))) {
            return Json.obj("respCode", 404, "errorMsg", "你不在该群中");
        }
        if (Boolean.parseBoolean(r.p("receiveMsg", "true"))) {
            g.muted.remove(r.p("userId"));
        } else {
            g.muted.add(r.p("userId"));
        }
        return Json.obj("respCode", 200, "receiveMsg", !g.muted.contains(r.p("userId")));
    }

    static synchronized Object report(Request r) {
        if (!st().signedIn(r.p("userId"))) {
            return Json.obj("respCode", 1000, "errorMsg", "请先登录");
        }
        if (group(r) == null || r.p("reason", "").isEmpty()) {
            return Json.obj("respCode", 400, "errorMsg", "请选择举报原因");
        }
        byte[] picture = r.files.get("file");
        st().groupReports.add(Json.obj("userId", r.p("userId"), "groupId", group(r).id, "reason", r.p("reason"),
                "extra", r.p("extra", ""), "picture", picture == null ? ""
                        : st().image("/chat/report/" + IDS.incrementAndGet() + ".jpg", picture)));
        return Json.obj("respCode", 200);
    }

    /** A join request: a notice for the group's owner, pushed to the owner. */
    static Object apply(Request r) {
        String userId = r.p("userId");
        Inform i;
        Group g;
        synchronized (RoutesChat.class) {
            g = group(r);
            if (!st().signedIn(userId)) {
                return Json.obj("respCode", 1000, "errorMsg", "请先登录");
            }
            if (g == null) {
                return Json.obj("respCode", 404, "errorMsg", "群不存在");
            }
            if (g.members.contains(userId)) {
                return Json.obj("respCode", 1001, "errorMsg", "你已在该群中");
            }
            i = new Inform(String.valueOf(IDS.incrementAndGet()), String.valueOf(IDS.incrementAndGet()), userId, "17",
                    r.p("extra", ""));
            g.informs.add(i);
        }
        push(g.ownerId, "inform", "broadcast", g, i);
        return Json.obj("respCode", 200);
    }

    private static Map<String, Object> informRow(Group g, Inform i) {
        return Json.obj("id", i.id, "userId", i.userId, "type", i.type, "user", userRow(i.userId),
                "room", Json.obj("id", g.id, "name", g.name, "avatar", g.avatar), "linkId", i.applyId,
                "link", Json.obj("extra", i.extra, "status", i.status));
    }

    /** Notices of the groups the user owns (list.htm: of one group), newest first, a page at a time. */
    static synchronized Object informList(Request r) {
        String userId = r.p("userId");
        if (!st().signedIn(userId)) {
            return Json.obj("respCode", 1000, "errorMsg", "请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : GROUPS.values()) {
            if (!g.ownerId.equals(userId) || (r.p("groupId") != null && !g.id.equals(r.p("groupId")))) {
                continue;
            }
            for (Inform i : g.informs) {
                rows.add(0, informRow(g, i));
            }
        }
        int size = Math.max(1, r.i("pageSize", 10));
        int from = Math.max(0, (r.i("pageNo", 1) - 1) * size);
        List<Object> page = new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        return Json.obj("respCode", 200, "informs", page, "totalSize", rows.size());
    }

    /** The owner passes or refuses a join request; a passed applicant becomes a member. */
    static Object handleInform(Request r) {
        boolean pass = Boolean.parseBoolean(r.p("pass", "false"));
        Group g = null;
        Inform found = null;
        synchronized (RoutesChat.class) {
            for (Group each : GROUPS.values()) {
                for (Inform i : each.informs) {
                    if (i.id.equals(r.p("informId")) && each.ownerId.equals(r.p("userId"))) {
                        g = each;
                        found = i;
                    }
                }
            }
            if (found == null || !st().signedIn(r.p("userId"))) {
                return Json.obj("respCode", 404, "pass", pass, "errorMsg", "通知不存在");
            }
            if (!"0".equals(found.status)) {
                return Json.obj("respCode", 1001, "pass", "1".equals(found.status), "errorMsg", "已处理过该申请");
            }
            found.status = pass ? "1" : "2";
            if (pass) {
                g.members.add(found.userId);
            }
        }
        push(found.userId, "inform", "reply", g, new Inform(found.id, found.applyId, found.userId, pass ? "15" : "14", ""));
        return Json.obj("respCode", 200, "pass", pass);
    }

    static synchronized Object deleteInform(Request r) {
        for (Group g : GROUPS.values()) {
            if (g.ownerId.equals(r.p("userId")) && g.informs.removeIf(i -> i.id.equals(r.p("informId")))) {
                return Json.obj("respCode", 200);
            }
        }
        return Json.obj("respCode", 404, "errorMsg", "通知不存在");
    }

    /** Publishes a group notice (type inform) to one user, in the shape MessageDispatcher reads. */
    private static void push(String to, String type, String action, Group g, Inform i) {
        PushGateway gw = PushGateway.current();
        if (gw == null) {
            return;
        }
        Map<String, Object> content = Json.obj("id", i.id, "type", Integer.parseInt(i.type), "user", userRow(i.userId),
                "room", Json.obj("id", g.id, "name", g.name, "ownerId", g.ownerId), "linkId", i.applyId,
                "link", Json.obj("extra", i.extra, "status", i.status));
        gw.publish(DOMAIN, to, Json.write(Json.obj("type", type, "action", action, "content", content)));
    }

    /** The members of a group the user is in, in the member list's shape (role 1 owner, 2 manager; client 1 online). */
    static synchronized Object members(Request r) {
        Group g = group(r);
        String userId = r.p("userId");
        if (g == null || !g.members.contains(userId) || !st().signedIn(userId)) {
            return Json.obj("status", 0, "msg", "你不在该群中");
        }
        List<Object> rows = new ArrayList<>();
        int online = 0;
        for (String m : g.members) {
            User u = st().user(m);
            boolean on = st().signedIn(m);
            online += on ? 1 : 0;
            rows.add(Json.obj("userId", m, "nick", u.nick, "userAvatar", u.avatar, "wealthLevel", u.wealthLevel,
                    "role", g.ownerId.equals(m) ? 1 : g.managers.contains(m) ? 2 : 0, "client", on ? 1 : 0));
        }
        return Json.obj("status", 1, "data", Json.obj("onlineCount", online,
                "faction", Json.obj("factionUserCount", g.members.size(), "factionMembers", rows)));
    }

    static synchronized Object exit(Request r) {
        Group g = group(r);
        if (g == null || !g.members.remove(r.p("userId"))) {
            return Json.obj("respCode", 404, "errorMsg", "你不在该群中");
        }
        return Json.obj("respCode", 200);
    }
}
