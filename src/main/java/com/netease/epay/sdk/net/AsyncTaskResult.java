/*
 * Pairs a task with the values to deliver to it; it travels as a Message object to ResultHandler.
 */
package com.netease.epay.sdk.net;

class AsyncTaskResult {
    final BaseAsyncTask task;
    final Object[] data;

    AsyncTaskResult(BaseAsyncTask task, Object... data) {
        this.task = task;
        this.data = data;
    }
}
