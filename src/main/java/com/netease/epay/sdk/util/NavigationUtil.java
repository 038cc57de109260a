/*
 * Starts SDK screens by building an Intent through page, which sets the target class by name. When
 * the context is not an Activity it adds FLAG_ACTIVITY_NEW_TASK, which Android requires to start
 * an activity from a non-activity context. Public methods are grouped by add card, SMS
 * verification, password and wallet, and several are plain aliases of one starter. Extras go under
 * string keys that the target screens must read with the same spelling, and a missing key yields
 * the reader's default. smsPage builds the shared SMS intent and each caller adds its own extras
 * on top.
 */
package com.netease.epay.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.BankCardResponse;

/**
 * 打开 SDK 的各个页面。页面按类名启动（同 EpayHelper），本类不必与各页面一同编译。
 * 短信验证页 AddCard3SmsActivity 的业务模式：1 签约并支付，2 绑卡或验卡找回密码，3 绑卡后设置密码。
 */
public class NavigationUtil {

    /**
     * The prefix is joined with a simple class name, so a renamed or moved activity is only found
     * missing at runtime, when startActivity throws ActivityNotFoundException.
     */
    private static final String PKG = "com.netease.epay.sdk.ui.activity.";

    private static Intent page(Context context, String name) {
        Intent intent = new Intent();
        intent.setClassName(context, PKG + name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    // ---- 加卡 ----

    public static void startAddCard(Context context) {
        // The add-card aliases below all forward here, so changing this call changes every
        // add-card entry point.
        context.startActivity(page(context, "AddCardFirstActivity"));
    }

    /**
     * openAddCard, toAddCard and goAddCard only forward to startAddCard.
     */
    public static void openAddCard(Context context) {
        startAddCard(context);
    }

    public static void toAddCard(Context context) {
        startAddCard(context);
    }

    public static void goAddCard(Context context) {
        startAddCard(context);
    }

    /**
     * 设备注册后进入的下一页：只加卡的业务（803）打开加卡页，且加卡完成后关闭所有页面
     */
    public static void openNextPage(Context context) {
        // Same target as startAddCard; the only difference is the boolean extra.
        Intent intent = page(context, "AddCardFirstActivity");
        intent.putExtra("epaysdk_it_onlyaddcard_finish_all_page", true);
        context.startActivity(intent);
    }

    public static void startAddCardSecond(Context context, boolean isCredit, String bankId, String cardNo,
                                          String bankName, String accountName, String bankInfoJson) {
        // Each value goes as its own extra, and bankInfoJson stays a raw JSON string.
        Intent intent = page(context, "AddCardSecondActivity");
        intent.putExtra("isCredit", isCredit);
        intent.putExtra("bankId", bankId);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("bankName", bankName);
        intent.putExtra("accountName", accountName);
        intent.putExtra("bankInfoJson", bankInfoJson);
        context.startActivity(intent);
    }

    public static void startAddCardSecondForCard(Context context, BankCardResponse card, String cardNo, boolean isCredit,
                                                 String accountName, String bankInfoJson) {
        // Takes bankId and bankName from the response, so card must not be null.
        startAddCardSecond(context, isCredit, card.bankId, cardNo, card.bankName, accountName, bankInfoJson);
    }

    /**
     * 绑卡完成：回到加卡第一页并让它关闭，其上的加卡页面一并关闭
     */
    public static void finishAddCard(Activity activity) {
        // A null activity does nothing.
        if (activity != null) {
            Intent intent = page(activity, "AddCardFirstActivity");
            // CLEAR_TOP closes every activity above an existing AddCardFirstActivity in the task
            // and delivers this intent with the finish-all extra. If none exists, a new one
            // starts. The caller then finishes itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("epaysdk_it_onlyaddcard_finish_all_page", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    // ---- 短信验证 ----

    private static Intent smsPage(Context context, int bizMode, String bankId, String cardType, String cardNo,
                                  String phone, String certType, String bankName) {
        // Every SMS entry point passes a bizMode, and null arguments are stored as null extras.
        Intent intent = page(context, "AddCard3SmsActivity");
        intent.putExtra("AddCard3SmsActivity_biz_mode", bizMode);
        intent.putExtra("bankId", bankId);
        intent.putExtra("cardType", cardType);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("phone", phone);
        intent.putExtra("certType", certType);
        intent.putExtra("bankName", bankName);
        return intent;
    }

    public static void startSignPayVerify(Context context, String bankId, String cardType, String bankCode,
                                          String quickPayId, String chargeId, String attach, String cardNo,
                                          String phone, String certType, String bankName) {
        // Mode 1 plus the order fields quickPayId, chargeId and attach.
        Intent intent = smsPage(context, 1, bankId, cardType, cardNo, phone, certType, bankName);
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("quickPayId", quickPayId);
        intent.putExtra("chargeId", chargeId);
        intent.putExtra("attach", attach);
        context.startActivity(intent);
    }

    public static void startSignPayRiskVerify(Context context, String bankId, String cardType, String bankCode,
                                              String cardNo, String phone, String certType, String bankName) {
        // Mode 1 again, but with isRisk true and without quickPayId, chargeId or attach.
        Intent intent = smsPage(context, 1, bankId, cardType, cardNo, phone, certType, bankName);
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("isRisk", true);
        context.startActivity(intent);
    }

    public static void startSignVerify(Context context, String bankId, String cardType, String bankCode, String cardNo,
                                       String phone, String certType, String bankName, String quickPayId,
                                       String attach, boolean isRisk) {
        // Mode 2, with isRisk passed through from the caller.
        Intent intent = smsPage(context, 2, bankId, cardType, cardNo, phone, certType, bankName);
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("quickPayId", quickPayId);
        intent.putExtra("attach", attach);
        intent.putExtra("isRisk", isRisk);
        context.startActivity(intent);
    }

    public static void startCardVerify(Context context, String bankName, String bankAttach, String name, String idNumber,
                                       String mobile, String bankCode, String cardNo, String quickPayId,
                                       String attach, boolean isRisk) {
        // bankCode fills the bankId slot of smsPage, and cardType and certType are left null.
        Intent intent = smsPage(context, 2, bankCode, null, cardNo, mobile, null, bankName);
        intent.putExtra("bankAttach", bankAttach);
        intent.putExtra("name", name);
        intent.putExtra("idNumber", idNumber);
        intent.putExtra("quickPayId", quickPayId);
        intent.putExtra("attach", attach);
        intent.putExtra("isRisk", isRisk);
        context.startActivity(intent);
    }

    // ---- 密码 ----

    /**
     * 找回支付密码；locked 为 true 表示密码已锁定
     */
    public static void startFindPayPwd(Context context, boolean locked) {
        Intent intent = page(context, "ForgetPwdHomeActivity");
        // locked is stored under forget_psw_lock, the same key toVerifyCard reads back from its
        // incoming intent.
        intent.putExtra("forget_psw_lock", locked);
        context.startActivity(intent);
    }

    /**
     * startForgetPwd, goTo and navigate are aliases of startFindPayPwd.
     */
    public static void startForgetPwd(Context context, boolean locked) {
        startFindPayPwd(context, locked);
    }

    public static void goTo(Context context, boolean locked) {
        startFindPayPwd(context, locked);
    }

    public static void navigate(Context context, boolean locked) {
        startFindPayPwd(context, locked);
    }

    /**
     * 设置/修改支付密码（902、903）经找回密码页验证；finishAll 为 true 时完成后关闭所有页面
     */
    public static void openPwdPage(Context context, boolean finishAll) {
        Intent intent = page(context, "ForgetPwdHomeActivity");
        // toVerifyCard copies this flag forward from the incoming intent, so later pages keep it.
        intent.putExtra("epaysdk_it_forgetpwd_finish_all_page", finishAll);
        context.startActivity(intent);
    }

    /**
     * Alias of openPwdPage.
     */
    public static void openPwdSetting(Context context, boolean finishAll) {
        openPwdPage(context, finishAll);
    }

    public static void startSetPwd(Context context, boolean locked) {
        // Same lock key as the find-password page, but a different target screen.
        Intent intent = page(context, "ResetPwdActivity");
        intent.putExtra("forget_psw_lock", locked);
        context.startActivity(intent);
    }

    public static void onPwdVerified(Context context) {
        // Always opens the set-password page with locked false.
        startSetPwd(context, false);
    }

    /**
     * 提现前验证支付密码：支付页按当前步骤（3）出密码页，提交 finish_withdraw.htm
     */
    public static void startPwdVerify(Context context) {
        // Unlike goChargePay, this leaves PayState.currentStep untouched, so the caller must
        // already have set it to 3.
        startPayForResult(context);
    }

    /**
     * 充值/提现页等支付页的结果（成功时 RESULT_CLOSE = RESULT_REFRESH，刷新或进结果页）
     */
    private static void startPayForResult(Context context) {
        // From an Activity the result comes back under request code 2. From any other context the
        // page starts in a new task and no result is delivered.
        Intent intent = page(context, "PayingActivity");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 2);
        } else {
            context.startActivity(intent);
        }
    }

    public static void toVerifyCard(Intent from, Context context, String cardId, String cardName, boolean isCredit,
                                    String cardLabel, String bankCode) {
        Intent intent = page(context, "ForgetPwdValidateActivity");
        // With no incoming intent neither flag is written, so the next page sees its defaults.
        if (from != null) {
            intent.putExtra("forget_psw_lock", from.getBooleanExtra("forget_psw_lock", false));
            intent.putExtra("epaysdk_it_forgetpwd_finish_all_page",
                    from.getBooleanExtra("epaysdk_it_forgetpwd_finish_all_page", false));
        }
        intent.putExtra("cardId", cardId);
        intent.putExtra("cardName", cardName);
        intent.putExtra("isCredit", isCredit);
        intent.putExtra("cardLabel", cardLabel);
        intent.putExtra("bankCode", bankCode);
        context.startActivity(intent);
    }

    /**
     * 找回密码验卡信息提交后，进短信验证页（模式 2）
     */
    public static void openResultPage(Context context, String userName, String quickPayId, String cardNo, String idNumber,
                                      String phone, String expiryDate, String cardTail, boolean cvvVisible, String attach) {
        // Mode 2 with no bank id, card type, cert type or bank name. The holder name and
        // card-check details go as extras instead.
        Intent intent = smsPage(context, 2, null, null, cardNo, phone, null, null);
        intent.putExtra("name", userName);
        intent.putExtra("quickPayId", quickPayId);
        intent.putExtra("idNumber", idNumber);
        intent.putExtra("expiryDate", expiryDate);
        intent.putExtra("cardTail", cardTail);
        intent.putExtra("cvvVisible", cvvVisible);
        intent.putExtra("attach", attach);
        context.startActivity(intent);
    }

    // ---- 钱包 ----

    public static void openCardDetail(Context context, String infoJson) {
        Intent intent = page(context, "WalletBankCardDetailActivity");
        intent.putExtra("goto_bank_detail_info_json", infoJson);
        context.startActivity(intent);
    }

    /**
     * 支付管理页的结果（保护开关、指纹）回到 onActivityResult
     */
    public static void openAccountManage(Activity activity, boolean hasShortPwd, boolean hasProtect, boolean isProtectPass,
                                         boolean isOpenFingerprintPay, boolean isCanSetFingerprintPay) {
        // Takes an Activity rather than a Context because it needs startActivityForResult; the
        // request code is 1.
        Intent intent = page(activity, "WalletPayManagerActivity");
        intent.putExtra("WalletPayManagerActivity_hasShort", hasShortPwd);
        intent.putExtra("WalletPayManagerActivity_hasProtect", hasProtect);
        intent.putExtra("WalletPayManagerActivity_isProtectPass", isProtectPass);
        intent.putExtra("WalletPayManagerActivity_isOpenFingerprintPay", isOpenFingerprintPay);
        intent.putExtra("WalletPayManagerActivity_isCanSetFingerprintPay", isCanSetFingerprintPay);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 充值用快捷卡付款：支付页第2步
     */
    public static void goChargePay(Context context) {
        // Sets the step before starting, so pages built afterwards take the step-2 branch:
        // ChargeSmsPresenter on the SMS page and charge.htm in submit.
        PayState.currentStep = 2;
        startPayForResult(context);
    }
}
