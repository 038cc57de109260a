/*
 * Thin RecyclerView.ViewHolder subclass that only passes the item view to the base constructor.
 */
package com.netease.vshow.android.change.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder
        extends RecyclerView.ViewHolder
{
    public BaseViewHolder(View itemView)
    {
        super(itemView);
    }

}
