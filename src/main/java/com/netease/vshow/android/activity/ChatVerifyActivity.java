/*
 * Lets the user write a short verification note for joining a group, then posts it to the group
 * apply endpoint with the login credentials and the groupId extra from the starting intent. The
 * send click checks the trimmed note against measureLength, disables the send button and posts.
 * Both API callbacks re-enable the button. A reply with respCode 200 closes the screen; anything
 * else shows the server's errorMsg or a default failure text.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 申请加入群：填写验证信息（最多 25 个字，一个汉字算 1，其他字符算 0.5）发给群主审核
 */
public class ChatVerifyActivity extends BaseFragmentActivity implements View.OnClickListener, JsonArrayCallback {
	TextView countView;
	private EditText inputView;
	private View sendButton;
	private String groupId;

	/** 验证信息的长度：汉字等非 ASCII 字符算 1，ASCII 字符算 0.5 */
	static float measureLength(String text) {
		float length = 0;
		for (int i = 0; i < text.length(); i++) {
			// Chars above 0x7F count 1 and ASCII chars count 0.5, e.g. "ab你" measures 0.5 + 0.5 +
			// 1 = 2.
			length += text.charAt(i) > 0x7F ? 1f : 0.5f;
		}
		return length;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_verify);
		groupId = getIntent().getStringExtra("groupId");
		countView = (TextView) findViewById(R.id.chat_verify_count);
		inputView = (EditText) findViewById(R.id.chat_verify_input);
		sendButton = findViewById(R.id.chat_verify_send);
		inputView.addTextChangedListener(new ChatVerifyTextWatcher(this));
		sendButton.setOnClickListener(this);
		findViewById(R.id.chat_verify_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			String extra = inputView.getText().toString().trim();
			// Trimming happens first, so surrounding spaces cost nothing. 50 ASCII characters
			// reach exactly 25 and pass, while 51 give 25.5 and are refused; an empty note passes.
			if (measureLength(extra) > 25) {
				Toast.makeText(this, R.string.chat_verify_too_long, Toast.LENGTH_SHORT).show();
				return;
			}
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timeStamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			params.put("groupId", groupId);
			params.put("extra", extra);
			// The button stays disabled until one of the callbacks below runs, so further taps are
			// not delivered while the request is open.
			sendButton.setEnabled(false);
			ApiClient.postArray("http://m.live.example/chat/member/apply.htm", params, this);
		} else {
			// Every other view with this listener, which here is only the back view, closes the
			// screen.
			finish();
		}
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		sendButton.setEnabled(true);
		if (response != null && response.optInt("respCode") == 200) {
			Toast.makeText(this, R.string.chat_verify_sent, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// A null response or a missing errorMsg yields an empty string, which falls back to
			// the default failure text.
			String msg = response == null ? "" : response.optString("errorMsg");
			Toast.makeText(this, msg.length() > 0 ? msg : getString(R.string.chat_verify_failed), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
		sendButton.setEnabled(true);
		Toast.makeText(this, R.string.chat_verify_failed, Toast.LENGTH_SHORT).show();
	}
}
