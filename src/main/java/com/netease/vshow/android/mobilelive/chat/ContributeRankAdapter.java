/*
 * Feeds a ListView with contribution ranking rows from a list of ContributeRank. getView inflates
 * or reuses one row layout, caching its views in a ContributeRankHolder tag. It then binds the
 * medal, avatar, nick, score and divider for the position. setRanks swaps the list and refreshes
 * the view.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContributeRankAdapter extends BaseAdapter {

	private final Context context;
	private List<ContributeRank> ranks;

	private static final int highlightColor = Color.parseColor("#ff420e");
	private static final int normalColor = Color.parseColor("#353535");
	private boolean disabled = false;

	public ContributeRankAdapter(Context context) {
		super();
		this.context = context;
		this.ranks = new ArrayList<ContributeRank>();
	}

	/**
	 * Stores the given list as is; it must be non-null, because getCount calls size on it.
	 */
	public ContributeRankAdapter(Context context, List<ContributeRank> ranks) {
		this.context = context;
		this.ranks = ranks;
	}

	/**
	 * Replaces the reference without copying, so later changes to the caller's list show up on the
	 * next refresh.
	 */
	public void setRanks(List<ContributeRank> ranks) {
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
		ContributeRankHolder rankHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(2130903674, null);
			rankHolder = new ContributeRankHolder(this);
			rankHolder.medal = (ImageView) convertView.findViewById(R.id.medal);
			rankHolder.avatar = (CircleImageView) convertView.findViewById(R.id.rank_avatar);
			rankHolder.nick = (TextView) convertView.findViewById(R.id.rank_nick);
			rankHolder.score = (TextView) convertView.findViewById(R.id.score);
			rankHolder.divider = (ImageView) convertView.findViewById(R.id.divider);
			convertView.setTag(rankHolder);
		} else {
			rankHolder = (ContributeRankHolder) convertView.getTag();
		}

		final ContributeRank rank = ranks.get(position);
		
		// Positions 0, 1 and 2 each get their own medal drawable. Lower rows hide the medal with
		// INVISIBLE, which keeps its space so nicks stay aligned. Every branch sets visibility, so
		// recycled rows reset.
		if(position == 0) {
			rankHolder.medal.setImageResource(2130839433);
			rankHolder.medal.setVisibility(View.VISIBLE);
		} else if(position == 1) {
			rankHolder.medal.setImageResource(2130839434);
			rankHolder.medal.setVisibility(View.VISIBLE);
		} else if(position == 2) {
			rankHolder.medal.setImageResource(2130839435);
			rankHolder.medal.setVisibility(View.VISIBLE);
		} else {
			rankHolder.medal.setImageResource(2130839435);
			rankHolder.medal.setVisibility(View.INVISIBLE);
		}
			
		ImageLoader.getInstance().displayImage(
				ImageUrlUtils.getThumbnailUrl(rank.getAvatar(), 57,
						57, 0), rankHolder.avatar);
		
		rankHolder.nick.setText(rank.getNick());
		// Concatenating with "" turns the contribution value into text, so setText takes a string
		// rather than a resource id.
		rankHolder.score.setText(rank.getContributionValue() + "");
		
		// Only the last row hides its divider; e.g. with 5 ranks, position 4 has none.
		if(position == ranks.size() - 1) { 
			rankHolder.divider.setVisibility(View.INVISIBLE);
		} else {
			rankHolder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
