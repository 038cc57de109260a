/*
 * Limits the nickname typed into MineEditNameActivity's nameInput to 40 GBK bytes.
 * beforeTextChanged stores the earlier text in temp, and afterTextChanged measures the new text
 * and trims it when it is too long.
 */
package com.netease.vshow.android.laixiu.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.utils.StringUtils;

class NameLengthWatcher implements TextWatcher {
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;
    final MineEditNameActivity activity;

    NameLengthWatcher(MineEditNameActivity param) {
        this.activity = param;
    }

    public void afterTextChanged(Editable editable) {
        StringUtils.getGbkLength(temp.toString());
        int i = StringUtils.getGbkLength(editable.toString());
        selectionStart = activity.nameInput.getSelectionStart();
        selectionEnd = activity.nameInput.getSelectionEnd();
        // past 40 GBK bytes the character just typed is removed again
        if (selectionStart > 0 && i > 40) {
            // Removes one character before the cursor, through the end of the selection. Typing a
            // character onto a 40-byte name, for example, takes that character out again. The text
            // is then written back and the cursor placed at the old selection end.
            editable.delete(selectionStart - 1, selectionEnd);
            int j = selectionEnd;
            activity.nameInput.setText(editable);
            activity.nameInput.setSelection(j);
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        temp = charsequence;
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
