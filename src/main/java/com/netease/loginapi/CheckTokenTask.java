package com.netease.loginapi;

import android.text.TextUtils;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpUtil;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.LogBuilder;
import com.netease.loginapi.util.StringUtil;
import com.netease.loginapi.util.Trace;

class CheckTokenTask implements Runnable {
	final NELoginApiImpl client;
	final LogBuilder logger;
	final int callbackId;
	
	CheckTokenTask(NELoginApiImpl client, LogBuilder logger, int callbackId) {
		this.client = client;
		this.logger = logger;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			String strCheck;
	    	String strCheckUrl = NEProtocol.getCheckTokenUrl(client.appContext);
	    	if (TextUtils.isEmpty(strCheckUrl)) {
	    		logger.append2("URL EMPTY").end();
				client.dispatchMessage(callbackId, 407, -1, "request url is empty");
				return;
			}
	    	Trace.p(getClass(), "CheckToken");
	    	
	    	try {
				long st = System.currentTimeMillis();
	    		strCheck = HttpUtil.get(strCheckUrl);
	    		if (TextUtils.isEmpty(strCheck)) {
	    			logger.append2("RP EMPTY").end();
	    			client.dispatchMessage(callbackId, 502, -1, "result empty");
	    			return;
	    		}
	    		// Elapsed request time in milliseconds is logged only for a non-empty reply; the
	    		// ApiException path logs the error code instead.
	    		logger.append2("RPCT %s", System.currentTimeMillis()-st);
			} catch (ApiException e) {
				logger.append2("RQEE %s, %s", e.getErrorCode(), e.getMessage()).end();
				client.dispatchMessage(callbackId, 502, e.getErrorCode(), e.getErrorMessage());
				return;
			}
			
			Trace.p(getClass(), "Check token:%s", strCheck);
			String [] arrayRet = strCheck.split("\n");
			// A reply made only of newlines, such as "\n\n", passes the isEmpty check above, but
			// String.split drops trailing empty strings and returns zero elements, so it lands in
			// the else branch.
			if (arrayRet.length > 0) {
				if (!client.isValidRegionCode(arrayRet[0])) {
					logger.append2("RP CODE INVALID[%s]", arrayRet[0]).end();
					client.dispatchMessage(callbackId, 502, -1, "invalid data...");
					return;
				}
				
				int retCode = StringUtil.parseIntOrDefault(arrayRet[0]);
				// 201 signals success
				if (retCode == 201) {
					// check config update.
					NELoginApiImpl.checkConfigUpdate();
					logger.append2("RP OK").end().release();
					client.notifyCallback(callbackId, 107);
				} else {
					logger.append2("RPCE[%s]", retCode).end();
					NEConfig.clearLoginData();
					client.dispatchMessage(callbackId, 407, retCode, arrayRet[1]);
				}
			} else {
				logger.append2("RP EMPTY").end();
			    client.notifyCallback(callbackId, 502);
			}
		} catch (Exception e) {
			logger.append2("EXE_EXCEPTION[%s]", e.toString());
			client.dispatchMessage(callbackId, 407, -1, e.toString());
		} finally {
			Trace.p("requestCheckToken", logger);
			NELog.e("requestCheckToken", logger.toString());
		}
	}
}
