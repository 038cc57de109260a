/*
 * Edits the profile intro text and shows a count derived from its GBK length halved. The title bar
 * action sends the text for validation through IntroSaveCallback. saveIntent returns the text
 * under "intro" in the launching intent and closes the screen.
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.view.ActivityTitleBar;
import com.netease.vshow.android.utils.StringUtils;

public class MineEditIntroActivity extends AbstractMineEditActivity {

	private EditText introInput;
    TextView countText;

    void updateRemainingCount(String intro) {
        // Remaining count is 20 minus half the GBK length, e.g. a GBK length of 10 gives 20 - 5 =
        // 15.
        int remaining = 20
            - StringUtils.getGbkLength(intro) / 2;
        countText.setText(String.format(getString(R.string.mine_edit_intro_char_count_remaining),
            remaining));
    }

    private void loadIntro() {
        try {
            Intent intent = getIntent();
            String intro = intent.getStringExtra("intro");
            introInput.setText(intro);
            updateRemainingCount(intro);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private void bindViews() {
		introInput = (EditText) findViewById(R.id.mine_edit_intro_content);
		countText = (TextView) findViewById(R.id.mine_edit_intro_count);
        introInput.addTextChangedListener(new IntroTextWatcher(this));
		ActivityTitleBar titleBar = (ActivityTitleBar) findViewById(R.id.mine_title_bar);
		// The cancel text on the left is wired to IntroClearClickListener.
		titleBar.setLeftText(getString(R.string.cancel), new IntroClearClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_edit_intro);
		getWindow().setBackgroundDrawable(null);
		bindViews();
		loadIntro();
	}

    final void saveIntent() {
        // The launch intent is reused as the result, so the caller's extras come back along with
        // "intro".
        Intent data = getIntent();
        data.putExtra("intro", introInput.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

	@Override
	public void onTitleBarAction() {
        ApiRequest.validateText(introInput.getText().toString(),
            new IntroSaveCallback(this));
	}

    protected void updateCharCount(String content) {
        int gbkCount = StringUtils.getGbkLength(content) / 2;
        // The count wraps at 20, e.g. GBK length 44 gives 22 and then shows 2.
        gbkCount = gbkCount % 20;
        countText.setText(String.format(getString(R.string.mine_edit_intro_char_count),
			gbkCount));
    }
}
