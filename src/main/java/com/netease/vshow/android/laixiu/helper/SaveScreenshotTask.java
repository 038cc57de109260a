/*
 * Writes a captured frame to a timestamped file under external storage on a background thread,
 * then uploads that file as the room's live cover with the logged-in anchor's room id, user number
 * and access token. ScreenshotUploadCallback deletes the file once the upload ends, whether it
 * succeeded or failed.
 */
package com.netease.vshow.android.laixiu.helper;

import android.os.AsyncTask;

import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.StoragePaths;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

class SaveScreenshotTask extends AsyncTask<Void, Void, Void> {
    /**
     * This array is the manager's frameBuffer, not a private copy.
     */
    private final byte[] data;
    private final int quality;
    private final int width;
    private final int height;

    public SaveScreenshotTask(byte[] data, int quality, int width, int height) {
        this.data = data;
        this.quality = quality;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.saveScreenshotFile(this.data, this.quality, this.width, this.height);
        return null;
    }

    /**
     * synchronized locks only this task instance, and each screenshot gets a new task.
     */
    public synchronized void saveScreenshotFile(byte[] data, int quality, int width, int height) {
        long startMs = System.currentTimeMillis();
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        // The timestamp has one-second resolution, so two shots taken within the same second map
        // to the same file name.
        String currentDate = DateUtils.formatMillisWithPattern(Calendar.getInstance().getTimeInMillis(),
                "yyyy-MM-dd_HH-mm-ss");
        String fileName = "shot_" + currentDate + ".jpeg";
        File umbnailDir = new File(StoragePaths.externalStorageDir + "/BoBo/screenshots");
        // Creates the folder and any missing parents; an existing folder is left as is.
        umbnailDir.mkdirs();
        File screenshot = null;

        try {
            screenshot = new File(umbnailDir, fileName);
            FileOutputStream imageOut = new FileOutputStream(screenshot);
            // Copies in 1 KB chunks: 2500 bytes, for example, are written as 1024, 1024 and 452.
            // The bytes are written unchanged, with no re-encoding.
            byte[] buffer = new byte[1024];

            int length;
            while ((length = input.read(buffer)) > 0) {
                imageOut.write(buffer, 0, length);
            }

            input.close();
            imageOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Logger.logDebugTagged("liveops", "本次截图" + (System.currentTimeMillis() - startMs) + "ms");
        // The upload runs only when the file made it to disk.
        if (screenshot.exists()) {
            int roomId = AnchorSession.getInstance().getLoginAnchor().getRoomId();
            long userId = AnchorSession.getInstance().getLoginAnchor().getUserNum();
            String accessToken = AnchorSession.getInstance().getLoginAnchor().getAccessToken();

            try {
                // An UnsupportedEncodingException from building the request skips the upload
                // without logging and leaves the file in place.
                ApiRequest.updateLiveCover(roomId, accessToken, userId, screenshot, new ScreenshotUploadCallback(this, screenshot));
            } catch (UnsupportedEncodingException e) {
            }
        }

    }
}
