/*
 * Reports whether an uploaded log block succeeded or failed, with its data.
 */
package com.netease.loginapi.util;

interface LogDump$OnLogUploadListener {
    void onSuccess();

    void onFail(String failedData, Exception e);
}
