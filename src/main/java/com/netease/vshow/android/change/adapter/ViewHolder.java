/*
 * Wraps a row view for RecyclerView and adds nothing of its own, so any row view fits.
 */
package com.netease.vshow.android.change.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one list row; the row view itself binds its data.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
