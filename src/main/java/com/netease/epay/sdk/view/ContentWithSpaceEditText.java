/*
 * An input field that regroups its content into blocks of four characters separated by spaces
 * after every edit. getTextWithoutSpace returns the value with the spaces removed, and isInvalid
 * checks only a minimum length. The class registers itself as its own TextWatcher in both
 * constructors, so formatting applies however the view is created.
 */
package com.netease.epay.sdk.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 卡号、证件号输入框：每4位插一个空格显示，取值时去掉空格
 */
public class ContentWithSpaceEditText extends EditText implements TextWatcher {

    /**
     * 卡号最少12位，身份证号15或18位
     */
    private static final int MIN_LENGTH = 12;

    /**
     * True while afterTextChanged rewrites the text. s.replace fires the watcher again, and
     * without this flag it would recurse.
     */
    private boolean formatting;

    public ContentWithSpaceEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }

    /**
     * 内容过短时提示并返回 true
     */
    public boolean isInvalid() {
        // Only a lower bound is checked: any 12 or more non-space characters pass, whatever their
        // kind.
        if (getTextWithoutSpace().length() < MIN_LENGTH) {
            setError("请输入正确的号码");
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // Spaces are stripped and reinserted, so an edit in the middle regroups everything:
        // 62220212345 becomes 6222 0212 345.
        String raw = s.toString().replace(" ", "");
        StringBuilder spaced = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                spaced.append(' ');
            }
            spaced.append(raw.charAt(i));
        }
        // Skipping text that already matches avoids a replace and a second round of listener
        // calls.
        if (!spaced.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), spaced);
            formatting = false;
        }
    }
}
