/*
 * Builds and submits a report against a chat group or room. The user picks one or more category
 * check boxes and types a reason of 1 to 100 counted characters. They may attach a picture chosen
 * through ChatReportPicSelectActivity, which returns its path in the "PicPath" extra under request
 * code 101. The picture is decoded at reduced size for the preview. submitReport sends the session
 * values, the id from the launching intent, the comma-joined category codes, the typed text and
 * any file. A LoadingDialog covers the request until onSuccess or onFailure dismisses it. A 200
 * reply toasts success and closes the screen.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.ApiParams;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.IntPair;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

public class ChatReportActivity extends BaseActivity implements JsonArrayCallback {
	private static final String logTag = ChatReportActivity.class.getName();

	private TextView hintText;
	TextView wordCountText;
	private EditText reasonEdit;

	private String imagePath;
	private ImageView previewImage;
	private String roomId;
	private String groupId;
	private Context context;

	private CheckBox pornCheck;
	private CheckBox adsCheck;
	private CheckBox abuseCheck;
	private CheckBox sensitiveCheck;
	private CheckBox fakeCheck;
	private CheckBox otherCheck;

	private LoadingDialog loadingDialog;

	/**
	 * Picks a decode sample size from the bounds-only pass. For example, a 4000x3000 image on a
	 * 1080x1920 screen gives round(3.70)=4 and round(1.56)=2. The minimum, 2, is returned. An
	 * image within both limits keeps 1.
	 */
	private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;

		if (width > reqWidth || height > reqHeight)
			inSampleSize = Math.min(Math.round((float) width / (float) reqWidth), Math
					.round((float) height / (float) reqHeight));

		return inSampleSize;
	}

	// Every char counts once, inside or outside the 0-255 range
	public static int countCodePoints(String str) {
		int count = 0;
		// Works per UTF-16 char, so the result always equals str.length(). A character outside the
		// BMP is a surrogate pair and counts as 2.
		for (int i = 0; i < str.length(); i++) {
			int codePoint = Character.codePointAt(str, i);
			if (codePoint >= 0 && codePoint <= 255) {
				count = count + 1;
			} else {
				count = count + 1;
			}
		}
		return count;
	}

	private void loadPreview(String imagePath) {
		// Does nothing without a path or preview view. This runs as a bounds-only pass that fills
		// outWidth/outHeight, then a sampled full decode.
		if (imagePath != null && previewImage != null) {
			try {
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, option);
				IntPair screenDimx = DensityUtils.getScreenSize(this);
				int sampleSize = calculateSampleSize(option, screenDimx.first, screenDimx.second);
				option.inSampleSize = sampleSize;
				option.inJustDecodeBounds = false;
				// If decoding fails, bitmap is null and getWidth throws. The empty catch swallows
				// it, leaving the preview and hint unchanged.
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath, option);
				// 判断图片大小
				if (bitmap.getWidth() > 2048 || bitmap.getHeight() > 2048) {
					bitmap.recycle();

					// Retries one step coarser, e.g. sample 2 becomes 3. The second result is
					// shown without checking its size again.
					option.inSampleSize = sampleSize + 1;
					option.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(imagePath, option);
				}

				previewImage.setImageBitmap(bitmap);
				hintText.setText(R.string.report_preview);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * groupId wins when both ids are present; with neither, no target id is sent. The request is
	 * posted even if attaching the file throws FileNotFoundException.
	 */
	public void submitReport(String reason, String extra) {
		loadingDialog.show();
		ApiParams ap = new ApiParams();
		ap.put("userId", LoginInfo.getUserId());
		ap.put("token", LoginInfo.getNewToken());
		ap.put("timeStamp", LoginInfo.getTimestamp());
		ap.put("random", LoginInfo.getRandom());

		if (groupId != null)
			ap.put("groupId", groupId);
		else if (roomId != null)
			ap.put("roomId", roomId);

		ap.put("reason", reason);
		ap.put("extra", extra);

		try {
			if (imagePath != null) {
				ap.put("file", new File(imagePath));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		ApiClient.postArray("http://m.live.example/chat/room/report.htm", ap, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				try {
					// A null data intent makes getStringExtra throw. The empty catch then leaves
					// any earlier imagePath in place, and that path is previewed again.
					imagePath = data.getStringExtra("PicPath");
				} catch (Exception e) {
				}
				Logger.logDebugWithTag("picdebug", "mImageSourcePath--3-->" + imagePath);
				if (imagePath != null)
					loadPreview(imagePath);
				break;
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.report_pick_photo:
			Intent intent = new Intent();
			intent.setClass(ChatReportActivity.this, ChatReportPicSelectActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.report_ok:
			String reportReason = reasonEdit.getText().toString().trim();
			// The empty-text check comes first. For example, empty text with no box ticked shows
			// only report_error, and text with no box ticked shows report_error_no_catogry.
			if (countCodePoints(reportReason) == 0
					|| (!pornCheck.isChecked() && !adsCheck.isChecked() && !abuseCheck.isChecked()
							&& !sensitiveCheck.isChecked() && !fakeCheck.isChecked() && !otherCheck
								.isChecked())) {
				if (countCodePoints(reportReason) == 0) {
					String err = getResources().getString(R.string.report_error);
					Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
				} else if (!pornCheck.isChecked() && !adsCheck.isChecked()
						&& !abuseCheck.isChecked() && !sensitiveCheck.isChecked()
						&& !fakeCheck.isChecked() && !otherCheck.isChecked()) {
					String err = getResources().getString(R.string.report_error_no_catogry);
					Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
				}
				return;
			}

			// The limit applies to the trimmed text. It matches the 100 that the counter starts
			// with in onCreate.
			if (countCodePoints(reportReason) > 100) {
				String err = getResources().getString(R.string.report_err);
				Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
				return;
			}

			// Codes are joined with a trailing comma, so ads plus other gives "ads,other,". At
			// least one box is ticked here, so the string is never empty.
			String reason = "";
			if (pornCheck.isChecked())
				reason += "porn,";
			if (adsCheck.isChecked())
				reason += "ads,";
			if (abuseCheck.isChecked())
				reason += "abuse,";
			if (sensitiveCheck.isChecked())
				reason += "sense,";
			if (fakeCheck.isChecked())
				reason += "fake,";
			if (otherCheck.isChecked())
				reason += "other,";
			// The categories go as "reason" and the typed text as "extra".
			submitReport(reason, reportReason);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.group_search_report);
		context = this;
		// Either extra may be absent. submitReport decides which one is sent.
		roomId = getIntent().getStringExtra("roomId");
		groupId = getIntent().getStringExtra("groupId");
		hintText = (TextView) findViewById(R.id.report_hint);
		wordCountText = (TextView) findViewById(R.id.report_word_count);
		reasonEdit = (EditText) findViewById(R.id.report_reason);
		// The counter starts at the full allowance; the text watcher is handed this activity.
		wordCountText.setText(String.valueOf(100));
		reasonEdit.addTextChangedListener(new ChatReportTextWatcher(this));
		previewImage = (ImageView) findViewById(R.id.report_pick_photo);
		pornCheck = (CheckBox) findViewById(R.id.report_flag_pic);
		adsCheck = (CheckBox) findViewById(R.id.report_flag_adsvertise);
		abuseCheck = (CheckBox) findViewById(R.id.report_flag_abuse);
		sensitiveCheck = (CheckBox) findViewById(R.id.report_flag_sensitive);
		fakeCheck = (CheckBox) findViewById(R.id.report_flag_fake);
		otherCheck = (CheckBox) findViewById(R.id.report_flag_other);

		// The dialog is created once, shown in submitReport and dismissed at the top of both
		// callbacks.
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	public void onFailure(String resultUrl, int statusCode, Header[] headers,
			Throwable e, String paramte2) {
		// The form is kept as filled, so the user can submit again.
		loadingDialog.dismiss();
		String err = getResources().getString(R.string.report_fail);
		Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String resultUrl, int statusCode, Header[] httpHeaders,
			JSONObject response) {
		loadingDialog.dismiss();
		try {
			if (response.has("respCode")) {
				int respCode = response.getInt("respCode");
				if (respCode == 200) {
					String err = getResources().getString(R.string.report_success);
					Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
					finish();
				} else {
					// A non-200 reply without errorMsg throws here and falls to the generic
					// failure toast below.
					String err = response.getString("errorMsg");
					Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
				}
			} else {
				String err = getResources().getString(R.string.report_fail);
				Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			String err = getResources().getString(R.string.report_fail);
			Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
		}

	}
}
