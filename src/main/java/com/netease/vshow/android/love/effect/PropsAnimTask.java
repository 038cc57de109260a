/*
 * Runs off the UI thread through TaskExecutor once processProps has started a gif. It waits three
 * seconds, posts ShowPropsTask to draw the result, waits one more second and posts HideViewTask.
 * An interrupt or other exception is printed and skips the steps that follow it.
 */
package com.netease.vshow.android.love.effect;

import android.app.Activity;

import com.netease.vshow.android.love.entity.LoveExpressionEntity;

import pl.droidsonroids.gif.GifImageView;

final class PropsAnimTask implements Runnable {

    final Activity activity;
    final LoveExpressionEntity entity;
    final GifImageView view;

    PropsAnimTask(Activity act, LoveExpressionEntity ent, GifImageView v) {
        activity = act;
        entity = ent;
        view = v;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            activity.runOnUiThread(new ShowPropsTask(this));
            Thread.sleep(1000);
            activity.runOnUiThread(new HideViewTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
