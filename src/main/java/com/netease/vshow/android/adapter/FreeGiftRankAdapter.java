/*
 * Feeds a list view with free-gift rank rows built from Rank entries. setRanks replaces the list
 * and triggers a refresh. getView then inflates or recycles each row, finds its views once through
 * a FreeGiftRankHolder kept as the tag, and writes the rank, nickname, free gift count, avatar,
 * anchor badge and live state. Top ranks and SVIP nicknames are coloured differently from the
 * rest.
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

public class FreeGiftRankAdapter extends BaseAdapter {
	/**
	 * SVIP nicknames use colorSvip and all others use colorNormal.
	 */
	private static final int colorSvip = Color.parseColor("#ff420e");
	private static final int colorNormal = Color.parseColor("#3e3e3e");
	private final Context context;
	private List<Rank> ranks;
	/**
	 * One options object serves all avatar loads: blank drawable while loading, on failure and for
	 * empty URIs, memory and disk caching, and quarter-size RGB_565 decoding.
	 */
	private final DisplayImageOptions imageOptions;

	public FreeGiftRankAdapter(Context context) {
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
	 * Uses the given list itself rather than a copy and asks the attached view to redraw.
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
		FreeGiftRankHolder holder;
		// New rows are inflated and their views looked up once, and recycled rows get the same
		// holder back from their tag.
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.listitem_free_gift_rank, null);
			holder = new FreeGiftRankHolder(this);
			holder.rankView = (TextView) convertView.findViewById(R.id.free_gift_rank_rankView);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.free_gift_rank_avatar);
			holder.nickView = (TextView) convertView.findViewById(R.id.free_gift_rank_nickView);
			holder.freeGiftView = (TextView) convertView.findViewById(R.id.free_gift_rank_free_gift_count);
			holder.anchorBadge = (ImageView) convertView.findViewById(R.id.free_gift_rank_anchor_badge);
			holder.liveIndicator = (ImageView) convertView.findViewById(R.id.free_gift_rank_live_indicator);
			holder.rankBackground = (FrameLayout) convertView.findViewById(R.id.free_gift_rank_rank_container);
			convertView.setTag(holder);
		} else {
			holder = (FreeGiftRankHolder) convertView.getTag();
		}

		Rank rank = ranks.get(position);
		holder.rankView.setText(rank.getRank() + "");
		// Rank values below 4, such as 3, get red text and the top background, while 4 and above
		// get grey text on a transparent background. Setting both cases undoes styling left over
		// on a recycled row.
		if (rank.getRank() < 4) {
			holder.rankView.setTextColor(0xffff0000);
			holder.rankBackground.setBackgroundResource(R.drawable.topbackground);
		} else {
			holder.rankView.setTextColor(context.getResources()
					.getColor(R.color.text_grey));
			holder.rankBackground.setBackgroundColor(0x00000000);
		}
		holder.nickView.setText(rank.getNick());
		if(rank.isSVipUser()){
			holder.nickView.setTextColor(colorSvip);
		}else{
			holder.nickView.setTextColor(colorNormal);
		}
		String freeGift = context.getResources().getString(R.string.free_gift);
		// The text is the free_gift string resource, a colon and the count, so a count of 12 reads
		// as the label followed by ":12".
		holder.freeGiftView.setText(freeGift + ":" + rank.getFreeGiftCount());
		// Only http avatars are loaded; otherwise the blank image is shown.
		if (rank.getAvatar() != null
				&& !TextUtils.isEmpty(rank.getAvatar())
				&& rank.getAvatar().startsWith("http")) {
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.getThumbnailUrl(rank.getAvatar(), 100, 100, 0),
					holder.avatarView, imageOptions);
		} else {
			// Cancelling first stops a load still running for the row's earlier entry from
			// replacing the blank image later.
			ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
			holder.avatarView.setImageResource(R.drawable.blank);
		}
		// The badge drawable is looked up by name from the level, so level 7 resolves to anchor7.
		holder.anchorBadge.setImageResource(context.getResources().getIdentifier("anchor" + rank.getAnchorLevel(), "drawable", 
				context.getPackageName()));
		// Live rows show the indicator, and other rows use GONE, which also frees the space it
		// takes in the layout.
		if(rank.isLive()){
			holder.liveIndicator.setVisibility(View.VISIBLE);
		}else{
			holder.liveIndicator.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
