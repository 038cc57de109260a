/*
 * PropsAnimTask posts this to the UI thread. It calls all five show methods of PropsEffectUtil,
 * and each of them changes the view only when the props equals its own string resource.
 */
package com.netease.vshow.android.love.effect;

import com.netease.vshow.android.utils.Logger;

class ShowPropsTask implements Runnable {
    final PropsAnimTask task;

    ShowPropsTask(PropsAnimTask propsAnimTask) {
        task = propsAnimTask;
    }

    @Override
    public void run() {
        PropsEffectUtil.showLight(task.entity,task.view,task.activity);
        PropsEffectUtil.showSaizi(task.entity,task.view,task.activity);
        PropsEffectUtil.showStone(task.entity,task.view,task.activity);
        PropsEffectUtil.showBallot(task.entity,task.view,task.activity);
        PropsEffectUtil.showOne(task.entity,task.view,task.activity);
        Logger.logDebugWithTag("GifUtil","processPropsMsg..start.props.equals:runonUi"+task.view);
    }
}
