/*
 * Shows a ranking list, with a distinct layout for rank values 0 to 3 and a shared layout for the
 * rest. Each row binds rank, avatar, nick, wealth level icon, sex and verified icons, and a
 * formatted cost. Since the layouts differ, a view lookup may return null, so most fields are
 * null-checked before use. Recycling is grouped through getItemViewType, which keeps the layouts
 * from mixing as long as ranks 0 to 3 sit at positions 0 to 3.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.laixiu.R;
import com.netease.vshow.android.laixiu.entity.Rank;
import com.netease.vshow.android.laixiu.util.FollowViewUtil;
import com.netease.vshow.android.laixiu.util.WealthLevel;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setRanks. setRanks later replaces it by reference, and
     * a null argument would make getCount throw.
     */
    private List<Rank> ranks = new ArrayList<Rank>();
    private final DisplayImageOptions imageOptions;
    private final Context context;

    public RankAdapter(Context context) {
        this.context = context;

        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        decodingOptions.inSampleSize = 4;
        // The same avatar options as the home list: a quarter-size decode, RGB_565, memory and
        // disk cache, and the default avatar for empty, failing or loading images.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.netease.vshow.android.configuration.R.drawable.default_avatar_lx)
                .showImageOnFail(com.netease.vshow.android.configuration.R.drawable.default_avatar_lx)
                .showImageOnLoading(com.netease.vshow.android.configuration.R.drawable.default_avatar_lx)
                .cacheInMemory(true).cacheOnDisk(true).decodingOptions(decodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    public void setRanks(List<Rank> ranks) {
        this.ranks = ranks;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int i) {
        return ranks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Any rank of 4 or more shares type 4. Lower ranks use their position as type, so they
        // must be at positions 0 to 3 to stay below getViewTypeCount's 5.
        if (ranks.get(position).getRank() >= 4) {
            return 4;
        }
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        final Rank rank = ranks.get(i);
        RankViewHolder holder = null;

        View view = convertView;

        // The layout is chosen by rank value only at inflation. A recycled view keeps its first
        // layout, and only its content is rebound below.
        if (view == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            if (rank.getRank() == 0) {
                view = inflater.inflate(R.layout.rank_list_item_top_second, null);
            } else if (rank.getRank() == 1) {
                view = inflater.inflate(R.layout.rank_list_item_top_one, null);
            } else if (rank.getRank() == 2) {
                view = inflater.inflate(R.layout.rank_list_item_top_three, null);
            } else if (rank.getRank() == 3) {
                view = inflater.inflate(R.layout.rank_list_item_top_four, null);
            } else {
                view = inflater.inflate(R.layout.rank_list_item, null);
            }

            holder = new RankViewHolder(this);
            holder.rankText = (TextView) view.findViewById(R.id.tv_rank);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_icon);
            holder.verifiedIcon = (ImageView) view.findViewById(R.id.iv_lx_verify);
            holder.nickText = (TextView) view.findViewById(R.id.tv_nick);
            holder.costText = (TextView) view.findViewById(R.id.tv_rank_cost);
            holder.levelIcon = (ImageView) view.findViewById(R.id.rank_lv);
            holder.sexIcon = (ImageView) view.findViewById(R.id.rank_sex);

            view.setTag(holder);
        } else {
            holder = (RankViewHolder) view.getTag();
        }

        // Rows rebind only the views their layout contains; fields whose id was absent stay null
        // and are skipped.
        if (holder.rankText != null) {
            holder.rankText.setText(String.valueOf(rank.getRank()));
        }

        if (holder.avatarView != null) {
            ImageUrlUtils.displayImage(rank.getAvatar(), holder.avatarView, 100, imageOptions);
        }

        if (holder.nickText != null) {
            holder.nickText.setText(rank.getNick());
        }

        if (holder.levelIcon != null) {
            holder.levelIcon.setImageResource(WealthLevel.getWealthDrawableId(context, rank.getWealthLevel()));
        }
        FollowViewUtil.setLevelIcon(holder.sexIcon, rank.getSex());
        FollowViewUtil.setLevelIconOrClear(holder.verifiedIcon, rank.getVerified());
        // costText is set without a null check, so every one of the five layouts must contain
        // tv_rank_cost. The cost is formatted by StringUtils.formatNumber.
        holder.costText.setText(StringUtils.formatNumber(rank.getAllCost(), true));
        return view;
    }
}
