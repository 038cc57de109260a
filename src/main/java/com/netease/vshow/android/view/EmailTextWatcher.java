/*
 * Rebuilds the email suggestions on each edit: it takes the typed text up to any "@", appends each
 * known suffix, then refreshes the adapter and opens the drop-down, even when the text is empty.
 */
package com.netease.vshow.android.view;

import android.text.Editable;
import android.text.TextWatcher;

class EmailTextWatcher implements TextWatcher {
	final RegisterAutoComplete autoComplete;
	final EmailSuggestAdapter adapter;

	EmailTextWatcher(RegisterAutoComplete autoComplete, EmailSuggestAdapter adapter) {
		this.autoComplete = autoComplete;
		this.adapter = adapter;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		adapter.suggestions.clear();
		if (text.length() > 0) {
			for (int i = 0; i < RegisterAutoComplete.emailSuffixes.length;
					i++) {
				// Only the first pass can cut; for example "bob@q" becomes "bob", so each
				// suggestion is "bob" plus one suffix.
				int index = text.indexOf("@");
				if (index != -1) {
					text = text.substring(0, index);
				}
				adapter.suggestions.add(text + RegisterAutoComplete.emailSuffixes[i]);
			}
		}
		adapter.notifyDataSetChanged();
		autoComplete.showDropDown();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
