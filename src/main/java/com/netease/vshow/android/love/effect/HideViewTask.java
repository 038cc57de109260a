/*
 * Hides the animation view with GONE. PropsAnimTask posts this to the UI thread one second after
 * the result image appears.
 */
package com.netease.vshow.android.love.effect;

import android.view.View;

import com.netease.vshow.android.utils.Logger;

class HideViewTask implements Runnable {
    final PropsAnimTask task;

    HideViewTask(PropsAnimTask propsAnimTask) {
        task = propsAnimTask;
    }

    @Override
    public void run() {
        task.view.setVisibility(View.GONE);
        Logger.logDebugWithTag("GifUtil","processPropsMsg..start.props.equals:view gone 1000"+task.view);
    }
}
