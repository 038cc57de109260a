// Stand-in for the app's servers (backend stand-in): recharge orders, the shop and user items, the SVIP mall
// and the share endpoints. Replies are built from the request and the state (orders and balances in State,
// the shop catalogue, owned items, SVIP members and share reports in Shop below). Payment stays unpaid:
// nothing here marks an order paid; only a test's Backend.state().markPaid(orderId) does.
package backend;

import backend.Backend.Request;
import backend.State.Order;
import backend.State.Room;
import backend.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoutesPay {

    private RoutesPay() {
    }

    /** One shop item of the catalogue. */
    static final class Item {
        final int itemId;
        final String name;
        final String category;
        final double priceMonth;
        final double priceYear;

        Item(int itemId, String name, String category, double priceMonth, double priceYear) {
            this.itemId = itemId;
            this.name = name;
            this.category = category;
            this.priceMonth = priceMonth;
            this.priceYear = priceYear;
        }
    }

    /** One item a user owns. */
    static final class Owned {
        final int userItemId;
        final String userId;
        final Item item;
        final long startTime;
        long expireTime;
        boolean equiped;
        boolean hasGift = true;

        Owned(int userItemId, String userId, Item item, long startTime, long expireTime) {
            this.userItemId = userItemId;
            this.userId = userId;
            this.item = item;
            this.startTime = startTime;
            this.expireTime = expireTime;
        }
    }

    /** One SVIP mall gift. */
    static final class MallGift {
        final int giftId;
        final String name;
        final int price;
        final int dayBuyLimit;

        MallGift(int giftId, String name, int price, int dayBuyLimit) {
            this.giftId = giftId;
            this.name = name;
            this.price = price;
            this.dayBuyLimit = dayBuyLimit;
        }
    }

    /** The shop, SVIP and share state of one start of the stand-in. */
    static final class Shop {
        final Map<Integer, Item> catalogue = new LinkedHashMap<>();
        final List<Owned> owned = new ArrayList<>();
        final List<MallGift> mallGifts = new ArrayList<>();
        /** userId -> giftId -> amount bought today. */
        final Map<String, Map<Integer, Integer>> boughtToday = new LinkedHashMap<>();
        final Set<String> svipUsers = new LinkedHashSet<>();
        /** roomId/channel pairs of the share reports, in order. */
        final List<String> shares = new ArrayList<>();
        /** userId/text/photo bytes/photo width x height of the posted moments, in order. */
        final List<String> moments = new ArrayList<>();
        int nextUserItemId = 5001;

        Shop() {
            add(new Item(101, "跑车", "car", 300, 3000));
            add(new Item(201, "波波卡", "prop", 10, 100));
            add(new Item(301, "会员", "vip", 100, 1000));
            mallGifts.add(new MallGift(901, "皇冠", 100, 5));
            mallGifts.add(new MallGift(902, "城堡", 500, 1));
            svipUsers.add("10001");
        }

        private void add(Item i) {
            catalogue.put(i.itemId, i);
        }
    }

    private static final long DAY = 24L * 3600 * 1000;
    private static final long[][] CASH = {{1, 1, 100}, {2, 10, 1000}, {3, 50, 5000}};
    private static Shop shop;

    static void register() {
        shop = new Shop();
        // recharge
        Backend.route("/spe-data/api/recharge/getTemplate.htm",
                r -> Json.obj("url", "http://www.service.example/special/recharge/"));
        Backend.route("/app/pay/submitOrder2", RoutesPay::submitOrder);
        Backend.route("/app/pay/submitOrderSDK", RoutesPay::submitOrderSdk);
        Backend.route("/app/pay/alipayInfo.htm", RoutesPay::alipayInfo);
        Backend.route("/cashier/pay.htm", RoutesPay::cashier);
        // shop and items
        Backend.route("/spe-data/api/item/getShopItems.htm", RoutesPay::shopItems);
        Backend.route("/spe-data/api/item/getItem.htm", RoutesPay::getItem);
        Backend.route("/spe-data/api/item/getUserItems.htm", RoutesPay::userItems);
        Backend.route("/spe-data/api/item/useItem.htm", RoutesPay::useItem);
        Backend.route("/spe-data/api/item/rewardGift.htm", RoutesPay::rewardGift);
        Backend.route("/app/shop/buy.do", RoutesPay::buy);
        // SVIP mall
        Backend.route("/spe-data/api/svip/getSvipUserSimpleInfo.htm", RoutesPay::svipInfo);
        Backend.route("/spe-data/api/item/svipMallGifts.htm", r -> mallGifts());
        Backend.route("/spe-data/api/svip/buyGift.htm", RoutesPay::buyGift);
        // share
        Backend.route("/spe-data/api/room/getShareText.htm", RoutesPay::shareText);
        Backend.route("/spe-data/api/user/share.htm", RoutesPay::shareReport);
        // web page: post a moment with photos (UploadPhotoActivity)
        Backend.route("/spe-data/api/moments/momentsPostingAllInfo.htm", RoutesPay::postMoment);
    }

    /** The moments posted so far ("userId/text/photo bytes/WxH"), for tests. */
    public static synchronized List<String> moments() {
        return new ArrayList<>(shop.moments);
    }

    /** The share reports received so far ("roomId/channel"), for tests. */
    public static synchronized List<String> shares() {
        return new ArrayList<>(shop.shares);
    }

    private static State st() {
        return Backend.state();
    }

    /** The signed-in user a request names (userId plus an issued token), or null. */
    private static User signedIn(Request r) {
        String userId = r.p("userId");
        return st().signedIn(userId) ? st().user(userId) : null;
    }

    // ---- recharge ----

    private static long[] cash(Request r) {
        String cashId = r.p("cashId", "");
        for (long[] c : CASH) {
            if (String.valueOf(c[0]).equals(cashId)) {
                return c;
            }
        }
        return null;
    }

    static Object submitOrder(Request r) {
        User u = signedIn(r);
        long[] c = cash(r);
        if (u == null || c == null) {
            return Json.obj("status", "0", "errorMsg", "未登录或充值金额无效");
        }
        Order o = st().newOrder(u.userId, c[2]);
        String payWay = r.p("payWay", "");
        Map<String, Object> reply = Json.obj("status", "1", "orderId", o.orderId);
        if ("alipay".equals(payWay)) {
            reply.put("url", "http://www.service.example/app/pay/alipayInfo.htm?orderId=" + o.orderId);
        } else if (payWay.startsWith("wangyibao")) {
            reply.put("url", "http://pay.example/cashier/pay.htm?orderId=" + o.orderId + "&amount=" + c[1]);
        }
        return reply;
    }

    static Object submitOrderSdk(Request r) {
        User u = signedIn(r);
        long[] c = cash(r);
        if (u == null || c == null) {
            return Json.obj("status", "0", "errorMsg", "未登录或充值金额无效");
        }
        Order o = st().newOrder(u.userId, c[2]);
        long now = System.currentTimeMillis();
        return Json.obj("status", "1", "epayOrderId", o.orderId, "orderPlatformId", o.orderId,
                "platformSign", State.md5(o.orderId + now), "platformSignExpireTime", String.valueOf(now + 30 * 60 * 1000),
                "clientTimeStamp", String.valueOf(now));
    }

    /** The Alipay order string of an unpaid order ("100|..."), else "101|reason". */
    static Object alipayInfo(Request r) {
        Order o;
        synchronized (st()) {
            o = st().orders.get(r.p("orderId", ""));
        }
        if (o == null || o.paid) {
            return new Backend.Text("101|订单不存在或已支付");
        }
        return new Backend.Text("100|partner=\"2088000000000000\"&out_trade_no=\"" + o.orderId
                + "\"&subject=\"啵币\"&total_fee=\"" + (o.currency / 100) + "\"&notify_url=\"http://www.service.example/app/pay/notify\"");
    }

    /**
     * The epay web cashier (pay.example) RechargeWebviewActivity loads: GET shows the order and a pay button;
     * its POST answers a page whose script hands the result to the app's rechargeUtil bridge: "1" for an order
     * that is paid (only a test's markPaid makes one), else "0" (the stand-in takes no payment).
     */
    static Object cashier(Request r) {
        Order o;
        synchronized (st()) {
            o = st().orders.get(r.p("orderId", ""));
        }
        String body;
        if (o == null) {
            body = "<p>订单不存在</p><script>rechargeUtil.rechargeResult(\"0\");</script>";
        } else if (!"POST".equals(r.method)) {
            body = "<p>订单 " + o.orderId + "：" + r.p("amount", "") + " 元</p><form method=\"post\" action=\"/cashier/pay.htm\">"
                    + "<input type=\"hidden\" name=\"orderId\" value=\"" + o.orderId + "\">"
                    + "<button type=\"submit\">确认支付</button></form>";
        } else {
            body = (o.paid ? "<p>支付成功</p>" : "<p>支付未完成</p>") + "<script>rechargeUtil.rechargeResult(\""
                    + (o.paid ? "1" : "0") + "\");</script>";
        }
        return new Backend.Text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>网易宝收银台</title></head><body>"
                + body + "</body></html>");
    }

    // ---- shop and items ----

    private static Map<String, Object> itemRow(Item i) {
        return Json.obj("itemId", i.itemId, "name", i.name, "category", i.category, "autoUse", false,
                "brief", i.name, "description", i.name, "createTime", 0L, "equipId", 0, "exclusive", 0,
                "image", "", "packType", 0, "priceMonth", i.priceMonth, "priceYear", i.priceYear, "status", 1,
                "useType", 0);
    }

    static Object shopItems(Request r) {
        List<Object> l = new ArrayList<>();
        synchronized (RoutesPay.class) {
            for (Item i : shop.catalogue.values()) {
                l.add(itemRow(i));
            }
        }
        return Json.obj("code", 200, "items", l);
    }

    static Object getItem(Request r) {
        User u = signedIn(r);
        if (u == null) {
            return Json.obj("code", 403);
        }
        Item i;
        synchronized (RoutesPay.class) {
            i = shop.catalogue.get(r.i("itemId", -1));
        }
        if (i == null) {
            return Json.obj("code", 404);
        }
        return Json.obj("code", 200, "item", itemRow(i), "balance", u.cCurrency);
    }

    private static synchronized List<Object> ownedRows(String userId) {
        List<Object> l = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Owned o : shop.owned) {
            if (o.userId.equals(userId)) {
                l.add(Json.obj("userItemId", o.userItemId, "itemId", o.item.itemId, "userId", Long.parseLong(userId),
                        "name", o.item.name, "image", "", "imageApp", "", "brief", o.item.name,
                        "description", o.item.name, "category", o.item.category, "price", (long) o.item.priceMonth,
                        "status", o.expireTime > now ? 1 : -1, "equiped", o.equiped, "expireTime", o.expireTime,
                        "startTime", o.startTime, "createTime", o.startTime,
                        "remainDays", (int) Math.max(0, (o.expireTime - now) / DAY), "isPermanent", 0,
                        "durationLen", 1, "durationUnit", "m", "hasGift", o.hasGift, "exclusive", 0, "getGiftType", 0));
            }
        }
        return l;
    }

    static Object userItems(Request r) {
        User u = signedIn(r);
        if (u == null) {
            return Json.obj("code", 403);
        }
        return Json.obj("code", 200, "userItems", ownedRows(u.userId));
    }

    private static synchronized Owned owned(String userId, int userItemId) {
        for (Owned o : shop.owned) {
            if (o.userId.equals(userId) && o.userItemId == userItemId) {
                return o;
            }
        }
        return null;
    }

    static Object useItem(Request r) {
        User u = signedIn(r);
        Owned o = u == null ? null : owned(u.userId, r.i("userItemId", -1));
        if (o == null) {
            return Json.obj("code", 404);
        }
        synchronized (RoutesPay.class) {
            // one equipped item per category
            for (Owned x : shop.owned) {
                if (x.userId.equals(u.userId) && x.item.category.equals(o.item.category)) {
                    x.equiped = x == o && !o.equiped;
                }
            }
        }
        return Json.obj("code", 200, "userItems", ownedRows(u.userId));
    }

    static Object rewardGift(Request r) {
        User u = signedIn(r);
        Owned o = u == null ? null : owned(u.userId, r.i("userItemId", -1));
        synchronized (RoutesPay.class) {
            if (o == null || !o.hasGift) {
                return Json.obj("code", 400, "error", "礼包已领取或不存在");
            }
            o.hasGift = false;
        }
        return Json.obj("code", 200);
    }

    static Object buy(Request r) {
        User u = signedIn(r);
        if (u == null) {
            return Json.obj("status", 0, "errorMsg", "请先登录");
        }
        Item i;
        synchronized (RoutesPay.class) {
            i = shop.catalogue.get(r.i("itemId", -1));
        }
        int quantity = r.i("quantity", 0);
        boolean year = "y".equals(r.p("unit"));
        if (i == null || quantity <= 0) {
            return Json.obj("status", 0, "errorMsg", "商品或数量无效");
        }
        double price = (year ? i.priceYear : i.priceMonth) * quantity;
        long months = year ? 12L * quantity : quantity;
        synchronized (st()) {
            if (u.cCurrency < price) {
                return Json.obj("status", 0, "errorMsg", "余额不足");
            }
            u.cCurrency -= price;
        }
        long now = System.currentTimeMillis();
        Owned o;
        synchronized (RoutesPay.class) {
            o = null;
            for (Owned x : shop.owned) {
                if (x.userId.equals(u.userId) && x.item == i) {
                    o = x;
                }
            }
            if (o == null) {
                o = new Owned(shop.nextUserItemId++, u.userId, i, now, now);
                shop.owned.add(o);
            }
            o.expireTime = Math.max(o.expireTime, now) + months * 30 * DAY;
        }
        return Json.obj("status", 1, "result", Json.obj("expireTime", o.expireTime, "cCurrency", u.cCurrency,
                "perpetual", false), "balance", u.cCurrency);
    }

    // ---- SVIP mall ----

    static Object svipInfo(Request r) {
        User u = signedIn(r);
        boolean svip;
        synchronized (RoutesPay.class) {
            svip = u != null && shop.svipUsers.contains(u.userId);
        }
        return Json.obj("privilege", svip ? 1 : 0);
    }

    static synchronized Object mallGifts() {
        List<Object> l = new ArrayList<>();
        for (MallGift g : shop.mallGifts) {
            l.add(Json.obj("giftId", g.giftId, "name", g.name, "type", 1, "hdImageUrl", "", "effect", 0,
                    "price", g.price, "giftGroup", "svip", "status", 1, "dayBuyLimit", g.dayBuyLimit));
        }
        return l;
    }

    static Object buyGift(Request r) {
        User u = signedIn(r);
        if (u == null) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        int amount = r.i("amount", 0);
        synchronized (RoutesPay.class) {
            MallGift g = null;
            for (MallGift x : shop.mallGifts) {
                if (x.giftId == r.i("giftId", -1)) {
                    g = x;
                }
            }
            if (!shop.svipUsers.contains(u.userId)) {
                return Json.obj("status", 0, "msg", "仅SVIP可购买");
            }
            if (g == null || amount <= 0) {
                return Json.obj("status", 0, "msg", "礼物或数量无效");
            }
            Map<Integer, Integer> today = shop.boughtToday.computeIfAbsent(u.userId, k -> new LinkedHashMap<>());
            int bought = today.getOrDefault(g.giftId, 0);
            if (bought + amount > g.dayBuyLimit) {
                return Json.obj("status", 0, "msg", "超过每日限购数量");
            }
            synchronized (st()) {
                if (u.cCurrency < (double) g.price * amount) {
                    return Json.obj("status", 0, "msg", "余额不足");
                }
                u.cCurrency -= (double) g.price * amount;
            }
            today.put(g.giftId, bought + amount);
        }
        return Json.obj("status", 1, "msg", "购买成功");
    }

    // ---- share ----

    static Object shareText(Request r) {
        Room room = st().room(r.i("roomId", -1));
        if (room == null) {
            return Json.obj("status", 0);
        }
        User a = st().user(room.anchorId);
        return Json.obj("status", 1, "title", a.nick + "正在直播：" + room.name, "content", "快来" + room.name + "一起玩");
    }

    static Object shareReport(Request r) {
        synchronized (RoutesPay.class) {
            shop.shares.add(r.p("roomId", "") + "/" + r.p("channel", ""));
        }
        return Json.obj("code", 200);
    }

    // ---- moments ----

    static Object postMoment(Request r) throws Exception {
        User u = signedIn(r);
        String text = r.p("text", "");
        byte[] photo = r.files.get("picFiles");
        if (u == null) {
            return Json.obj("status", 0, "msg", "请先登录");
        }
        if (text.isEmpty() || photo == null || photo.length == 0) {
            return Json.obj("status", 0, "msg", "请填写内容并选择图片");
        }
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo));
        synchronized (RoutesPay.class) {
            shop.moments.add(u.userId + "/" + text + "/" + photo.length + "/" + image.getWidth() + "x" + image.getHeight());
        }
        return Json.obj("status", 1, "msg", "发布成功");
    }
}
