/*
 * Creates the pool's threads with numbered names: "TaskExecutor #1", "TaskExecutor #2" and so on.
 */
package com.netease.vshow.android.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于创建工作线程的 ThreadFactory，使用统一的命名规则。
 *
 */
final class TaskThreadFactory implements ThreadFactory {

	/**
	 * Atomic because the pool may create threads from several threads at once. The first thread
	 * gets 1.
	 */
	private final AtomicInteger threadCount = new AtomicInteger(1);

	/* (non-Javadoc)
	 * @see java.util.concurrent.ThreadFactory#newThread(java.lang.Runnable)
	 */
	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "TaskExecutor #" + threadCount.getAndIncrement());
	}
}
