/*
 * Result codes returned to the host app. Integer codes report success or failure per business, and
 * negative string codes with paired message strings report SDK-side failures. The success code is
 * not always the lower of each pair: pay is 11/12, but set-password is 25 for success and 24 for
 * failure. Callers should therefore compare against the named constants rather than assume an
 * order.
 */
package com.netease.epay.sdk.core;

/**
 * 定义sdk会用到的一些常量
 */
public class SdkConstants {

    /**
     * 支付成功信息
     */
    public static final int RET_CODE_PAY_SUCC = 11;

    /**
     * 支付失败信息
     */
    public static final int RET_CODE_PAY_FAIL = 12;

    /**
     * 添加卡成功
     */
    public static final int RET_CODE_ADD_CARD_SUCC = 14;

    /**
     * 添加卡失败
     */
    public static final int RET_CODE_ADD_CARD_FAIL = 15;

    /**
     * 获取钱包余额成功
     */
    public static final int RET_CODE_GET_BALANCE_SUCC = 17;

    /**
     * 获取钱包余额失败
     */
    public static final int RET_CODE_GET_BALANCE_FAIL = 18;

    /**
     * 钱包充值成功
     */
    public static final int RET_CODE_DEPOSIT_SUCC = 19;

    /**
     * 钱包提现成功
     */
    public static final int RET_CODE_WITHDRAW_SUCC = 20;

    /**
     * 钱包充值失败
     */
    public static final int RET_CODE_DEPOSIT_FAIL = 21;

    /**
     * 钱包提现失败
     */
    public static final int RET_CODE_WITHDRAW_FAIL = 22;

    /**
     * 设置密码成功
     */
    public static final int RET_CODE_SET_PASSWORD_SUCC = 25;

    /**
     * 设置密码失败
     */
    public static final int RET_CODE_SET_PASSWORD_FAIL = 24;

    /**
     * 关闭通用卡成功
     */
    public static final int RET_CODE_CLOSE_GENERAL_CARD_SUCCESS = 27;

    /**
     * 关闭通用卡失败
     */
    public static final int RET_CODE_CLOSE_GENERAL_CARD_FAIL = 26;

    /**
     * 我的钱包成功
     */
    public static final int RET_CODE_MY_WALLET_SUCC = 29;

    /**
     * 我的钱包失败
     */
    public static final int RET_CODE_MY_WALLET_FAIL = 28;

    /**
     * 发生了本地SDK错误退出
     */
    public static final String FAIL_SDK_ERROR_CODE = "-101";
    /**
     * Message paired with FAIL_SDK_ERROR_CODE.
     */
    public static final String FAIL_SDK_ERROR_STRING = "SDK内部出现错误退出";

    /**
     * 用户手动退出该业务
     */
    public static final String FAIL_USER_ABORT_CODE = "-100";
    /**
     * Message paired with FAIL_USER_ABORT_CODE.
     */
    public static final String FAIL_USER_ABORT_STRING = "用户手动退出该业务";

    /**
     * 网络通信异常退出
     */
    public static final String FAIL_NETWORK_ERROR = "-102";

    /**
     * 服务器接口返回的数据解析出错
     */
    public static final String FAIL_PARSE_JSON_ERROR = "-103";
    /**
     * Message paired with FAIL_PARSE_JSON_ERROR; FAIL_NETWORK_ERROR above has no message constant.
     */
    public static final String FAIL_PARSE_JSON_STRING =  "服务器回包数据解析出错";

    /**
     * 服务器回包数据为空
     */
    public static final String FAIL_EMPTY_RESPONSE = "-104";
    /**
     * Message paired with FAIL_EMPTY_RESPONSE, despite the differing name.
     */
    public static final String FAIL_EMPTY_STRING = "服务器回包数据为空";

    /**
     * 6.0以上没有权限
     */
    public static final String FAIL_NO_PERMISSION_CODE = "-105";
    /**
     * The two literals are joined at compile time into a single constant, paired with
     * FAIL_NO_PERMISSION_CODE.
     */
    public static final String FAIL_NO_PERMISSION_STRING = "android 6.0+，" +
            "用户未授予足够的权限" ;


    /**
     * 服务端返回签名错误
     */
    public static final String FAIL_ERROR_SERVER_SIGN = "-106";
    /**
     * Message paired with FAIL_ERROR_SERVER_SIGN.
     */
    public static final String FAIL_ERROR_SIGN_STRING = "服务端返回签名错误";


}
