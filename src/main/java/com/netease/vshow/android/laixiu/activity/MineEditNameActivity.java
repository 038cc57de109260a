/*
 * Edits the user's nickname. The current nick arrives as an intent extra and is placed in the
 * input, and it is submitted when the title-bar action or the keyboard's Done key fires.
 * Submitting turns off the title-bar action and hands the text to ApiRequest.validateNick with a
 * NameSaveCallback that holds this activity. returnNick is what writes the text into the result
 * intent and finishes the screen. Focus is requested in onResume, and gaining focus forces the
 * soft keyboard open.
 */
package com.netease.vshow.android.laixiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.util.Logger;

public class MineEditNameActivity extends AbstractMineEditActivity implements View.OnFocusChangeListener,
        TextView.OnEditorActionListener {

    EditText nameInput;
    private TextView counterView;
    private String originalNick;

    private void submitNick() {
        // Turned off before the request, so the action is not offered again while validation runs.
        titleBar.setActionEnabled(false);

        ApiRequest.validateNick(nameInput.getText().toString(), new NameSaveCallback(this));
    }

    // 保存昵称
    final void returnNick() {
        // Sends back the text as it is in the input now, not originalNick.
        Intent intent = new Intent();
        intent.putExtra("nick", nameInput.getText().toString());

        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public boolean shouldAnimateFinish() {
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.mine_name;
    }

    @Override
    public void onTitleBarAction() {
        submitNick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String nickname;
        try {
            // A failure reading the extra is logged and treated as no nick; setText(null) then
            // leaves the input empty.
            nickname = getIntent().getStringExtra("nick");
        } catch (Exception e) {
            Logger.logThrowable(e);
            nickname = null;
        }
        originalNick = nickname;

        setContentView(R.layout.activity_for_mine_edit_name);

        nameInput = (EditText) findViewById(R.id.name);
        nameInput.setOnEditorActionListener(this);
        nameInput.setOnFocusChangeListener(this);
        counterView = (TextView) findViewById(R.id.counter);

        nameInput.setText(nickname);
        // The watcher is added after setText, so filling in the initial nick does not pass through
        // it.
        nameInput.addTextChangedListener(new NameLengthWatcher(this));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onTitleBarAction();
        }
        // Returning false lets the editor's default Done handling still run after submitting.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.name:
                if (hasFocus) {
                    // Forcing the keyboard state and calling showSoftInput makes the keyboard
                    // appear as soon as the name field gains focus, including the focus requested
                    // in onResume.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                            nameInput, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        nameInput.requestFocus();
    }
}
