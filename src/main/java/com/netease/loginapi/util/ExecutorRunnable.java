/*
 * Wraps a Runnable as a TaskExecutor task so that finishing it hands control back to the owning
 * executor.
 */
package com.netease.loginapi.util;

import com.netease.loginapi.util.AsyncTask2.TaskExecutor;
import com.netease.loginapi.util.AsyncTask2.TaskExecutor.ExecutorTask;

class ExecutorRunnable extends ExecutorTask {

    final TaskExecutor owner ;

    ExecutorRunnable(TaskExecutor o, Runnable r){
        super(o,r);
        this.owner = o;
    }

    @Override public void run() {
        try {
            super.getRunnable().run();
        } finally {
            owner.scheduleNext();
        }
    }
}
