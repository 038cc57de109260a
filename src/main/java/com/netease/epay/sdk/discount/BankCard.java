/*
 * Parses quick pay card JSON into BankCard objects and exposes static, index-based lookups over
 * PayData.cardList for the pay screens. Every index lookup goes through findCard. A missing list,
 * a negative index such as the cleaner's -100, or an index past the end therefore yields an empty
 * string, zero, false or null instead of throwing. Many of the static methods are plain aliases of
 * one another and return the same value. The instance getters each read a single parsed card.
 */
package com.netease.epay.sdk.discount;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 快捷支付银行卡，列表存于 PayData.cardList
 */
public class BankCard {
    public String cardId;
    public String bankId;
    public String bankCode;
    public String bankName;
    public String cardType;
    public String finishTimeDesc;
    public String cardTail;
    public String bgColor;
    public String completeCardNo;
    /**
     * 原始 JSON，传给详情页
     */
    public String infoJson;
    private String phone;
    private String note;
    private String expectedTime;
    private boolean usable;
    private boolean needPwd;
    private boolean hasShortPwd;
    private BigDecimal singleLimit;
    private BigDecimal dailyLimit;

    public BankCard(JSONObject json) {
        infoJson = json.toString();
        // cardId falls back to quickPayId when cardId is absent, and bankCode likewise falls back
        // to bankId.
        cardId = json.optString("cardId", json.optString("quickPayId"));
        bankId = json.optString("bankId");
        bankCode = json.optString("bankCode", bankId);
        bankName = json.optString("bankName");
        cardType = json.optString("cardType");
        cardTail = json.optString("cardNoTail");
        bgColor = json.optString("bgColor", "e6e6e6");
        completeCardNo = json.optString("completeCardNo");
        phone = json.optString("mobilePhone");
        note = json.optString("note");
        expectedTime = json.optString("expectedTime");
        // These flags default to true when absent, so a card with no isUsable, isNeedPwd or
        // hasShortPwd key is treated as usable, as needing a password and as having a short
        // password.
        usable = json.optBoolean("isUsable", true);
        needPwd = json.optBoolean("isNeedPwd", true);
        hasShortPwd = json.optBoolean("hasShortPwd", true);
        // Each limit defaults to 50000 when absent. A value that is present but not numeric makes
        // the BigDecimal constructor throw NumberFormatException, which aborts parseList as well.
        singleLimit = new BigDecimal(json.optString("singleLimit", "50000"));
        dailyLimit = new BigDecimal(json.optString("dailyLimit", "50000"));
    }

