/*
 * Runs on the thread of the Handler it is attached to and turns each TaskMessage into a call on
 * its task, chosen by msg.what.
 */
package com.netease.loginapi.util;

import android.os.Handler;
import android.os.Message;

import com.netease.loginapi.util.AsyncTask2.TaskMessage;

/**
 * 在主线程分发异步任务的结果、进度和取消消息
 */
final class TaskMessageHandler implements Handler.Callback {

    @Override public boolean handleMessage(Message msg) {
        TaskMessage result = (TaskMessage) msg.obj;
        // 1 delivers the result, 2 delivers progress and 4 reports cancellation; other codes are
        // ignored, yet returning true still keeps the Handler from handling the message itself.
        switch (msg.what) {
            case 1:
                // There is only one result
                result.task.finish(result.params[0]);
                break;
            case 2:
                AsyncTask2 task = result.task;
                // Supports multiple params
                task.onProgressUpdate(result.params);
                break;
            case 4:
                result.task.onCancelled();
                break;
        }
        return true;
    }
}
