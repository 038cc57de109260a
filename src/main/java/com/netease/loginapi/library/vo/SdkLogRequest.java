/*
 * Builds the SDK log-recovery call as a JSON body. The constructor collects three indexed values
 * in params2: the configured id, an RSA-signed and AES-encrypted device string, and the log text.
 * toJson() wraps them in a service-call envelope, and the inherited parameters are not part of
 * that body.
 */
package com.netease.loginapi.library.vo;

import android.content.Context;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.library.RequestParams;
import com.netease.loginapi.util.AesUtil;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.NELoginJni;
import com.netease.loginapi.util.RsaUtil;
import com.netease.loginapi.util.Trace;
import com.netease.urs.android.http.JsonEntity;
import com.netease.urs.android.http.NameValue;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK日志回溯接口
 *
 */

public class SdkLogRequest extends RequestParams implements JsonEntity {

    /**
     * Keeps insertion order, so toJson() writes index_1 to index_3 in that order.
     */
    private transient List params2 = new ArrayList();

    public SdkLogRequest(Context context, String log) {
        super();
        String id, sign;
        // A null id stops construction with ApiException 1003; an empty id passes this check.
        if ((id = NEConfig.getId()) == null) {
            throw new ApiException(1003, "Can not resolve id parameter");
        }
        params2.add(new com.netease.urs.android.http.message.BasicNameValue("index_1", id));
        sign = buildSignedParam(context);
        params2.add(new com.netease.urs.android.http.message.BasicNameValue("index_2", sign));
        params2.add(new com.netease.urs.android.http.message.BasicNameValue("index_3", log));
    }

    private String buildSignedParam(Context context) {
        String model, uuid, ctt, token, result;
        result = null;
        model = DeviceUtil.getModel();
        uuid = DeviceUtil.getDeviceFingerprint(context);
        ctt = System.currentTimeMillis() + "";
        token = NEConfig.getKey();
        try {
            // The signed text is the fingerprint twice followed by the millisecond timestamp, and
            // the signing key comes from NELoginJni.getConsts(1).
            String signed = RsaUtil.sign(NELoginJni.getConsts(1), String.format("%s%s%s", uuid, uuid, ctt));
            // The signature is URL-encoded as UTF-8 so it can sit inside this query-style string.
            result = String.format("model=%s&uniqueID=%s&uniqueID_cf=%s&ctt=%s&sign=%s", model, uuid, uuid, ctt, URLEncoder.encode(signed, "utf-8"));
            // The whole string is then AES-encrypted with NEConfig.getKey() as the key.
            result = AesUtil.encrypt(result, token);
        } catch (Exception e) {
            // Failures in signing, encoding or encryption all become ApiException 1003.
            throw new ApiException(1003, "Can not resolve key parameter");
        }
        return result;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceName", "sdk-log-service");
            jsonObject.put("methodName", "recoverLog");
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < params2.size(); i++) {
                NameValue dPair = (NameValue) params2.get(i);
                JSONObject jo = new JSONObject();
                jo.put(dPair.getName(), dPair.getValue());
                jsonArray.put(i, jo);
            }
            // parameters holds the array as a string, e.g.
            // [{"index_1":"id"},{"index_2":"..."},{"index_3":"log"}], not as a nested array.
            jsonObject.put("parameters", jsonArray.toString());
        } catch (Exception e) {
            // A JSON error is only logged, and the object built so far is still returned.
            Trace.pStack(getClass(), e);
        }
        return jsonObject.toString();
    }
}
