/*
 * One countdown tick. It takes a second off the lamp's remaining time and hands the lamp back to
 * the container's startLampsCountdown; each run lowers the count by exactly one.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.HeatLampsEntity;

public class HeatLampsTicker implements Runnable {

    final HeadlinesViewContainer container;

    private HeatLampsEntity lamp;

    public HeatLampsTicker(HeadlinesViewContainer container, HeatLampsEntity lamp) {
        this.container = container;
        this.lamp = lamp;
    }

    @Override
    public void run() {
        lamp.setLeftSecond(lamp.getLeftSecond() - 1);
        container.startLampsCountdown(lamp);
    }
}
