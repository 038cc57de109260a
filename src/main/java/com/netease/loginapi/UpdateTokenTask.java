/*
 * Refreshes the stored id, key and token for an account by requesting the update URL built from
 * accountId, accountKey and accountToken. The JSON reply's result chooses the path. On 201, msg is
 * decrypted with StringUtil.getAESDencryptString, id, key and token are stored in NEConfig,
 * newInitDone() is called and 111 is sent. On 202, 111 is dispatched with code 202 and a no-update
 * message, and any other result forwards msg under 411. Request failures, empty replies and
 * malformed outer JSON are reported as 502, other exceptions as 411.
 */
package com.netease.loginapi;

import android.text.TextUtils;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpUtil;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.LogBuilder;
import com.netease.loginapi.util.StringUtil;
import com.netease.loginapi.util.Trace;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateTokenTask implements Runnable {
	final NELoginApiImpl client;
	final String accountId;
	final String accountKey;
	final String accountToken;
	final LogBuilder logger;
	final int callbackId;
	
	UpdateTokenTask(NELoginApiImpl client, String accountId, String accountKey, String accountToken, LogBuilder logger, int callbackId) {
		this.client = client;
		this.accountId = accountId;
		this.accountKey = accountKey;
		this.accountToken = accountToken;
		this.logger = logger;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			String result;
	    	String requestUrl = NEProtocol.getUpdateTokenUrl(client.appContext, accountId, accountKey, accountToken);
	    	if (TextUtils.isEmpty(requestUrl)) {
	    		logger.append2("URL EMPTY").end();
				client.dispatchMessage(callbackId, 411, -1, "request url is empty");
				return;
			}
	    	
	    	try {
	    		long st = System.currentTimeMillis();
	    		result = HttpUtil.get(requestUrl);
	    		logger.append2("RQCT[%s]", System.currentTimeMillis()-st);
	    		if (TextUtils.isEmpty(result)) {
	    			logger.append2("RP EMPTY").end();
	    			client.dispatchMessage(callbackId, 502, -1, "result empty");
	    			return;
	    		}
			
				// Parsing sits inside the ApiException try, but a JSONException thrown here still
				// falls through to the outer handler and is reported as 502.
				JSONObject jsn = new JSONObject(result);
				int ret = jsn.getInt("result");
				String msg = jsn.getString("msg");
				// 201 signals success, 202 that no update is needed
				if (ret == 201) {
					// decrypt with AES.
					String data = StringUtil.getAESDencryptString(client.appContext, msg);
					try {
						// A bad decrypted payload is caught right here and reported as 411, unlike
						// malformed outer JSON. Fields are stored one by one, so if id is present
						// but key is missing, id is already written when getString throws.
						JSONObject jsnData = new JSONObject(data);
						NEConfig.setId(jsnData.getString("id"));
						NEConfig.setKey(jsnData.getString("key"));
						NEConfig.setToken(jsnData.getString("token"));
						NEConfig.newInitDone();
						
						client.notifyCallback(callbackId, 111);
						logger.append2("RP OK");
						logger.end().release();
					} catch (JSONException e) {
						logger.append2("RPEE[%s]", e.getMessage()).end();
						client.dispatchMessage(callbackId, 411, -1, "jsnOb parsing failed");
					}
				} else if (ret == 202) {
					// 201 and 202 share callback code 111. This path passes ret 202 through
					// dispatchMessage, while the 201 path uses notifyCallback.
					client.dispatchMessage(callbackId, 111, ret, "no need to update token");
					logger.append2("RP NO NEED UPDATE").release();
				} else {
					logger.append2("RPCE[s]", ret).end();
					client.dispatchMessage(callbackId, 411, ret, msg);
				}
			} catch (ApiException e) {
				logger.append2("RQEE[%s, %s]", e.getErrorCode(), e.getMessage()).end();
				client.dispatchMessage(callbackId, 502, e.getErrorCode(), e.getErrorMessage());
				return;
			}
		} catch (JSONException e) {
			logger.append2("JSON EXCEPTION[%s]", e.getMessage()).end();
			client.dispatchMessage(callbackId, 502, -1, e.toString());
		} catch (Exception e) {
			logger.append2("EXE_EXCEPTION[%s]", e.getMessage()).end();
			client.dispatchMessage(callbackId, 411, -1, e.toString());
		} finally {
			Trace.p("requestUpdateToken", logger);
			NELog.e("requestUpdateToken", logger.toString());
		}
	}
}
