/*
 * Base for RecyclerView view holders whose subclasses fill their item view for a given index
 * through bind.
 */
package com.netease.vshow.android.change.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }


    public abstract void bind(int index);
}
