/*
 * Runs background work on one shared, bounded thread pool and posts work to the Android main
 * thread through a single lazily created Handler. Both entry points are static, so every caller
 * shares the same pool, queue and handler.
 */
package com.netease.vshow.android.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用于执行异步任务的 Executor。本质上，这是一个对系统 Executor 的封装，提供一些便利的方法，使得异步调用更加方便。
 * 
 */
public class TaskExecutor {

    /**
     * Sizes the pool from the processor count. For example, 4 processors give a core size of 5 and
     * a maximum of 9.
     */
    private static final int cpuCount = Runtime.getRuntime()
            .availableProcessors();

    // CPU 数目+1
    private static final int corePoolSize = cpuCount + 1;

    private static final int maxPoolSize = cpuCount * 2 + 1;

    private static final ThreadFactory threadFactory = new TaskThreadFactory();

    /**
     * Holds at most 128 waiting tasks. ThreadPoolExecutor adds threads beyond the core size only
     * once this queue is full, and rejects tasks when the queue and the maximum are both used up.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
            128);

    // 任务执行时用到的 Executor
    private static final Executor executor = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS, workQueue,
            threadFactory);

    // ScheduledThreadPoolExecutor 可用于定时任务执行
    private static ScheduledThreadPoolExecutor scheduledExecutor = null;

    private static Handler mainHandler;

    /**
     * Synchronized so that concurrent first calls create exactly one Handler bound to the main
     * looper.
     */
    private synchronized static void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 执行一个后台任务。由 Executor 来安排其执行的时机。
     * 
     * @param task 后台任务
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * 在主线程执行一个任务
     * @param task 需要执行的任务
     * @return true 如果成功添加到任务队列，否则 false
     */
    public static boolean postToMainThread(Runnable task) {
        ensureMainHandler();
        // Handler.post returns false when the main looper is quitting, and the task is then
        // dropped.
        return mainHandler.post(task);
    }

}
