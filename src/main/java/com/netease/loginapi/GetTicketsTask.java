/*
 * Fetches the product tickets for this device. It reads IMEI, Android ID, MAC address and model
 * from DeviceUtil and stops with 409 if any of them is empty. Otherwise it AES-encrypts them as
 * one query string with NEConfig.getKey() and sends that through HttpUtil.getWithMeta to the
 * query-login-info URL. On result 201, msg is decrypted into a JSON array of tickets and the
 * decrypted text is dispatched with 109; other codes forward msg under 409. Transport errors,
 * empty replies, null decryption and malformed JSON are reported as 502, other exceptions as 409.
 */
package com.netease.loginapi;

import android.text.TextUtils;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpUtil;
import com.netease.loginapi.protocol.NEProtocol;
import com.netease.loginapi.util.AesUtil;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.LogBuilder;
import com.netease.loginapi.util.Trace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class GetTicketsTask implements Runnable {
	final NELoginApiImpl client;
	final LogBuilder logger;
	final int callbackId;
	
	GetTicketsTask(NELoginApiImpl client, LogBuilder logger, int callbackId) {
		this.client = client;
		this.logger = logger;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			// params is declared outside the inner try so that the error branch further down can
			// log the same query string.
			StringBuilder params = new StringBuilder();
			final String imei = DeviceUtil.getDeviceId2(client.appContext);
			final String androidId = DeviceUtil.getAndroidId(client.appContext);
			final String macAddress = DeviceUtil.getMacAddress2(client.appContext);
			final String model = DeviceUtil.getModelNoSpaces();
			
			if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(androidId) || TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(model)) {
				logger.append2("Meta Invalid").end();
				client.dispatchMessage(callbackId, 409, -1, "uniqueId is invalid");
				return;
			}
			final String requestUrl = NEProtocol.getQueryLoginInfoUrl(client.appContext);
			logger.append2("RQ %s", requestUrl);
			if (requestUrl == null) {
				logger.append2("URL Invalid").end();
				client.dispatchMessage(callbackId, 409, -1, "request url is null");
				return;
			}
			
			String result = null;
			try {
				// For example imei=123, androidid=abc, macaddr=m and model=X give
				// "imei=123&androidid=abc&macaddr=m&model=X", which is encrypted whole rather than
				// appended to the URL.
				params.append("imei=").append(imei);
				params.append("&androidid=").append(androidId);
				params.append("&macaddr=").append(macAddress);
				params.append("&model=").append(model);
				long st = System.currentTimeMillis();
				result = HttpUtil.getWithMeta(requestUrl, AesUtil.encrypt(params.toString(), NEConfig.getKey()));
				if (TextUtils.isEmpty(result)) {
					logger.append2("RP Empty").end();
					client.dispatchMessage(callbackId, 502, -1, "result empty");
					return;
				}
			} catch (ApiException e) {
				logger.append2("RQEE %s", e.getErrorCode()).end();
				
				client.dispatchMessage(callbackId, 502, e.getErrorCode(), e.getErrorMessage());
				return;
			}
			
			JSONObject jsn = new JSONObject(result);
			int ret = jsn.getInt("result");
			// optString turns a missing msg into an empty string rather than throwing.
			String msg = jsn.optString("msg");
			// 201 signals success
			if (ret == 201) {
				String decryptedInfo = AesUtil.decrypt(msg, NEConfig.getKey());
				// A null decrypt result is reported to the caller as a failed response.
				if (decryptedInfo == null) {
					logger.append2("RPE:%s", msg);
					client.dispatchMessage(callbackId, 502, -1, "decrypt result is null");
					return;
				}
				
				logger.append2("RP OK").release();
				// The loop checks every element before the 109 dispatch. The cast throws if an
				// element is not a JSON object, and that case goes to the generic handler as 409.
				// getString throws if logo is missing, which goes to the JSONException handler as
				// 502. The other fields fall back to an empty string through optString.
				List<NEProductTicket> tickets = new ArrayList<NEProductTicket>();
				JSONArray array = new JSONArray(decryptedInfo);
				Trace.p(getClass(), array);
				JSONObject tmp;
				for (int i=0; i<array.length(); i++) {
					tmp = (JSONObject)array.get(i);
					tickets.add(new NEProductTicket(tmp.getString("logo"), 
								tmp.optString("product"),
								tmp.optString("productName"),
								tmp.optString("scheme"),
								tmp.optString("ticket"),
								tmp.optString("uico"),
								tmp.optString("username")));
				}
				client.dispatchMessage(callbackId, 109, 0, decryptedInfo);
			} else {
				logger.append2("RPCE %s, p:%s", ret, params.toString());
				client.dispatchMessage(callbackId, 409, ret, msg);
			}
		} catch (JSONException e) {
			Trace.pStack("requestGetTickets", e);
			logger.append2("JSON Exception[%s]", e.getMessage());
			client.dispatchMessage(callbackId, 502, -1, e.toString());
		} catch (Exception e) {
			Trace.pStack("requestGetTickets", e);
			logger.append2("EXE_EE[%s]", e.getMessage());
			client.dispatchMessage(callbackId, 409, -1, e.toString());
		} finally {
			Trace.p(NELoginApiImpl.class, logger.toString());
			NELog.e("requestGetTickets", logger.toString());
		}
	}
}
