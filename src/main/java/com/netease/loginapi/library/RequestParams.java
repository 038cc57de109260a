/*
 * Request parameter object. The default constructor fills an ordered map with product and device
 * values, and callers add entries with put. prepare() fills in the id and calls serialize() before
 * fields are encoded. During encoding, encodeField joins the map with "&" and, when signing is on,
 * AES-encrypts it with the custom key or the SDK key. It rejects an empty id unless the id check
 * was disabled.
 */
package com.netease.loginapi.library;

import android.content.Context;
import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.util.AesUtil;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.ValueParser;
import com.netease.urs.android.http.utils.ParamJoiner;
import com.netease.urs.android.http.utils.parameter.FieldValueEncoder;
import com.netease.urs.android.http.utils.parameter.ParamListFilter;
import com.netease.urs.android.http.utils.parameter.annotation.ParamKey;
import com.netease.urs.android.http.utils.parameter.library.PreparableParams;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 请求参数的统一入口。用户输入的数据在此处经过加工,编码。
 *
 */
public class RequestParams implements
        FieldValueEncoder,
        ParamListFilter,
        PreparableParams {
    /**
     * When non-empty, replaces the NEConfig key for encrypting params.
     */
    private transient String customKey;

    @ParamKey(name = "params")
    private Map params = new LinkedHashMap();

    private transient boolean signEnabled = true;
    private transient boolean checkId = true;

    @ParamKey(name = "id")
    private String id = NEConfig.getId();

    public static final String UNIQUE_ID = "uniqueID";
    public static final String UNIQUE_ID_CF = "uniqueID_cf";
    public static final String CTT = "ctt";
    public static final String SIGN = "sign";

    public RequestParams() {
        this(true);
    }

    /**
     * @param needInitParams 创建构造对象时,是否需要初始化默认参数列表.
     */
    public RequestParams(boolean needInitParams) {
        // Passing false skips initDefaults, so params stays empty until put is called.
        if(needInitParams) {
            initDefaults();
        }
    }

    public RequestParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RequestParams setSignEnabled(boolean v) {
        this.signEnabled = v;
        return this;
    }

    public String getId() {
        return id;
    }

    @Override
    public String encodeField(Field field,
                          String fieldName,
                          Object fieldVal
    ) {
        // Only the params map is joined and encrypted here. If customKey is null or empty the
        // NEConfig key is used, and with signing disabled the plain joined string is returned.
        if ("params".equals(fieldName)
                && fieldVal instanceof Map
        ) {
            String str = ParamJoiner.join("&",(Map) fieldVal);
            if(this.signEnabled) {
                str = AesUtil.encrypt(str, TextUtils.isEmpty(customKey) ? NEConfig.getKey() : customKey);
            }
            return str;
        } else if(checkId && "id".equals(fieldName)) {
            // An id that ValueParser does not accept as non-empty fails the encoding with
            // ApiException 1003; disableIdCheck turns this check off.
            if(!ValueParser.allNonEmpty(fieldVal)) {
                throw new ApiException(1003
                        , "The key for decryption is empty @"
                                + getClass().getSimpleName());
            }
        }
        // Every other field, and an accepted id, return null from this encoder.
        return null;
    }

    @Override
    public List filter(List paramList) {
        // The parameter list passes through unchanged.
        return paramList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return customKey;
    }

    public void setKey(String key) {
        this.customKey = key;
    }

    public String getParam(String name) {
        Object o = params.get(name);
        // Values come back as their toString form; a missing key and a null value both give null.
        return o == null ? null : o.toString();
    }

    protected void initDefaults() {
        Context app = NELoginAPIFactory.getInstance().getApplicationContext();
        params.put("product", NEConfig.getProduct());
        params.put("pdtVersion", DeviceUtil.getAppVersionName(app));
        params.put("mac", DeviceUtil.getMacAddress2(app));
        params.put("deviceType", DeviceUtil.getModelNoSpaces());
        params.put("systemName", DeviceUtil.getOsName());
        // systemVersion carries the OS version (API level), as NEProtocol sends it.
        params.put("systemVersion", DeviceUtil.getSdkVersion());
        params.put("resolution", DeviceUtil.getScreenResolution(app));
        // The same device fingerprint is sent under both uniqueID and uniqueID_cf.
        params.put(UNIQUE_ID, DeviceUtil.getDeviceFingerprint(app));
        params.put(UNIQUE_ID_CF, DeviceUtil.getDeviceFingerprint(app));
    }

    /**
     * 禁用id检查
     * @return 当前对象
     */
    /** Puts the request's own parameters; called by prepare(). */
    public void serialize() {
    }

    public RequestParams disableIdCheck() {
        // Affects only the empty-id check in encodeField.
        checkId = false;
        return this;
    }

    public void throwError(String error) {
        throw new ApiException(1003, error);
    }

    public RequestParams clearParams() {
        // This also removes the defaults, so a cleared object holds only what is put afterwards.
        params.clear();
        return this;
    }

    @Override
    public boolean isRaw() {
        return false;
    }

    @Override
    public void prepare() {
        // Covers an id set to null with setId, or an object created before NEConfig had an id.
        this.id = this.id == null ? NEConfig.getId() : this.id;
        serialize();
    }

    @Override
    public String toString() {
        // Entries are printed only when NEConfig.SDK_DEBUG is set; otherwise Object's default
        // string is returned, so values such as the MAC address stay out of logs.
        if(NEConfig.SDK_DEBUG) {
            Set<Map.Entry<String,Object>> entrySet = params.entrySet();
            StringBuilder sb = new StringBuilder("\n");
            sb.append("id:").append(id).append("\n");
            sb.append("params").append("[");
            for(Map.Entry<String, Object> entry : entrySet) {
                sb.append(entry).append("\n");
            }
            sb.append("]");
            return sb.toString();
        }
        return super.toString();
    }
}
