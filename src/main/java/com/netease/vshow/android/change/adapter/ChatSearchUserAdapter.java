/*
 * Shows a list of users through RecyclerView. onCreateViewHolder inflates a userlist_item row and
 * wraps it in a UserListViewHolder, and onBindViewHolder hands the position to that holder's bind.
 * A click on any row lands in this adapter's onClick, which reads the row's position tag and opens
 * a private chat with that user's nick, id and avatar. The list is held by reference, so the
 * caller's later edits to it show up here.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.ActivityNavigator;

import java.util.List;

/**
 * RecyclerView adapter for a plain user list; one shared click listener opens a private chat with
 * the tapped user.
 */
public class ChatSearchUserAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * This is the caller's list itself, not a copy; getItemCount and onClick both read it, so it
     * has to hold the rows that are on screen.
     */
    List<User> users;
    private Context context;
    private LayoutInflater inflater;

    public ChatSearchUserAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
        // The inflater is made once from the given context and reused for every row.
        this.inflater = LayoutInflater.from(this.context);
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.userlist_item, parent, false);
        UserListViewHolder holder = new UserListViewHolder(this, view);
        // The adapter itself is the listener for every row, so onClick must identify the row by
        // its tag rather than by holder.
        view.setOnClickListener(this);
        return holder;
    }

    public void bindViewHolder(BaseHolder holder, int position) {
        // The holder decides what the row shows for this position; the adapter passes nothing
        // else.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter makes comes from createHolder, whose return type is
        // BaseHolder, so this cast holds.
        bindViewHolder((BaseHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // The tag is set in UserListViewHolder.bind; a click on a row that was never bound would
        // fail the Integer unboxing.
        int pos = (Integer) v.getTag();
        // The tag is the position at bind time, so if users changes without a rebind this can pick
        // the wrong user or go out of range.
        User user = users.get(pos);
        // The chat is opened with the adapter's context, not with the clicked view's.
        ActivityNavigator.openPrivateChat(context, user.getNick(), user.getUserId(),
                user.getAvatar());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
