/*
 * Holds the state of a payment, card or charge flow in static fields, so pages and presenters
 * share values without passing them around. For example, QuickPayPresenter reads chargeAmount from
 * here. Every member is static, so values outlive a single screen until clearAll resets them. The
 * helper methods build display text and the usable amount from these fields.
 */
package com.netease.epay.sdk.core;

import android.text.TextUtils;

import com.netease.epay.sdk.discount.CardInfo;
import com.netease.epay.sdk.discount.Deduction;
import com.netease.epay.sdk.net.PayOrderResponse;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 支付流程中使用的静态数据
 */
public class PayData {

    /**
     * 短信验证码
     */
    public static String smsCode;

    /**
     * 是否需要验证码
     */
    public static boolean isSmsRequired = false;

    /**
     * 验证码重试次数
     */
    public static int retryCount;

    /**
     * 商家名称
     */
    public static String merchantName;

    /**
     * 卡后缀
     */
    public static String cardSuffix;

    /**
     * 商家订单号
     */
    public static String merchantOrderNo;

    /**
     * 订单金额
     */
    public static String orderAmountText;

    /**
     * 是否需要设置安全密码
     */
    public static boolean isPwdRequired = false;

    /**
     * 是否需要实名
     */
    public static boolean isRealNameRequired = false;

    /**
     * 银行卡是否已绑定
     */
    public static boolean isCardBound = false;

    /**
     * 是否接受协议
     */
    public static boolean isAgreementAccepted = false;

    /**
     * 用户姓名
     */
    public static String userName;

    /**
     * 卡类型
     */
    public static String cardType;

    /**
     * 银行名称
     */
    public static String bankName;

    /**
     * 银行代号
     */
    public static String bankCode;

    /**
     * 银行卡号
     */
    public static String bankCardNo;

    /**
     * 身份证号
     */
    public static String idNumber;

    /**
     * 银行卡列表
     */
    public static ArrayList cardList;

    /**
     * 当前选中的银行卡
     */
    public static CardInfo currentCard;

    /**
     * 持卡人姓名
     */
    public static String cardHolderName;

    /**
     * 银行卡预留手机号码
     */
    public static String phoneNumber;

    /**
     * 银行卡 CVV码
     */
    public static String cvvCode;

    /**
     * 银行卡 有效期
     */
    public static String expireDate;

    /**
     * 会话标识
     */
    public static String sessionId;

    /**
     * 本次支付的凭证
     */
    public static String payToken;

    /**
     * 钱包账户号
     */
    public static String accountId;

    /**
     * 指纹密钥别名
     */
    public static String keyAlias;

    /**
     * Separate from serviceTelephone; only serviceTelephone feeds getServiceTelephone and the
     * bind-card tip.
     */
    public static String servicePhone;

    /**
     * 导航栏标题
     */
    public static String payTitle;

    /**
     * 交易号
     */
    public static String orderNo;

    /**
     * 订单实际支付金额
     */
    public static BigDecimal realAmount;

    /**
     * 手续费
     */
    public static BigDecimal feeAmount;

    /**
     * 限额金额
     */
    public static BigDecimal limitAmount;

    public static String bankTitle;

    /**
     * 客服电话
     */
    public static String serviceTelephone;

    /**
     * 充值金额
     */
    public static BigDecimal chargeAmount;

    /**
     * 最小充值金额
     */
    public static BigDecimal minAmount;

    /**
     * 支付附加信息
     */
    public static JSONObject payAdditionalInfo;

    /**
     * 支付额外信息
     */
    public static JSONObject payExtraInfo;

    public static int bindStatus = 0;  //银行卡绑定状态
    public static int withdrawStatus = 0;  //银行卡提现状态
    public static int chargeStatus = 0;  //银行卡充值状态
    public static int payStatus = 0;  //支付状态
    public static int cardCount;  //绑定的银行卡数量


    /**
     * Must be non-null before getAvailableAmount runs, since that method reads its hasDeduction
     * flag directly.
     */
    public static Deduction cardSettings;

    public static PayOrderResponse response;

