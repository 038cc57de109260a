/*
 * Draws a frame of the diamonds surface view about every 100 ms while its running flag stays true,
 * checking the flag once per frame.
 */
package com.netease.vshow.android.view;

class DiamondsRenderLoop implements Runnable {

	final DiamondsSurfaceView surfaceView;

	DiamondsRenderLoop(DiamondsSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	@Override
	public void run() {
		while (surfaceView.running) {
			surfaceView.drawFrame();
			try {
				Thread.sleep(100);
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

}
