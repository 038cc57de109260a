// Stand-in for the app's servers (backend stand-in): the routes of the change screens (new home extras,
// discover anchors, moments, MV lists, private letters, wealth, follow lists), written from the handlers
// in com.netease.vshow.android.change that read them. Replies are built from the request and the State.
package backend;

import backend.Backend.Request;
import backend.State.Room;
import backend.State.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoutesChange {

    private RoutesChange() {
    }

    static void register() {
        Backend.route("/app/index/songList", RoutesChange::songList);
        Backend.route("/spe-data/api/taiwan/anchorList.htm", RoutesChange::taiwanAnchors);
        Backend.route("/app/anchor/goldList", RoutesChange::goldList);
        Backend.route("/app/anchor/lookList", RoutesChange::lookList);
        // moments and MV
        Backend.route("/spe-data/api/dynamic/getDynamicMomentsThreads.htm", RoutesChange::moments);
        Backend.route("/spe-data/api/dynamic/userMomentsThreads.htm", RoutesChange::userMoments);
        Backend.route("/spe-data/api/dynamic/getDynamicMVLatestMomentsThreads.htm", RoutesChange::latestMv);
        Backend.route("/spe-data/api/dynamic/userMVMomentsThreads.htm", RoutesChange::latestMv);
        Backend.route("/spe-data/api/dynamic/momentsThreadPosting.htm", RoutesChange::post);
        Backend.route("/spe-data/api/dynamic/isUserHasPostingPrivilege.htm", RoutesChange::privilege);
        Backend.route("/spe-data/api/dynamic/thumbUp.htm", RoutesChange::thumbUp);
        Backend.route("/spe-data/api/dynamic/hasThumbUp.htm", RoutesChange::hasThumbUp);
        Backend.route("/spe-data/api/dynamic/replyMomentsThreads.htm", RoutesChange::reply);
        Backend.route("/spe-data/api/dynamic/momentsThreadDel.htm", RoutesChange::delete);
        Backend.route("/spe-data/api/dynamic/getThreadThumbUpList.htm", RoutesChange::thumbUpList);
        Backend.route("/spe-data/api/dynamic/getThreadRewardList.htm",
                r -> Json.obj("status", 1, "data", Json.obj("rewardList", Json.arr(), "rewardRankList", Json.arr())));
        // private letters
        Backend.route("/message/sendMessage", RoutesChange::sendLetter);
        Backend.route("/spe-data/api/message/privateMsgList.htm", RoutesChange::letters);
        Backend.route("/spe-data/api/message/privateMsgUserList.htm", RoutesChange::conversations);
        Backend.route("/spe-data/api/message/systemAndDynamicMessageView.htm",
                r -> Json.obj("status", st().signedIn(r.p("userId")) ? 1 : 0, "data", Json.obj()));
        Backend.route("/faction/chatApp/getUserFactionInfo", r -> Json.obj("status", 0, "msg", "未加入帮派"));
        // profile and follow lists
        Backend.route("/spe-data/api/getUserWealth.htm", RoutesChange::wealth);
        Backend.route("/spe-data/api/follow/followeds.htm", RoutesChange::followeds);
    }

    private static State st() {
        return Backend.state();
    }

    private static List<Object> page(List<Object> all, Request r, int defSize) {
        int size = Math.max(1, r.i("pageSize", defSize));
        int no = Math.max(1, r.i("pageNo", 1));
        return new ArrayList<>(all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size)));
    }

    private static List<Object> rows(List<Room> rooms) {
        List<Object> l = new ArrayList<>();
        for (Room room : rooms) {
            l.add(st().roomRow(room));
        }
        return l;
    }

    // ---- home extras and discover anchors ----

    /** The high-singer row: the anchors that are live. */
    static Object songList(Request r) {
        List<Room> live = new ArrayList<>();
        for (Room room : st().roomsIn(null)) {
            if (room.isLive()) {
                live.add(room);
            }
        }
        return Json.obj("status", 1, "data", Json.obj("songList", page(rows(live), r, 6)));
    }

    static Object taiwanAnchors(Request r) {
        List<Object> all = rows(st().roomsIn(r.p("type")));
        return Json.obj("status", 1, "data", Json.obj("page", Json.obj("dataList", page(all, r, 20),
                "pageInfo", Json.obj("page", r.i("pageNo", 1), "totalSize", all.size()))));
    }

    /** Gold anchors: the anchors of the hot category. */
    static Object goldList(Request r) {
        return Json.obj("status", 1, "data", Json.obj("goldList", rows(st().roomsIn("hot"))));
    }

    /** Look around: the live rooms. */
    static Object lookList(Request r) {
        List<Room> live = new ArrayList<>();
        for (Room room : st().roomsIn(null)) {
            if (room.isLive()) {
                live.add(room);
            }
        }
        return Json.obj("status", 1, "lookList", rows(live));
    }

    // ---- moments ----

    /** A moment as ChangeJsonParser.parseFeedDetail reads it, seen by viewerId. */
    private static Map<String, Object> thread(Map<String, Object> m, String viewerId) {
        State s = st();
        User u = s.user((String) m.get("userId"));
        @SuppressWarnings("unchecked")
        List<String> thumbs = (List<String>) m.get("thumbUps");
        List<Object> thumbList = new ArrayList<>();
        for (String id : thumbs) {
            User t = s.user(id);
            thumbList.add(Json.obj("userId", t.userId, "nick", t.nick, "avatar", t.avatar, "wealthLevel", t.wealthLevel));
        }
        return Json.obj("tid", m.get("tid"), "userId", u.userId, "nick", u.nick, "avatar", u.avatar, "type", 1,
                "refId", 0, "content", m.get("text"), "picUrl", m.get("picUrl"), "createTime", m.get("createTime"),
                "createTimeView", "刚刚", "isTop", 0, "thumbUpCount", thumbs.size(), "thumbUpList", thumbList,
                "loginUserThumbId", thumbs.contains(viewerId) ? 1 : 0, "hasFollowed", s.isFollowing(viewerId, u.userId) ? 1 : 0,
                "rewardCount", 0, "rewardList", Json.arr(), "replyList", m.get("replies"));
    }

    private static List<Object> threads(String onlyUserId, boolean onlyFollowed, String viewerId) {
        State s = st();
        List<Object> l = new ArrayList<>();
        synchronized (s) {
            List<Map<String, Object>> newestFirst = new ArrayList<>(s.moments);
            Collections.reverse(newestFirst);
            for (Map<String, Object> m : newestFirst) {
                String author = (String) m.get("userId");
                if ((onlyUserId == null || onlyUserId.equals(author))
                        && (!onlyFollowed || s.isFollowing(viewerId, author) || author.equals(viewerId))) {
                    l.add(thread(m, viewerId));
                }
            }
        }
        return l;
    }

    /** The moments tab: type 3 is the moments of the users the viewer follows, the others all moments. */
    static Object moments(Request r) {
        String viewer = r.p("userId");
        List<Object> all = threads(null, "3".equals(r.p("type")), viewer);
        return Json.obj("status", 1, "data", Json.obj("momentsThreads", page(all, r, 20)));
    }

    static Object userMoments(Request r) {
        String viewer = r.p("userId");
        List<Object> all = threads(r.p("targetUserId", viewer), false, viewer);
        return Json.obj("status", 1, "data", Json.obj("momentsThreads", page(all, r, 20)));
    }

    /** MV moments: this state holds picture moments only, so no MV ever lists. */
    static Object latestMv(Request r) {
        return Json.obj("status", 1, "data", Json.obj("momentsThreads", Json.arr(), "dataList", Json.arr()));
    }

    static Object privilege(Request r) {
        boolean in = st().signedIn(r.p("userId"));
        return Json.obj("status", in ? 1 : 0, "msg", in ? "" : "请先登录",
                "data", Json.obj("hasPrivilege", in ? 1 : 0, "rewardTypeList", Json.arr()));
    }

    static Object post(Request r) {
        State s = st();
        String userId = r.p("userId");
        String text = r.p("text", "");
        if (!s.signedIn(userId)) {
            return Json.obj("status", -1, "msg", "请先登录");
        }
        if (text.isEmpty() && r.files.isEmpty()) {
            return Json.obj("status", 0, "msg", "内容不能为空");
        }
        synchronized (s) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tid", 90000L + s.moments.size() + 1);
            m.put("userId", userId.trim());
            m.put("text", text);
            m.put("picUrl", r.files.isEmpty() ? "" : "http://img.example/moment/" + m.get("tid") + ".jpg");
            m.put("createTime", System.currentTimeMillis());
            m.put("thumbUps", new ArrayList<String>());
            m.put("replies", new ArrayList<Object>());
            s.moments.add(m);
        }
        return Json.obj("status", 1, "msg", "发布成功");
    }

    private static Map<String, Object> moment(Request r) {
        long tid = r.i("tid", -1);
        synchronized (st()) {
            for (Map<String, Object> m : st().moments) {
                if (((Long) m.get("tid")) == tid) {
                    return m;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Object thumbUp(Request r) {
        String userId = r.p("userId");
        Map<String, Object> m = moment(r);
        if (!st().signedIn(userId) || m == null) {
            return Json.obj("status", 0, "msg", "点赞失败");
        }
        synchronized (st()) {
            List<String> thumbs = (List<String>) m.get("thumbUps");
            if (thumbs.contains(userId.trim())) {
                return Json.obj("status", 0, "msg", "已经赞过了");
            }
            thumbs.add(userId.trim());
        }
        return Json.obj("status", 1, "msg", "点赞成功");
    }

    @SuppressWarnings("unchecked")
    static Object hasThumbUp(Request r) {
        Map<String, Object> m = moment(r);
        boolean has = m != null && ((List<String>) m.get("thumbUps")).contains(r.p("userId", ""));
        return Json.obj("status", has ? 1 : 0, "msg", "");
    }

    @SuppressWarnings("unchecked")
    static Object reply(Request r) {
        String userId = r.p("userId");
        Map<String, Object> m = moment(r);
        String content = r.p("content", "");
        if (!st().signedIn(userId) || m == null || content.isEmpty()) {
            return Json.obj("status", 0, "msg", "回复失败");
        }
        User u = st().user(userId);
        synchronized (st()) {
            ((List<Object>) m.get("replies")).add(Json.obj("userId", u.userId, "nick", u.nick, "content", content,
                    "x", r.p("x", "0"), "y", r.p("y", "0")));
        }
        return Json.obj("status", 1, "msg", "回复成功");
    }

    static Object delete(Request r) {
        String userId = r.p("userId");
        Map<String, Object> m = moment(r);
        if (!st().signedIn(userId) || m == null || !userId.trim().equals(m.get("userId"))) {
            return Json.obj("status", 0, "msg", "删除失败");
        }
        synchronized (st()) {
            st().moments.remove(m);
        }
        return Json.obj("status", 1, "msg", "删除成功");
    }

    @SuppressWarnings("unchecked")
    static Object thumbUpList(Request r) {
        Map<String, Object> m = moment(r);
        List<Object> l = new ArrayList<>();
        if (m != null) {
            for (String id : (List<String>) m.get("thumbUps")) {
                User t = st().user(id);
                l.add(Json.obj("userId", t.userId, "nick", t.nick, "avatar", t.avatar, "wealthLevel", t.wealthLevel));
            }
        }
        return Json.obj("status", 1, "data", Json.obj("thumbUpList", page(l, r, 20)));
    }

    // ---- private letters ----

    static Object sendLetter(Request r) {
        State s = st();
        String from = r.p("userId");
        User to = s.user(r.p("toUserId"));
        String msg = r.p("message", "");
        if (!s.signedIn(from)) {
            return Json.obj("status", -3, "msg", "请先登录");
        }
        if (msg.isEmpty()) {
            return Json.obj("status", -2, "msg", "内容为空");
        }
        if (to == null || to.userId.equals(from.trim())) {
            return Json.obj("status", -1, "msg", "对方不存在");
        }
        long now = System.currentTimeMillis();
        String id;
        synchronized (s) {
            id = "L" + (s.letters.size() + 1);
            s.letters.add(Json.obj("fromUserId", from.trim(), "toUserId", to.userId, "msg", msg, "createTime", now,
                    "messageId", id));
        }
        return Json.obj("status", 1, "data", Json.obj("createTime", now, "directMessageId", id));
    }

    /** A letter as ChangeJsonParser.parseReceivedChatInfo reads it, seen by viewerId. */
    private static Map<String, Object> letter(Map<String, Object> l, String viewerId) {
        boolean sent = viewerId.equals(l.get("fromUserId"));
        User other = st().user((String) (sent ? l.get("toUserId") : l.get("fromUserId")));
        return Json.obj("sendDirection", sent ? 1 : 2, "userId", other.userId, "nick", other.nick, "avatar", other.avatar,
                "messageId", l.get("messageId"), "createTime", l.get("createTime"), "messageMap", Json.obj("msg", l.get("msg")));
    }

    private static boolean between(Map<String, Object> l, String a, String b) {
        return (a.equals(l.get("fromUserId")) && b.equals(l.get("toUserId")))
                || (b.equals(l.get("fromUserId")) && a.equals(l.get("toUserId")));
    }

    /** The letters between the viewer and targetUserId older than startTimestamp (-1: the newest), newest first. */
    static Object letters(Request r) {
        State s = st();
        String viewer = r.p("userId", "");
        if (!s.signedIn(viewer)) {
            return Json.obj("status", 0, "data", Json.arr());
        }
        String target = r.p("targetUserId", "");
        long before = r.i("startTimestamp", -1);
        List<Object> l = new ArrayList<>();
        synchronized (s) {
            for (int i = s.letters.size() - 1; i >= 0; i--) {
                Map<String, Object> m = s.letters.get(i);
                if (between(m, viewer, target) && (before <= 0 || (Long) m.get("createTime") < before)) {
                    l.add(letter(m, viewer));
                }
            }
        }
        return Json.obj("status", 1, "data", page(l, r, 20));
    }

    /** The newest letter of each conversation of the viewer, newest first. */
    static Object conversations(Request r) {
        State s = st();
        String viewer = r.p("userId", "");
        if (!s.signedIn(viewer)) {
            return Json.obj("status", 0, "data", Json.arr());
        }
        Map<String, Object> byOther = new LinkedHashMap<>();
        synchronized (s) {
            for (int i = s.letters.size() - 1; i >= 0; i--) {
                Map<String, Object> m = s.letters.get(i);
                String other = viewer.equals(m.get("fromUserId")) ? (String) m.get("toUserId")
                        : viewer.equals(m.get("toUserId")) ? (String) m.get("fromUserId") : null;
                if (other != null && !byOther.containsKey(other)) {
                    byOther.put(other, letter(m, viewer));
                }
            }
        }
        return Json.obj("status", 1, "data", new ArrayList<>(byOther.values()));
    }

    // ---- profile and follow lists ----

    static Object wealth(Request r) {
        User u = st().user(r.p("userId"));
        if (u == null || !st().signedIn(u.userId)) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        return Json.obj("status", 1, "data", Json.obj("balance", (long) u.cCurrency, "boquan", (long) u.boquan,
                "wealthLevel", u.wealthLevel, "wealthScore", u.wealthScore, "levelWealthScore", 0,
                "nextLevelWealthScore", 1000, "userNextScore", 1000 - u.wealthScore));
    }

    /** The followers of targetUserId, in the shape of follow/follows.htm. */
    static Object followeds(Request r) {
        State s = st();
        String viewer = r.p("userId");
        String target = r.p("targetUserId", viewer);
        List<Object> l = new ArrayList<>();
        synchronized (s) {
            for (User u : s.users.values()) {
                if (s.isFollowing(u.userId, target)) {
                    l.add(Json.obj("follow", s.isFollowing(viewer, u.userId), "user", Json.obj("userId", u.userId,
                            "userNum", u.userNum, "nick", u.nick, "avatar", u.avatar, "wealthLevel", u.wealthLevel,
                            "anchorLevel", u.anchorLevel, "anchor", u.isAnchor(), "sex", u.sex, "age", 20,
                            "province", u.province, "city", u.city, "roomId", u.roomId, "plat", 0,
                            "followedCount", s.followerCount(u.userId))));
                }
            }
        }
        return Json.obj("status", 1, "data", Json.obj("followeds", page(l, r, 20)));
    }
}