    /**
     * Hides four characters of a phone number for display. Null, empty and inputs shorter than 11
     * characters come back unchanged; otherwise indexes 3 to 6 are replaced, e.g. 12345678901
     * becomes 123****8901.
     */
    public static String maskMiddleDigits(String phoneNumberString) {
        if (TextUtils.isEmpty(phoneNumberString) || phoneNumberString.length() < 11)
            return phoneNumberString;
        StringBuilder buffer = new StringBuilder(phoneNumberString);
        try {
            // Deleting indexes 3–6 and then inserting four asterisks at 3 keeps the length the
            // same. A longer input keeps everything after index 6, so only those four characters
            // are hidden.
            buffer.delete(3, 7);
            buffer.insert(3, "****");
        } catch (StringIndexOutOfBoundsException is) {
            is.printStackTrace();
        }
        return buffer.toString();
    }


    /**
     * Returns the shared fields to their declared defaults: objects become null, counters and
     * statuses become zero and flags become false. accountId, keyAlias and isAgreementAccepted are
     * not touched here, so they keep their values.
     */
    public static void clearAll() {
        //清空静态数据
        merchantOrderNo = null;
        bankName = null;
        servicePhone = null;
        phoneNumber = null;
        payToken = null;
        sessionId = null;
        idNumber = null;
        userName = null;
        cardType = null;
        bankCode = null;
        bankCardNo = null;
        merchantName = null;
        orderAmountText = null;
        retryCount = 0;

        cardCount=0;
        bindStatus = 0;
        withdrawStatus = 0;
        chargeStatus = 0;
        payStatus = 0;

        serviceTelephone = null;
        expireDate = null;
        cardHolderName = null;
        bankTitle = null;

        currentCard = null;
        cardList = null;

        cvvCode = null;
        isSmsRequired = false;
        cardSuffix = null;
        smsCode = null;
        payTitle = null;
        orderNo = null;
        cardTitle = null ;
        realAmount = null;
        feeAmount = null;
        limitAmount = null;
        chargeAmount = null;
        minAmount = null ;
        payAdditionalInfo = null;

        payExtraInfo = null;
        response = null;
        cardSettings = null;

        isCardBound=false;

        isPwdRequired = false;
        isRealNameRequired = false;
    }


    /**
     * 客服电话，为空时返回默认值
     */
    public static String getServiceTelephone() {
        // Null or empty falls back to a fixed string, so callers such as getBindCardTip always get
        // non-empty text.
        return (serviceTelephone == null || serviceTelephone.length() <= 0) ? "0000-00000000" : serviceTelephone ;
    }


    public static String cardTitle;

    /**
     * 绑卡提示文案
     */
    public static String getBindCardTip() {
        // The closing phone number comes from getServiceTelephone, so the fallback applies when no
        // number has been set.
        return "为了您的账户资金安全，只能绑定持卡人本人的银行卡。\n" +
                "\n" +
                "获取更多帮助，请致电星河支付客服电话\n" + getServiceTelephone() + "。";
    }


    /**
     * 预留手机号提示文案
     */
    public static String getReservedPhoneTip() {
        return "银行预留的手机号是办理该银行卡时所填写的手机号码。\n" +
                "没有预留手机号、忘记手机号、或手机已停用，请联系银行客服更新处理。";
    }

    /**
     * 限额减去优惠抵扣后的可用金额，最低为0
     */
    public static BigDecimal getAvailableAmount() {
        // Starts from limitAmount, and when there is no deduction that same object is returned
        // unchanged. With a deduction, both the total promotion and the checked amount are
        // subtracted; for example, a limit of 100 minus 20 and 30 gives 50.
        BigDecimal availableAmount = limitAmount;
        if (cardSettings.hasDeduction) {
            availableAmount = availableAmount.subtract(Deduction.getTotalPromotion()).subtract(Deduction.getCheckedAmount());
            // compareTo ignores scale, so any negative result is clamped to 0.00. For example, 100
            // minus 30 and 80 gives -10, which is returned as 0.00.
            if(availableAmount.compareTo(new BigDecimal("0")) < 0){
                availableAmount = new BigDecimal("0.00");
            }
        }
        return availableAmount;
    }
}
