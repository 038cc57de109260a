/*
 * Render loop for GiftSurfaceView that draws a frame about every 200 ms until running becomes
 * false.
 */
package com.netease.vshow.android.laixiu.view;

class GiftSurfaceRenderTask implements Runnable {
    final GiftSurfaceView surface;

    GiftSurfaceRenderTask(GiftSurfaceView sv) {
        this.surface = sv;
    }

    @Override
    public void run() {
        while (surface.running) {
            surface.drawFrame();
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
