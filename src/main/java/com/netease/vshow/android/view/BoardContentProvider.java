/*
 * Supplies one View to be used as another component's content.
 */
package com.netease.vshow.android.view;

import android.view.View;

public interface BoardContentProvider {

    public View getContentView();
}
