/*
 * Initialises the SDK by fetching an id and key from the init URL and storing them in NEConfig.
 * The JSON reply carries result, msg and rk. On 201, rk is RSA-decrypted with the client private
 * key to get the AES key, which decrypts msg into a JSON object with id, key and sign. Only when
 * sign verifies over id+key against the server public key are id and key saved,
 * NEConfig.newInitDone() called and 101 sent; a bad signature sends 401. Other codes go out as
 * 401, and transport failures and malformed JSON as 502.
 */
package com.netease.loginapi;

import android.text.TextUtils;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpUtil;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.AesUtil;
import com.netease.loginapi.util.LogBuilder;
import com.netease.loginapi.util.RsaUtil;
import com.netease.loginapi.util.Trace;

import org.json.JSONException;
import org.json.JSONObject;

class InitMobAppTask implements Runnable {
	final NELoginApiImpl client;
	final LogBuilder logger;
	final int callbackId;
	
	InitMobAppTask(NELoginApiImpl client, LogBuilder logger, int callbackId) {
		this.client = client;
		this.logger = logger;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			String requestUrl = NEProtocol.getInitSdkUrl(client.appContext);
	    	if (requestUrl == null) {
	    		logger.append2("URL EMPTY").end();
				client.dispatchMessage(callbackId, 401, -1, "request url is null");
				return;
	    	}
	    	
	    	String result = null;
	    	logger.append2("RQ");
        	
	    	try {
	    		long st = System.currentTimeMillis();
	    		result = HttpUtil.get(requestUrl);
	    		if (TextUtils.isEmpty(result)) {
	    			logger.append2("RP EMPTY").end();
	    			client.dispatchMessage(callbackId, 502, -1, "result empty");
	    			return;
	    		}
			} catch (ApiException e) {
				logger.append2("RPEE:%s", Trace.simpleStackTrace(e)).end();
				client.dispatchMessage(callbackId, 502, e.getErrorCode(), e.getErrorMessage());
				return;
			}
			
			JSONObject jsn = new JSONObject(result);
		    int ret = jsn.getInt("result");
		    String msg = jsn.getString("msg");
		    // 201 signals success
		    if (ret == 201) {
		    	logger.append2("RP OK");
		    	String rk = jsn.getString("rk");
		    	// The AES key for msg is not fixed: it arrives in the reply as rk, encrypted to
		    	// the client's RSA key, so only the holder of the client private key can recover
		    	// it.
		    	String decryptedRk = RsaUtil.rsaDecrypt(rk, NEConfig.getURSClientPrivateKey());
		    	String initInfor = AesUtil.decrypt(msg, decryptedRk);
				JSONObject jsnInitInfo = new JSONObject(initInfor);
				String id = jsnInitInfo.getString("id");
				String key = jsnInitInfo.getString("key");
				String sign = jsnInitInfo.getString("sign");
				// The signed data is the plain concatenation, so id "a1" and key "k9" are checked
				// as "a1k9". NEConfig is written only after this check passes.
				if (RsaUtil.verifySignature(NEConfig.getURSServerPublicKey(), sign, id+key)) {
					NEConfig.setId(id);
					NEConfig.setKey(key);
					NEConfig.newInitDone();
					client.notifyCallback(callbackId, 101);
					logger.end();
					logger.release();
				} else {
					logger.append2("RP INVALID SIGN").end();
					client.notifyCallback(callbackId, 401);
				}
				
		    } else {
		    	logger.append2("RPCE[%s]", ret).end();
		    	client.dispatchMessage(callbackId, 401, ret, msg);
		    }
		} catch (JSONException e) {
			logger.append2("RPEE INVLID JSON \n%s", Trace.simpleStackTrace(e));
			Trace.pStack("requestInitMobApp", e);
			client.dispatchMessage(callbackId, 502, -1, e.toString());
		} catch (Exception e) {
			Trace.pStack("requestInitMobApp", e);
			client.dispatchMessage(callbackId, 401, -1, e.toString());
		} finally {
			Trace.p("requestInitMobApp", logger);
			NELog.e("requestInitMobApp", logger.toString());
		}
	}
}
