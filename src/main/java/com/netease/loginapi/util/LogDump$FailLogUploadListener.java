/*
 * Handles the retry upload of the failed-log file: success empties that file, and a failure passes
 * the data to LogDump.dump rather than writing it back.
 */
package com.netease.loginapi.util;

/**
 * Listener for failed-log uploads: the file is cleared only on success. On failure the content is
 * logged at error level instead of being appended again.
 */
class LogDump$FailLogUploadListener implements LogDump$OnLogUploadListener {
    final LogDump logDump;
    final FileStore failFile;

    LogDump$FailLogUploadListener(LogDump logDump, FileStore failFile) {
        this.logDump = logDump;
        this.failFile = failFile;
    }

    @Override
    public void onFail(String failedData, Exception e) {
        logDump.dump(2, this.getClass().getSimpleName(), failedData);
    }

    @Override
    public void onSuccess() {
        // Clearing only here keeps the stored failures for a later retry when this upload fails.
        failFile.clear();
        Trace.p(LogDump.class, "错误日志发送成功");
    }
}
