/*
 * Feeds one list that shows search-history strings first, then a recently-watched header row, then
 * watch-history records, all in one flat range of positions. getCount, getItem and getItemViewType
 * share the same boundary at history.size(): lower positions are history, that position is the
 * header, and higher ones map into watchHistory shifted by one. getView inflates one of three
 * layouts by row type and fills it through a view holder kept in the row's tag. Delete buttons
 * remove entries from the shared history list through HistoryDeleteListener.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.SearchActivity;
import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 搜索界面的历史记录和最近观看
 */
public class SearchAdapter extends BaseAdapter {
	@Override
	public int getViewTypeCount() {
		// There are three row kinds, matching getItemViewType: 0 is a history entry, 1 is the
		// header and 2 is a watch record.
		return 3;
	}

	/* search */
	List<String> history;
	/* 最近观看 */
	private List<WatchHistory> watchHistory;
	private SearchActivity activity;

	public SearchAdapter(SearchActivity activity, List<String> history, List<WatchHistory> watchHistory) {
		this.activity = activity;
		// The list is kept by reference, so deletions made through HistoryDeleteListener also
		// change the caller's list.
		this.history = history;
		this.watchHistory = watchHistory;
	}

	public void setHistory(List<String> history) {
		this.history = history;
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		// With h history entries and w watch records there are h + w + 1 rows. For example, 2 and
		// 3 give 6: rows 0–1 are history, row 2 is the header and rows 3–5 are watch records 0–2.
		if (watchHistory.size() > 0) {
			return history.size() + watchHistory.size() + 1;
		}
		
		// With no watch records the header row is dropped. If history is also empty, the activity
		// is asked to show its empty state each time the count is read.
		if (history.size() == 0) {
			activity.updateEmptyView();
			return 0;
		} else {
			return history.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (position < history.size()){
			return history.get(position);
		}
		
		// Positions past the header shift back by history.size() + 1. With two history entries,
		// position 3 reads watchHistory index 0.
		if (position > history.size()){
			return watchHistory.get(position - history.size() - 1);
		}
		
		// Only position == history.size() reaches here, and it yields the header label.
		return "最近观看";
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position < history.size()) return 0;
		if (position > history.size()) return 2;
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.search_history_item, null);
				HistoryViewHolder holder = new HistoryViewHolder(this);
				holder.text = (TextView) convertView.findViewById(R.id.history_content);
				holder.deleteButton = (ImageButton) convertView.findViewById(R.id.history_delete);
				convertView.setTag(holder);
			}
			HistoryViewHolder holder = (HistoryViewHolder) convertView.getTag();
			holder.text.setText((String) getItem(position));
			// A new listener is attached on every bind, so the captured position matches this row
			// even after the view is recycled for another position.
			holder.deleteButton.setOnClickListener(new HistoryDeleteListener(this, position));
			break;
		case 1:
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.search_watch_history_group, null);
			}
			break;
		case 2:
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.search_watch_item, null);
				WatchHistoryViewHolder holder2 = new WatchHistoryViewHolder(this);
				holder2.avatar = (CircleImageView) convertView.findViewById(R.id.watch_avatar);
				holder2.nickText = (TextView) convertView.findViewById(R.id.nickname);
				holder2.subText = (TextView) convertView.findViewById(R.id.subtext);
				holder2.levelIcon = (ImageView) convertView.findViewById(R.id.level_icon);
				convertView.setTag(holder2);
			}
			WatchHistoryViewHolder holder3 = (WatchHistoryViewHolder) convertView
					.getTag();
			WatchHistory watchRecord = (WatchHistory) getItem(position);
			if (!StringUtils.isBlank(watchRecord.getAvatar())) {
				// The avatar is requested at 100 by 100 and loaded only when the URL is not blank.
				String newUrl = ImageUrlUtils.getResizedUrl(
						watchRecord.getAvatar(), 100,
						100, 0);
				ImageLoader.getInstance().displayImage(newUrl,
						holder3.avatar);
			}
			holder3.nickText.setText(StringUtils.unescapeHtml(watchRecord.getNick()));
			
			// The level drawable is looked up by a name built from the anchor level, for example
			// anchor5 for level 5. getIdentifier returns 0 when no such drawable exists.
			int imageId = activity.getResources().getIdentifier("anchor" + watchRecord.getAnchorLevel(),
							"drawable", activity.getPackageName());
			
			holder3.levelIcon.setImageResource(imageId);
			holder3.levelIcon.setVisibility(View.GONE);
			break;
		default:
			convertView = null;
			break;
		}
		return convertView;
	}

}
