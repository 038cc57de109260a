/*
 * Lists contribution ranks as rank_row rows, or a single follow_header row while the list is
 * empty. The header view is inflated lazily and kept, so text set through setHeaderText before or
 * after it appears stays on it. Each rank row shows its 1-based place, with medal drawables for
 * the top three. It also shows a wealth or anchor level icon chosen by anchorMode, the nick in a
 * highlight color for SVIP users, and the contribution value.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ContributeRank;

import java.util.ArrayList;
import java.util.List;

public class ContributeRankAdapter extends BaseAdapter {
	private Context context;
	private boolean anchorMode = false; 
	private List<ContributeRank> ranks;
	private View headerView;
	
	private static final int highlightColor = Color.parseColor("#ff420e");
	private static final int normalNickColor = Color.parseColor("#353535");
	
	public ContributeRankAdapter(final Context context) {
		this.context = context;
		ranks = new ArrayList<ContributeRank>();
	}
	
	public ContributeRankAdapter(final Context context, final List<ContributeRank> ranks) {
		this.context = context;
		this.ranks = ranks;
	}
	
	private void inflateHeader() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.follow_header, null);
	}
	
	public void setHeaderText(final String text) {
		if (headerView == null) {
			inflateHeader();
		}
		TextView followCountText = (TextView)headerView.findViewById(R.id.follow_count_text);
		followCountText.setText(text);
	}
	
	public void setRanks(final List<ContributeRank> ranks) {
		this.ranks = ranks;
		notifyDataSetChanged();
	}
	
	/**
	 * Does not notify; it affects rows bound afterwards.
	 */
	public void setAnchorMode(boolean mode) {
		anchorMode = mode;
	}

	public int getCount() {
		// An empty list still reports one row, the header placeholder, for which getItem returns
		// null; a null list fails here.
		return ranks.size() > 0 ? ranks.size() : 1;
	}

	public Object getItem(final int position) {
		return ranks.size() > 0 ? ranks.get(position) : null;
	}

	public long getItemId(final int position) {
		return position;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (position == 0 && ranks.size() == 0) {
			if (headerView == null) {
				inflateHeader();
			}
			return headerView;
		}
		
		// All rows share one view type, so a recycled view may be the header. It carries no holder
		// tag, so it is dropped and a rank_row inflated instead.
		if (convertView == headerView) {
			convertView = null;
		}
		
		RankViewHolder holder;
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.rank_row, null);
			
			holder = new RankViewHolder(this);
			holder.rankText = (TextView) convertView.findViewById(R.id.rank_text);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.wealth_level_icon);
			holder.nickText = (TextView)convertView.findViewById(R.id.nick_text);
			holder.valueText = (TextView)convertView.findViewById(R.id.value_text);
			holder.separatorView = (ImageView)convertView.findViewById(R.id.separator_line);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder)convertView.getTag();
		}
		
		ContributeRank rank = ranks.get(position);
		holder.rankText.setText(position + 1 + "");
		
		// The top three places clear the number and draw a medal background. Other places show the
		// number in grey on a transparent background, which also resets a recycled medal row.
		if (position < 3) {
			holder.rankText.setTextColor(Color.parseColor("#f02c95"));
			holder.rankText.setText("");
			switch (position) {
			case 0:
				holder.rankText.setBackgroundResource(R.drawable.rank_01);
				break;
			case 1:
				holder.rankText.setBackgroundResource(R.drawable.rank_02);
				break;
			case 2:
				holder.rankText.setBackgroundResource(R.drawable.rank_03);
				break;
			}
		} else {
			holder.rankText.setTextColor(Color.parseColor("#838383"));
			holder.rankText.setBackgroundColor(Color.TRANSPARENT);
		}

		// 判断anchorLevel并初始化
		if (!anchorMode) {
			// The level is clamped to 0..30 and picks a drawable by name: 45 gives wealth30 and -2
			// gives wealth0. getIdentifier returns 0 when no such drawable exists.
			int level = rank.getWealthLevel() <= 30 ? rank.getWealthLevel() : 30;
			level = level < 0 ? 0 : level;
			int sourceId = context.getResources().getIdentifier(
					"wealth" + level, "drawable",
					context.getPackageName());
			holder.levelIcon.setImageResource(sourceId);
		} else {
			holder.levelIcon.setImageResource(ChatMessage
					.getAnchorLevelImageSource(rank.getAnchorLevel()));
		}
		
		if (rank.isSVipUser()) {
			holder.nickText.setTextColor(highlightColor);
		}
		else {
			holder.nickText.setTextColor(normalNickColor);
		}
		holder.nickText.setText(rank.getNick());
		holder.valueText.setText("" + rank.getContributionValue());

		// The last row hides its separator but keeps its height, since INVISIBLE keeps layout
		// space.
		if (position == ranks.size() - 1) {
			holder.separatorView.setVisibility(View.INVISIBLE);
		} else {
			holder.separatorView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}
