/*
 * A six-digit password entry built from one numeric password EditText added to this layout. A
 * length filter caps input at six characters. The view, as the field's watcher, hands the text to
 * the listener whenever an edit leaves exactly six. clearPassword empties the field; that change
 * has length 0 and triggers no callback.
 */
package com.netease.epay.sdk.view.gridpwd;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 6 位数字密码格：只在输满 6 位时把密码交给监听器
 */
public class GridPasswordView extends LinearLayout implements TextWatcher {

    private static final int PASSWORD_LENGTH = 6;

    private final EditText input;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Typing or pasting past six characters is truncated, so afterTextChanged never sees more
        // than six.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        input.addTextChangedListener(this);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        input.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The equality check fires on reaching six and again on any later edit that keeps six,
        // such as replacing one digit. With no listener set, a full entry is ignored.
        if (s.length() == PASSWORD_LENGTH && listener != null) {
            listener.onPasswordChanged(s.toString());
        }
    }
}
