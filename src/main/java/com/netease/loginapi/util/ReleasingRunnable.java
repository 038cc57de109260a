/*
 * Runs a wrapped task and then calls release on its TaskCompletion in a finally block, so release
 * happens even when the task throws.
 */
package com.netease.loginapi.util;

/**
 * 包装一个runnable,在task.run()执行完后调用releaser.release().
 */
class ReleasingRunnable implements Runnable {
	final AsyncTask2.TaskCompletion releaser;
	final Runnable task;

	ReleasingRunnable(AsyncTask2.TaskCompletion releaser, Runnable task) {
		super();
		this.releaser = releaser;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.run();
		} finally {
			releaser.release();
		}
	}
}
