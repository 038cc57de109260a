/*
 * Validates the phone number on every edit against the selected country's pattern, using the same
 * rule as the country spinner listener. On a valid number it also moves focus to the
 * verification-code field.
 */
package com.netease.vshow.android.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Country;
import com.netease.vshow.android.utils.CountryCodeLoader;

import java.util.Map;

class PhoneTextWatcher implements TextWatcher {

	final PhoneBindDialog host;

	PhoneTextWatcher(PhoneBindDialog host) {
		this.host = host;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String countryString = host.countrySpinner.getSelectedItem().toString();
		// the dialing code follows the "+" in the spinner entry
		String countryCode = countryString.substring(countryString.indexOf("+") + 1, countryString.length());
		// The country table is loaded on every keystroke; the key is the text after "+" in the
		// spinner entry.
		Map<String, Country> countryMap = CountryCodeLoader.loadCountryCodes(host.dialogActivity);
		String regex = countryMap.get(countryCode).getPhoneregular();
		// Uses the new text passed in rather than reading the input field back.
		String phoneString = s.toString();
		if (!TextUtils.isEmpty(phoneString) && phoneString.matches(regex) && !host.codeSent) {
			host.getCodeButton.setBackgroundResource(R.drawable.green_background);
			host.getCodeButton.setEnabled(true);
			host.verifyButton.setEnabled(true);

			// Focus moves only on a valid number, so typing can continue straight into the code
			// field.
			host.verifyCodeInput.setFocusable(true);
			host.verifyCodeInput.setFocusableInTouchMode(true);
			host.verifyCodeInput.requestFocus();
			host.verifyCodeInput.requestFocusFromTouch();
		} else {
			host.getCodeButton.setBackgroundColor(Color.rgb(136, 136, 136));
			host.getCodeButton.setEnabled(false);
			host.verifyButton.setEnabled(false);
		}
	}

}
