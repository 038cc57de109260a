package com.netease.loginapi;

import android.text.TextUtils;

import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpUtil;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.LogBuilder;
import com.netease.loginapi.util.StringUtil;
import com.netease.loginapi.util.Trace;

import java.util.HashMap;

class UrsLoginTask implements Runnable {
	final NELoginApiImpl client;
	final LoginOptions options;
	final String userName;
	final String password;
	final LogBuilder logger;
	final int callbackId;
	
	UrsLoginTask(NELoginApiImpl client, LoginOptions options, String userName, String password, LogBuilder logger, int callbackId) {	
		this.client = client;
		this.options = options;
		this.userName = userName;
		this.password = password;
		this.logger = logger;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
    	// This read happens before the try, so a null options throws out of run instead of
    	// reaching the 406 handler.
    	boolean encryptPassword = options.encryptPassword;
		try {
			String strSafeUrl = NEProtocol.getSafeUserLoginUrl(client.appContext, userName, password, encryptPassword);
			String strLoginResult;
			
			// The user name and the encryption flag are logged; the password is not.
			logger.append2("RQ %s, %s", userName, encryptPassword);
			
	    	if (strSafeUrl == null) {
	    		logger.append2("URL EMPTY").end();
				client.dispatchMessage(callbackId, 406, -1, "request url is null");
				return;
			}
	    	
	    	try {
				long st = System.currentTimeMillis();
	    		strLoginResult = HttpUtil.post(strSafeUrl);
	    		if (TextUtils.isEmpty(strLoginResult)) {
	    			logger.append2("RP EMPTY").end();
	    			client.dispatchMessage(callbackId, 502, -1, "result empty");
	    			return;
	    		}
			} catch (ApiException e) {
				logger.append2("RQEE %s", e.getErrorCode());
				client.dispatchMessage(callbackId, 502, e.getErrorCode(), e.getErrorMessage());
				return;
			}
			
			String[] strAryRes = strLoginResult.split("\n");
			if (strAryRes.length > 0) {
				if (!client.isValidRegionCode(strAryRes[0])) {
					logger.append2("RPCE %s", strAryRes[0]).end();
					client.dispatchMessage(callbackId, 502, -1, "invalid data...");
					return;
				}

				int retCode = StringUtil.parseIntOrDefault(strAryRes[0]);
				// 201 signals success
				if (retCode == 201) {
					String infoMapStr = StringUtil.getAESDencryptString(client.appContext, strAryRes[3].substring(7));
					HashMap<String, String> infoMap = StringUtil.splitToMap(infoMapStr, "&");
					NEConfig.setUserName(infoMap.get("username"));
					NEConfig.setToken(infoMap.get("token"));
					NEConfig.setFlagPass("1");
					logger.append2("RP OK").end().release();
					client.notifyCallback(callbackId, 106);
				} else {
					logger.append2("RPCE %s", retCode).end();
					client.dispatchMessage(callbackId, 406, retCode, strAryRes[1]);
				}
			} else {
				logger.append2("RP EMPTY").end();
				client.notifyCallback(callbackId, 502);
			}
		} catch (Exception e) {
			logger.append2("EXE_EXCEPTION[%s]", e.toString()).end();
			client.dispatchMessage(callbackId, 406, -1, e.toString());
		} finally {
			Trace.p(getClass(), logger.toString());
			NELog.e("requestURSLogin", logger.toString());
		}
	}
}
