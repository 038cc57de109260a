/*
 * Re-checks the typed phone number against the newly selected country's pattern. It enables both
 * the get-code and verify buttons only when the number matches and no code is outstanding;
 * otherwise it greys the get-code button and disables both.
 */
package com.netease.vshow.android.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Country;
import com.netease.vshow.android.utils.CountryCodeLoader;

import java.util.Map;

class CountrySpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {

	final PhoneBindDialog host;

	CountrySpinnerListener(PhoneBindDialog host) {
		this.host = host;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String phoneString = host.phoneInput.getText().toString();
		String countryString = host.countrySpinner.getSelectedItem().toString();
		// the dialing code follows the "+" in the spinner entry
		String countryCode = countryString.substring(countryString.indexOf("+") + 1, countryString.length());
		// An entry such as "Name +86" yields the key "86", which must exist in this map.
		Map<String, Country> countryMap = CountryCodeLoader.loadCountryCodes(host.dialogActivity);
		String regex = countryMap.get(countryCode).getPhoneregular();
		// String.matches requires the whole number to fit the pattern; codeSent, which is cleared
		// when the countdown ends, keeps the buttons off until then.
		if (!TextUtils.isEmpty(phoneString) && phoneString.matches(regex) && !host.codeSent) {
			host.getCodeButton.setBackgroundResource(R.drawable.green_background);
			host.getCodeButton.setEnabled(true);
			host.verifyButton.setEnabled(true);
		} else {
			host.getCodeButton.setBackgroundColor(Color.rgb(136, 136, 136));
			host.getCodeButton.setEnabled(false);
			host.verifyButton.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
