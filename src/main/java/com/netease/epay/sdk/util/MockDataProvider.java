/*
 * Supplies canned JSON responses for request names by reading public static String fields of
 * com.netease.epay.sdk.client.TestMockJsons through reflection. getMockResponse picks a field name
 * from the request name, and getMockJson fetches that field's value. When the class or field
 * cannot be found or read, an error is logged and an empty string is returned.
 */
package com.netease.epay.sdk.util;

import java.lang.reflect.Field;

public class MockDataProvider {

    /**
     * Scans the public fields for an exact name match. field.get(null) works only for static
     * fields, so an instance field throws, the exception is swallowed, and the result is the same
     * logged empty string as for a missing class.
     */
    private String getMockJson(String fieldName) {
        Class<?> clazz;
        try {
            String trimClassPath = "com.netease.epay.sdk.client.TestMockJsons";
            clazz = Class.forName(trimClassPath);
            for (Field field : clazz.getFields()) {
                String currentFieldName = field.getName();
                if (currentFieldName.equals(fieldName)) {
                    return (String) field.get(null);
                }
            }
        } catch (Exception e) {
        }
        LogUtil.e("找不到接口的Mock数据：" + fieldName);
        return "";
    }

    /**
     * Matches only the exact request name such as "pay.htm", not a full path, so a URL with a host
     * or query string falls to the default branch. Several names share one payload: for example,
     * "charge.htm" and "pay.htm" both return POINTER_PAY_RESPONSE.
     */
    public String getMockResponse(String url) {
        String mockData = "";
        if ("device_regist.htm".equals(url)) {
            mockData = getMockJson("POINTER_DEVICE_RESPONSE");
        } else if ("get_pay_method.htm".equals(url)
                || "get_pay_amount.htm".equals(url)) {
            mockData = getMockJson("POINTER_HOME_DATA");
        } else if ("validate_pwd.htm".equals(url)
                || "charge.htm".equals(url)
                || "pay.htm".equals(url)
                || "finish_withdraw.htm".equals(url)) {
            mockData = getMockJson("POINTER_PAY_RESPONSE");
        } else if ("risk_challenge.htm".equals(url)) {
            mockData = getMockJson("POINTER_RISK_RESPONSE");
        } else if ("send_sign_authcode.htm".equals(url)
                || "send_validate_quickPay_authcode.htm".equals(url)) {
            mockData = getMockJson("POINTER_SIGN_CARD_SMS");
        } else if ("validate_quickPay_authcode.htm".equals(url)
                || "sign.htm".equals(url)) {
            mockData = getMockJson("POINTER_SIGN");
        } else if ("set_short_pay_pwd.htm".equals(url)
                || "get_common_note.htm".equals(url)) {
            mockData = getMockJson("POINTER_RESET_SHORTY");
        } else if ("query_card_info.htm".equals(url)) {
            mockData = getMockJson("POINTER_QUERY_CARD_INFO");
        } else if ("query_bank_info.htm".equals(url)) {
            mockData = getMockJson("POINTER_SUPPORT_BANKS");
        } else if ("send_charge_authcode.htm".equals(url)
                || "send_pay_authcode.htm".equals(url)
                || "get_risk_challenge_info.htm".equals(url)
                || "send_withdraw_auth_code.htm".equals(url)
                || "send_sign_pay_authcode.htm".equals(url)) {
            mockData = getMockJson("POINTER_SEND_SIGN_PAY_SMS");
        } else if ("is_support_quick_and_pay.htm".equals(url)) {
            mockData = getMockJson("POINTER_IF_SUPPORT_SIGN2PAY");
        } else if ("get_charge_quickPay_list.htm".equals(url)) {
            mockData = getMockJson("POINTER_DEPOSIT_CARDS");
        } else if ("get_withdraw_quickPay_list.htm".equals(url)
                || "get_pay_quickPay_list.htm".equals(url)) {
            mockData = getMockJson("POINTER_WITHDRAW_CARDS");
        } else if ("query_balance.htm".equals(url)) {
            mockData = getMockJson("POINTER_GET_BALANCE");
        } else if ("shutdown_pwd_protect_status.htm".equals(url)) {
            mockData = getMockJson("POINTER_Close_General_card");
        } else if ("sign_pay.htm".equals(url)) {
            mockData = getMockJson("POINTER_SIGN_PAY");
        } else if ("main.htm".equals(url)) {
            mockData = getMockJson("POINTER_WALLET_DATA");
        } else if ("validate_cancel_qp.htm".equals(url)) {
            mockData = getMockJson("POINTER_CANCEL_CARD");
        } else if ("get_hongbao_info.htm".equals(url)) {
            mockData = getMockJson("POINTER_HONGBAOS_INFO");
        } else if ("open_pwd_protect_status.htm".equals(url)) {
            mockData = getMockJson("POINTER_OPEN_PROTECT");
        } else {
            // Constant-first equals means a null or unknown name lands here without throwing. It
            // is logged and answered with the POINTER_RESET_SHORTY payload, the same one that
            // set_short_pay_pwd.htm and get_common_note.htm receive.
            LogUtil.e("对应的url:" + url + ",没有对应的假数据，返回默认数据");
            mockData = getMockJson("POINTER_RESET_SHORTY");
        }
        return mockData;

    }
}
