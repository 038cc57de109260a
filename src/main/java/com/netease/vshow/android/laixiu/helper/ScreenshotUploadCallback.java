/*
 * Completion handler for the live-cover upload started by SaveScreenshotTask: it logs the outcome
 * and deletes the local screenshot file on both failure and success.
 */
package com.netease.vshow.android.laixiu.helper;

import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.FileUtils;
import com.netease.vshow.android.utils.HttpCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class ScreenshotUploadCallback implements HttpCallback {
    final SaveScreenshotTask task;
    final File file;

    ScreenshotUploadCallback(SaveScreenshotTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onFailure(int error) {
        Logger.logDebugTagged("liveops", "createScreenShootAndUpload-onError:" + error);
        // Deleting on failure too means a failed upload leaves no file behind.
        FileUtils.deleteFileOrDirectory(this.file);
    }

    @Override
    public void onSuccess(String response) {
        Logger.logDebugTagged("liveops", "createScreenShootAndUpload-onResponse:" + response);
        FileUtils.deleteFileOrDirectory(this.file);

        // A body that is not JSON or has no integer error field is swallowed, after the file is
        // already gone.
        try {
            JSONObject screenShootJson = new JSONObject(response);
            screenShootJson.getInt("error");
        } catch (JSONException e) {

        }

    }
}
