/*
 * Handles the main log upload: failed content is appended to the failed-log file through
 * LogDump.callAppendWithLimit with failLogMaxSize. Each success starts uploadFailedLogs, so
 * earlier failures are retried only after a main upload has gone through.
 */
package com.netease.loginapi.util;

import android.text.TextUtils;

/**
 * Listener for main log uploads: failed content is kept in the size-limited failed-log file, and a
 * success triggers a retry of earlier failures.
 */
class LogDump$LogFileUploadListener implements LogDump$OnLogUploadListener {
    final LogDump logDump;

    LogDump$LogFileUploadListener(LogDump logDump) {
        this.logDump = logDump;
    }

    @Override
    public void onFail(String failedData, Exception e) {
        // Null or empty data is not stored.
        if(!TextUtils.isEmpty(failedData)) {
            FileStore failFile = logDump.getFailLogFile();
            LogDump.callAppendWithLimit(logDump, failFile, failedData, logDump.failLogMaxSize);
        }

    }

    @Override
    public void onSuccess() {
        logDump.uploadFailedLogs();
    }
}
