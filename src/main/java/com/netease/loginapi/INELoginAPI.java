/*
 * Declares the login SDK's request surface: account, SMS, token, ticket and init requests, plus
 * Handler registration for their results. Every request method returns an int sequence id at once.
 * The matching result arrives later as a Message whose arg2 carries that id, so callers keep the
 * id to pair a reply with its request.
 */
package com.netease.loginapi;

import android.content.Context;
import android.os.Handler;

import com.netease.loginapi.expose.vo.LoginOptions;

/**
 * The URS login API. Each request returns its sequence id at once; the result reaches every registered Handler
 * as a Message (what = result code, arg1 = detail, arg2 = sequence id, obj = payload).
 */
public interface INELoginAPI {

    int aquireSmsCode(String phoneNumber);

    Context getApplicationContext();

    /**
     * Results are delivered to Handlers added here; removeHandler stops delivery to one of them.
     */
    void registerHandler(Handler handler);

    void removeHandler(Handler handler);

    int requestCheckToken();

    int requestExAlipayForMobToken(int loginType, String alipayAuthCode);

    int requestExchangeMobToken(int loginType, String accessToken, String secondToken);

    int requestExchangeToken(String key);

    int requestGetTickets();

    int requestInitMobApp();

    int requestInitMobAppOld();

    int requestLogout();

    int requestURSLogin(String userName, String password);

    int requestURSLogin(String userName, String password, LoginOptions loginOptions);

    int requestURSLogin(String userName, String password, boolean flag);

    int requestUpdateToken(String id, String key, String token);

    int vertifySmsCode(String phoneNumber, String smsCode, LoginOptions loginOptions);
}
