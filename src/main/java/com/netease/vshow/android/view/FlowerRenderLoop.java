/*
 * Draws flower view frames in a loop, sleeping the view's delayMs between frames, until its
 * running flag is cleared.
 */
package com.netease.vshow.android.view;

class FlowerRenderLoop implements Runnable {

	final FlowerView flowerView;

	FlowerRenderLoop(FlowerView flowerView) {
		this.flowerView = flowerView;
	}

	@Override
	public void run() {
		while (flowerView.running) {
			flowerView.drawFrame();
			try {
				Thread.sleep(flowerView.delayMs);
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

}
