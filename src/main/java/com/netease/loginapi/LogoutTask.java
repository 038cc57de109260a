package com.netease.loginapi;

import android.text.TextUtils;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpUtil;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.LogBuilder;
import com.netease.loginapi.util.StringUtil;
import com.netease.loginapi.util.Trace;

class LogoutTask implements Runnable {
	final NELoginApiImpl client;
	final LogBuilder logger;
	final int callbackId;
	
	LogoutTask(NELoginApiImpl client, LogBuilder logger, int callbackId) {
		this.client = client;
		this.logger = logger;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			String strResult;
        	String strUrl = NEProtocol.getRemoveMobTokenUrl(client.appContext); 
        	logger.append2("RQ");
        	
        	try {
				long st = System.currentTimeMillis();
        		strResult = HttpUtil.get(strUrl);
        		if (TextUtils.isEmpty(strResult)) {
        			logger.append2("RP EMPTY").end();
        			client.dispatchMessage(callbackId, 502, -1, "result empty");
        			return;
        		}
        		// Both the raw reply and the elapsed milliseconds go into the log, so the logged
        		// text holds the server's full response.
        		logger.append2("RP [%s], CT [%s]", strResult, System.currentTimeMillis()-st);
			} catch (ApiException e) {
				logger.append2("RQEE %s, %s", e.getErrorCode(), e.getMessage()).end();
				client.dispatchMessage(callbackId, 502, e.getErrorCode(), e.getErrorMessage());
				return;
			}
			
			String [] arrayRet = strResult.split("\n");
			// As in the token check, a reply of newlines only splits to zero elements and reaches
			// the else branch with 502.
			if (arrayRet.length > 0) {
				if (!client.isValidRegionCode(arrayRet[0])) {
					logger.append2("RP INVALID[%s]", arrayRet[0]).end();
					client.dispatchMessage(callbackId, 502, -1, "invalid data...");
					return;
				}

				// Success here is 200, not the 201 that the login and token tasks test for.
				int retCode = StringUtil.parseIntOrDefault(arrayRet[0]);
				// 200 signals a successful logout
				if (retCode == 200) {
					logger.append2("RP SUCCESS").end().release();
					client.notifyCallback(callbackId, 108);
				} else {
					logger.append2("RPCE", retCode).end();
					client.dispatchMessage(callbackId, 408, retCode, arrayRet[1]);
				}
			} else {
				logger.append2("RP EMPTY").end();
				client.notifyCallback(callbackId, 502);
			}
		} catch (Exception e) {
			logger.append2("EXE_EE", e.getMessage()).end();
			client.dispatchMessage(callbackId, 408, -1, e.toString());
		} finally {
			Trace.p("requestLogout", logger);
			NELog.e("requestLogout", logger.toString());
		}
	}
}
