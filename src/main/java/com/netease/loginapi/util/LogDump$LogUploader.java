/*
 * Posts queued log text to a logging endpoint on a background thread and reports each outcome to
 * an optional listener. upload adds an UploadInfo to a copy-on-write buffer and starts a thread
 * running this object when the mUploading flag is clear; run drains the buffer one entry at a time
 * and clears the flag once it is empty. Each entry has its newlines removed and a leading #
 * stripped, then goes gzip-encoded in an SdkLogRequest by POST. Failures that are not ApiException
 * are only traced, while recognised API failures hand the original text plus an encrypted failure
 * line to the listener's onFail.
 */
package com.netease.loginapi.util;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.PassportHttpClient;
import com.netease.loginapi.http.ResponseException;
import com.netease.loginapi.library.ApiResult;
import com.netease.loginapi.library.vo.SdkLogRequest;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.entity.RequestEntity;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

class LogDump$LogUploader implements Runnable {
    /**
     * True from the moment upload starts a thread until run finds the buffer empty; upload reads
     * it to decide whether to start another thread.
     */
    private AtomicBoolean mUploading;
    private CopyOnWriteArrayList mBuffer;
    final LogDump logDump;

    LogDump$LogUploader(LogDump logDump) {
        super();
        this.logDump = logDump;
        mUploading = new AtomicBoolean(false);
        mBuffer = new CopyOnWriteArrayList();
    }

    @Override
    public synchronized void run() {
        while(this.mBuffer.size() > 0) {
            final LogDump$UploadInfo info = (LogDump$UploadInfo)this.mBuffer.remove(0);
            String rawUploadContent = info.text;

            try {
                // Example: text #id|a newline #id|b becomes #id|a#id|b, then the first # is
                // removed, leaving id|a#id|b; later # marks stay.
                String content = rawUploadContent.replace("\n", "");
                if(content.startsWith("#")) {
                    content = content.replaceFirst("#", "");
                }

                // The scheme follows LogDump.useHttps, which applyConfig can switch at runtime.
                String action = (logDump.useHttps?"https":"http") + "://logs.example/customers/access";
                RequestEntity request = new RequestEntity(new SdkLogRequest(logDump.context, content.trim()));
                request.setContentEncoder(new GzipUtil());
                ApiResult result;
                // forceException throws a code-1010 ApiException before any request, which takes
                // the CONN TIMEOUT branch below.
                if(logDump.testCondition != null && logDump.testCondition.forceException) {
                    throw new ApiException(1010, "异常测试");
                }

                result = (ApiResult)PassportHttpClient.getInstance().create(ApiResult.class).execute(HttpMethod.POST, action, request);
                // forceBizError throws a code-400 ResponseException after the request has already
                // been sent.
                if(logDump.testCondition != null && logDump.testCondition.forceBizError) {
                    throw new ResponseException(400, "Biz Test Error");
                }

                Trace.p(LogDump.class, "日志发送成功:%s", new Object[]{Integer.valueOf(result.getCode())});
                if(info.l != null) {
                    info.l.onSuccess();
                }
            } catch (Exception ex) {
                // Non-API failures are traced and the entry is dropped with no listener call; the
                // loop moves to the next entry.
                if(!(ex instanceof ApiException)) {
                    Trace.p(this.getClass(), "Upload Failed:%s", new Object[]{Trace.strackTrace(ex)});
                    continue;
                }

                String errorMessage = null;
                if(ex instanceof ResponseException) {
                    errorMessage = "RPCE:" + ((ResponseException)ex).getCode();
                } else {
                    // Only codes 1010, 1011 and 1020 produce a message; any other ApiException
                    // code leaves errorMessage null and is only traced below.
                    switch(((ApiException)ex).getCode()) {
                        case 1010:
                            errorMessage = "CONN TIMEOUT";
                            break;
                        case 1011:
                            errorMessage = "CONN REFUSED";
                            break;
                        case 1020:
                            errorMessage = "STATUS INVALID:" + ((ApiException)ex).getHttpStatus();
                    }
                }

                if(errorMessage != null) {
                    Trace.p(LogDump.class, "UploadFail:" + errorMessage);
                    // Label 2 is the level number that LogDump.e uses, and the line carries the
                    // current time and user name.
                    String lineContent = LogDump.callFormatLogLine(logDump, "2", LogDump.class.getSimpleName(), errorMessage);
                    if(info.l != null) {
                        // prepareLogLine encrypts the line and prefixes a newline; if encryption
                        // gives null, onFail still receives the raw text alone.
                        lineContent = logDump.prepareLogLine(lineContent, true);
                        info.l.onFail((rawUploadContent) + (lineContent == null?"":lineContent), ex);
                    }
                } else {
                    Trace.p(LogDump.class, "HttpCodeException While Uploading: %s", new Object[]{ex.toString()});
                }
            }
        }

        // Clearing the flag lets the next upload call start a fresh thread.
        this.mUploading.set(false);
    }

    public void upload(String content, LogDump$OnLogUploadListener listener) {
        this.mBuffer.add(new LogDump$UploadInfo(content, listener));
        // When a drain is already marked in progress, the new entry waits in the buffer for that
        // thread.
        if(!this.mUploading.get()) {
            new Thread(this).start();
            this.mUploading.set(true);
        }

    }
}
