/*
 * Edits the user's nickname: the old nickname and user id come from the starting intent, and the
 * field is prefilled with the old nickname. checkNick posts the user id and the typed name to a
 * validation endpoint, with this activity as the HttpCallback. A reply with code 0 returns the new
 * name to the caller, while other codes show a message and keep the screen open. onCreate reads
 * the extras before initViews so that the prefill sees oldNick.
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
import com.netease.vshow.android.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class MineEditNameActivity extends MineEditBaseActivity implements HttpCallback {

    Button confirmButton;
    private Button cancelButton;
    private EditText nameEdit;
    TextView hintText;
    
    private String oldNick;
    private String userId;

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.edit_confirm_button);
        cancelButton = (Button) findViewById(R.id.edit_cancel_button);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        hintText = (TextView) findViewById(R.id.name_hint_text);
        if (oldNick != null) {
            nameEdit.setText(oldNick);
        }
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        confirmButton.setOnClickListener(new NameSaveListener(this));
        cancelButton.setOnClickListener(new NameClearListener(this));
    }

    final void checkNick() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("nick", nameEdit.getText().toString());
        HttpUtils.post("http://www.live-show.example/spe-data/api/validateNick.htm",
                params, HttpUtils.getHeaders(this), this);
        // The button is disabled while the request is in flight, which stops repeat submissions.
        // onFailure turns it back on.
        confirmButton.setEnabled(false);
    }

    private void saveNick() {
        // A fresh intent is used, so the result carries only "nickName" and none of the starting
        // extras.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("nickName", nameEdit.getText().toString());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    final void close() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish();
    }

    @Override
    public void onFailure(int arg0) {
        // The failure toast appends the numeric error code to a string resource.
        Toast.makeText(this, getResources().getString(2131100794) + arg0,
                Toast.LENGTH_LONG).show();
        confirmButton.setEnabled(true);
    }

    @Override
    public void onSuccess(String arg0) {
        try {
            JSONObject json = new JSONObject(arg0);
            // Both "code" and "msg" are read before branching, so a reply missing either one
            // throws JSONException. The exception is logged and tracked, and the screen stays
            // open.
            int code = json.getInt("code");
            String msg = json.getString("msg");
            if (code == 0) {
                saveNick();
            } else if (code == 1) {
                Toast.makeText(this, getResources().getString(2131100491),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903116);
        getWindow().setBackgroundDrawable(null);
        Intent startIntent = getIntent();
        // Extras missing from the intent leave oldNick and userId null. A null oldNick leaves the
        // field empty.
        try {
            oldNick = startIntent.getStringExtra("nickName");
            userId = startIntent.getStringExtra("userId");
        } catch (Exception e) {
        }
        initViews();
    }
    
}
