/*
 * Lets the reporter pick one picture. A worker thread reads the media store newest first and
 * groups paths by parent folder name, with "" holding every picture. The UI thread then swaps the
 * groups in and shows the all group. selectImage and the camera result both open a preview under
 * request code 2. A confirmed preview path is stored and returned to the caller at once under
 * "PicPath".
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.ImageGridAdapter;
import com.netease.vshow.android.entity.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 举报时选一张截图：按目录浏览相册（第一格为拍照），预览确认后把路径（extra "PicPath"）交回举报页
 */
public class ChatReportPicSelectActivity extends BaseFragmentActivity {
	GridView imageListView;
	ImageGridAdapter imageAdapter;
	/** 目录名 -> 该目录的图片；每组第 0 项是拍照格的占位 */
	final Map<String, ArrayList<Image>> imageGroups = new LinkedHashMap<String, ArrayList<Image>>();
	String selectedGroup = "";
	PopupWindow dirPopup;
	String[] dirNames = new String[0];
	private final ChatReportPicSelectHandler handler = new ChatReportPicSelectHandler(this);
	private TextView dirView;
	/**
	 * The camera output target, saved as "capture_file" across recreation so request 1 can still
	 * find the photo.
	 */
	private File photoFile;
	private String selectedPath;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("capture_file", photoFile.getPath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("capture_file") != null) {
			photoFile = new File(savedInstanceState.getString("capture_file"));
		}
		setContentView(R.layout.activity_chat_report_pic_select);
		imageListView = (GridView) findViewById(R.id.chat_report_pic_grid);
		dirView = (TextView) findViewById(R.id.chat_report_pic_dir);
		imageListView.setOnItemClickListener(new ChatReportPicItemClickListener(this));
		findViewById(R.id.chat_report_pic_close).setOnClickListener(new ChatReportCloseClickListener(this));
		findViewById(R.id.chat_report_pic_submit).setOnClickListener(new ChatReportSubmitClickListener(this));
		dirView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDirPopup();
			}
		});
		// Gallery loading starts on its own thread, so onCreate returns without waiting for the
		// media store.
		new Thread(new ChatReportPicSelectRunnable(this)).start();
	}

	/** 在工作线程中读取相册，按目录分组（"" 为全部图片） */
	final void loadImages() {
		// The groups are built in a local map and copied into imageGroups only on the UI thread,
		// so imageGroups changes only there.
		Map<String, ArrayList<Image>> groups = new LinkedHashMap<String, ArrayList<Image>>();
		groups.put("", newGroup());
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null) {
					continue;
				}
				File parent = new File(path).getParentFile();
				// A picture at /sdcard/DCIM/a.jpg lands in "DCIM" and also in "". A picture whose
				// parent has no name goes only into "", once.
				String dir = parent == null ? "" : parent.getName();
				if (!groups.containsKey(dir)) {
					groups.put(dir, newGroup());
				}
				groups.get(dir).add(new Image(path));
				if (dir.length() > 0) {
					groups.get("").add(new Image(path));
				}
			}
			cursor.close();
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				imageGroups.clear();
				imageGroups.putAll(groups);
				List<String> names = new ArrayList<String>(groups.keySet());
				// dirNames keeps the map's insertion order, so "" comes first and the popup rows
				// line up with the position lookup in ChatReportDirItemClickListener.
				dirNames = names.toArray(new String[names.size()]);
				selectDirectory("");
			}
		});
	}

	private static ArrayList<Image> newGroup() {
		ArrayList<Image> list = new ArrayList<Image>();
		// Every group, including the fallback made in selectDirectory, begins with this entry, so
		// grid position 0 is always the camera cell.
		list.add(new Image());
		return list;
	}

	final void selectDirectory(CharSequence dir) {
		selectedGroup = dir.toString();
		dirView.setText(selectedGroup.length() == 0 ? getString(R.string.chat_select_picture_all) : selectedGroup);
		ArrayList<Image> images = imageGroups.get(selectedGroup);
		// A directory missing from imageGroups still shows a grid, holding only the camera cell.
		imageAdapter = new ImageGridAdapter(this, images == null ? newGroup() : images);
		handler.sendEmptyMessage(0);
	}

	private void showDirPopup() {
		// The popup and its list are made once. The labels are rebuilt on every open so they
		// follow the latest load, with "" shown as the all-pictures text.
		if (dirPopup == null) {
			ListView list = new ListView(this);
			dirPopup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			list.setOnItemClickListener(new ChatReportDirItemClickListener(this));
		}
		String[] labels = new String[dirNames.length];
		for (int i = 0; i < dirNames.length; i++) {
			labels[i] = dirNames[i].length() == 0 ? getString(R.string.chat_select_picture_all) : dirNames[i];
		}
		((ListView) dirPopup.getContentView()).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		dirPopup.showAsDropDown(dirView);
	}

	final void takePhoto() {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		// A timestamped name in DCIM keeps each capture from overwriting an earlier one.
		photoFile = new File(dir, "vshow_report_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, 1);
	}

	/** 预览选中的图片，确认后交回 */
	final void selectImage(String path) {
		Intent intent = new Intent(this, ChatReportPicPreviewActivity.class);
		intent.putExtra("PicPath", path);
		startActivityForResult(intent, 2);
	}

	/** 交回最后确认的图片 */
	final void submit() {
		// Nothing has been confirmed yet, so a toast is shown and the screen stays open.
		if (selectedPath == null) {
			android.widget.Toast.makeText(this, getString(2131100484), android.widget.Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("PicPath", selectedPath);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// Request 1 sends an existing captured photo on to the preview. Request 2 carries the
		// confirmed path, which is kept and handed back at once.
		if (requestCode == 1 && photoFile != null && photoFile.exists()) {
			selectImage(photoFile.getAbsolutePath());
		} else if (requestCode == 2 && data != null && data.getStringExtra("PicPath") != null) {
			selectedPath = data.getStringExtra("PicPath");
			submit();
		}
	}
}
