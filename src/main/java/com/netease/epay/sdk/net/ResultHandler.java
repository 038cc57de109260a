/*
 * Delivers worker results on the handler's thread. What 1 finishes the task with the first value,
 * 2 passes all values as progress, and 3 signals cancellation; other codes are ignored.
 */
package com.netease.epay.sdk.net;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        AsyncTaskResult result = (AsyncTaskResult) msg.obj;
        switch (msg.what) {
            case 1:
                result.task.finish(result.data[0]);
                break;
            case 2:
                result.task.onProgressUpdate(result.data);
                break;
            case 3:
                result.task.onCancelled();
            default:
                break;
        }
    }
}
