// Stand-in for the app's servers (backend stand-in): the routes of the change screens (new home extras,
// discover anchors, moments, MV lists, private letters, wealth, follow lists), written from the handlers
// in com.netease.vshow.android.change that read them. Replies are built from the request and the State.
package backend;

import backend.Backend.Request;
import backend.State.Room;
import backend.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RoutesChange {

    private RoutesChange() {
    }

    /** Pictures the routes hand out (moment uploads, MV covers), by path on img.example. */
    private static final Map<String, byte[]> PICTURES = new ConcurrentHashMap<>();
    /** The factions (id -> name, owner, members, messages, heartbeats); one made at each start. */
    private static final Map<Long, Faction> FACTIONS = new LinkedHashMap<>();
    /** Reward tiers of a moment: rewardType -> bobi. */
    private static final int[] REWARD_BOBI = {0, 66, 666, 6666};

    static final class Faction {
        final long id;
        final String name;
        final String ownerId;
        final Set<String> members = new LinkedHashSet<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Map<String, Long> heartbeats = new LinkedHashMap<>();

        Faction(long id, String name, String ownerId) {
            this.id = id;
            this.name = name;
            this.ownerId = ownerId;
            members.add(ownerId);
        }
    }

    static void register() {
        PICTURES.clear();
        synchronized (FACTIONS) {
            FACTIONS.clear();
            Faction f = new Faction(501L, "小雨后援会", "20001");
            f.members.add("10001");
            FACTIONS.put(f.id, f);
        }
        addMv("20002", "阿杰的新歌", "阿杰", "http://video.example/mv/90001.mp4");
        Backend.routePrefix("/moment/", r -> PICTURES.get(r.path));
        Backend.route("/spe-data/api/index/conf.htm", RoutesChange::conf);
        Backend.route("/app/index/songList", RoutesChange::songList);
        Backend.route("/spe-data/api/taiwan/anchorList.htm", RoutesChange::taiwanAnchors);
        Backend.route("/app/anchor/goldList", RoutesChange::goldList);
        Backend.route("/app/anchor/lookList", RoutesChange::lookList);
        Backend.route("/app/rank/home", RoutesChange::rankHome);
        // moments and MV
        Backend.route("/spe-data/api/dynamic/getDynamicMomentsThreads.htm", RoutesChange::moments);
        Backend.route("/spe-data/api/dynamic/userMomentsThreads.htm", RoutesChange::userMoments);
        Backend.route("/spe-data/api/dynamic/getDynamicMVLatestMomentsThreads.htm", RoutesChange::latestMv);
        Backend.route("/spe-data/api/dynamic/userMVMomentsThreads.htm", RoutesChange::userMv);
        Backend.route("/spe-data/api/dynamic/mvMomentsThreadsRank.htm", RoutesChange::mvRank);
        Backend.route("/spe-data/api/dynamic/getOffLineGoldAnchorMVThread.htm", RoutesChange::offlineMv);
        Backend.route("/spe-data/api/dynamic/greatSingerRankList.htm", RoutesChange::singerRank);
        Backend.route("/spe-data/api/dynamic/momentsThreadPosting.htm", RoutesChange::post);
        Backend.route("/spe-data/api/dynamic/isUserHasPostingPrivilege.htm", RoutesChange::privilege);
        Backend.route("/spe-data/api/dynamic/thumbUp.htm", RoutesChange::thumbUp);
        Backend.route("/spe-data/api/dynamic/hasThumbUp.htm", RoutesChange::hasThumbUp);
        Backend.route("/spe-data/api/dynamic/replyMomentsThreads.htm", RoutesChange::reply);
        Backend.route("/spe-data/api/dynamic/momentsThreadDel.htm", RoutesChange::delete);
        Backend.route("/spe-data/api/dynamic/report.htm", RoutesChange::report);
        Backend.route("/spe-data/api/dynamic/shareDynamicDesc.htm", RoutesChange::share);
        Backend.route("/dynamic/share.htm", RoutesChange::sharePage);
        Backend.route("/spe-data/api/dynamic/getThreadThumbUpList.htm", RoutesChange::thumbUpList);
        Backend.route("/spe-data/api/dynamic/getThreadRewardList.htm", RoutesChange::rewardList);
        Backend.route("/dynamicMoment/reward", RoutesChange::reward);
        // messages: private letters, notices, the faction chat
        Backend.route("/message/sendMessage", RoutesChange::sendLetter);
        Backend.route("/spe-data/api/message/privateMsgList.htm", RoutesChange::letters);
        Backend.route("/spe-data/api/message/privateMsgUserList.htm", RoutesChange::conversations);
        Backend.route("/spe-data/api/message/privateMsgDelete.htm", RoutesChange::deleteLetters);
        Backend.route("/spe-data/api/message/systemAndDynamicMessageView.htm", RoutesChange::noticeView);
        Backend.route("/spe-data/api/message/systemMsgList.htm", RoutesChange::systemNotices);
        Backend.route("/spe-data/api/message/dynamicMsgList.htm", RoutesChange::dynamicNotices);
        Backend.route("/spe-data/api/myFollowUserList.htm", RoutesChange::myFollows);
        Backend.route("/faction/chatApp/getUserFactionInfo", RoutesChange::factionInfo);
        Backend.route("/faction/chatApp/groupChat", RoutesChange::factionSend);
        Backend.route("/faction/chatApp/getHistoryMsg", RoutesChange::factionHistory);
        Backend.route("/faction/chatApp/getGroupChatUserList", RoutesChange::factionMembers);
        Backend.route("/faction/chatApp/onlineHeartbeat", RoutesChange::factionHeartbeat);
        // profile and follow lists
        Backend.route("/spe-data/api/getUserWealth.htm", RoutesChange::wealth);
        Backend.route("/spe-data/api/follow/followeds.htm", RoutesChange::followeds);
        Backend.route("/spe-data/api/follow/anchorList.htm", RoutesChange::followAnchors);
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

    /** The home's entrance icons (conf1; the follow entrance counts the live anchors the viewer follows). */
    static Object conf(Request r) {
        State s = st();
        int liveFollowed = 0;
        for (User u : s.followsOf(r.p("userId"))) {
            Room room = u.isAnchor() ? s.room(u.roomId) : null;
            if (room != null && room.isLive()) {
                liveFollowed++;
            }
        }
        List<Object> entrances = Json.arr(entrance("我的关注", "m1_3", liveFollowed), entrance("金牌主播", "gold", 0),
                entrance("随便看看", "look", 0), entrance("台湾主播", "m3_1", 0));
        return Json.obj("status", 1, "data", Json.obj("conf1", entrances, "conf2", Json.arr()));
    }

    private static Map<String, Object> entrance(String text, String sn, int count) {
        return Json.obj("img", "", "followCount", count, "actionType", 1, "text", text, "sn", sn);
    }

    private static List<Room> liveRooms() {
        List<Room> live = new ArrayList<>();
        for (Room room : st().roomsIn(null)) {
            if (room.isLive()) {
                live.add(room);
            }
        }
        return live;
    }

    /** The high-singer row: the anchors that are live. */
    static Object songList(Request r) {
        return Json.obj("status", 1, "data", Json.obj("songList", page(rows(liveRooms()), r, 6)));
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
        return Json.obj("status", 1, "data", Json.obj("lookList", rows(liveRooms())));
    }

    /** An anchor or user row of the rank lists; an anchor's row opens its room. */
    private static Map<String, Object> rankRow(User u, String viewerId) {
        State s = st();
        Room room = u.isAnchor() ? s.room(u.roomId) : null;
        Map<String, Object> row = Json.obj("userId", u.userId, "nick", u.nick, "avatar", u.avatar,
                "level", room != null ? u.anchorLevel : u.wealthLevel, "follow", s.isFollowing(viewerId, u.userId),
                "live", room != null && room.isLive() ? 1 : 0, "isAnchor", room != null);
        if (room != null) {
            row.put("actionType", s.roomRow(room).get("actionType"));
            row.put("ref", String.valueOf(room.roomId));
        }
        return row;
    }

    /** The rank tab: anchors by score (star) and by followers (fans), users by wealth; no gift or car tallies are kept. */
    static Object rankHome(Request r) {
        State s = st();
        String viewer = r.p("userId");
        List<User> anchors = new ArrayList<>();
        List<User> users = new ArrayList<>();
        synchronized (s) {
            for (User u : s.users.values()) {
                if (u.isAnchor()) {
                    anchors.add(u);
                } else if (!u.guest) {
                    users.add(u);
                }
            }
        }
        List<Object> star = new ArrayList<>();
        anchors.sort((a, b) -> b.anchorScore - a.anchorScore);
        for (User u : anchors) {
            star.add(rankRow(u, viewer));
        }
        List<Object> fans = new ArrayList<>();
        anchors.sort((a, b) -> s.followerCount(b.userId) - s.followerCount(a.userId));
        for (User u : anchors) {
            fans.add(rankRow(u, viewer));
        }
        List<Object> wealth = new ArrayList<>();
        users.sort((a, b) -> b.wealthScore - a.wealthScore);
        for (User u : users) {
            wealth.add(rankRow(u, viewer));
        }
        return Json.obj("status", 1, "data", Json.obj("star", star, "fans", fans, "wealth", wealth, "gift", Json.arr(),
                "cart", Json.arr()));
    }

    // ---- moments (type 1: a picture and text; type 2: an anchor's MV) ----

    private static long nextTid() {
        long max = 90000L;
        for (Map<String, Object> m : st().moments) {
            max = Math.max(max, (Long) m.get("tid"));
        }
        return max + 1;
    }

    private static Map<String, Object> newMoment(String userId, int type, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tid", nextTid());
        m.put("userId", userId);
        m.put("type", type);
        m.put("text", text);
        for (String field : new String[] {"picUrl", "mvName", "mvSponsor", "mvCover", "mvVideoUrl"}) {
            m.put(field, "");
        }
        m.put("createTime", System.currentTimeMillis());
        for (String list : new String[] {"thumbUps", "replies", "rewards", "notices", "reports"}) {
            m.put(list, new ArrayList<Object>());
        }
        return m;
    }

    /** Keeps a picture the stand-in hands out and returns its address. */
    private static String keepPicture(String name, byte[] bytes) {
        PICTURES.put("/moment/" + name, bytes);
        return "http://img.example/moment/" + name;
    }

    /** A plain picture (PNG) of the stand-in's own, kept and served under the moment's tid. */
    private static String plainPicture(Object tid) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 9,
                    java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
            return keepPicture(tid + ".png", out.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture moment of userId with this text and a plain picture; returns its tid. */
    public static long addMoment(String userId, String text) {
        synchronized (st()) {
            Map<String, Object> m = newMoment(userId, 1, text);
            m.put("picUrl", plainPicture(m.get("tid")));
            st().moments.add(m);
            return (Long) m.get("tid");
        }
    }

    /** An anchor's MV, with a cover picture the stand-in serves. */
    public static void addMv(String userId, String name, String sponsor, String videoUrl) {
        synchronized (st()) {
            Map<String, Object> m = newMoment(userId, 2, name);
            m.put("mvCover", plainPicture(m.get("tid")));
            m.put("picUrl", m.get("mvCover"));
            m.put("mvName", name);
            m.put("mvSponsor", sponsor);
            m.put("mvVideoUrl", videoUrl);
            st().moments.add(m);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Map<String, Object> m, String name) {
        return (List<T>) m.get(name);
    }

    /** A moment as ChangeJsonParser.parseFeedDetail and parseCommentItem read it, seen by viewerId. */
    private static Map<String, Object> thread(Map<String, Object> m, String viewerId) {
        State s = st();
        User u = s.user((String) m.get("userId"));
        List<String> thumbs = list(m, "thumbUps");
        List<Object> thumbList = new ArrayList<>();
        for (String id : thumbs) {
            User t = s.user(id);
            thumbList.add(Json.obj("userId", t.userId, "nick", t.nick, "userIdStr", t.avatar, "tid", m.get("tid")));
        }
        List<Map<String, Object>> rewards = list(m, "rewards");
        return Json.obj("tid", m.get("tid"), "userId", u.userId, "nick", u.nick, "avatar", u.avatar, "type", m.get("type"),
                "dataType", m.get("type"), "refId", 0, "content", m.get("text"), "picUrl", m.get("picUrl"),
                "createTime", m.get("createTime"), "createTimeView", "刚刚", "isTop", 0, "thumbUpCount", thumbs.size(),
                "thumbUpList", thumbList, "loginUserThumbId", thumbs.contains(viewerId) ? 1 : 0,
                "hasFollowed", s.isFollowing(viewerId, u.userId) ? 1 : 0, "rewardCount", rewards.size(),
                "rewardList", rewards, "replyList", m.get("replies"), "replyCount", list(m, "replies").size(),
                "mvName", m.get("mvName"), "mvSponsor", m.get("mvSponsor"), "mvCover", m.get("mvCover"),
                "mvVideoUrl", m.get("mvVideoUrl"));
    }

    /** The moments of one type, newest first, that pass the filter. */
    static List<Map<String, Object>> moments(int type, java.util.function.Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> l = new ArrayList<>();
        synchronized (st()) {
            for (int i = st().moments.size() - 1; i >= 0; i--) {
                Map<String, Object> m = st().moments.get(i);
                if ((Integer) m.get("type") == type && filter.test(m)) {
                    l.add(m);
                }
            }
        }
        return l;
    }

    private static List<Object> threads(List<Map<String, Object>> moments, String viewerId) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> m : moments) {
            l.add(thread(m, viewerId));
        }
        return l;
    }

    private static Object threadsReply(Request r, int type, java.util.function.Predicate<Map<String, Object>> filter) {
        List<Object> all = threads(moments(type, filter), r.p("userId"));
        return Json.obj("status", 1, "data", Json.obj("momentsThreads", page(all, r, 20)));
    }

    /** The moments tab: type 3 is the moments of the users the viewer follows (and the viewer's own), the others all. */
    static Object moments(Request r) {
        String viewer = r.p("userId", "");
        boolean followed = "3".equals(r.p("type"));
        return threadsReply(r, 1, m -> !followed || viewer.equals(m.get("userId"))
                || st().isFollowing(viewer, (String) m.get("userId")));
    }

    static Object userMoments(Request r) {
        String target = r.p("targetUserId", r.p("userId", ""));
        return threadsReply(r, 1, m -> target.equals(m.get("userId")));
    }

    static Object latestMv(Request r) {
        return threadsReply(r, 2, m -> true);
    }

    /** A user's MVs (the MV list, change.request.DynamicMvRequester), read from data.page.dataList. */
    static Object userMv(Request r) {
        String target = r.p("targetUserId", r.p("userId", ""));
        List<Object> all = threads(moments(2, m -> target.equals(m.get("userId"))), r.p("userId"));
        return Json.obj("status", 1, "data", Json.obj("page", Json.obj("dataList", page(all, r, 20))));
    }

    /** MVs of the anchors that are not live now. */
    static Object offlineMv(Request r) {
        return threadsReply(r, 2, m -> {
            User u = st().user((String) m.get("userId"));
            Room room = u.isAnchor() ? st().room(u.roomId) : null;
            return room == null || !room.isLive();
        });
    }

    /** The MV rank: MVs by thumb-ups. */
    static Object mvRank(Request r) {
        List<Map<String, Object>> mvs = moments(2, m -> true);
        mvs.sort((a, b) -> list(b, "thumbUps").size() - list(a, "thumbUps").size());
        return Json.obj("status", 1, "data", Json.obj("rank", threads(mvs, r.p("userId"))));
    }

    /** The singers with MVs, by their number of MVs. */
    static Object singerRank(Request r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> m : moments(2, m -> true)) {
            counts.merge((String) m.get("userId"), 1, Integer::sum);
        }
        List<Object> l = new ArrayList<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            Map<String, Object> row = rankRow(st().user(e.getKey()), r.p("userId"));
            row.put("mvAmount", e.getValue());
            l.add(row);
        });
        return Json.obj("status", 1, "data", l);
    }

    static Object privilege(Request r) {
        boolean in = st().signedIn(r.p("userId"));
        List<Object> tiers = new ArrayList<>();
        for (int t = 1; t < REWARD_BOBI.length; t++) {
            tiers.add(Json.obj("rewardType", t, "rewardTypeName", String.valueOf(REWARD_BOBI[t])));
        }
        return Json.obj("status", in ? 1 : 0, "msg", in ? "" : "请先登录",
                "data", Json.obj("hasPrivilege", in ? 1 : 0, "rewardTypeList", tiers));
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
            Map<String, Object> m = newMoment(userId.trim(), 1, text);
            for (byte[] picture : r.files.values()) {
                m.put("picUrl", keepPicture(m.get("tid") + ".jpg", picture));
            }
            s.moments.add(m);
        }
        return Json.obj("status", 1, "msg", "发布成功");
    }

    private static Map<String, Object> moment(Request r) {
        long tid;
        try {
            tid = Long.parseLong(r.p("tid", r.p("id", "-1")));
        } catch (NumberFormatException e) {
            return null;
        }
        synchronized (st()) {
            for (Map<String, Object> m : st().moments) {
                if (((Long) m.get("tid")) == tid) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Tells the moment's author (dynamic notices) what another user did to it. */
    private static void notice(Map<String, Object> m, String userId, int msgType, String replyMsg, int pId) {
        if (!userId.equals(m.get("userId"))) {
            list(m, "notices").add(Json.obj("userId", userId, "msgType", msgType, "replyMsg", replyMsg, "pId", pId,
                    "createTime", System.currentTimeMillis()));
        }
    }

    static Object thumbUp(Request r) {
        String userId = r.p("userId");
        Map<String, Object> m = moment(r);
        if (!st().signedIn(userId) || m == null) {
            return Json.obj("status", 0, "msg", "点赞失败");
        }
        synchronized (st()) {
            List<String> thumbs = list(m, "thumbUps");
            if (thumbs.contains(userId)) {
                return Json.obj("status", 0, "msg", "已经赞过了");
            }
            thumbs.add(userId);
            notice(m, userId, 2, "", 0);
        }
        return Json.obj("status", 1, "msg", "点赞成功");
    }

    static Object hasThumbUp(Request r) {
        Map<String, Object> m = moment(r);
        boolean has = m != null && list(m, "thumbUps").contains(r.p("userId", ""));
        return Json.obj("status", has ? 1 : 0, "msg", "");
    }

    static Object reply(Request r) {
        String userId = r.p("userId");
        Map<String, Object> m = moment(r);
        String content = r.p("content", "");
        if (!st().signedIn(userId) || m == null || content.isEmpty()) {
            return Json.obj("status", 0, "msg", "回复失败");
        }
        User u = st().user(userId);
        synchronized (st()) {
            List<Object> replies = list(m, "replies");
            replies.add(Json.obj("userId", u.userId, "nick", u.nick, "content", content, "tid", m.get("tid"),
                    "repId", replies.size() + 1, "repX", r.p("x", "0"), "repY", r.p("y", "0"),
                    "createTime", System.currentTimeMillis()));
            notice(m, u.userId, 1, content, 0);
        }
        return Json.obj("status", 1, "msg", "回复成功");
    }

    static Object delete(Request r) {
        String userId = r.p("userId");
        Map<String, Object> m = moment(r);
        if (!st().signedIn(userId) || m == null || !userId.equals(m.get("userId"))) {
            return Json.obj("status", 0, "msg", "删除失败");
        }
        synchronized (st()) {
            st().moments.remove(m);
        }
        return Json.obj("status", 1, "msg", "删除成功");
    }

    /** A report on a moment is kept with it (reporter, reason). */
    static Object report(Request r) {
        String userId = r.p("userId");
        Map<String, Object> m = moment(r);
        if (!st().signedIn(userId) || m == null) {
            return Json.obj("status", 0, "msg", "举报失败");
        }
        synchronized (st()) {
            list(m, "reports").add(Json.obj("userId", userId, "content", r.p("content", "")));
        }
        return Json.obj("status", 1, "msg", "举报成功");
    }

    /** The share card of a moment (id = tid). */
    static Object share(Request r) {
        Map<String, Object> m = moment(r);
        if (m == null) {
            return Json.obj("status", 0, "msg", "动态不存在");
        }
        User u = st().user((String) m.get("userId"));
        return Json.obj("status", 1, "data", Json.obj("id", m.get("tid"), "type", m.get("type"),
                "title", u.nick + "的动态", "description", m.get("text"), "picUrl", m.get("picUrl"),
                "shareUrl", "http://www.service.example/dynamic/share.htm?tid=" + m.get("tid")));
    }

    /** The page a moment's share card links to: its text and picture; null (404) for no such moment. */
    static Object sharePage(Request r) {
        Map<String, Object> m = moment(r);
        return m == null ? null : new Backend.Text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>"
                + m.get("text") + "</p><img src=\"" + m.get("picUrl") + "\"></body></html>");
    }

    static Object thumbUpList(Request r) {
        Map<String, Object> m = moment(r);
        List<Object> l = new ArrayList<>();
        if (m != null) {
            for (String id : list(m, "thumbUps").toArray(new String[0])) {
                User t = st().user(id);
                l.add(Json.obj("userId", t.userId, "nick", t.nick, "avatar", t.avatar, "wealthLevel", t.wealthLevel,
                        "tid", m.get("tid")));
            }
        }
        return Json.obj("status", 1, "data", Json.obj("thumbUpList", page(l, r, 20)));
    }

    /** A moment's rewards, newest first, and its rewarders by the bobi they gave. */
    static Object rewardList(Request r) {
        Map<String, Object> m = moment(r);
        List<Object> rewards = new ArrayList<>();
        Map<String, Map<String, Object>> byUser = new LinkedHashMap<>();
        if (m != null) {
            synchronized (st()) {
                for (Map<String, Object> reward : list(m, "rewards").toArray(new Map[0])) {
                    rewards.add(0, reward);
                    Map<String, Object> sum = byUser.putIfAbsent((String) reward.get("userId"),
                            new LinkedHashMap<>(reward));
                    if (sum != null) {
                        sum.put("rewardBobiAmount", (Integer) sum.get("rewardBobiAmount") + (Integer) reward.get("rewardBobiAmount"));
                    }
                }
            }
        }
        List<Object> rank = new ArrayList<>(byUser.values());
        rank.sort((a, b) -> (Integer) ((Map<?, ?>) b).get("rewardBobiAmount") - (Integer) ((Map<?, ?>) a).get("rewardBobiAmount"));
        return Json.obj("status", 1, "data", Json.obj("rewardList", page(rewards, r, 20), "rewardRankList", rank));
    }

    /** Rewards a moment with one tier (rewardType 1-3), paid from the user's bobi; 10001 when they are too few. */
    static Object reward(Request r) {
        State s = st();
        String userId = r.p("userId");
        Map<String, Object> m = moment(r);
        int tier = r.i("rewardType", 0);
        if (!s.signedIn(userId) || m == null || tier < 1 || tier >= REWARD_BOBI.length) {
            return Json.obj("status", 0, "msg", "打赏失败");
        }
        User u = s.user(userId);
        synchronized (s) {
            if (u.cCurrency < REWARD_BOBI[tier]) {
                return Json.obj("status", 10001, "msg", "余额不足");
            }
            u.cCurrency -= REWARD_BOBI[tier];
            list(m, "rewards").add(Json.obj("userId", u.userId, "nick", u.nick, "avatar", u.avatar,
                    "createTime", System.currentTimeMillis(), "tid", m.get("tid"), "refId", r.i("refId", 0),
                    "rewardBobiAmount", REWARD_BOBI[tier]));
            notice(m, u.userId, 3, "", tier);
        }
        return Json.obj("status", 1, "msg", "打赏成功");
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
        if (to == null || to.userId.equals(from)) {
            return Json.obj("status", -1, "msg", "对方不存在");
        }
        long now = System.currentTimeMillis();
        String id;
        synchronized (s) {
            id = "L" + (s.letters.size() + 1);
            s.letters.add(Json.obj("fromUserId", from, "toUserId", to.userId, "msg", msg, "createTime", now,
                    "messageId", id, "hiddenFor", new ArrayList<String>()));
        }
        User me = s.user(from);
        PushGateway gw = PushGateway.current();
        if (gw != null) {
            gw.publish(RoutesChat.DOMAIN, to.userId, Json.write(Json.obj("msgType", "newPrivateMsg", "fromUserId", me.userId,
                    "fromUserNick", me.nick, "fromUserAvatar", me.avatar, "sendTime", now, "msg", msg)));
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

    /** The other side of a letter the viewer sees (not deleted on the viewer's side), else null. */
    private static String otherSide(Map<String, Object> l, String viewer) {
        if (list(l, "hiddenFor").contains(viewer)) {
            return null;
        }
        return viewer.equals(l.get("fromUserId")) ? (String) l.get("toUserId")
                : viewer.equals(l.get("toUserId")) ? (String) l.get("fromUserId") : null;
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
                if (target.equals(otherSide(m, viewer)) && (before <= 0 || (Long) m.get("createTime") < before)) {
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
                String other = otherSide(m, viewer);
                if (other != null && !byOther.containsKey(other)) {
                    byOther.put(other, letter(m, viewer));
                }
            }
        }
        return Json.obj("status", 1, "data", new ArrayList<>(byOther.values()));
    }

    /** Deletes the conversation with targetUserId on the viewer's side. */
    static Object deleteLetters(Request r) {
        State s = st();
        String viewer = r.p("userId", "");
        String target = r.p("targetUserId", "");
        if (!s.signedIn(viewer)) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        synchronized (s) {
            for (Map<String, Object> m : s.letters) {
                if (target.equals(otherSide(m, viewer))) {
                    list(m, "hiddenFor").add(viewer);
                }
            }
        }
        return Json.obj("status", 1, "msg", "删除成功");
    }

    // ---- notices: system (new followers) and dynamic (what others did to the viewer's moments) ----

    /** The viewer's system notices, newest first: one per follower. */
    private static List<Map<String, Object>> systemNoticesOf(String viewer) {
        State s = st();
        List<Map<String, Object>> l = new ArrayList<>();
        synchronized (s) {
            for (User u : s.users.values()) {
                Long at = s.followedAt.get(u.userId + ">" + viewer);
                if (at != null && s.isFollowing(u.userId, viewer)) {
                    l.add(Json.obj("createTime", at, "messageMap", Json.obj("type", "follow", "nick", u.nick)));
                }
            }
        }
        l.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        return l;
    }

    /** The viewer's dynamic notices, newest first, in the shape of ChangeJsonParser.parseCommentMessage. */
    private static List<Map<String, Object>> dynamicNoticesOf(String viewer) {
        List<Map<String, Object>> l = new ArrayList<>();
        synchronized (st()) {
            for (Map<String, Object> m : st().moments) {
                if (!viewer.equals(m.get("userId"))) {
                    continue;
                }
                for (Map<String, Object> n : list(m, "notices").toArray(new Map[0])) {
                    User u = st().user((String) n.get("userId"));
                    l.add(Json.obj("user_id", u.userId, "nick", u.nick, "avatar", u.avatar, "type", m.get("type"),
                            "msgType", n.get("msgType"), "itCover", m.get("picUrl"), "mvCover", m.get("mvCover"),
                            "pId", n.get("pId"), "create_time", n.get("createTime"), "replyMsg", n.get("replyMsg")));
                }
            }
        }
        l.sort((a, b) -> Long.compare((Long) b.get("create_time"), (Long) a.get("create_time")));
        return l;
    }

    /** The newest system and dynamic notice of the viewer (empty objects when there is none). */
    static Object noticeView(Request r) {
        String viewer = r.p("userId", "");
        if (!st().signedIn(viewer)) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        List<Map<String, Object>> system = systemNoticesOf(viewer);
        List<Map<String, Object>> dynamic = dynamicNoticesOf(viewer);
        return Json.obj("status", 1, "data", Json.obj("systemMsg", system.isEmpty() ? Json.obj() : system.get(0),
                "dynamicMsg", dynamic.isEmpty() ? Json.obj() : dynamic.get(0)));
    }

    static Object systemNotices(Request r) {
        String viewer = r.p("userId", "");
        if (!st().signedIn(viewer)) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        return Json.obj("status", 1, "data", page(new ArrayList<>(systemNoticesOf(viewer)), r, 20));
    }

    static Object dynamicNotices(Request r) {
        String viewer = r.p("userId", "");
        if (!st().signedIn(viewer)) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        synchronized (st()) {
            st().noticePages.add(r.i("pageNo", 1));
        }
        return Json.obj("status", 1, "data", page(new ArrayList<>(dynamicNoticesOf(viewer)), r, 20));
    }

    /** The users the viewer follows (the letter screen's search). */
    static Object myFollows(Request r) {
        String viewer = r.p("userId", "");
        if (!st().signedIn(viewer)) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        List<Object> l = new ArrayList<>();
        for (User u : st().followsOf(viewer)) {
            l.add(Json.obj("userId", u.userId, "nick", u.nick, "avatar", u.avatar, "wealthLevel", u.wealthLevel, "role", 0));
        }
        return Json.obj("status", 1, "data", l);
    }

    // ---- the faction chat ----

    /** The faction the signed-in user is a member of, or null. */
    private static Faction factionOf(Request r) {
        String userId = r.p("userId", "");
        if (!st().signedIn(userId)) {
            return null;
        }
        synchronized (FACTIONS) {
            for (Faction f : FACTIONS.values()) {
                if (f.members.contains(userId)) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> userOf(String userId) {
        User u = st().user(userId);
        return Json.obj("userId", u.userId, "nick", u.nick, "avatar", u.avatar);
    }

    static Object factionInfo(Request r) {
        Faction f = factionOf(r);
        if (f == null) {
            return Json.obj("status", 0, "msg", "未加入帮派");
        }
        synchronized (FACTIONS) {
            Map<String, Object> latest = f.messages.isEmpty() ? Json.obj() : f.messages.get(f.messages.size() - 1);
            return Json.obj("status", 1, "data", Json.obj("id", f.id, "factionName", f.name, "factionAvatar", "",
                    "factionLevel", 1, "vip", 0, "latestMsg", latest));
        }
    }

    /** A message to the faction: kept in its history and pushed to every member (the sender sees it come back). */
    static Object factionSend(Request r) {
        Faction f = factionOf(r);
        String content = r.p("content", "");
        if (f == null || !String.valueOf(f.id).equals(r.p("targetUserId")) || content.isEmpty()) {
            return Json.obj("status", 0, "msg", "发送失败");
        }
        String userId = r.p("userId");
        Map<String, Object> msg;
        List<String> members;
        synchronized (FACTIONS) {
            msg = Json.obj("user", userOf(userId), "type", r.i("type", 1), "timestamp", System.currentTimeMillis(),
                    "content", content, "msgIdApp", f.id + "_" + (f.messages.size() + 1));
            f.messages.add(msg);
            members = new ArrayList<>(f.members);
        }
        PushGateway gw = PushGateway.current();
        if (gw != null) {
            Map<String, Object> push = new LinkedHashMap<>(msg);
            push.put("msgType", "factionMsg");
            for (String m : members) {
                gw.publish(RoutesChat.DOMAIN, m, Json.write(push));
            }
        }
        return Json.obj("status", 1, "msg", "");
    }

    /** The faction's messages up to startTimestamp, the newest num of them, oldest first. */
    static Object factionHistory(Request r) {
        Faction f = factionOf(r);
        if (f == null || !String.valueOf(f.id).equals(r.p("factionId"))) {
            return Json.obj("status", 0, "msg", "未加入帮派");
        }
        long upTo;
        try {
            upTo = Long.parseLong(r.p("startTimestamp", String.valueOf(Long.MAX_VALUE)));
        } catch (NumberFormatException e) {
            upTo = Long.MAX_VALUE;
        }
        List<Object> l = new ArrayList<>();
        synchronized (FACTIONS) {
            for (Map<String, Object> m : f.messages) {
                if ((Long) m.get("timestamp") <= upTo) {
                    l.add(m);
                }
            }
        }
        int num = Math.max(1, r.i("num", 20));
        return Json.obj("status", 1, "data", l.subList(Math.max(0, l.size() - num), l.size()));
    }

    /** The faction's members; online are those with a heartbeat in the last minute. */
    /** One route for both member lists: a chat group's (the group intro passes its groupId), else the user's faction. */
    static Object factionMembers(Request r) {
        if (RoutesChat.group(r) != null) {
            return RoutesChat.members(r);
        }
        Faction f = factionOf(r);
        if (f == null) {
            return Json.obj("status", 0, "msg", "未加入帮派");
        }
        List<Object> members = new ArrayList<>();
        int online = 0;
        synchronized (FACTIONS) {
            for (String id : f.members) {
                User u = st().user(id);
                members.add(Json.obj("userId", u.userId, "nick", u.nick, "userAvatar", u.avatar, "wealthLevel",
                        u.wealthLevel, "role", id.equals(f.ownerId) ? 1 : 0, "client", 0));
                if (f.heartbeats.getOrDefault(id, 0L) > System.currentTimeMillis() - 60000L) {
                    online++;
                }
            }
        }
        return Json.obj("status", 1, "data", Json.obj("onlineCount", online, "faction",
                Json.obj("factionUserCount", members.size(), "factionMembers", members)));
    }

    static Object factionHeartbeat(Request r) {
        Faction f = factionOf(r);
        if (f == null) {
            return Json.obj("status", 0, "msg", "未加入帮派");
        }
        synchronized (FACTIONS) {
            f.heartbeats.put(r.p("userId"), System.currentTimeMillis());
        }
        return Json.obj("status", 1, "msg", "");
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

    /**
     * The follow screen's tabs (type 1: the anchors the viewer follows; 2: the anchors that follow the viewer;
     * 3: the anchors the viewer does not follow yet), split into live and not live.
     */
    static Object followAnchors(Request r) {
        State s = st();
        String viewer = r.p("userId", "");
        String type = r.p("type", "1");
        if (!s.signedIn(viewer)) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        List<Room> live = new ArrayList<>();
        List<Room> unLive = new ArrayList<>();
        for (Room room : s.roomsIn(null)) {
            String anchor = room.anchorId;
            boolean in = "1".equals(type) ? s.isFollowing(viewer, anchor)
                    : "2".equals(type) ? s.isFollowing(anchor, viewer) : !s.isFollowing(viewer, anchor);
            if (in && !anchor.equals(viewer)) {
                (room.isLive() ? live : unLive).add(room);
            }
        }
        return Json.obj("status", 1, "data", Json.obj(
                "live", Json.obj("dataList", rows(live), "pageInfo", Json.obj("totalSize", live.size())),
                "unLive", Json.obj("dataList", page(rows(unLive), r, 20), "pageInfo", Json.obj("totalSize", unLive.size()))));
    }
}
