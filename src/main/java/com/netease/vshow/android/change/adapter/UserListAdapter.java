/*
 * RecyclerView adapter listing User entries. Each row inflates item_user into a
 * WealthUserViewHolder, binding is handed to the holder by position, and a tap on a row opens that
 * user's profile.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.utils.ProfileNavigator;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	List<User> users;
	Context context;
    private LayoutInflater inflater;

	public UserListAdapter (Context context, List<User> users) {
		this.users = users;
		this.context = context;
        inflater = LayoutInflater.from(context);
	}

	public BaseHolder createUserHolder(ViewGroup view, int viewType) {
	    View userItem = inflater.inflate(R.layout.item_user, view, false);
        WealthUserViewHolder holder = new WealthUserViewHolder(this, userItem);
        // The adapter itself handles the clicks of every row, so one listener serves the whole
        // list.
        userItem.setOnClickListener(this);
        return holder;
	}

	public void bindUserHolder (BaseHolder holder, int position) {
		holder.bind(position);
	}
	
	
	@Override
	public int getItemCount() {
		return users.size();
	}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        bindUserHolder((BaseHolder) viewHolder, i);
    }

    @Override
    public void onClick(View v)
    {
        // The row view's tag must hold the Integer position. The user ID at that position is
        // passed to ProfileNavigator as a string, and the context must be a FragmentActivity for
        // the cast.
        int position = (Integer) v.getTag();
        
        ProfileNavigator.openProfile((FragmentActivity) context, String.valueOf(users.get(position).getUserId()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return createUserHolder(viewGroup, i);
    }
}
