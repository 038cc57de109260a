/*
 * Lets the user choose a group avatar and upload it. A take-photo or choose-from-album menu leads
 * through AvatarAlbum to the crop screen. The saved file path that comes back is put at the front
 * of avatarList and selected. Submitting posts the selected file with the signed login fields and
 * groupId. A successful reply returns the new avatar address to the caller and closes the screen.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 群头像编辑：第一格拍照或从相册选图（经 {@link ChatGroupIntroEditCropActivity} 裁剪），其余格为裁好的头像；
 * 选中的头像上传为群头像，地址以 "groupAvatar" 返回
 */
public class ChatGroupIntroEditAvatarActivity extends BaseActivity implements JsonArrayCallback {

	GridView gridView;
	AvatarAlbum adapter;
	Dialog pickerDialog;
	String[] pickerItems;
	final List<String> avatarList = new ArrayList<String>();
	private String groupId;
	private View submitButton;
	/**
	 * Where the camera writes its photo. It is kept across recreation under "capture_file" so the
	 * capture result can still find its file.
	 */
	private File cameraFile;
	private final Handler handler = new AvatarEditHandler(this);

	final void showAvatarPicker() {
		pickerDialog = AvatarAlbum.showPhotoMenu(this, pickerItems, new AvatarPickerItemClickListener(this));
	}

	final void onPickerItemSelected(String item) {
		// The first menu entry means the camera and any other entry means the album; the returned
		// file is remembered for onActivityResult.
		cameraFile = AvatarAlbum.pickPhoto(this, item.equals(pickerItems[0]), ChatGroupIntroEditCropActivity.imageDir);
	}

	final void onAvatarItemClick(int position) {
		// Grid cell 0 is the picker, so cell n maps to avatarList index n - 1; tapping cell 3
		// selects index 2.
		adapter.selectedIndex = position - 1;
		updateAvatarViews();
	}

	final void updateAvatarViews() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final void submitAvatars() {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("groupId", groupId);
		try {
			// If the selected file can't be opened, the upload is dropped before the button is
			// disabled, so the user can try again.
			params.put("avatar", new File(adapter.selected()));
		} catch (FileNotFoundException e) {
			Toast.makeText(this, R.string.save_image_error, Toast.LENGTH_SHORT).show();
			return;
		}
		// The button stays disabled until onSuccess or onFailure enables it again, so only one
		// upload runs at a time.
		submitButton.setEnabled(false);
		ApiClient.postArray("http://m.live.example/chat/room/avatar.htm", params, this);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		submitButton.setEnabled(true);
		// A reply counts as success only with respCode 200. Otherwise the server's errorMsg is
		// shown when it is non-empty, else the generic failure text.
		if (response == null || response.optInt("respCode") != 200) {
			String msg = response == null ? "" : response.optString("errorMsg");
			Toast.makeText(this, msg.length() > 0 ? msg : getString(R.string.chat_intro_edit_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("groupAvatar", response.optString("avatar"));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
		submitButton.setEnabled(true);
		Toast.makeText(this, R.string.chat_intro_edit_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that aren't OK are ignored, and when cropPicked returns true it has handled this
		// result, so nothing more happens here.
		if (resultCode != Activity.RESULT_OK
				|| AvatarAlbum.cropPicked(this, ChatGroupIntroEditCropActivity.class, requestCode, data, cameraFile)) {
			return;
		}
		// Only a crop result that carries the saved file path changes the list.
		if (requestCode == AvatarAlbum.REQUEST_CROP && data != null && data.getStringExtra("tempAvatarFile") != null) {
			// the new avatar goes first and is the chosen one
			avatarList.add(0, data.getStringExtra("tempAvatarFile"));
			adapter.selectedIndex = 0;
			handler.post(new ChatGroupAvatarRunnable(this));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null) {
			outState.putString("capture_file", cameraFile.getPath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The camera file is restored first, so a photo result delivered after recreation still
		// has its target.
		if (savedInstanceState != null && savedInstanceState.getString("capture_file") != null) {
			cameraFile = new File(savedInstanceState.getString("capture_file"));
		}
		setContentView(R.layout.activity_chat_group_intro_edit_avatar);
		groupId = getIntent().getStringExtra("groupId");
		pickerItems = getResources().getStringArray(R.array.mine_avatar_menu);
		gridView = (GridView) findViewById(R.id.chat_group_avatar_grid);
		gridView.setOnItemClickListener(new ChatGroupAvatarItemClickListener(this));
		findViewById(R.id.chat_group_avatar_back).setOnClickListener(new FinishClickListener(this));
		submitButton = findViewById(R.id.chat_group_avatar_submit);
		submitButton.setOnClickListener(new AvatarSubmitClickListener(this));
		adapter = new AvatarAlbum(avatarList);
		handler.sendEmptyMessage(0);
	}
}
