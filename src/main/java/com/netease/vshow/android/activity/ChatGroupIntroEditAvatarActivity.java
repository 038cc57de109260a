package com.netease.vshow.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a.af;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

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

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;
	private static final int REQUEST_CROP = 3;

	GridView gridView;
	BaseAdapter adapter;
	Dialog pickerDialog;
	String[] pickerItems;
	final List<String> avatarList = new ArrayList<String>();
	private int selectedIndex = -1;
	private String groupId;
	private View submitButton;
	private File cameraFile;
	private final Handler handler = new AvatarEditHandler(this);

	final void showAvatarPicker() {
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pickerItems));
		list.setOnItemClickListener(new AvatarPickerItemClickListener(this));
		pickerDialog = new Dialog(this);
		pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pickerDialog.setContentView(list);
		pickerDialog.show();
	}

	final void onPickerItemSelected(String item) {
		if (item.equals(pickerItems[0])) {
			File dir = new File(ChatGroupIntroEditCropActivity.imageDir);
			dir.mkdirs();
			cameraFile = new File(dir, "camera.jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_ALBUM);
		}
	}

	final void onAvatarItemClick(int position) {
		selectedIndex = position - 1;
		updateAvatarViews();
	}

	final void updateAvatarViews() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final void submitAvatars() {
		String path = avatarList.get(selectedIndex >= 0 ? selectedIndex : 0);
		af params = new af();
		params.a("userId", LoginInfo.getUserId());
		params.a("token", LoginInfo.getNewToken());
		params.a("timeStamp", LoginInfo.getTimestamp());
		params.a("random", LoginInfo.getRandom());
		params.a("groupId", groupId);
		try {
			params.a("avatar", new File(path));
		} catch (FileNotFoundException e) {
			Toast.makeText(this, R.string.save_image_error, Toast.LENGTH_SHORT).show();
			return;
		}
		submitButton.setEnabled(false);
		ApiClient.postArray("http://m.live.example/chat/room/avatar.htm", params, this);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		submitButton.setEnabled(true);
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

	private void crop(Uri image) {
		Intent intent = new Intent(this, ChatGroupIntroEditCropActivity.class);
		intent.setData(image);
		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA && cameraFile != null) {
			crop(Uri.fromFile(cameraFile));
		} else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			crop(data.getData());
		} else if (requestCode == REQUEST_CROP && data != null && data.getStringExtra("tempAvatarFile") != null) {
			// the new avatar goes first and is the chosen one
			avatarList.add(0, data.getStringExtra("tempAvatarFile"));
			selectedIndex = 0;
			handler.post(new ChatGroupAvatarRunnable(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_group_intro_edit_avatar);
		groupId = getIntent().getStringExtra("groupId");
		pickerItems = getResources().getStringArray(R.array.mine_avatar_menu);
		gridView = (GridView) findViewById(R.id.chat_group_avatar_grid);
		gridView.setOnItemClickListener(new AvatarItemClickListener2(this));
		findViewById(R.id.chat_group_avatar_back).setOnClickListener(new FinishClickListener(this));
		submitButton = findViewById(R.id.chat_group_avatar_submit);
		submitButton.setOnClickListener(new AvatarSubmitClickListener(this));
		adapter = new AvatarGridAdapter();
		handler.sendEmptyMessage(0);
	}

	/** Cell 0 adds a photo; cell n shows avatar n-1, the chosen one framed. */
	final class AvatarGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return avatarList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position == 0 ? null : avatarList.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 200;
			if (position == 0) {
				TextView add = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
				add.setText(R.string.mine_avatar_add);
				add.setGravity(Gravity.CENTER);
				add.setMinHeight(size);
				return add;
			}
			ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
			image.setLayoutParams(new GridView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int pad = position - 1 == selectedIndex ? 6 : 0;
			image.setPadding(pad, pad, pad, pad);
			image.setBackgroundColor(pad > 0 ? Color.RED : Color.TRANSPARENT);
			ImageLoader.getInstance().displayImage(Uri.fromFile(new File(avatarList.get(position - 1))).toString(), image);
			return image;
		}
	}
}
