/*
 * Runs the background part of an AsyncTask2: it marks the task as invoked, lowers the thread to
 * background priority, runs doInBackground on the params field, and returns whatever postResult
 * returns.
 */
package com.netease.loginapi.util;

import android.os.Process;

import com.netease.loginapi.util.AsyncTask2.WorkerTask;

class WorkerCallable extends WorkerTask {

    final AsyncTask2 owner;

    WorkerCallable(AsyncTask2 o){
        this.owner = o;
    }

    @Override
    @SuppressWarnings("unchecked") public Object call() {
        // 任务执行部分
        owner.taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return owner.postResult(owner.doInBackground(params));
    }
}
