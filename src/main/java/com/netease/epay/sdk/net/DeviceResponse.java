/*
 * Parses the device-registration reply and copies values from it into static PayData fields that
 * later requests read. The session id and account id are stored first. Then three short-password
 * encoding factors (word, m, n), each given as an index and a range, are stored as a start value
 * and an end value equal to index plus range. buildShortPwdFactor turns those fields back into the
 * same JSON shape, so it reflects whatever the last successful response set.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.PayData;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceResponse extends AppConfig {

	public DeviceResponse(String encodeResp) {
		super(encodeResp);
		JSONObject data = json;
		try {
			if (data != null && isSuccess()) {
				//更新bankTitle
				PayData.bankTitle = json.optString("sessionId");

				//取出accountId
				PayData.accountId = json.optString("accountId");

				JSONObject factors = json.optJSONObject("shortPwdEncodeFactor");
				if(factors!=null){
					// 短密码编码因子 word
					JSONObject wordFactor = factors.optJSONObject("word");
					if (wordFactor != null) {
						// Example: index "3" and range "5" store 3 and 8. A missing index or range
						// key makes getString throw JSONException, which is caught below and
						// leaves the fields already set in place.
						PayData.payStatus = Integer.parseInt(wordFactor.getString("index"));
						PayData.chargeStatus = PayData.payStatus
								+ Integer.parseInt(wordFactor.getString("range"));
					}else{
						PayData.payStatus = 0;
						PayData.chargeStatus = 0;
					}
					// 短密码编码因子 m
					JSONObject mFactor = factors.optJSONObject("m");
					if (mFactor != null) {
						PayData.withdrawStatus = Integer.parseInt(mFactor.getString("index"));
						PayData.bindStatus = PayData.withdrawStatus
								+ Integer.parseInt(mFactor.getString("range"));
					}else{
						PayData.withdrawStatus = 0;
						PayData.bindStatus = 0;
					}
					// 短密码编码因子 n
					JSONObject nFactor = factors.optJSONObject("n");
					if (nFactor != null) {
						PayData.cardCount = Integer.parseInt(nFactor.getString("index"));
						PayData.retryCount = PayData.cardCount
								+ Integer.parseInt(nFactor.getString("range"));
					}else{
						PayData.cardCount = 0;
						PayData.retryCount = 0;
					}
				}else{
					// A missing factor block resets every pair to zero, so values from an earlier
					// response do not linger.
					PayData.payStatus = 0;
					PayData.chargeStatus = 0;
					PayData.withdrawStatus = 0;
					PayData.bindStatus = 0;
					PayData.cardCount = 0;
					PayData.retryCount = 0;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static JSONObject buildShortPwdFactor() {
		JSONObject shortPwdEncodeFactor = new JSONObject();
		JSONObject wordFactor = new JSONObject();
		JSONObject mFactor = new JSONObject();
		JSONObject nFactor = new JSONObject();
		try {
			wordFactor.put("index", PayData.payStatus);
			// range is recovered as end minus start, so 8 - 3 gives back the 5 from the example
			// above.
			wordFactor.put("range", PayData.chargeStatus - PayData.payStatus);
			mFactor.put("index", PayData.withdrawStatus);
			mFactor.put("range", PayData.bindStatus - PayData.withdrawStatus);
			nFactor.put("index", PayData.cardCount);
			nFactor.put("range", PayData.retryCount - PayData.cardCount);

			shortPwdEncodeFactor.put("word", wordFactor);
			shortPwdEncodeFactor.put("m", mFactor);
			shortPwdEncodeFactor.put("n", nFactor);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shortPwdEncodeFactor;
	}
}
