/*
 * Steps MainCountDownView through its icon frames: each message advances count, shows that icon
 * and schedules the next message after that frame's duration. Starting from 0 with three icons,
 * counts 1 and 2 show frames and count 3 dismisses the view.
 */
package com.netease.vshow.android.laixiu.view;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler {
    final MainCountDownView countDownView;

    CountDownHandler(MainCountDownView view) {
        countDownView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        countDownView.count++;
        if (countDownView.count >= MainCountDownView.iconIds.length) {
            countDownView.dismiss(true);
        } else {
            countDownView.iconView.setImageResource(MainCountDownView.iconIds[countDownView.count]);
            countDownView.handler.sendEmptyMessageDelayed(100, MainCountDownView.frameDurations[countDownView.count]);
        }
    }
}
