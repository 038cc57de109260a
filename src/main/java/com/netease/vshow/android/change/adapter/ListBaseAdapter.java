/*
 * Base RecyclerView adapter that reads its rows from an AbstractListManager. The count and each
 * row's view type come from source.getItems(), and item IDs are plain positions. Subclasses get
 * the context, an inflater, a BitSet for selection state, and empty lifecycle hooks to override.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.list.AbstractListManager;

import java.util.BitSet;

public abstract class ListBaseAdapter extends RecyclerView.Adapter
{
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final AbstractListManager source;
    protected BitSet selected = new BitSet();

	public ListBaseAdapter(Context context, AbstractListManager source) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.source = source;
	}

	public void onStart() { }

	public void onStop() { }

	public void onDestroy() { }

    @Override
    public int getItemCount()
    {
        return source.getItems().size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        return source.getItems().get(position).getType();
    }
}
