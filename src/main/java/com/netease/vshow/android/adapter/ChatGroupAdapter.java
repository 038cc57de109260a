/*
 * Turns two group lists into rows: group rows with an avatar and an unescaped name, plus one
 * header row that shows the other-section count. The row count, the view type and the item looked
 * up are all derived from which of the two lists is empty. A tap on a group row opens that group's
 * chat through ChatGroupItemClickListener.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a group list split into a header section and an other section; when both are non-empty,
 * one extra header row sits between them.
 */
public class ChatGroupAdapter extends BaseAdapter {
	/**
	 * All three lists start empty, so getCount returns 0 before setGroups is called.
	 */
	private List<GroupInfo> headerGroups = new ArrayList<GroupInfo>();
	private List<GroupInfo> otherGroups = new ArrayList<GroupInfo>();
	private List<GroupInfo> groups = new ArrayList<GroupInfo>();
	
	/**
	 * Package-private, because the click listener reads it to start the chat room and casts it to
	 * an Activity.
	 */
	Context context;
	
	private DisplayImageOptions imageOptions;
	
	/**
	 * The same default photo shows for a missing URL, a failed load and while loading. Loaded
	 * avatars are cached in memory and on disk.
	 */
	public ChatGroupAdapter(Context context) {
		this.context = context;
	
		// 头像显示选项
		imageOptions = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.photo_default)
		                .showImageOnFail(R.drawable.photo_default) 
		                .showImageOnLoading(R.drawable.photo_default)
		                .cacheInMemory(true)
		                .cacheOnDisk(true)
		                .build();
		
	}
	
	/**
	 * The three lists are held as passed, not copied; groups is expected to be headerGroups
	 * followed by otherGroups, since getView indexes it by row position.
	 */
	public void setGroups(List<GroupInfo> headerGroups, List<GroupInfo> otherGroups, List<GroupInfo> groups) {
		// No redraw is triggered here. The caller has to call notifyDataSetChanged after replacing
		// the lists.
		this.headerGroups = headerGroups;
		this.otherGroups = otherGroups;
		this.groups = groups;
	}
	
	@Override
	public int getCount() {
		// Only header: 3 groups give 3 rows. Both non-empty: 2 header plus 3 other give
		// groups.size() + 1 = 6 rows, the extra one being the header row. Both empty gives 0.
		if (headerGroups.size() != 0 && otherGroups.size() == 0) {
			return headerGroups.size();
		} else if (headerGroups.size() == 0 && otherGroups.size() != 0) {
			return otherGroups.size();
		} else if (headerGroups.size() != 0 && otherGroups.size() != 0){
			return groups.size() + 1;
		}
		
		return 0;
	}

	/**
	 * Always null, since getView reads the groups list directly, never through getItem.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Ids are row positions, so they change whenever rows shift.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two view types are always reported, since the list reads this count only when the
		// adapter is attached, so convertView of one type is never handed to the other.
		if (headerGroups.size() != 0 && otherGroups.size() != 0) {
			return 2;
		}
		
		return 2;
	}
	
	/**
	 * Type 0 is a group row and type 1 the single header row. Only the case where both lists are
	 * non-empty can yield 1.
	 */
	@Override
	public int getItemViewType(int position) {
		if (headerGroups.size() != 0 && otherGroups.size() == 0) {
			return 0;
		} else if (headerGroups.size() == 0 && otherGroups.size() != 0) {
			return 0;
		} else if (headerGroups.size() != 0 && otherGroups.size() != 0) {
			// The header row sits right after the last header group, e.g. at position 2 when
			// headerGroups has 2 entries.
			if (position == headerGroups.size()) {
				return 1;
			}
		}
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null only for a type other than 0 or 1, which getItemViewType never returns.
		View view = null;
		
		int type = getItemViewType(position);
		if (type == 0) {
			GroupViewHolder viewHolder = null;
			// The list hands back only type-0 views here, each tagged with a GroupViewHolder when
			// it was inflated.
			if (convertView == null) {
				viewHolder = new GroupViewHolder(this);
				// Inflating with a null parent means the layout root's XML layout params are not
				// applied.
				view = LayoutInflater.from(context).inflate(2130903069, null);
				viewHolder.avatarView = (CircleImageView) view.findViewById(2131558921);
				viewHolder.nameView = (TextView) view.findViewById(2131558922);
				viewHolder.divider = view.findViewById(R.id.divider);
				viewHolder.bottomDivider = view.findViewById(R.id.bottom_divider);
				// The holder is kept on the view, so a recycled row skips the findViewById
				// lookups.
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (GroupViewHolder) view.getTag();
			}
			
			// It is never left null for a type-0 row: the only unmatched position,
			// headerGroups.size(), is the header row.
			GroupInfo item = null;
			// Rows after the header row are shifted by one in groups: with 2 header groups, row 3
			// reads groups.get(2).
			if (otherGroups.size() == 0 && headerGroups.size() != 0) {
				item = groups.get(position);
			} else if (otherGroups.size() != 0 && headerGroups.size() == 0) {
				item = groups.get(position);
			} else if (otherGroups.size() != 0 && headerGroups.size() != 0) {
				if (position < headerGroups.size()) {
					item = groups.get(position);
				} else if (position > headerGroups.size()) {
					item = groups.get(position - 1);
				}
			}
			
			// The last header group swaps the inner divider for the bottom divider to close the
			// section.
			if (position == headerGroups.size() - 1) {
				viewHolder.divider.setVisibility(View.GONE);
				viewHolder.bottomDivider.setVisibility(View.VISIBLE);
			} else {
				viewHolder.divider.setVisibility(View.VISIBLE);
				viewHolder.bottomDivider.setVisibility(View.GONE);
			}
			// The avatar URL is turned into a 100x100 resized URL before loading.
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedImageUrl(item.getAvatar(), 100, 100, 0), 
					viewHolder.avatarView, imageOptions);
			
			viewHolder.nameView.setText(StringUtils.unescapeHtml(item.getGroupName()));
			// A new listener is set on every bind, so a recycled row always opens the group it now
			// shows.
			view.setOnClickListener(new ChatGroupItemClickListener(this, item));
		} else if (type == 1) {
			// The header row is inflated fresh every time and never reuses convertView.
			view = LayoutInflater.from(context).inflate(R.layout.members_header, null);
			TextView nameView = (TextView) view.findViewById(2131558932);

			// The count shown is otherGroups.size(), not the total.
			nameView.setText(context.getResources().getString(R.string.my_group) + "(" + otherGroups.size() + ")");
		}
		
		
		return view;
	}


}
