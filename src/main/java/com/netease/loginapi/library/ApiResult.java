/*
 * Response holder mapped from JSON by field name. result is the status code, returned by both
 * getResult and getCode. msg may be AES-encrypted text, which getDecodedMsg decrypts with the key
 * held in NEConfig.
 */
package com.netease.loginapi.library;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.annotation.JsonKey;
import com.netease.loginapi.util.AesUtil;

/**
 * API请求结果封装类
 *
 */
public class ApiResult extends NamedItemHolder {
    @JsonKey(name = "result")
    private int result;
    @JsonKey(name = "msg")
    private String msg;

    public void setResult(int result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return result;
    }

    /** Called once the response is read; subclasses decode their payload here. */
    public void process() {
    }

    public String getDecodedMsg() {
        // Null or empty messages are returned unchanged, without trying to decrypt them.
        return TextUtils.isEmpty(msg) ? msg : AesUtil.decrypt(msg, NEConfig.getKey());
    }

    @Override
    public String toString() {
        // For example, a result of 0 with no message prints as "0 null".
        return this.result + " " + this.msg;
    }
}
