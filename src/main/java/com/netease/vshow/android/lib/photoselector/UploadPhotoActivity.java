/*
 * Screen for posting a text with photos: the user types text, picks photos (returned through
 * onActivityResult) and taps submit. onClick checks the text and photo count, shows a modal
 * loading dialog and starts LoadImagesTask. upload() compresses each chosen photo into a temporary
 * JPEG, builds a multipart request with login fields, text and pictures, and posts it with this
 * activity as the callback. Both callbacks delete the temp files and close the dialog; a status of
 * 1 finishes the screen with result code 102 and the launch URL.
 */
package com.netease.vshow.android.lib.photoselector;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.lib.photoselector.adapter.PhotoGridAdapter;
import com.netease.vshow.android.utils.BitmapUtils;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.HttpUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPhotoActivity extends BaseFragmentActivity implements
		View.OnClickListener, HttpCallback {

	private Button backButton;
	private TextView submitButton;
	private EditText contentInput;
	private GridView photoGrid;

	Context context;

	private String url; // URL
	private String text; // content

	// photos
	List<String> selectedPaths = new ArrayList<String>();
	// temp compressed photos to upload
	private List<String> tempFiles = new ArrayList<String>();
	/**
	 * Computed once when the class loads, from the external storage root.
	 */
	protected static final String tempDir = Environment
			.getExternalStorageDirectory().getPath() + "/temp";

	/**
	 * Returns null only when the temp directory is not writable; if writing fails with an
	 * exception, the path set before the write is still returned. The index keeps names apart
	 * within one upload, e.g. i=2 gives tempDir + "/temp2.jpg", and a later upload overwrites the
	 * same names.
	 */
	private String compressToTemp(String path, int i) {
		String tempPath = null;
		File f = null;
		BufferedOutputStream bos = null;
		Bitmap bitmap = BitmapUtils.decodeSampledFile(path);
		File dir = new File(tempDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		if (!dir.canWrite()) {
			Toast.makeText(this, getResources().getString(R.string.new_post_tip_disable), Toast.LENGTH_LONG).show();
		} else {
			tempPath = tempDir + "/temp" + i + ".jpg";
			f = new File(tempPath);
			try {
				bos = new BufferedOutputStream(new FileOutputStream(f));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.close();
						// The bitmap is recycled only when the stream was opened.
						bitmap.recycle();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return tempPath;
	}

	// post file to AppServer
	final void upload() {
		MultipartEntity reqEntity = new MultipartEntity();

		try {
			reqEntity.addPart("userId", new StringBody(LoginInfo.getUserId()));
			reqEntity.addPart("token", new StringBody(LoginInfo.getNewToken()));
			reqEntity.addPart("timestamp",
					new StringBody(LoginInfo.getTimestamp()));
			reqEntity.addPart("random", new StringBody(LoginInfo.getRandom()));
			// The text part names UTF-8 explicitly, unlike the login parts.
			reqEntity.addPart("text", new StringBody(text, Charset.forName("UTF-8")));

			// Each path is recorded in tempFiles before it is attached, so the callbacks can
			// delete it. The first null aborts, removing the files made so far and closing the
			// dialog without sending anything.
			for (int i = 0; i < selectedPaths.size(); i++) {
				String path = compressToTemp(selectedPaths.get(i), i);
				if (path == null) {
					deleteTempFiles();
					dismissLoading();
					return;
				}
				tempFiles.add(path);
				// Every picture goes under the same part name, repeated once per photo.
				reqEntity.addPart("picFiles", new FileBody(new File(path)));
			}

			HttpUtils.upload("https://www.live-show.example/spe-data/api/moments/momentsPostingAllInfo.htm", reqEntity, this);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the list afterwards so the next upload starts with no leftover paths.
	 */
	private void deleteTempFiles() {
		for (int i = 0; i < tempFiles.size(); i++) {
			File f = new File(tempFiles.get(i));
			if (f.exists()) {
				f.delete();
			}
		}
		tempFiles.clear();
	}

	private void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	PhotoGridAdapter adapter;

	Dialog loadingDialog;

	/**
	 * Not cancelable, so the dialog stays until a callback or an aborted upload dismisses it.
	 */
	private void showLoading() {
		loadingDialog = new Dialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.vshow_dialog_default_progress, null);
		TextView tv = (TextView) dialogView.findViewById(R.id.hint_text);
		tv.setText(context.getResources().getString(R.string.RecorderActivity_savingView));
		loadingDialog.setContentView(dialogView);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onFailure(int errorCode) {
		Logger.logDebugWithTag("UploadPhotoActivity", "onError----->" + errorCode);
		deleteTempFiles();
		dismissLoading();
		showToast(getResources().getString(R.string.publish_fail));
	}

	@Override
	public void onSuccess(String responseBody) {
		Logger.logDebugWithTag("UploadPhotoActivity", "onResponse----->" + responseBody);
		deleteTempFiles();
		dismissLoading();

		// A missing "msg" throws even when status is 1, ending in the generic failure toast.
		try {
			JSONObject result = new JSONObject(responseBody);
			int status = result.getInt("status");
			String msg = result.getString("msg");
			if (status == 1) {
				Intent data = new Intent();
				data.putExtra("url", url);
				setResult(102, data);
				UploadPhotoActivity.this.finish();
			} else {
				showToast(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showToast(getResources().getString(R.string.publish_fail));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returned paths are appended to the existing list, not replacing it, and a new adapter
		// shows the combined list.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			selectedPaths.addAll(data.getStringArrayListExtra("extra_data"));
			adapter = new PhotoGridAdapter(this, selectedPaths);
			photoGrid.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.iv_right_text:
			text = contentInput.getText().toString();
			if (StringUtils.isEmpty(text)) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.new_post_lack_text), Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// Integer division: a length of 281 gives 140 and passes, while 282 gives 141 and is
			// rejected.
			if (StringUtils.getGbkLength(text) / 2 > 140) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.new_post_too_long), Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (selectedPaths.size() == 0) {
				Toast.makeText(context, context
						.getResources().getString(R.string.new_moment_no_photo),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The dialog is shown before the task starts so the screen is blocked during the whole
			// upload.
			showLoading();
			new LoadImagesTask(this).execute();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vshow_activity_upload_photo);
		// Set early because onClick and showLoading use context for toasts and inflation.
		context = this;

		url = getIntent().getStringExtra("url");

		photoGrid = (GridView) findViewById(R.id.photos);
		contentInput = (EditText) findViewById(R.id.tv_title); // 内容数据
		backButton = (Button) findViewById(R.id.back_button); // 取消按钮
		submitButton = (TextView) findViewById(R.id.iv_right_text); // 上传按钮
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// The adapter is built on the same selectedPaths list that upload() later reads.
		adapter = new PhotoGridAdapter(this, selectedPaths);
		photoGrid.setAdapter(adapter);
		photoGrid.setOnItemClickListener(new UploadItemClickListener(this));
	}
}
