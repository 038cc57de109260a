/*
 * Gift view listener where a plain click does nothing and a long click posts a RemoveGiftViewTask
 * to the UI thread, which removes the view and advances the component's pending gift queue.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.View;

import com.netease.vshow.android.laixiu.callback.OnGiftViewClickListener;

public class GiftViewListener implements OnGiftViewClickListener {
    final LiveGiftAnimationComponent component ;

    public GiftViewListener(LiveGiftAnimationComponent component) {
        this.component = component;
    }


    @Override
    public void onClick(View widget) {
    }

    @Override
    public void onLongClick(View v) {
        component.activity.runOnUiThread(new RemoveGiftViewTask(this, v));
    }
}
