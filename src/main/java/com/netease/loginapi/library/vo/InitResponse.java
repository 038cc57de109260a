/*
 * Decodes the initialization response once JSON parsing finishes. On result 201 with a non-empty
 * rk, onParsed() RSA-decrypts rk with the client private key to get an AES key. It then
 * AES-decrypts the message with that key and reads id, key and sign from the resulting JSON.
 * verifySign() requires a valid server RSA signature over id followed by key. getInitId() and
 * getInitKey() expose the values.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.annotation.JsonKey;
import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.library.ApiResult;
import com.netease.loginapi.util.AesUtil;
import com.netease.loginapi.util.RsaUtil;
import com.netease.loginapi.util.Trace;
import com.netease.loginapi.util.ValueParser;
import com.netease.loginapi.util.json.ParseListener;

import org.json.JSONObject;

/**
 * 初始化返回结果
 *
 */

public class InitResponse extends ApiResult
        implements ParseListener {

    @JsonKey(name = "rk")
    //经过Rsa加密后的AesKey
    private String encryptedInit;
    private transient String initId;
    private transient String initKey;
    //用于验证id和key的签名信息
    private transient String initSign;

    public String getInitId() {
        return initId;
    }

    public String getInitKey() {
        return initKey;
    }

    public boolean verifySign() {
        // optString yields an empty string for a missing field, so a response lacking any of the
        // three fails here.
        if (!ValueParser.allNonEmpty(initId, initKey, initSign)) {
            return false;
        }
        // Example: id "a" and key "b" are checked against the signed text "ab".
        return RsaUtil.verifySignature(NEConfig.getURSServerPublicKey(), initSign, initId + initKey);
    }

    @Override
    public void onParsed() {
        // For any other result or an empty rk, the init fields stay null.
        if (getResult() == 201 && !TextUtils.isEmpty(encryptedInit)) {
            try {
                //rsa解密获取AesKey
                String decrypt = RsaUtil.rsaDecrypt(encryptedInit, NEConfig.getURSClientPrivateKey());
                //获取info信息
                String info = AesUtil.decrypt(getMsg(), decrypt);
                JSONObject jsonObject = new JSONObject(info);
                initId = jsonObject.optString("id");
                initKey = jsonObject.optString("key");
                initSign = jsonObject.optString("sign");
                if (!verifySign()) {
                    throw new ApiException(1023, "验证Init签名信息失败");
                }
                Trace.p("RSdkInit", "sdk init success");
            } catch (Exception e) {
                // Decryption and JSON failures reach the caller as ApiException 1006.
                throw new ApiException(1006, "解密Init数据失败");
            }
        }
    }
}
