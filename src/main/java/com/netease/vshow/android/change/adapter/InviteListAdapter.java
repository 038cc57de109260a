/*
 * Shows a list of PairEntity invites in a RecyclerView, inflating each row through data binding
 * into an InviteViewHolder that fills it according to the entry's key. The adapter listens for
 * clicks on every row root. Because the holder tags each root with its entry's key, a click on a
 * "follow" row opens the current user's followed-users screen, and other keys do nothing.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.chat.InviteItemBinding;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.change.entity.PairEntity;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;

import java.util.List;

public class InviteListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The invites and context fields are package-visible so InviteViewHolder can read the entry
     * for a position and load strings.
     */
    List<PairEntity> invites;
    Context context;
    private LayoutInflater inflater;

    public InviteListAdapter(Context context, List<PairEntity> invites) {
        this.invites = invites;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        InviteItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.invite_item,
                parent, false);
        InviteViewHolder holder = new InviteViewHolder(this, binding);
        // One listener serves all rows; which row was tapped is known only from the tag set in
        // bind, not from the holder.
        binding.getRoot().setOnClickListener(this);
        return holder;
    }

    public void bindViewHolder(BaseHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return invites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEqual((String) v.getTag(), "follow")) {
            ActivityNavigator.openUserFollowed(context, LoginInfo.getUserId());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
