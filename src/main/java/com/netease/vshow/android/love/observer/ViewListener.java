/*
 * Callbacks for a view being shown or hidden.
 */
package com.netease.vshow.android.love.observer;

import android.view.View;

public interface ViewListener {
    void onShow(View v);

    void onHide(View v);
}
