/*
 * Verifies and decodes a reply envelope. The outer JSON carries an encoded msg and its sign, the
 * sign is recomputed with a key from PasswordEncoder, and msg is decoded as UTF-8 JSON only when
 * the two match. Subclasses call this constructor first and then read their own fields from json.
 * Any exception in these steps ends in -103, even after the signature has matched.
 */
package com.netease.epay.sdk.net;

import android.text.TextUtils;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.util.LogUtil;
import com.netease.epay.sdk.util.MessageEncoder;
import com.netease.epay.sdk.util.PasswordEncoder;

import org.json.JSONObject;

/**
 * 响应包最底层的父类
 */
public class BaseResponse {
    /**
     * retcode is always set. It holds the server code when the reply verified, otherwise -106 for
     * a bad signature, -103 for a parse error or -104 for an empty body.
     */
    public String retcode, retdesc;
    /**
     * Non-null only when the signature matched and the body decoded. Subclasses check it before
     * reading any field.
     */
    JSONObject json;

    /**
     * Null and empty content both take the -104 branch, because TextUtils.isEmpty treats them
     * alike.
     */
    public BaseResponse(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject respJson = new JSONObject(content);
                String msg = respJson.optString("msg");
                String sign = respJson.optString("sign");
                String password = "";
                // DeviceResponse 使用固定的签名密钥
                if (this instanceof DeviceResponse) {
                    password = "YOUR_DEVICE_SIGN_KEY";
                } else {
                    // Replies of every other type derive the key from PayData.bankTitle, the value
                    // that BaseRequest sends as sessionId.
                    password = new PasswordEncoder().getSignKey(PayData.bankTitle);
                }

                // The signature is checked over the still-encoded msg before decoding. A null sign
                // counts as a mismatch.
                if (sign != null
                        && sign.equals(new PasswordEncoder().sign(msg,
                        password))) {
                    MessageEncoder encoder = new MessageEncoder();
                    byte[] result = encoder.decode(msg);
                    String str = new String(result, "UTF-8");
                    LogUtil.d("Response = \n" + str);
                    json = new JSONObject(str);

                    // optString gives an empty string when operationResp is missing, so such a
                    // reply verifies but isSuccess is false.
                    retcode = json.optString("operationResp");
                    retdesc = json.optString("detailMsg");
                } else {
                    retcode = "-106";
                    retdesc = "服务端返回签名错误";
                }
            } catch (Exception e) {
                e.printStackTrace();
                retcode = "-103";
                retdesc = "服务器回包数据解析出错";
            }
        } else {
            retcode = "-104";
            retdesc = "服务器回包数据为空";
        }
    }

    /**
     * @return 请求是否成功
     */
    public boolean isSuccess() {
        // Only "000000" counts as success.
        return "000000".equals(retcode);
    }

    @Override
    public String toString() {
        return "BaseResponse{retcode='" + retcode + '\''
                + ", retdesc='" + retdesc + '\''
                + '}';
    }
}
