/*
 * Decides whether fingerprint payment may be set up or used by combining three server flags with
 * device checks. A missing data object clears every flag. Otherwise the set flag gates the use
 * flag, and on unrooted devices at API 23 or above the FingerprintUtil status, enrolled
 * fingerprints and keyguard security may clear the flags further, sometimes setting
 * PayData.isCardBound.
 */
package com.netease.epay.sdk.discount;

import android.content.Context;
import android.os.Build;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.FingerprintUtil;
import com.netease.epay.sdk.util.RootDetector;

import org.json.JSONObject;

public class FingerprintConfig {
    public FingerprintConfig(JSONObject data, BaseActivity context){
        if(data != null){
            isCanSetFingerprintPay = data.optBoolean("isCanSetFingerprintPay",false);
            isCanUseFingerprintPay = data.optBoolean("isCanUseFingerprintPay",false);
            isOpenFingerprintPay = data.optBoolean("isOpenFingerprintPay",false);

            if (!isCanSetFingerprintPay)
                isCanUseFingerprintPay = false;
            else if (isCanSetFingerprintPay || isCanUseFingerprintPay) {
                if (Build.VERSION.SDK_INT >= 23 && !new RootDetector().isRooted()) {
                    FingerprintUtil checker = new FingerprintUtil(context.getApplicationContext());
                    // Any status other than 1 disables both setting and using fingerprint pay.
                    if (checker.getStatus((Context) null) != 1){
                        isCanSetFingerprintPay = false;
                        isCanUseFingerprintPay = false;
                    }else {
                        if(isCanUseFingerprintPay) {
                            if (!checker.hasEnrolledFingerprint()) {
                                isCanUseFingerprintPay = false;
                                PayData.isCardBound = true;
                            }
                        }

                        // Also reached when use was just cleared above; e.g. the server allows
                        // both, no fingerprint is enrolled and the keyguard is secure: use becomes
                        // false, set stays true and isCardBound is set.
                        if(!isCanUseFingerprintPay){
                            if(!checker.isKeyguardSecure())
                                isCanSetFingerprintPay = false;
                            else
                                PayData.isCardBound = true;
                        }
                    }
                }
                else {
                    // Below API 23, or on a device the RootDetector reports as rooted, both flags
                    // are cleared.
                    isCanSetFingerprintPay = false;
                    isCanUseFingerprintPay = false;
                }
            }
        }else{
            isCanSetFingerprintPay = false;
            isCanUseFingerprintPay = false;
            isOpenFingerprintPay = false;
        }
    }

    public boolean isCanUseFingerprintPay;
    public boolean isCanSetFingerprintPay;
    public boolean isOpenFingerprintPay;
}
