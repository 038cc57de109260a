/*
 * Feeds a list view with wealth rank rows built from Rank entries. setRanks replaces the list and
 * triggers a refresh. getView then fills each new or recycled row through a WealthRankHolder
 * stored as its tag, showing the rank, avatar, wealth badge and nickname. Top ranks get a
 * highlighted rank cell, and SVIP users get a distinct nickname colour.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Rank;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class WealthRankAdapter extends BaseAdapter {
	/**
	 * Nickname colours, chosen for each row from isSVipUser.
	 */
	private static final int colorSvip = Color.parseColor("#ff420e");
	private static final int colorNormal = Color.parseColor("#3e3e3e");
	private final Context context;
	private List<Rank> ranks;
	/**
	 * Shared avatar options: blank drawable while loading, on failure and for empty URIs, memory
	 * and disk caching, and quarter-size RGB_565 decoding to keep small avatars light.
	 */
	private final DisplayImageOptions imageOptions;

	public WealthRankAdapter(Context context) {
		this.context = context;
		ranks = new ArrayList<Rank>();
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 4;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.blank).showImageOnFail(R.drawable.blank)
				.showImageOnLoading(R.drawable.blank).cacheInMemory(true)
				.cacheOnDisk(true).decodingOptions(option)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}
	
	/**
	 * Keeps the given list itself, not a copy, and asks the attached view to redraw.
	 */
	public void setRanks(List<Rank> ranks) {
		this.ranks = ranks;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WealthRankHolder holder;
		// A new row is inflated and its views looked up once, and recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.listitem_wealth_rank, null);
			holder = new WealthRankHolder(this);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.wealth_rank_avatar);
			holder.rankView = (TextView) convertView.findViewById(R.id.wealth_rank_rankView);
			holder.nickView = (TextView) convertView.findViewById(R.id.wealth_rank_nickView);
			holder.wealthBadge = (ImageView) convertView.findViewById(R.id.wealth_rank_wealth_badge);
			holder.rankBackground = (FrameLayout) convertView.findViewById(R.id.wealth_rank_rank_container);
			convertView.setTag(holder);
		} else {
			holder = (WealthRankHolder) convertView.getTag();
		}

		Rank rank = ranks.get(position);
		holder.rankView.setText(rank.getRank() + "");
		// Rank values below 4, such as 1, get red text and the top background, while others get
		// grey text on a transparent background. Both are reset each time because rows are
		// recycled.
		if (rank.getRank() < 4) {
			holder.rankView.setTextColor(0xffff0000);
			holder.rankBackground.setBackgroundResource(R.drawable.topbackground);
		} else {
			holder.rankView.setTextColor(context.getResources()
					.getColor(R.color.text_grey));
			holder.rankBackground.setBackgroundColor(0x00000000);
		}
		// Non-http or missing avatars show the blank placeholder.
		if (rank.getAvatar() != null
				&& !TextUtils.isEmpty(rank.getAvatar())
				&& rank.getAvatar().startsWith("http")) {
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.getThumbnailUrl(rank.getAvatar(), 100, 100, 0),
					holder.avatarView, imageOptions);
		} else {
			// Cancelling stops a load still pending for the row's earlier entry from replacing the
			// blank image afterwards.
			ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
			holder.avatarView.setImageResource(R.drawable.blank);
		}
		// The badge drawable is chosen by name from the wealth level, so level 9 resolves to
		// wealth9.
		holder.wealthBadge.setImageResource(context.getResources().getIdentifier("wealth" + rank.getWealthLevel(), "drawable", 
				context.getPackageName()));
		holder.nickView.setText(rank.getNick());
		// Both colours are set explicitly so a recycled row does not keep an earlier SVIP colour.
		if(rank.isSVipUser()){
			holder.nickView.setTextColor(colorSvip);
		}else{
			holder.nickView.setTextColor(colorNormal);
		}
		
		return convertView;
	}
}
