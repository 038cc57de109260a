package com.netease.loginapi.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 为异步任务创建带序号名称的线程
 */
final class TaskThreadFactory implements ThreadFactory {

    /**
     * Threads are named "URS_AsyncTask #1", "#2" and so on; the atomic counter keeps numbers
     * distinct when threads are created concurrently.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override public Thread newThread(final Runnable runnable) {
        return new Thread(runnable, "URS_AsyncTask #" + threadNumber.getAndIncrement());
    }
}
