/*
 * RecyclerView adapter showing ProfileEntity cards. Every row inflates the same data-bound layout
 * whatever the viewType, is bound by UserCardHolder through the package-visible items and context,
 * and listens for clicks on its root view.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.chat.ChatDynamicInfoItemBinding;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.change.entity.ProfileEntity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;

import java.util.List;

public class UserCardAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	List<ProfileEntity> items;
	Context context;
    private LayoutInflater inflater;
	
	public UserCardAdapter (Context context, List<ProfileEntity> items) {
		this.items = items;
		this.context = context;
        inflater = LayoutInflater.from(context);
	}

	public BaseHolder createItemHolder(ViewGroup view, int viewType) {
        ChatDynamicInfoItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.chat_dynamic_info_item, view, false);
        UserCardHolder holder = new UserCardHolder(this, binding);
        binding.getRoot().setOnClickListener(this);
        return holder;
	}

	/**
	 * Binding is handed entirely to the holder, which looks the item up by position.
	 */
	public void bindItemHolder (BaseHolder holder, int position) {
		holder.bind(position);
	}
	
	
	@Override
	public int getItemCount() {
		// The count comes straight from the list passed in, so changes to that list must be
		// followed by a notify call.
		return items.size();
	}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        bindItemHolder((BaseHolder) viewHolder, i);
    }

    @Override
    public void onClick(View v)
    {
        // The clicked row is not consulted: any card opens the dynamic-mine screen for the
        // logged-in user's ID from LoginInfo.
        ActivityNavigator.openDynamicMine(context, LoginInfo.getUserId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return createItemHolder(viewGroup, i);
    }
}
