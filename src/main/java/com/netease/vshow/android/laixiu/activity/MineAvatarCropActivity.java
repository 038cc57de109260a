/*
 * Crops an image to a 1:1 square, scales it to 240x240 and uploads it. A successful upload
 * response either hands the image URL back to the caller or sends it on to the avatar-update API.
 * Both the success handler and the error handler clear the temp cache and dismiss the progress
 * dialog before acting on the result.
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class MineAvatarCropActivity extends AbstractCropActivity {

    /**
     * Failure path: clean up, then postUpdate. The message code is not read.
     */
    void handleUpdateError(int msgCode) {
        dismissProgressDialog();
        clearTempCache();
        postUpdate();
    }

    void handleUploadSuccess(String response) {
        clearTempCache();
        dismissProgressDialog();
        try {
            JSONObject resp = new JSONObject(response);
            int code = resp.getInt("status");
            // Status 1 means the upload worked and "url" holds the image address. Any other status
            // only shows the server's msg.
            if (code == 1) {
                String uploadImageUrl = resp.getString("url");
                CustomToast.makeText(this, resp.getString("msg"), Toast.LENGTH_SHORT).show();
                finishWithAvatar(uploadImageUrl);
            } else {
                CustomToast.makeText(this, resp.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Logger.logThrowable(e);
            postUpdate();
        }
    }

    private void finishWithAvatar(String uploadImageUrl) {
        // Only a Boolean TRUE returns the URL under "avatar" in the result intent. Null, false or
        // any non-Boolean value calls updateAvatar with the URL instead.
        boolean useServerSide = (serializableData instanceof Boolean)
            ? (Boolean) serializableData : false;
        if (useServerSide) {
            Intent data = getIntent();
            data.putExtra("avatar", uploadImageUrl);
            setResult(RESULT_OK, data);
            finish();
        } else {
            uploadAvatar(uploadImageUrl);
        }
    }

    private void uploadAvatar(String uploadImageUrl) {
        ApiRequest.updateAvatar(uploadImageUrl,
            new AvatarUploadCallback(this, uploadImageUrl));
    }

	@Override
	public void onImageCropped(File file) {
        ApiRequest.uploadAvatar(file, new CropResultListener(this));
	}

	@Override
	public int getAspectX() {
		return 1;
	}

	@Override
	public int getAspectY() {
		return 1;
	}

	@Override
	public Bitmap getCroppedBitmap() {
        Bitmap cropBitmap = cropView.getBitmap();
        Bitmap tmp = BitmapUtils.scaleBitmap(cropBitmap, 240, 240);
        // If scaling returns null, the unscaled crop is returned.
        return (tmp == null) ? cropBitmap : tmp;
	}
}
