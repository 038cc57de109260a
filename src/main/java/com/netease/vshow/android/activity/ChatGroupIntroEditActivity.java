/*
 * A screen for editing a group's name and introduction that can also open the avatar editor.
 * onCreate fills the fields from the intent, and onClick sends the update with the login
 * credentials. The HTTP callbacks on this same object re-enable the save button, then show either
 * an error toast or the confirmation dialog. A changed avatar on its own also sets result 101.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 群主编辑群名称与群介绍；保存成功后提示，确认后以结果码 101 返回群资料页（群资料页据此重新加载）
 */
public class ChatGroupIntroEditActivity extends BaseFragmentActivity implements View.OnClickListener, JsonArrayCallback {
	private String groupId;
	private EditText nameView;
	private EditText introView;
	private View saveButton;
	private ImageView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_group_intro_edit);
		groupId = getIntent().getStringExtra("groupId");
		nameView = (EditText) findViewById(R.id.chat_intro_edit_name);
		introView = (EditText) findViewById(R.id.chat_intro_edit_intro);
		saveButton = findViewById(R.id.chat_intro_edit_save);
		String name = getIntent().getStringExtra("groupName");
		String intro = getIntent().getStringExtra("groupIntro");
		// The extras are unescaped as HTML before editing, and a missing extra shows as an empty
		// field.
		nameView.setText(name == null ? "" : StringUtils.unescapeHtml(name));
		introView.setText(intro == null ? "" : StringUtils.unescapeHtml(intro));
		saveButton.setOnClickListener(this);
		findViewById(R.id.chat_intro_edit_back).setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.chat_intro_edit_avatar);
		avatarView.setOnClickListener(this);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("groupAvatar"), avatarView);
	}

	@Override
	public void onClick(View v) {
		if (v == avatarView) {
			// Request code 1 is matched in onActivityResult to show the new avatar.
			startActivityForResult(new Intent(this, ChatGroupIntroEditAvatarActivity.class).putExtra("groupId", groupId), 1);
			return;
		}
		// Any other click, which in practice is the back view, closes the screen without saving.
		if (v != saveButton) {
			finish();
			return;
		}
		String name = nameView.getText().toString().trim();
		// The name is trimmed first, so a name of only spaces is refused; the introduction may be
		// empty.
		if (name.length() == 0) {
			Toast.makeText(this, R.string.chat_intro_edit_empty_name, Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("groupId", groupId);
		params.put("name", name);
		params.put("introduction", introView.getText().toString().trim());
		// Save stays disabled until one of the callbacks runs, so a second tap cannot send a
		// duplicate update.
		saveButton.setEnabled(false);
		ApiClient.postArray("http://m.live.example/chat/room/update.htm", params, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			ImageLoader.getInstance().displayImage(data.getStringExtra("groupAvatar"), avatarView);
			// Result 101 is set as soon as the avatar changes, so the caller reloads even when the
			// user leaves without saving the text.
			setResult(101);
		}
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		saveButton.setEnabled(true);
		// Only respCode 200 counts as saved. Otherwise the server's errorMsg is shown, or the
		// default failure text when that message is empty or the response is null.
		if (response == null || response.optInt("respCode") != 200) {
			String msg = response == null ? "" : response.optString("errorMsg");
			Toast.makeText(this, msg.length() > 0 ? msg : getString(R.string.chat_intro_edit_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_chat_room);
		((TextView) dialog.findViewById(R.id.chat_room_dialog_message)).setText(R.string.chat_intro_edit_saved);
		// Confirm and cancel each get their own listener, holding this activity and the dialog.
		dialog.findViewById(R.id.chat_room_dialog_confirm).setOnClickListener(new ChatGroupIntroConfirmListener(this, dialog));
		dialog.findViewById(R.id.chat_room_dialog_cancel).setOnClickListener(new ChatGroupIntroDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
		saveButton.setEnabled(true);
		Toast.makeText(this, R.string.chat_intro_edit_failed, Toast.LENGTH_SHORT).show();
	}
}
