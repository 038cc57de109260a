/*
 * Checks that a typed phone number is made of digits only and has an allowed length.
 */
package com.netease.vshow.android.utils;

import android.text.TextUtils;

/**
 * Input checks of the account forms.
 */
public class InputFormatUtils {

	/** A phone number without its country code: 6 to 15 digits. */
	public static boolean checkPhoneFormat(String phone) {
		// Null or empty input fails before the regex runs. Spaces, a leading + or 16 digits also
		// fail.
		return !TextUtils.isEmpty(phone) && phone.matches("\\d{6,15}");
	}
}
