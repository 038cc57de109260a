/*
 * Lays out contribution ranks as a two-section header list through SectionAdapter. Section 0 holds
 * firstRanks, or one follow_header placeholder row when that list is empty. Section 1 holds
 * secondRanks and is the only section with a header. Row binding matches ContributeRankAdapter:
 * rank_row views recycled through a SectionedRankViewHolder tag, medals for the top three, a level
 * icon chosen by anchorMode, and SVIP nick coloring. Clicking a row opens that user's info when
 * the context is a RoomActivity.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class SectionedContributeRankAdapter extends com.netease.vshow.android.lib.headerlistview.SectionAdapter {
	private Context context;
	private boolean anchorMode = false; 
	private List<ContributeRank> firstRanks;
	private List<ContributeRank> secondRanks;
	/**
	 * Inflated lazily and reused as the placeholder row; setHeaderText can fill it before it is
	 * first shown.
	 */
	private View headerView;
	
	private static final int svipColor = Color.parseColor("#ff420e");
	private static final int normalNickColor = Color.parseColor("#353535");
	
	public SectionedContributeRankAdapter(final Context context) {
		this.context = context;
		firstRanks = new ArrayList<ContributeRank>();
		secondRanks = new ArrayList<ContributeRank>();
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
	
	/**
	 * A null list makes numberOfRows(int) and row binding fail. There is no setter for the second list, so it
	 * stays empty.
	 */
	public void setFirstRanks(final List<ContributeRank> ranks) {
		this.firstRanks = ranks;
		notifyDataSetChanged();
	}

	@Override
	public int numberOfSections() {
		return 2;
	}

	@Override
	public int numberOfRows(int section) {
		// Section 0 never reports zero rows, because an empty list yields the placeholder. For
		// example, five first ranks and an empty second list give 5 and 0.
		return section == 0 ? (firstRanks.size() > 0 ? firstRanks.size() : 1) : secondRanks.size();
	}

	@Override
	public View getRowView(int section, int position, View convertView,
			ViewGroup parent) {
		Logger.logInfoWithTag("liuming", "getRowView: dataList1.size(): " + firstRanks.size() + section);

		// Any exception while binding is caught and ignored, and convertView is returned in
		// whatever state it had reached.
		try {
			if (section == 0 && firstRanks.size() == 0) {
				Logger.logInfoWithTag("liuming", "getRowView: 空" + position);
				if (headerView == null) {
					inflateHeader();
				}
				return headerView;
			}

			// The placeholder can come back as convertView but carries no holder tag, so it is
			// dropped rather than reused as a rank row.
			if (convertView == headerView) {
				convertView = null;
			}

			SectionedRankViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) this.context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.rank_row, null);

				holder = new SectionedRankViewHolder(this);
				holder.rankText = (TextView) convertView
						.findViewById(R.id.rank_text);
				holder.levelIcon = (ImageView) convertView
						.findViewById(R.id.wealth_level_icon);
				holder.nickText = (TextView) convertView
						.findViewById(R.id.nick_text);
				holder.valueText = (TextView) convertView
						.findViewById(R.id.value_text);
				holder.separatorView = (ImageView) convertView
						.findViewById(R.id.separator_line);
				convertView.setTag(holder);
			} else {
				holder = (SectionedRankViewHolder) convertView.getTag();
			}

			ContributeRank rank;
			if (section == 0) {
				rank = firstRanks.get(position);
			}
			else {
				rank = secondRanks.get(position);
			}
			
			// Numbering restarts at 1 in each section, since position counts within its own
			// section.
			holder.rankText.setText(position + 1 + "");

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
				// The level is clamped to 0..30 to pick wealth0 through wealth30 by name; for
				// example 31 maps to wealth30.
				int level = rank.getWealthLevel() <= 30 ? rank
						.getWealthLevel() : 30;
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
				holder.nickText.setTextColor(svipColor);
			}
			else {
				holder.nickText.setTextColor(normalNickColor);
			}
			holder.nickText.setText(rank.getNick());
			holder.valueText.setText("" + rank.getContributionValue());

			// The last row of section 0 hides its separator only when section 1 is empty, so the
			// line stays between the sections when both have rows.
			if (section == 0) {
				if ((position == firstRanks.size() - 1) && secondRanks.size() == 0) {
					holder.separatorView.setVisibility(View.INVISIBLE);
				} else {
					holder.separatorView.setVisibility(View.VISIBLE);
				}
			}
			else {
				if (position == secondRanks.size() - 1) {
					holder.separatorView.setVisibility(View.INVISIBLE);
				} else {
					holder.separatorView.setVisibility(View.VISIBLE);
				}
			}
			
		} catch (Exception e) {
		}
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		SectionHeaderViewHolder holder;
		if (convertView == null) {
			holder = new SectionHeaderViewHolder(this);
			LayoutInflater layoutInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.section_header, parent,
					false);
			holder.sectionContainer = convertView
					.findViewById(R.id.section_container);
			holder.sectionLabel = (TextView) convertView
					.findViewById(R.id.text_section_header);
			convertView.setTag(holder);
		} else {
			holder = (SectionHeaderViewHolder) convertView.getTag();
		}
		
		Logger.logInfoWithTag("liuming", "getRowView: section: " + section);
		// Section 0 shows the container and hides the label. Section 1 shows only the label, and
		// hides both when secondRanks is empty.
		if (section == 0) {
			holder.sectionContainer.setVisibility(View.VISIBLE);
			holder.sectionLabel.setVisibility(View.GONE);
		}
		else if (secondRanks.size() > 0){
			holder.sectionContainer.setVisibility(View.GONE);
			holder.sectionLabel.setVisibility(View.VISIBLE);
		}
		else {
			holder.sectionContainer.setVisibility(View.GONE);
			holder.sectionLabel.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public int getSectionHeaderViewTypeCount() {
		// Matches getSectionHeaderItemViewType below, which reports the section number, 0 or 1, as
		// the type.
		return 2;
	}

	@Override
	public boolean hasSectionHeaderView(int section) {
		return section == 0 ? false : true;
	}

	@Override
	public int getSectionHeaderItemViewType(int section) {
		return section;
	}

	@Override
	public Object getRowItem(int section, int position) {
		// Returns null for the placeholder row of an empty first section.
		return section == 0 ? (firstRanks.size() > 0 ? firstRanks.get(position) : null) : secondRanks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onRowItemClick(AdapterView<?> parent, View view, int section, int position,
			long id) {
		// The superclass handler runs first. An out-of-range lookup after it, as for the
		// placeholder row, throws and is caught, so the click then does nothing more.
		super.onRowItemClick(parent, view, section, position, id);
		try {
			ContributeRank curRank;
			if (section == 0) {
				curRank = firstRanks.get(position);
			}
			else {
				curRank = secondRanks.get(position);
			}
			if (curRank != null && context instanceof RoomActivity) {
				SpanUtils.openUserInfo((RoomActivity) context,curRank.getUserId());
			}
		} catch (Exception e) {
		}
	}
}
