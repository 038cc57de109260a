/*
 * Lists anchors with avatar, nick, intro, verified icon and a follow button. Each inflated row and
 * its follow button share this adapter as click listener. onClick tells them apart by tag type:
 * rows carry an AnchorViewHolder, buttons carry the HomeAnchorItem bound last. A follow click goes
 * through onFollowClick to ApiRequest.follow. FollowResponseHandler later flips the item's flag
 * and redraws that row's label.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.R;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.laixiu.dialog.FollowStateListener;
import com.netease.vshow.android.laixiu.dialog.UserInfoDialog;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.util.FollowViewUtil;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class HomeAnchorAdapter extends BaseAdapter implements
        View.OnClickListener {

    /**
     * Used for inflation, strings and toasts, and also cast to Activity and BaseFragmentActivity
     * on click paths. It must be such an activity.
     */
    final Context context;
    private List<HomeAnchorItem> anchors;
    private DisplayImageOptions imageOptions;
    /**
     * Only the value 1 changes behaviour (see onClick). The one-argument constructor passes 0.
     */
    private int layoutMode;

    public HomeAnchorAdapter(Context context) {
        this(context, null, 0);
    }

    public HomeAnchorAdapter(Context context, List<HomeAnchorItem> anchors,
            int layoutMode) {

        this.context = context;
        // A null list is replaced by an empty one, so anchors is never null afterwards. A non-null
        // list is kept by reference and later changed in place by setAnchors and addAnchors.
        this.anchors = anchors == null ? new ArrayList<HomeAnchorItem>()
                : anchors;
        this.layoutMode = layoutMode;

        // inSampleSize 4 decodes avatars at a quarter of their width and height, which is 1/16 of
        // the pixels. RGB_565 then stores 2 bytes per pixel. The default avatar covers empty URIs,
        // load failures and the loading state.
        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        decodingOptions.inSampleSize = 4;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.netease.vshow.android.configuration.R.drawable.default_avatar_lx)
                .showImageOnFail(com.netease.vshow.android.configuration.R.drawable.default_avatar_lx)
                .showImageOnLoading(com.netease.vshow.android.configuration.R.drawable.default_avatar_lx)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .decodingOptions(
                        decodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    /**
     * There are three outcomes. Logged-out users are sent to login. Following yourself only shows
     * a toast. Otherwise a request for the opposite of the current state is sent, and the item is
     * left untouched until the reply arrives.
     */
    private void onFollowClick(final HomeAnchorItem item,
            final TextView followText) {
        if (LoginInfo.isLogin()) {
            // Both ids are compared as strings, so the item's id is converted with String.valueOf
            // first.
            if (LoginInfo.getUserId().equals(String.valueOf(item.getUserId()))) {
                CustomToast.makeText(context,
                        com.netease.vshow.android.laixiu.R.string.live_follow_self,
                        Toast.LENGTH_SHORT).show();
            } else {
                ApiRequest.follow(Long
                        .valueOf(item.getUserId()), !item.isFollowed(),
                        new FollowResponseHandler(this, item, followText));
            }
        } else {
            // Throws ClassCastException unless context is a BaseFragmentActivity. The request code
            // passed is 0.
            ActivityNavigator.openLoginForResult(
                    (BaseFragmentActivity) context, 0);
        }
    }

    /**
     * Updates every item whose id matches, not only the first. notifyDataSetChanged is not called,
     * so rows already on screen keep their old label until something redraws them.
     */
    public void updateFollowState(String userId, boolean isFollow) {

        for (int i = 0; i < anchors.size(); i++) {
            HomeAnchorItem item = anchors.get(i);
            if (userId.equals(item.getUserId())) {
                item.setFollowed(isFollow);
            }
        }
    }

    /**
     * Copies into the adapter's own list instead of swapping the reference. A null or empty
     * argument just clears it, and both paths notify the view.
     */
    public void setAnchors(List<HomeAnchorItem> anchors) {
        if (anchors != null && anchors.size() > 0) {
            this.anchors.clear();
            this.anchors.addAll(anchors);
        } else {
            this.anchors.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Skips items already present by equals, so duplicates are not added. Unlike setAnchors it
     * does not call notifyDataSetChanged, so the caller must. A null argument throws.
     */
    public void addAnchors(List<HomeAnchorItem> anchors) {
        for (HomeAnchorItem item : anchors) {
            if (!this.anchors.contains(item)) {
                this.anchors.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return anchors.size();
    }

    @Override
    public Object getItem(int position) {
        return anchors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setAnchors or addAnchors.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Listeners and the holder are wired only on first inflation. Recycled rows reuse them and
        // only their content is rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.home_anchor_item, null);
            AnchorViewHolder holder = new AnchorViewHolder(this);
            holder.rootView = convertView;
            holder.topDivider = convertView.findViewById(R.id.top_divider);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.icon);
            holder.nickText = (TextView) convertView.findViewById(R.id.name);
            holder.introText = (TextView) convertView.findViewById(R.id.intro);
            holder.followText = (TextView) convertView
                    .findViewById(R.id.follow_text);
            holder.followButton = convertView.findViewById(R.id.follow_button);
            holder.verifiedIcon = (ImageView) convertView
                    .findViewById(R.id.iv_lx_verify);
            convertView.setTag(holder);
            // The row and the follow button both route to onClick. The row's tag is the holder,
            // while the button's tag is a HomeAnchorItem, and that type difference selects the
            // branch.
            convertView.setOnClickListener(this);
            holder.followButton.setOnClickListener(this);
        }

        AnchorViewHolder holder = (AnchorViewHolder) convertView.getTag();
        // Hides the divider above the first row only. It is set on every bind because recycled
        // rows may have had it hidden.
        holder.topDivider.setVisibility((position == 0) ? View.GONE
                : View.VISIBLE);

        final HomeAnchorItem anchor = anchors.get(position);
        ImageUrlUtils
                .displayImage(anchor.getAvatar(), holder.avatarView, 100, imageOptions);
        holder.nickText.setText(anchor.getNick());
        String intro = anchor.getIntro();
        // An empty or null intro falls back to a placeholder string.
        if (TextUtils.isEmpty(intro)) {
            intro = context.getString(R.string.lx_has_not_intro);
        }
        holder.introText.setText(intro);
        FollowViewUtil.setFollowState(holder.followText, anchor.isFollowed());
        FollowViewUtil.setLevelIconOrClear(holder.verifiedIcon,
                anchor.getVerified());

        // Re-tagged on every bind, so a recycled button always points at the anchor currently
        // shown. Row clicks also read this tag through the holder.
        holder.followButton.setTag(anchor);
        return convertView;
    }

    @Override
    public void onClick(View v) {

        // Row click: the anchor comes from the follow button's tag, which getView keeps current.
        if (v.getTag() instanceof AnchorViewHolder) {
            AnchorViewHolder holder = (AnchorViewHolder) v.getTag();
            final HomeAnchorItem anchor = (HomeAnchorItem) holder.followButton
                    .getTag();
            // in layout mode 1 a click on a live anchor opens the live room
            if (layoutMode == 1 && anchor.getLive() == 1) {
                ActivityNavigator.openLiveRoomByType(context,
                        anchor.getRoomId(), 0);
            } else {
                // context is cast to Activity here, so a non-activity context throws.
                UserInfoDialog dialog = UserInfoDialog.create(
                        (Activity) context, anchor.getUserId());
                // The follow listener is attached only when the hosting context implements
                // FollowStateListener. Otherwise follow changes in the dialog are not reported
                // back.
                if (context instanceof FollowStateListener) {
                    dialog.setFollowListener((FollowStateListener) context);
                }
                dialog.show();
            }
        } else {
            switch (v.getId()) {
            case R.id.follow_button:
                // v is the follow button itself, so its tag is the HomeAnchorItem set in getView.
                HomeAnchorItem anchor = (HomeAnchorItem) v.getTag();
                if (anchor != null) {
                    // findViewById searches v and its descendants, so the follow_text label must
                    // sit inside follow_button in the row layout.
                    onFollowClick(anchor,
                            (TextView) v.findViewById(R.id.follow_text));
                }
                break;
            default:
                break;
            }
        }
    }

}