    /**
     * 数组为 null 时返回 null
     */
    public static ArrayList parseList(JSONArray array) {
        if (array == null) {
            return null;
        }
        // Entries that are not JSON objects are skipped, so the list can be shorter than the
        // array, and list indexes then differ from array positions. Example: [card, 5, card]
        // yields two cards, at indexes 0 and 1.
        ArrayList cards = new ArrayList(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                cards.add(new BankCard(item));
            }
        }
        return cards;
    }

    public static String getTypeDesc(String type) {
        // Only the exact string credit maps to the credit label; null and every other value map to
        // the debit label.
        return "credit".equals(type) ? "信用卡" : "储蓄卡";
    }

    public static String getCardTypeName(String type) {
        return getTypeDesc(type);
    }

    public static BankCard getCard(int index) {
        return findCard(index);
    }

    public static BankCard getCardAt(int index) {
        return findCard(index);
    }

    public static int getCount() {
        return PayData.cardList == null ? 0 : PayData.cardList.size();
    }

    public static int getCardCount() {
        return getCount();
    }

    public static boolean hasCards() {
        return getCount() > 0;
    }

    public static boolean hasCard() {
        return hasCards();
    }

    public static boolean isCardSelected() {
        // Reads PayState.selectedCardIndex, so this returns false after SdkStateCleaner has set
        // that index to -100.
        return findCard(PayState.selectedCardIndex) != null;
    }

    public static boolean hasSelectedCard() {
        return isCardSelected();
    }

    public static boolean isUsable(int index) {
        BankCard card = findCard(index);
        return card != null && card.usable;
    }

    public static boolean isCardUsable(int index) {
        return isUsable(index);
    }

    public static String getCardId(int index) {
        BankCard card = findCard(index);
        return card == null ? "" : card.cardId;
    }

    public static String getCardIdAt(int index) {
        return getCardId(index);
    }

    public static String getBankName(int index) {
        BankCard card = findCard(index);
        return card == null ? "" : card.bankName;
    }

    public static String getCardTail(int index) {
        BankCard card = findCard(index);
        // Adds the prefix to the tail, so a found card with an empty tail still returns the prefix
        // alone.
        return card == null ? "" : "尾号" + card.cardTail;
    }

    public static String getCardSuffix(int index) {
        return getCardTail(index);
    }

    public static String getCardTypeDesc(int index) {
        BankCard card = findCard(index);
        return card == null ? "" : getTypeDesc(card.cardType);
    }

    public static String getBankType(int index) {
        return getCardTypeDesc(index);
    }

    /**
     * 卡的限额说明
     */
    public static String getBankIcon(int index) {
        return getCardNote(index);
    }

    public static String getCardTitle(int index) {
        return getBankName(index);
    }

    public static String getCardSubtitle(int index) {
        return getCardTail(index);
    }

    public static String getCardLabel(int index) {
        return getCardTypeDesc(index);
    }

    public static String getCardNote(int index) {
        BankCard card = findCard(index);
        return card == null ? "" : card.note;
    }

    public static String getExpectedTime(int index) {
        BankCard card = findCard(index);
        return card == null ? "" : card.expectedTime;
    }

    public static String getCardPhone(int index) {
        BankCard card = findCard(index);
        return card == null ? "" : card.phone;
    }

    public static BigDecimal getSingleLimit(int index) {
        BankCard card = findCard(index);
        // A missing card gives a new zero on each call, not the 50000 default that a parsed card
        // gets.
        return card == null ? new BigDecimal("0") : card.singleLimit;
    }

    public static BigDecimal getDailyLimit(int index) {
        BankCard card = findCard(index);
        return card == null ? new BigDecimal("0") : card.dailyLimit;
    }

    public static boolean needPayPwd(int index) {
        BankCard card = findCard(index);
        // False for a missing card, even though a parsed card defaults to true.
        return card != null && card.needPwd;
    }

    public static boolean needsPwdValidation(int index) {
        return needPayPwd(index);
    }

    public static boolean hasShortPwd(int index) {
        BankCard card = findCard(index);
        return card != null && card.hasShortPwd;
    }

    public String getCardId() {
        return cardId;
    }

    public String getPhone() {
        return phone;
    }

    public String getCardName() {
        // Joins the bank name and the type label with no separator, for example the name followed
        // by 储蓄卡 for a card that is not credit.
        return bankName + getTypeDesc(cardType);
    }

    /**
     * 解绑时交给服务端的卡标识（快捷支付 id）
     */
    public String getCardInfo() {
        return cardId;
    }

    public String getLastDigits(int count) {
        String tail = cardTail == null ? "" : cardTail;
        // Keeps the last count characters. Tail 6789 with count 2 gives 89, and a count at or
        // above the length returns the whole tail.
        return tail.length() > count ? tail.substring(tail.length() - count) : tail;
    }

    /**
     * 绑卡结果里带回的卡号（快捷支付 id）
     */
    public String getBindInfo() {
        return cardId;
    }

    /**
     * 下标越界或没有列表时返回 null
     */
    public static BankCard findCard(int index) {
        // Checks for a null list first, then both bounds, and an index equal to the size counts as
        // out of range. With three cards, indexes 0 to 2 return cards, while 3 or -1 return null.
        if (PayData.cardList == null || index < 0 || index >= PayData.cardList.size()) {
            return null;
        }
        return (BankCard) PayData.cardList.get(index);
    }
}
