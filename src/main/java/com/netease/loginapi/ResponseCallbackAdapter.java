/*
 * Converts each PassportHttpClient outcome for NELoginApiImpl into one dispatchMessage call, with
 * errors and parsed responses taking separate methods. Successful logins also write the returned
 * account into NEConfig, and a server-flagged 417 error can clear the stored login data.
 */
package com.netease.loginapi;

import com.netease.loginapi.expose.vo.SmsUnlockCode;
import com.netease.loginapi.expose.vo.URSAccount;
import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpTask$Callback;
import com.netease.loginapi.http.TaskException;
import com.netease.loginapi.library.vo.AccountResponse;
import com.netease.loginapi.library.vo.SmsCodeResult;
import com.netease.loginapi.util.IntPacker;

/**
 * Turns PassportHttpClient outcomes into dispatchMessage calls. The request tag holds the sequence id,
 * and the packed task id chooses the result code.
 */
class ResponseCallbackAdapter implements HttpTask$Callback {
    final NELoginApiImpl outer;

    ResponseCallbackAdapter(NELoginApiImpl outer) {
        this.outer = outer;
    }

    /**
     * A missing or non-Integer tag yields sequence 0.
     */
    int toInt(Object data) {
        if(data instanceof Integer) {
            return (Integer)data;
        } else {
            return 0;
        }
    }


    @Override
    public void onResponseError(ApiException e, int prams, Object data) {
        int result;
        int i = toInt(data);
        // A TaskException supplies its own result code and is mapped through its source exception;
        // any other error reports the low half of the packed task id.
        if(e instanceof TaskException) {
            TaskException te = (TaskException)e;
            prams = te.getResultCode();
            result = NELoginApiImpl.toHttpErrorCode(te.getSource());
        } else {
            prams = IntPacker.getLow(prams);
            result = NELoginApiImpl.toHttpErrorCode(e);
        }
        // Only a ResponseException carrying server code 417 can reach this test, since
        // toHttpErrorCode maps every other error to 503, 502 or -1.
        if(result == 417 && e.shouldClearLogin()) {
            NEConfig.clearLoginData();
        }
        outer.dispatchMessage(i, prams, result, e.getMessage());
    }

    @Override
    public void onCacheConfig(Object object, int prams, Object data) {
        URSAccount account = null;
        int i = toInt(data);
        if(prams == NELoginApiImpl.SMS_CODE_TASK) {
            SmsCodeResult smsCodeResult = (SmsCodeResult)object;
            // A 411 reply goes out as the low half of the task id, with the number and unlock code
            // as payload, instead of the success code.
            if(smsCodeResult.getCode() == 411) {
                prams = IntPacker.getLow(prams);
                outer.dispatchMessage(i, prams, smsCodeResult.getCode(), new SmsUnlockCode(smsCodeResult.getNumber(), smsCodeResult.getUnlockCode()));
                return;
            }
        } else if(prams == NELoginApiImpl.VERIFY_SMS_TASK || prams == NELoginApiImpl.MOB_LOGIN_TASK || prams == NELoginApiImpl.CHECK_TOKEN_TASK) {
            AccountResponse accountResponse = (AccountResponse)object;
            account = accountResponse.getAccount();
            // Token checks leave the stored credentials alone, while login and SMS verification
            // overwrite the username, token and SSN.
            if(prams != NELoginApiImpl.CHECK_TOKEN_TASK) {
                NEConfig.setUserName(account.getMobileAccount());
                NEConfig.setToken(account.getToken());
                NEConfig.setSSN(account.getMajorAccount());
            }
        }
        // A normal SMS-code success, or any unlisted task id, is sent with a null payload.
        prams = IntPacker.getHigh(prams);
        outer.dispatchMessage(i, prams, 0, account);
    }
}
