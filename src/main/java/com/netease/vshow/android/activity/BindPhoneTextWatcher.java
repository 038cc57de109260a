/*
 * Enables or disables the phone-binding controls after each edit of the number field. It tests the
 * typed text against the phone pattern of the country chosen in the activity's spinner. A match,
 * with no code sent yet, turns on both buttons and moves focus to the code field. Any other result
 * greys out the send button and disables both buttons.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.netease.vshow.android.entity.Country;
import com.netease.vshow.android.utils.CountryCodeLoader;

import java.util.Map;

class BindPhoneTextWatcher implements TextWatcher{
	
	private final BindPhoneActivity activity;
	
	BindPhoneTextWatcher(BindPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String mobile = s.toString();
		
		String countryDescription = activity.countrySpinner.getSelectedItem().toString();
		// Takes everything after the first '+' as the lookup key, so an item reading "China +86"
		// yields "86".
		String countryCode = countryDescription.substring(countryDescription.indexOf("+") + 1, countryDescription.length());
		
		// The country map is fetched again on every keystroke. It is keyed by dialing code, and
		// each value carries the regular expression used below.
		Map<String, Country> countryCodes = CountryCodeLoader.loadCountryCodes(activity);
		String matchCodeString = countryCodes.get(countryCode).getPhoneregular();
		// String.matches must cover the whole text. Once activity.codeSent is true this branch is
		// never taken, so later edits keep both buttons disabled.
		if (!TextUtils.isEmpty(mobile) && mobile.matches(matchCodeString) && !this.activity.codeSent) {
			activity.sendCodeButton.setBackgroundResource(2130837589);
			activity.sendCodeButton.setEnabled(true);
			activity.submitButton.setEnabled(true);
			
			activity.codeInput.setFocusable(true);
			activity.codeInput.setFocusableInTouchMode(true);
			activity.codeInput.requestFocus();
			activity.codeInput.requestFocusFromTouch();
		}else{
			activity.sendCodeButton.setBackgroundColor(Color.rgb(136, 136, 136));
			activity.sendCodeButton.setEnabled(false);
			activity.submitButton.setEnabled(false);
		}
	}

}
