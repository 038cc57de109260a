/*
 * Turns an account-check response, such as an SMS-code check, into a URSAccount. After the
 * inherited processing, a result code of 201 makes process() parse the decoded message and reject
 * it unless it yields a valid account. getAccount() then exposes that account.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.expose.vo.URSAccount;
import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.library.ApiResult;
import com.netease.loginapi.util.Trace;
import com.netease.loginapi.util.ValueParser;

/**
 * 帐号校验（例如短信验证码校验）返回结果
 *
 */
public class AccountResponse extends ApiResult {

    private transient URSAccount account;

    @Override
    public void process() {
        super.process();
        // Other result codes leave account null, so getAccount() returns null for them.
        if (getResult() == 201) {
            String decodedMsg = getDecodedMsg();
            account = (URSAccount) ValueParser.parseBean(decodedMsg, URSAccount.class);
            if (account == null || !account.validate()) {
                // The bracketed flag is true when parsing gave null and false when the parsed
                // account failed validate().
                throw new ApiException(1023, "Parse Code Vertify Result Fail[" + (account == null) + "]");
            }
            // The decoded message is logged only after it has parsed and passed validation.
            Trace.p(getClass(), "SmsVertifyResult:%s", decodedMsg);
        }
    }

    public URSAccount getAccount() {
        return account;
    }
}
