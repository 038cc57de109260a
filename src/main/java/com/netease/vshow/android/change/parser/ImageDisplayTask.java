/*
 * Posted to the loader's handler by ImageLoadTask; it hands the task's bitmap, which may be null,
 * and its file path to the loader for display in the target view.
 */
package com.netease.vshow.android.change.parser;

/**
 * Shows the loaded bitmap in the target view
 */
class ImageDisplayTask implements Runnable {

	final ImageLoadTask task;

	ImageDisplayTask(ImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.loader.showBitmap(task.target, task.bitmap, task.filePath);
	}
}
