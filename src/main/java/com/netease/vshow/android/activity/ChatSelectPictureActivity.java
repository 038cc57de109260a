/*
 * Lets the user pick several gallery pictures, or take one photo, and sends each one as a picture
 * message to the current group. A worker thread fills picsByDir from the media store, newest
 * first. The UI thread copies one directory into shownPics for the grid adapter, which also reads
 * selectedPics to mark choices. A preview result under request 4 toggles a path in selectedPics. A
 * camera result under request 3 replaces the selection and sends at once.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.database.GroupMessageManager;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ChatServiceStarter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择要发到群里的图片：按目录浏览相册（第一格为拍照），点开预览后选中，一次发送所选图片
 */
public class ChatSelectPictureActivity extends BaseFragmentActivity {
	GridView gridView;
	BaseAdapter adapter;
	PopupWindow dirPopup;
	String[] dirNames = new String[0];
	/**
	 * Kept in insertion order and free of duplicates by the toggle in onActivityResult, so indexOf
	 * gives each path its own position.
	 */
	final List<String> selectedPics = new ArrayList<String>();
	private final Map<String, List<String>> picsByDir = new LinkedHashMap<String, List<String>>();
	private final List<String> shownPics = new ArrayList<String>();
	private final ChatSelectPictureHandler handler = new ChatSelectPictureHandler(this);
	private Button sendButton;
	private TextView dirView;
	private File cameraFile;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null) {
			outState.putString("capture_file", cameraFile.getPath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("capture_file") != null) {
			cameraFile = new File(savedInstanceState.getString("capture_file"));
		}
		setContentView(R.layout.activity_chat_select_picture);
		gridView = (GridView) findViewById(R.id.chat_select_picture_grid);
		sendButton = (Button) findViewById(R.id.chat_select_picture_send);
		dirView = (TextView) findViewById(R.id.chat_select_picture_dir);
		adapter = new ChatSelectPictureAdapter(this, shownPics, selectedPics);
		gridView.setOnItemClickListener(new ChatSelectPictureItemClickListener(this));
		sendButton.setOnClickListener(new ChatSelectPictureSendClickListener(this));
		findViewById(R.id.chat_select_picture_back).setOnClickListener(new ChatSelectPictureFinishClickListener(this));
		dirView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDirPopup();
			}
		});
		// Gallery loading starts on its own thread, so onCreate returns without waiting for the
		// media store.
		new Thread(new ChatSelectPictureRunnable(this)).start();
	}

	/** 在工作线程中读取相册中的图片，按所在目录分组 */
	final void loadPictures() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		List<String> all = new ArrayList<String>();
		// The lock guards picsByDir because this worker thread writes it while selectDirectory
		// reads it on the UI thread.
		synchronized (picsByDir) {
			picsByDir.clear();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					if (path == null) {
						continue;
					}
					all.add(path);
					// Only the folder name is used, so /sdcard/DCIM/a.jpg and
					// /sdcard/Camera/DCIM/b.jpg both go under "DCIM".
					String dir = new File(path).getParentFile() == null ? "" : new File(path).getParentFile().getName();
					if (!picsByDir.containsKey(dir)) {
						picsByDir.put(dir, new ArrayList<String>());
					}
					picsByDir.get(dir).add(path);
				}
				cursor.close();
			}
			// Put last, so "" is normally the final popup row. If a picture with an unnamed parent
			// already created "", its list is replaced by all pictures but its place stays.
			picsByDir.put("", all);
			List<String> names = new ArrayList<String>(picsByDir.keySet());
			dirNames = names.toArray(new String[names.size()]);
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				selectDirectory("");
			}
		});
	}

	/** 显示一个目录的图片（"" 为全部图片） */
	final void selectDirectory(String dir) {
		synchronized (picsByDir) {
			shownPics.clear();
			// shownPics is emptied and refilled under the lock, so an unknown directory shows an
			// empty grid.
			if (picsByDir.get(dir) != null) {
				shownPics.addAll(picsByDir.get(dir));
			}
		}
		dirView.setText(dir.length() == 0 ? getString(R.string.chat_select_picture_all) : dir);
		handler.sendEmptyMessage(0);
	}

	private void showDirPopup() {
		if (dirPopup == null) {
			ListView list = new ListView(this);
			dirPopup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			list.setOnItemClickListener(new ChatSelectPictureDirItemClickListener(this));
		}
		String[] labels = new String[dirNames.length];
		for (int i = 0; i < dirNames.length; i++) {
			labels[i] = dirNames[i].length() == 0 ? getString(R.string.chat_select_picture_all) : dirNames[i];
		}
		((ListView) dirPopup.getContentView()).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		dirPopup.showAsDropDown(dirView);
	}

	/** 第 position 格的图片（第 0 格为拍照） */
	final String getPicPath(int position) {
		// Grid cell 0 is the camera, so cell n maps to shownPics index n - 1; cell 3 gives index
		// 2, and 0 must not be passed.
		return shownPics.get(position - 1);
	}

	final void openCamera() {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		// The timestamped name in DCIM keeps captures from overwriting each other, and the path
		// survives recreation through "capture_file".
		cameraFile = new File(dir, "vshow_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// A photo replaces any gallery choice and is sent straight away.
		if (requestCode == 3 && cameraFile != null && cameraFile.exists()) {
			selectedPics.clear();
			selectedPics.add(cameraFile.getAbsolutePath());
			sendSelectedPics();
		} else if (requestCode == 4 && data != null && data.getStringExtra("PicPath") != null) {
			String path = data.getStringExtra("PicPath");
			if (selectedPics.contains(path)) {
				selectedPics.remove(path);
			} else {
				selectedPics.add(path);
			}
			// Once anything is chosen, the label shows the count; two pictures give the send text
			// followed by "(2)".
			sendButton.setText(getString(R.string.chat_room_send) + (selectedPics.isEmpty() ? "" : "(" + selectedPics.size() + ")"));
			adapter.notifyDataSetChanged();
		}
	}

	/** 把所选图片逐张作为图片消息发到当前群 */
	final void sendSelectedPics() {
		GroupMessageManager manager = GroupMessageManager.getInstance(this);
		for (String path : selectedPics) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decoding only the bounds gives outWidth and outHeight without loading the pixels,
			// and that size goes into the message.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			ChatMessage message = new ChatMessage();
			// The index in selectedPics keeps ids apart when several pictures are sent in the same
			// millisecond.
			message.mMsgLocalId = LoginInfo.getUserId() + System.currentTimeMillis() + selectedPics.indexOf(path);
			message.mMsgType = 3;
			message.mMsgContent = path;
			message.mImageWidth = options.outWidth;
			message.mImageHeight = options.outHeight;
			message.mMsgStatus = 1;
			message.mMsgTimeStamp = System.currentTimeMillis();
			message.mUserId = LoginInfo.getUserId();
			// The group comes from the shared manager, which ChatRoomActivity points at its room,
			// so the pictures go to the room that was opened last.
			message.mGroupId = manager.getGroupId();
			ChatServiceStarter.startChatService(this, "com.netease.vshow.android.chat_room_send_message_action",
					"com.netease.vshow.android.chat_room_send_message_key", message);
		}
		selectedPics.clear();
		finish();
	}
}
