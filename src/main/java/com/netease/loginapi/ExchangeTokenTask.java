/*
 * Exchanges the given token for a stored user name and token by posting to the URL NEProtocol
 * builds from that token. The JSON reply holds an integer result and a msg. On 201, msg is
 * AES-decrypted with NEConfig.getKey() into a JSON object whose username and token are saved to
 * NEConfig before callback 110 is sent. Other result codes forward msg under 410, request failures
 * and malformed JSON are reported as 502, and other exceptions as 410.
 */
package com.netease.loginapi;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpUtil;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.AesUtil;
import com.netease.loginapi.util.LogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeTokenTask implements Runnable {
	final NELoginApiImpl client;
	final String token;
	final LogBuilder logger;
	final int callbackId;

	ExchangeTokenTask(NELoginApiImpl client, String token, LogBuilder logger, int callbackId) {
		this.client = client;
		this.token = token;
		this.logger = logger;
		this.callbackId = callbackId;
	}
	
	@Override
	public void run() {
		try {
			String result;
        	String requestUrl = NEProtocol.getExchangeTokenUrl(client.appContext, token);
        	if (requestUrl == null) {
        		logger.append2("URL EMPTY").end();
        		client.dispatchMessage(callbackId, 410, -1, "request url is null");
        		return;
        	}
    		
    		try {
    			result = HttpUtil.post(requestUrl);;
    		} catch (ApiException e) {
    			logger.append2("RQEE %s", e.getMessage()).end();
    			client.dispatchMessage(callbackId, 502, e.getErrorCode(), e.getErrorMessage());
    			return;
    		}
    		
    		// No emptiness check comes before parsing, so an empty reply surfaces as a
    		// JSONException and is reported as 502.
    		JSONObject jsn = new JSONObject(result);
    	    int ret = jsn.getInt("result");
    	    String msg = jsn.getString("msg");
    	    // 201 signals success
    	    if (ret == 201) {
    	    	// Both NEConfig fields are written before notifyCallback, so the new user name and
    	    	// token are stored before the success code goes out.
    	    	String data = AesUtil.decrypt(msg, NEConfig.getKey());
    			JSONObject jsnAccount = new JSONObject(data);
    			NEConfig.setUserName(jsnAccount.getString("username"));
    			NEConfig.setToken(jsnAccount.getString("token"));
    			logger.append2("RPOK").end().release();
    	    	client.notifyCallback(callbackId, 110);
    	    } else {
    	    	logger.append2("RPCE %s", ret).end();
    	    	client.dispatchMessage(callbackId, 410, ret, msg);
    	    }
		} catch (JSONException e) {
			logger.append2("JSON Exception[%s]", e.getMessage()).end();
			client.dispatchMessage(callbackId, 502, -1, e.toString());
		} catch (Exception e) {
			logger.append2("EXE_EE[%s]", e.getMessage()).end();
			client.dispatchMessage(callbackId, 410, -1, e.toString());
		} finally {
			NELog.e("requestExchangeToken", logger.toString());
		}
	}
}
