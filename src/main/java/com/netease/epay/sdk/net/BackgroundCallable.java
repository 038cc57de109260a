/*
 * Runs a task's doInBackground on a worker thread, using the parameters set on this callable
 * before it is run.
 */
package com.netease.epay.sdk.net;

import android.os.Process;

class BackgroundCallable extends BaseWorkerCallable {
    final BaseAsyncTask task;


    BackgroundCallable(BaseAsyncTask task) {
        this.task = task;
    }

    @Override
    public Object call() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        return this.task.doInBackground(this.parameters);
    }

}
