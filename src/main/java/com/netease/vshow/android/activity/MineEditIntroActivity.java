/*
 * Edits a short self-introduction: the text arrives in the starting intent's "intro" extra and is
 * shown in an editable field next to a remaining-count label. It is handed back as the activity
 * result once a server reply reports success. The activity is itself the HttpCallback, so
 * onSuccess and onFailure receive the reply to a request. initViews must run before loadIntro,
 * because loadIntro writes into the views that initViews finds.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MineEditIntroActivity extends MineEditBaseActivity implements HttpCallback {

    Button confirmButton;
    EditText introEdit;
    private Button cancelButton;
    TextView countText;

    private void loadIntro() {
        try {
            Intent startIntent = getIntent();
            String intro = startIntent.getStringExtra("intro");
            introEdit.setText(intro);
            showRemaining(intro);
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.edit_confirm_button);
        cancelButton = (Button) findViewById(R.id.edit_cancel_button);
        introEdit = (EditText) findViewById(R.id.intro_edit);
        countText = (TextView) findViewById(R.id.left_count_text);
        cancelButton.setOnClickListener(new IntroCancelListener(this));
        confirmButton.setOnClickListener(new IntroSubmitListener(this));
        introEdit.addTextChangedListener(new IntroTextWatcher(this));
    }

    private void saveIntro() {
        // The starting intent is reused as the result, so the caller gets back its original extras
        // with "intro" replaced by the edited text.
        Intent resultIntent = getIntent();
        resultIntent.putExtra("intro", introEdit.getText().toString());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * The remaining count is 30 minus half the value StringUtils.getGbkLength returns. A value of
     * 20 gives 10, so the label shows 20.
     */
    final void showRemaining(String text) {
        countText.setText(String.format(getString(2131100487),
                30 - StringUtils.getGbkLength(text) / 2));
    }
    
    @Override
    public void onFailure(int arg0) {
        Toast.makeText(this, "errorCode " + arg0, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String arg0) {
        try {
            // A reply that is not JSON, or that lacks a boolean "status", throws JSONException.
            // The exception is logged and tracked, and the screen stays open.
            JSONObject json = new JSONObject(arg0);
            boolean status = json.getBoolean("status");
            if (status) {
                saveIntro();
            } else {
                Toast.makeText(this, 2131100489,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    protected void showCountLimited(String text) {
        // The count is half the getGbkLength value, wrapped modulo 30. A value of 64 gives 32,
        // which is shown as 2.
        countText.setText(String.format(getString(2131100488),
                StringUtils.getGbkLength(text) / 2 % 30));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903114);
        getWindow().setBackgroundDrawable(null);
        initViews();
        loadIntro();
    }

}
