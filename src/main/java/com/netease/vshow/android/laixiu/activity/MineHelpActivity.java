/*
 * Collects feedback text and submits it through ApiRequest.submitFeedback when the title-bar
 * action fires, after two length checks that each show a short toast instead of sending.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.StringUtils;

/**
 * 帮助中心，意见反馈
 */
public class MineHelpActivity extends AbstractMineEditActivity {

    private EditText feedbackInput;

    private void initViews() {
        feedbackInput = (EditText) findViewById(R.id.feedback);
    }

    @Override
    public int getTitleResId() {
        return R.string.mine_help;
    }

    @Override
    public void onTitleBarAction() {
        String feedback = feedbackInput.getText().toString();

        // Empty text gets its own message. Text that is present but measures under 10 by
        // StringUtils.getGbkLength gets a different one, and only a length of 10 or more is sent.
        if (TextUtils.isEmpty(feedback)) {
            CustomToast.makeText(this, R.string.mine_feedback_toast_empty, Toast.LENGTH_SHORT).show();
        } else if (StringUtils.getGbkLength(feedback) < 10) {
            CustomToast.makeText(this, R.string.mine_feedback_toast_enough, Toast.LENGTH_SHORT).show();
        } else {
            // The HelpFeedbackCallback receives this activity to act on the reply.
            ApiRequest.submitFeedback(this, feedback, new HelpFeedbackCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_for_mine_help);
        // The layout supplies the look, so the window background is dropped.
        getWindow().setBackgroundDrawable(null);

        initViews();
    }
}
