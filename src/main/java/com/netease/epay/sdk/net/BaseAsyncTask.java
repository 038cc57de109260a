/*
 * Runs doInBackground on a shared cached thread pool. It then posts an AsyncTaskResult, which
 * pairs this task with its result, as message 1 to a static Handler. The status moves from PENDING
 * to RUNNING to FINISHED, and execute enforces single use. onProgressUpdate and onCancelled are
 * empty hooks that this code never calls.
 */
package com.netease.epay.sdk.net;

import android.os.Handler;

import com.netease.epay.sdk.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 简化的 AsyncTask：doInBackground 在工作线程执行，结果经主线程 Handler 交给 onPostExecute
 */
public abstract class BaseAsyncTask<Params, Result> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory());

    /** made on the main thread (the first task is made there): what 1 hands the result to finish */
    private static final Handler RESULT_HANDLER = new ResultHandler();

    private volatile TaskStatus status = TaskStatus.PENDING;

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Object... values) {
    }

    protected void onCancelled() {
    }

    public TaskStatus getStatus() {
        return status;
    }

    /**
     * 每个任务只能执行一次
     */
    public final void execute(Params... params) {
        // A second call throws IllegalStateException naming the current status, for example task
        // already RUNNING.
        if (status != TaskStatus.PENDING) {
            throw new IllegalStateException("task already " + status);
        }
        status = TaskStatus.RUNNING;
        final BackgroundCallable worker = new BackgroundCallable(this);
        worker.parameters = params;
        EXECUTOR.execute(new FutureTask<Object>(worker) {
            @Override
            protected void done() {
                Object result = null;
                try {
                    // If the background work throws, get rethrows it wrapped. The error is logged
                    // and null is delivered, so onPostExecute must cope with a null result.
                    result = get();
                } catch (Exception e) {
                    LogUtil.e("BaseAsyncTask", e);
                }
                RESULT_HANDLER.obtainMessage(1, new AsyncTaskResult(BaseAsyncTask.this, result)).sendToTarget();
            }
        });
    }

    @SuppressWarnings("unchecked")
    void finish(Object result) {
        // The status becomes FINISHED before onPostExecute runs, so the hook already sees it.
        status = TaskStatus.FINISHED;
        onPostExecute((Result) result);
    }
}
