/*
 * Re-validates the bind-phone form whenever a country is picked in the spinner. It reads the typed
 * number and looks up that country's phone pattern. It then enables the send-code and submit
 * buttons, or greys them out, on the owning activity.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.entity.Country;
import com.netease.vshow.android.utils.CountryCodeLoader;

class BindPhoneCountrySelectListener implements AdapterView.OnItemSelectedListener {
	final BindPhoneActivity activity;
	
	BindPhoneCountrySelectListener(BindPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		String number = activity.phoneInput.getText().toString();
		String country = activity.countrySpinner.getSelectedItem().toString();
		// Keeps only the text after the first '+', so an item ending in "+86" yields "86". Without
		// a '+', indexOf returns -1 and the whole string is kept. The result is the key into the
		// loaded country-code map.
		country = country.substring(country.indexOf("+") + 1, country.length());
		
		String reg = CountryCodeLoader.loadCountryCodes(activity).get(country).getPhoneregular();
		// Both buttons stay disabled while the number is empty, fails the country pattern, or a
		// code has already been sent.
		if (TextUtils.isEmpty(number) || !number.matches(reg)
				|| activity.codeSent) {
			activity.sendCodeButton.setBackgroundColor(Color.rgb(0x88, 0x88, 0x88));
			activity.sendCodeButton.setEnabled(false);
			activity.submitButton.setEnabled(false);
		} else {
			activity.sendCodeButton.setBackgroundResource(2130837589);
			activity.sendCodeButton.setEnabled(true);
			activity.submitButton.setEnabled(true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		//do nothing
	}
}
