/*
 * Finishes the controller's activity when run. showErrorDialog posts it to run 3000 ms after the
 * error dialog appears.
 */
package com.netease.vshow.android.summersweetie.gift;

class FinishActivityTask implements Runnable {
    final LiveActionController controller;

    FinishActivityTask(LiveActionController controller1) {
        controller = controller1;
    }

    @Override
    public void run() {
        controller.activity.finish();
    }
}
