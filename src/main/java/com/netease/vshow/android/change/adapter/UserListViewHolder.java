/*
 * Binds one search-result row: the avatar image goes through Universal Image Loader into a
 * CircleImageView, and the nick text is set directly, both into views found once in the
 * constructor.
 */
package com.netease.vshow.android.change.adapter;

import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.change.view.CircleImageView;
import com.netease.vshow.android.entity.User;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Minimal user row with just avatar and nick, bound from ChatSearchUserAdapter's list.
 */
class UserListViewHolder extends BaseHolder {

    private User user;

    private View itemView;
    private CircleImageView avatarView;
    private TextView nickView;

    final ChatSearchUserAdapter adapter;

    public UserListViewHolder(ChatSearchUserAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        this.itemView = itemView;
        // The views are found once here and reused on every bind, because RecyclerView recycles
        // the holder across positions.
        this.nickView = (TextView) this.itemView.findViewById(R.id.userlist_nick);
        this.avatarView = (CircleImageView) this.itemView.findViewById(R.id.userlist_avatar);
    }

    @Override
    public void bind(int position) {
        // Reads the owning adapter's package-visible users list directly, so the position must lie
        // within its current size.
        user = adapter.users.get(position);

        ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView);
        nickView.setText(user.getNick());
        // Stored position lets ChatSearchUserAdapter.onClick look up the tapped user.
        itemView.setTag(position);
    }
}
