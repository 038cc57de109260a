/*
 * Parses a raw payment result string once, in the constructor, into its status and result values;
 * a null or empty input leaves both fields null.
 */
package com.netease.vshow.android.entity;

import android.text.TextUtils;

/**
 * 支付宝支付结果（"resultStatus={9000};memo={...};result={...}"）
 */
public class PayResult {

	private String resultStatus;

	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// Each ';'-separated field is checked on its own, and a later field with the same key
		// overwrites an earlier one.
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result=")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	/**
	 * Returns the text between key={ and the last '}' of content, or an empty string when either
	 * is missing; e.g. resultStatus={9000} gives start 0, prefix length 14, end 18, so 9000.
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		int end = content.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			return "";
		}
		return content.substring(start + prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
