// Stand-in for the payment SDK's wallet service (com.netease.epay.sdk, https://payment-api.example/sdk_api/v1/*.htm):
// the request/reply codec (form msg=base64(json)&sign=md5(msg+key); reply {"msg":base64(json),"sign":md5(msg+key)}),
// wallets per accountId (bound cards, balance, short pay password, SMS codes) and the agreement text.
// Paying stays unpaid: charge (deposit) and sign-and-pay answer "not paid"; only withdraw moves balance.
// Order pay (get_pay_method/pay/send_pay_authcode/query_order_info) checks the password or SMS code, then answers
// success only for an order a test's own Backend.state().markPaid(orderId) made paid, else "not paid".
package backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RoutesEpay {

    private RoutesEpay() {
    }

    static final String BASE = "/sdk_api/v1/";
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final String DEVICE_SIGN_KEY = "YOUR_DEVICE_SIGN_KEY";
    static final String OK = "000000";

    /** One wallet endpoint: the decoded request body in, the reply fields out. */
    public interface EpayHandler {
        Map<String, Object> handle(Map<String, Object> body) throws Exception;
    }

    static void register() {
        // e1: pay
        epay("get_pay_method.htm", RoutesEpay::payMethod);
        epay("pay.htm", RoutesEpay::pay);
        epay("send_pay_authcode.htm", RoutesEpay::sendPayCode);
        epay("query_order_info.htm", RoutesEpay::orderInfo);

        // e2: card, wallet, password
        epay("device_regist.htm", RoutesEpay::deviceRegister, DEVICE_SIGN_KEY);
        epay("get_common_note.htm", b -> ok("note", "资金由持牌支付机构提供保障"));
        epay("query_bank_info.htm", RoutesEpay::bankInfo);
        epay("query_card_info.htm", RoutesEpay::cardInfo);
        epay("is_support_quick_and_pay.htm", RoutesEpay::supportQuickPay);
        epay("send_sign_authcode.htm", RoutesEpay::sendSignCode);
        epay("send_sign_pay_authcode.htm", RoutesEpay::sendSignCode);
        epay("sign.htm", RoutesEpay::sign);
        epay("sign_pay.htm", RoutesEpay::signPay);
        epay("main.htm", RoutesEpay::walletMain);
        epay("query_balance.htm", b -> ok("amount", wallet(b).balance.toPlainString()));
        epay("get_pay_quickPay_list.htm", b -> cardList(b, ""));
        epay("get_charge_quickPay_list.htm", b -> cardList(b, "charge"));
        epay("get_withdraw_quickPay_list.htm", b -> cardList(b, "withdraw"));
        epay("delete_card.htm", RoutesEpay::deleteCard);
        epay("get_hongbao_info.htm", b -> ok("hongbaos", new ArrayList<>()));
        epay("charge.htm", RoutesEpay::charge);
        epay("finish_withdraw.htm", RoutesEpay::withdraw);
        epay("validate_pwd.htm", RoutesEpay::validatePwd);
        epay("send_validate_quickPay_authcode.htm", RoutesEpay::sendValidateCode);
        epay("validate_quickPay_authcode.htm", RoutesEpay::validateCode);
        epay("set_short_pay_pwd.htm", RoutesEpay::setShortPwd);
        // open: the token is asked again when paying; shutdown (pay without it) first asks the token itself
        epay("open_pwd_protect_status.htm", b -> {
            wallet(b).protectFree = false;
            return ok();
        });
        epay("shutdown_pwd_protect_status.htm", RoutesEpay::shutdownProtect);
        epay("risk_challenge.htm", RoutesEpay::riskChallenge);
        Backend.route("/agreement/qp.txt", r -> new Backend.Text(AGREEMENT));
    }

    // ---- codec ----

    /** Registers an endpoint under /sdk_api/v1/ that decodes the signed form body and signs the reply. */
    static void epay(String api, EpayHandler h) {
        epay(api, h, null);
    }

    /** replyKey: a fixed key for the reply's signature (the device registration reply), else the session's. */
    static void epay(String api, EpayHandler h, String replyKey) {
        Backend.route(BASE + api, r -> {
            String msg = r.params.get("msg");
            String sign = r.p("sign", "");
            Map<String, Object> reply;
            String key = SIGN_KEY;
            if (msg == null) {
                reply = fail("-103", "请求数据为空");
            } else {
                Map<String, Object> body = Json.parseObject(new String(Base64.getDecoder().decode(msg), StandardCharsets.UTF_8));
                String session = str(body, "sessionId");
                if (!session.isEmpty()) {
                    key = session;
                }
                if (!sign.equals(md5(msg + key)) && !sign.equals(md5(msg + SIGN_KEY))) {
                    reply = fail("-106", "签名错误");
                } else {
                    synchronized (RoutesEpay.class) {
                        reply = h.handle(body);
                    }
                }
            }
            return encode(reply, replyKey != null ? replyKey : key);
        });
    }

    /** The signed reply: the SDK checks sign = md5(msg + key) before decoding msg. */
    static Map<String, Object> encode(Map<String, Object> reply, String key) {
        String msg = Base64.getEncoder().encodeToString(Json.write(reply).getBytes(StandardCharsets.UTF_8));
        return Json.obj("msg", msg, "sign", md5(msg + key));
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = Json.obj("operationResp", OK, "detailMsg", "成功");
        m.putAll(Json.obj(kv));
        return m;
    }

    static Map<String, Object> fail(String code, String msg) {
        return Json.obj("operationResp", code, "detailMsg", msg);
    }

    static String str(Map<String, Object> body, String name) {
        Object v = body.get(name);
        return v == null ? "" : String.valueOf(v).trim();
    }

    // ---- e1: pay ----

    /** The order of the request body ("orderId" is the SDK's merchant order number = the app's epayOrderId). */
    static State.Order order(Map<String, Object> b) {
        return Backend.state().orders.get(str(b, "orderId"));
    }

    /** Yuan from the order's coins (100 coins a yuan, as in the recharge cash list). */
    static String yuan(State.Order o) {
        return BigDecimal.valueOf(o.currency, 2).toPlainString();
    }

    /** Pay home: the order amount, the wallet's cards and how the payer confirms (short password or not set). */
    static Map<String, Object> payMethod(Map<String, Object> b) {
        State.Order o = order(b);
        if (o == null) {
            return fail("040002", "订单不存在");
        }
        if (o.paid) {
            return fail("040003", "订单已支付");
        }
        Wallet w = wallet(b);
        List<Object> cards = new ArrayList<>();
        for (Card c : w.cards) {
            cards.add(cardJson(w, c));
        }
        return ok("orderAmount", yuan(o), "cardInfos", cards, "balance", w.balance.toPlainString(),
                "validateType", w.hasShortPwd() ? "shortPwd" : "sms", "accountType", w.holder.isEmpty() ? "" : "NATURAL");
    }

    /**
     * Pays an order with the balance (no quickPayId) or a bound card after the password or SMS check.
     * The billing stand-in never moves money: an order counts as paid only when a test's own
     * Backend.state().markPaid(orderId) made it so; otherwise balance payment answers 014020 (not enough
     * balance) and card payment 040001 (bank debit not done).
     */
    static Map<String, Object> pay(Map<String, Object> b) {
        State.Order o = order(b);
        if (o == null) {
            return fail("040002", "订单不存在");
        }
        Wallet w = wallet(b);
        String quickPayId = str(b, "quickPayId");
        if (!quickPayId.isEmpty() && findCard(w, quickPayId) == null) {
            return fail("050001", "银行卡不存在");
        }
        if ("sms".equals(str(b, "challengeType"))) {
            Pending p = PENDING.get("pay:" + o.orderId);
            if (p == null || !p.code.equals(str(b, "authcode"))) {
                return fail("030001", "短信验证码错误");
            }
            PENDING.remove(p.attach);
        } else {
            Map<String, Object> err = checkPwd(w, pwdOf(b));
            if (err != null) {
                return err;
            }
        }
        // A successful balance payment here never lowers w.balance, unlike a real wallet, where
        // paying an order from the balance deducts the order amount from it. The answer depends
        // only on whether the order was already marked paid.
        if (quickPayId.isEmpty()) {
            return paid(o) ? ok("orderAmount", yuan(o), "isUsedHongbao", false) : fail("014020", "账户余额不足，订单未支付");
        }
        return cardPayResult(o);
    }

    static boolean paid(State.Order o) {
        synchronized (Backend.state()) {
            return o.paid;
        }
    }

    /** A card payment: paid only when the test marked the order paid, else the bank debit is not done. */
    static Map<String, Object> cardPayResult(State.Order o) {
        return paid(o) ? ok("orderAmount", yuan(o), "isUsedHongbao", false) : fail("040001", "银行扣款未完成，订单未支付");
    }

    /** The pay SMS goes to the chosen card's phone (or the wallet's first card's). */
    static Map<String, Object> sendPayCode(Map<String, Object> b) {
        State.Order o = order(b);
        Wallet w = wallet(b);
        Card c = findCard(w, str(b, "quickPayId"));
        if (c == null && !w.cards.isEmpty()) {
            c = w.cards.get(0);
        }
        if (o == null || c == null) {
            return fail("040002", "订单不存在或未绑定银行卡");
        }
        Pending p = new Pending();
        p.attach = "pay:" + o.orderId;
        // No SMS is actually sent, unlike a real pay service, which delivers the code to the
        // card's phone. The six-digit code is only kept in PENDING and LAST_CODES, so a test reads
        // it back through lastSmsCode(phone).
        p.code = String.format("%06d", RANDOM.nextInt(1000000));
        p.phone = c.phone;
        PENDING.put(p.attach, p);
        LAST_CODES.put(c.phone, p.code);
        return ok("mobilePhone", c.phone);
    }

    static Map<String, Object> orderInfo(Map<String, Object> b) {
        State.Order o = order(b);
        if (o == null) {
            return fail("040002", "订单不存在");
        }
        return ok("order", Json.obj("orderId", o.orderId, "orderAmount", yuan(o), "orderStatus", paid(o) ? "3" : "1"));
    }

    // ---- e2: card, wallet, password ----

    /** Card BINs the stand-in's banks issue: prefix, bankId, bank name, card type. */
    private static final String[][] BINS = {
            {"622202", "ICBC", "工商银行", "debit"},
            {"622848", "ABC", "农业银行", "debit"},
            {"621700", "CCB", "建设银行", "debit"},
            {"436742", "CCB", "建设银行", "credit"},
            {"622588", "CMB", "招商银行", "credit"},
    };

    /** A bound card. */
    static final class Card {
        String cardId;
        String bankId;
        String bankName;
        String cardType;
        String cardNo;
        String phone;
        String holder;
        String certNo;
    }

    /** One wallet: real name (set by the first bound card), cards, balance and the short pay password (md5). */
    public static final class Wallet {
        public final String accountId;
        String holder = "";
        String certNo = "";
        final List<Card> cards = new ArrayList<>();
        public BigDecimal balance = new BigDecimal("0.00");
        String shortPwdMd5;
        int pwdErrors;
        /** set by the card list the session asked for last: a deposit's password check is the deposit itself */
        String business = "";
        /** the current password was just checked (modify password): one new password may be set */
        boolean pwdChecked;
        /** payments without the security token (the pay-management switch) */
        public boolean protectFree;
        /** the code the wallet's security token (将军令) shows, null when it has none; riskPassed: answered right */
        public String generalToken;
        boolean riskPassed;
        /** why the balance can't be used (frozen), null when it can */
        public String balanceHold;

        Wallet(String accountId) {
            this.accountId = accountId;
        }

        public int cardCount() {
            return cards.size();
        }

        public boolean hasShortPwd() {
            return shortPwdMd5 != null;
        }
    }

    /** A pending SMS check: what is bound (or which card is re-verified) once the code matches. */
    static final class Pending {
        String attach;
        String code;
        String phone;
        Card card;
        /** the bound card a forgotten-password check is about (card stays null: nothing to bind) */
        Card checked;
        boolean validated;
    }

    private static State owner;
    private static final Map<String, Wallet> WALLETS = new LinkedHashMap<>();
    private static final Map<String, Pending> PENDING = new LinkedHashMap<>();
    private static final Map<String, String> LAST_CODES = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextId = 1;

    /** Wallet state lives as long as the backend's State: a new Backend.start() begins empty. */
    private static void checkOwner() {
        if (owner != Backend.state()) {
            owner = Backend.state();
            WALLETS.clear();
            PENDING.clear();
            LAST_CODES.clear();
        }
    }

    public static synchronized Wallet wallet(String accountId) {
        checkOwner();
        return WALLETS.computeIfAbsent(accountId, Wallet::new);
    }

    static Wallet wallet(Map<String, Object> body) {
        return wallet(str(body, "accountId"));
    }

    /** The last SMS code "sent" to a phone (what the user would read on the phone). */
    public static synchronized String lastSmsCode(String phone) {
        checkOwner();
        return LAST_CODES.get(phone);
    }

    /** A test's own arrangement: a wallet with one bound card, a balance and a short pay password. */
    public static synchronized void seedWallet(String accountId, String holder, String certNo, String cardNo,
                                               String phone, String balance, String shortPwd) {
        Wallet w = wallet(accountId);
        w.holder = holder;
        w.certNo = certNo;
        w.cards.add(newCard(cardNo, phone, holder, certNo));
        w.balance = new BigDecimal(balance);
        w.shortPwdMd5 = shortPwd == null ? null : md5(shortPwd);
    }

    static String[] bin(String cardNo) {
        for (String[] b : BINS) {
            if (cardNo.startsWith(b[0])) {
                return b;
            }
        }
        return null;
    }

    static Card newCard(String cardNo, String phone, String holder, String certNo) {
        String[] b = bin(cardNo);
        Card c = new Card();
        c.cardId = "qp" + (nextId++);
        c.bankId = b[1];
        c.bankName = b[2];
        c.cardType = b[3];
        c.cardNo = cardNo;
        c.phone = phone;
        c.holder = holder;
        c.certNo = certNo;
        return c;
    }

    static Map<String, Object> cardJson(Wallet w, Card c) {
        return Json.obj("cardId", c.cardId, "quickPayId", c.cardId, "bankId", c.bankId, "bankCode", c.bankId,
                "bankName", c.bankName, "cardType", c.cardType,
                "cardNoTail", c.cardNo.substring(c.cardNo.length() - 4), "mobilePhone", c.phone,
                "note", "单笔限额50000元，单日限额50000元", "isUsable", true, "isNeedPwd", w.hasShortPwd(),
                "hasShortPwd", w.hasShortPwd(), "singleLimit", "50000", "dailyLimit", "50000",
                "expectedTime", "预计2小时内到账", "bgColor", "c1272d");
    }

    static Card findCard(Wallet w, String cardId) {
        for (Card c : w.cards) {
            if (c.cardId.equals(cardId)) {
                return c;
            }
        }
        return null;
    }

    static String sendCode(String phone, Card card) {
        Pending p = new Pending();
        p.attach = "at" + (nextId++);
        p.code = String.format("%06d", RANDOM.nextInt(1000000));
        p.phone = phone;
        p.card = card;
        PENDING.put(p.attach, p);
        LAST_CODES.put(phone, p.code);
        return p.attach;
    }

    /** Opens a wallet session for the device: later requests and replies are signed with the session id. */
    static Map<String, Object> deviceRegister(Map<String, Object> b) {
        Wallet w = wallet(b);
        if (w.accountId.isEmpty() || str(b, "token").isEmpty()) {
            return fail("000006", "请先登录");
        }
        return ok("sessionId", "ss" + (nextId++) + md5(w.accountId).substring(0, 8), "accountId", w.accountId);
    }

    static Map<String, Object> bankInfo(Map<String, Object> b) {
        List<Object> banks = new ArrayList<>();
        for (String[] bin : BINS) {
            banks.add(Json.obj("bankId", bin[1], "bankCode", bin[1], "bankName", bin[2], "cardType", bin[3]));
        }
        return ok("supportBanks", banks, "ifShow", true);
    }

    static Map<String, Object> cardInfo(Map<String, Object> b) {
        Wallet w = wallet(b);
        Card bound = findCard(w, str(b, "cardId"));
        String cardNo = bound != null ? bound.cardNo : str(b, "cardNo");
        String[] bin = bin(cardNo);
        if (bin == null || !cardNo.matches("\\d{12,19}")) {
            return fail("020001", "暂不支持该银行卡,请更换重试");
        }
        return ok("bankId", bin[1], "bankName", bin[2], "cardType", bin[3], "status", "SUPPORT",
                "accountName", w.holder, "payGateInfo", Json.obj("isNeedCvv2", "credit".equals(bin[3])));
    }

    /** Sign-and-pay only while an unpaid order of this user is open. */
    static Map<String, Object> supportQuickPay(Map<String, Object> b) {
        State.Order o = Backend.state().orders.get(str(b, "orderId"));
        return ok("isSupport", o != null && !o.paid);
    }

    static Map<String, Object> sendSignCode(Map<String, Object> b) {
        Wallet w = wallet(b);
        String cardNo = str(b, "cardNo");
        String phone = str(b, "mobilePhone");
        String holder = str(b, "accountName");
        String certNo = str(b, "certNo");
        if (bin(cardNo) == null) {
            return fail("020001", "暂不支持该银行卡,请更换重试");
        }
        if (!phone.matches("1\\d{10}")) {
            return fail("020002", "手机号格式不正确");
        }
        if (!certNo.matches("\\d{17}[\\dXx]|\\d{15}")) {
            return fail("020003", "身份证号格式不正确");
        }
        if (!w.holder.isEmpty() && (!w.holder.equals(holder) || !w.certNo.equalsIgnoreCase(certNo))) {
            return fail("020004", "只能绑定持卡人本人的银行卡");
        }
        for (Card c : w.cards) {
            if (c.cardNo.equals(cardNo)) {
                return fail("020005", "该银行卡已绑定");
            }
        }
        Card card = newCard(cardNo, phone, holder, certNo);
        String attach = sendCode(phone, card);
        return ok("quickPayId", card.cardId, "chargeId", "", "attach", attach);
    }

    static Pending checkCode(Map<String, Object> b) {
        Pending p = PENDING.get(str(b, "attach"));
        if (p == null || !p.code.equals(str(b, "authCode"))) {
            return null;
        }
        return p;
    }

    static Map<String, Object> sign(Map<String, Object> b) {
        Wallet w = wallet(b);
        Pending p = checkCode(b);
        if (p == null || p.card == null) {
            return fail("030001", "短信验证码错误");
        }
        PENDING.remove(p.attach);
        if (w.holder.isEmpty()) {
            w.holder = p.card.holder;
            w.certNo = p.card.certNo;
        }
        w.cards.add(p.card);
        return ok("cardInfo", cardJson(w, p.card));
    }

    /** Binds the card, but the payment itself is left unpaid (the billing stand-in never charges). */
    static Map<String, Object> signPay(Map<String, Object> b) {
        // Unlike a real sign-and-pay, which binds the card and charges the order in one step, this
        // binds the card (the sign reply's checks and side effects all apply) and then always
        // answers 040001. The order's paid flag is never set here.
        Map<String, Object> bound = sign(b);
        if (!OK.equals(bound.get("operationResp"))) {
            return bound;
        }
        return fail("040001", "银行扣款未完成，订单未支付");
    }

    /** Turning the token off asks the token first (a risk challenge) unless it was just answered right. */
    static Map<String, Object> shutdownProtect(Map<String, Object> b) {
        Wallet w = wallet(b);
        if (w.generalToken != null && !w.riskPassed) {
            return challenge(fail("060001", "请输入将军令"));
        }
        w.riskPassed = false;
        w.protectFree = true;
        return ok();
    }

    static Map<String, Object> challenge(Map<String, Object> reply) {
        reply.put("newRiskChallengeType", Json.obj("generalToken", ""));
        return reply;
    }

    /** The answer to a risk challenge: the token's code passes, anything else is refused and asked again. */
    static Map<String, Object> riskChallenge(Map<String, Object> b) {
        Wallet w = wallet(b);
        Object info = b.get("challengeInfo");
        String answer = info instanceof Map ? String.valueOf(((Map<?, ?>) info).get("generalToken")) : "";
        w.riskPassed = w.generalToken != null && w.generalToken.equals(answer);
        return w.riskPassed ? ok() : challenge(fail("060010", "将军令错误"));
    }

    static Map<String, Object> walletMain(Map<String, Object> b) {
        Wallet w = wallet(b);
        return ok("cardCount", String.valueOf(w.cards.size()), "hongbaoCount", "0", "hasShortPwd", w.hasShortPwd(),
                "hasGeneralToken", w.generalToken != null, "hasPassProtectCard", false, "isFreePassProtect", w.protectFree,
                "isAllowCharge", true,
                "balanceInfo", Json.obj("amount", w.balance.toPlainString(), "isUseable", w.balanceHold == null ? "USEABLE" : "FROZEN",
                        "msg", w.balanceHold == null ? "" : w.balanceHold));
    }

    /** business: what the session is about to do with the listed cards ("charge", "withdraw" or ""). */
    static Map<String, Object> cardList(Map<String, Object> b, String business) {
        Wallet w = wallet(b);
        w.business = business;
        List<Object> cards = new ArrayList<>();
        for (Card c : w.cards) {
            cards.add(cardJson(w, c));
        }
        return ok("cardInfos", cards, "note", "充值金额将从银行卡扣除", "minAmount", "0.01",
                "canWithdrawAmount", w.balance.toPlainString(), "limitPerDeal", "50000",
                "validateType", "shortPwd", "mobilePhone", w.cards.isEmpty() ? "" : w.cards.get(0).phone);
    }

    /** Checks the short pay password; null when it matches, else the error reply (locked after 5 misses). */
    static Map<String, Object> checkPwd(Wallet w, String pwd) {
        if (!w.hasShortPwd()) {
            return fail("060022", "请先设置支付密码");
        }
        if (w.pwdErrors >= 5) {
            return fail("060007", "密码错误次数过多，请找回密码");
        }
        if (!w.shortPwdMd5.equals(pwd) && !w.shortPwdMd5.equals(md5(pwd))) {
            w.pwdErrors++;
            return w.pwdErrors >= 5 ? fail("060007", "密码错误次数过多，请找回密码")
                    : fail("060006", "支付密码错误，还可以输入" + (5 - w.pwdErrors) + "次");
        }
        w.pwdErrors = 0;
        return null;
    }

    static String pwdOf(Map<String, Object> b) {
        String pwd = str(b, "payPwd");
        if (pwd.isEmpty()) {
            pwd = str(b, "password");
        }
        return pwd.isEmpty() ? str(b, "shortPwd") : pwd;
    }

    static Map<String, Object> validatePwd(Map<String, Object> b) {
        Map<String, Object> err = checkPwd(wallet(b), pwdOf(b));
        if (err == null && "charge".equals(wallet(b).business)) {
            // a deposit is a payment from the bank card: the stand-in never completes it
            return fail("040001", "银行扣款未完成，充值未到账");
        }
        wallet(b).pwdChecked = err == null;
        if (err == null && order(b) != null) {
            // e1: in a pay flow the SDK takes a passed check as the card payment itself
            return cardPayResult(order(b));
        }
        return err != null ? err : ok();
    }

    static Map<String, Object> deleteCard(Map<String, Object> b) {
        Wallet w = wallet(b);
        Card c = findCard(w, str(b, "quickPayId"));
        if (c == null) {
            return fail("050001", "银行卡不存在");
        }
        w.cards.remove(c);
        return ok();
    }

    /** Deposit is a payment from the bank card: the stand-in never completes it. */
    static Map<String, Object> charge(Map<String, Object> b) {
        // Unlike a real wallet deposit, which debits the bound card and raises the balance, the
        // balance never changes here. A correct password still ends in the 040001 failure, and a
        // wrong one counts toward the five-miss lock like any other check.
        Map<String, Object> err = checkPwd(wallet(b), pwdOf(b));
        return err != null ? err : fail("040001", "银行扣款未完成，充值未到账");
    }

    static Map<String, Object> withdraw(Map<String, Object> b) {
        Wallet w = wallet(b);
        Map<String, Object> err = checkPwd(w, pwdOf(b));
        if (err != null) {
            return err;
        }
        Card c = findCard(w, str(b, "cardId"));
        if (c == null) {
            return fail("050001", "银行卡不存在");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(b, "withDrawAmount"));
        } catch (NumberFormatException e) {
            return fail("050002", "提现金额不正确");
        }
        if (amount.signum() <= 0 || amount.compareTo(w.balance) > 0) {
            return fail("050003", "可提现余额不足");
        }
        w.balance = w.balance.subtract(amount);
        return ok("orderAmount", amount.toPlainString());
    }

    /** Forgotten password: the user re-enters a bound card's full number, id number and phone. */
    static Map<String, Object> sendValidateCode(Map<String, Object> b) {
        Wallet w = wallet(b);
        Card c = findCard(w, str(b, "cardId"));
        if (c == null) {
            return fail("050001", "银行卡不存在");
        }
        if (!c.cardNo.equals(str(b, "cardNo")) || !c.phone.equals(str(b, "mobilePhone"))
                || !c.certNo.equalsIgnoreCase(str(b, "certNo")) || !c.holder.equals(str(b, "accountName"))) {
            return fail("030002", "银行卡信息与绑定时不一致");
        }
        String attach = sendCode(c.phone, null);
        PENDING.get(attach).checked = c;
        return ok("quickPayId", c.cardId, "attach", attach);
    }

    static Map<String, Object> validateCode(Map<String, Object> b) {
        Pending p = checkCode(b);
        if (p == null || p.checked == null) {
            return fail("030001", "短信验证码错误");
        }
        p.validated = true;
        return ok("cardInfo", cardJson(wallet(b), p.checked));
    }

    /** A new short password, after the card was re-verified by SMS (forgotten) or for a wallet without one. */
    static Map<String, Object> setShortPwd(Map<String, Object> b) {
        Wallet w = wallet(b);
        Pending p = PENDING.get(str(b, "attach"));
        boolean verified = p != null && p.validated && p.code.equals(str(b, "authCode")) || w.pwdChecked;
        w.pwdChecked = false;
        if (!verified && w.hasShortPwd()) {
            return fail("030003", "请先验证银行卡");
        }
        String pwd = str(b, "shortPwd");
        if (pwd.isEmpty()) {
            pwd = str(b, "shortPayPwd"); // e1: the offer after a pay sends this name
        }
        if (pwd.isEmpty()) {
            return fail("030004", "密码不能为空");
        }
        if (p != null) {
            PENDING.remove(p.attach);
        }
        w.shortPwdMd5 = pwd;
        w.pwdErrors = 0;
        return ok();
    }

    static final String AGREEMENT = "快捷支付服务协议\n\n"
            + "一、本协议是您与支付服务提供方就快捷支付服务的使用所订立的协议。\n"
            + "二、您确认所绑定的银行卡为本人所有，并授权按支付指令从该卡扣款。\n"
            + "三、请妥善保管支付密码和短信验证码，因泄露造成的损失由您自行承担。\n";
}
