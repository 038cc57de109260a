/*
 * Binds one user-list row from UserListAdapter's users: the avatar, the nick with an optional role
 * label, a wealth-level badge resolved by resource name, and an online marker. The user's client
 * value drives both the row's selected state and the marker's visibility, and the position is
 * stored as the row's tag.
 */
package com.netease.vshow.android.change.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.change.view.CircleImageView;
import com.netease.vshow.android.entity.User;
import com.nostra13.universalimageloader.core.ImageLoader;

class WealthUserViewHolder extends BaseHolder {

    private User user;

    private View itemView;
    private CircleImageView avatarView;
    private TextView nickView;
    private ImageView wealthView;
    private View statusView;

    final UserListAdapter adapter;

    public WealthUserViewHolder(UserListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        this.itemView = itemView;
        this.avatarView = (CircleImageView) this.itemView.findViewById(R.id.userlist_avatar);
        this.nickView = (TextView) this.itemView.findViewById(R.id.userlist_nick);
        this.wealthView = (ImageView) this.itemView.findViewById(R.id.userlist_wealth_iv);
        this.statusView = this.itemView.findViewById(R.id.userlist_online);
    }

    // Looks up the "wealthN" drawable, falling back to the default when it does not exist
    private int wealthDrawableId(int wealth) {
        String name = "wealth" + wealth;
        // getIdentifier returns 0 for an unknown name, so a wealth level of 3 gives "wealth3" when
        // that drawable exists, while a level with no matching drawable, such as -1, ends at
        // wealth0.
        int id = adapter.context.getResources().getIdentifier(name, "drawable",
                adapter.context.getPackageName());
        return id > 0 ? id : R.drawable.wealth0;
    }

    @Override
    public void bind(int position) {
        user = adapter.users.get(position);

        ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView);

        // Roles 1 and 2 prefix the nick with different string resources, and any other role shows
        // the bare nick.
        if (user.getRole() == 1) {
            nickView.setText(adapter.context.getString(R.string.vs_userlist_member_label)
                    + user.getNick());
        } else if (user.getRole() == 2) {
            nickView.setText(adapter.context.getString(R.string.vs_userlist_admin_label)
                    + user.getNick());
        } else {
            nickView.setText(user.getNick());
        }

        wealthView.setImageResource(wealthDrawableId(user.getWealthLevel()));

        // Client 0 shows the status marker and clears the selection; any other client value hides
        // the marker and marks the row selected.
        if (user.getClient() == 0) {
            itemView.setSelected(false);
            statusView.setVisibility(View.VISIBLE);
        } else {
            itemView.setSelected(true);
            statusView.setVisibility(View.GONE);
        }

        itemView.setTag(position);
    }
}
