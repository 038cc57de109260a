/*
 * Fills account fields from the json that BaseResponse has already parsed. Counts stay strings,
 * and the flags default to false. The fingerprint settings come from a nested object, and the
 * balance is wrapped in CardInfo. When json is null every field keeps its Java default, so
 * balanceInfo is null.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.discount.CardInfo;

import org.json.JSONObject;

/**
 * 账户信息的响应包
 */
public class AccountInfoResponse extends BaseResponse {
    public String cardCount;
    public String hongbaoCount;
    public boolean hasShortPwd, hasGeneralToken, hasPassProtectCard, isFreePassProtect, isAllowCharge;
    public boolean isCanSetFingerprintPay,isOpenFingerprintPay;
    public CardInfo balanceInfo;

    public AccountInfoResponse(String content) {
        super(content);
        if (json != null) {
            // Both counts default to "0" when absent, so the detail page always receives a
            // displayable string.
            cardCount = json.optString("cardCount", "0");
            hongbaoCount = json.optString("hongbaoCount", "0");
            hasShortPwd = json.optBoolean("hasShortPwd", false);
            hasGeneralToken = json.optBoolean("hasGeneralToken", false);
            hasPassProtectCard = json.optBoolean("hasPassProtectCard", false);
            isFreePassProtect = json.optBoolean("isFreePassProtect", false);
            isAllowCharge = json.optBoolean("isAllowCharge", false);
            JSONObject fingerprintPermission=json.optJSONObject("fingerprintPermissionDto");
            // When the nested fingerprint object is missing, both fingerprint flags stay false.
            if(fingerprintPermission!=null){
                isCanSetFingerprintPay=fingerprintPermission.optBoolean("isCanSetFingerprintPay",false);
                isOpenFingerprintPay=fingerprintPermission.optBoolean("isOpenFingerprintPay",false);
            }

            JSONObject o = json.optJSONObject("balanceInfo");
            // CardInfo is built even when "balanceInfo" is absent, in which case it receives null.
            balanceInfo = new CardInfo(o);
        }
    }


}
