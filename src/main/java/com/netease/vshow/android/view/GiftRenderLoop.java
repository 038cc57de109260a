/*
 * Draws a gift surface view frame every 200 ms while its running flag stays true, checking it once
 * per frame.
 */
package com.netease.vshow.android.view;

class GiftRenderLoop implements Runnable {

	final GiftSurfaceView giftView;

	GiftRenderLoop(GiftSurfaceView giftView) {
		this.giftView = giftView;
	}

	@Override
	public void run() {
		while (giftView.running) {
			giftView.drawFrame();
			try {
				Thread.sleep(200);
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

}
