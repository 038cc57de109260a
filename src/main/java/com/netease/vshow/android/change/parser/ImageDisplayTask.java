package com.netease.vshow.android.change.parser;

/**
 * Shows the loaded bitmap in the target view, unless the view has since been given another path
 */
class ImageDisplayTask implements Runnable {

	final ImageLoadTask task;

	ImageDisplayTask(ImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.filePath.equals(task.target.getTag())) {
			task.loader.showBitmap(task.target, task.bitmap, task.filePath);
		}
	}
}
