/*
 * Rebuilds an autocomplete adapter's suggestions on every edit. The typed text, cut before its
 * first "@", is joined with each entry of AppConstants.emailSuffixes, and the adapter is then told
 * to redraw.
 */
package com.netease.vshow.android.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.utils.AppConstants;

class EmailSuggestWatcher implements TextWatcher {

    final AutoCompleteAdapter adapter;
    final AutoComplete autoComplete;

    EmailSuggestWatcher(AutoComplete autocomplete, AutoCompleteAdapter autocompleteadapter) {
        super();
        autoComplete = autocomplete;
        adapter = autocompleteadapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String max = s.toString();
        // The list is cleared before the length check, so empty text leaves no suggestions.
        adapter.items.clear();
        if (max.length() > 0) {
            for (int i = 0; i < AppConstants.emailSuffixes.length; i++) {
                // Only the first pass can find an "@"; after the cut, max holds none. For example,
                // "bob@x" gives "bob" followed by each suffix.
                int j = max.indexOf("@");
                if (j != -1) {
                    max = max.substring(0, j);
                }
                adapter.items.add(max + AppConstants.emailSuffixes[i]);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
