/*
 * Backs a member list that shows one section (header members or other members) or both, with a
 * single title row between them. Callers pass three lists to setMembers. The row index math
 * expects members to hold the header members followed by the other members. Row counts and view
 * types depend on which of the two section lists is empty, while row data is always read from the
 * combined list. Member rows show the avatar, nick, role badge and wealth icon, and open a member
 * card on click; the title row shows how many other members there are.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
	/**
	 * All three lists start empty so getCount returns 0 before setMembers is called.
	 */
	private List<GroupMember> headerMembers = new ArrayList<GroupMember>();
	private List<GroupMember> otherMembers = new ArrayList<GroupMember>();
	private List<GroupMember> members = new ArrayList<GroupMember>();
	Context context;
	FragmentManager fragmentManager;
	Handler handler;
	String groupId;
	private String ownerId;
	
	private DisplayImageOptions imageOptions;
	
	public GroupMemberAdapter(Context context, String ownerId, String groupId, FragmentManager fragmentManager, Handler handler) {
		this.context = context;
		this.ownerId = ownerId;
		this.groupId = groupId;
		this.fragmentManager = fragmentManager;
		this.handler = handler;
		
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
	 * The lists are replaced by reference without notifyDataSetChanged, so the caller must notify
	 * the adapter afterwards; the three lists must agree, since rows are indexed into members
	 * using the header size.
	 */
	public void setMembers(List<GroupMember> headerMembers, List<GroupMember> otherMembers, List<GroupMember> members) {
		this.headerMembers = headerMembers;
		this.otherMembers = otherMembers;
		this.members = members;
	}
	
	@Override
	public int getCount() {
		// Only one section filled gives one row per member; both empty falls through to 0.
		if (headerMembers.size() != 0 && otherMembers.size() == 0) {
			return headerMembers.size();
		} else if (headerMembers.size() == 0 && otherMembers.size() != 0) {
			return otherMembers.size();
		} else if (headerMembers.size() != 0 && otherMembers.size() != 0){
			// Both sections filled adds the title row, e.g. 3 header and 5 other members with
			// members holding 8 gives 9 rows.
			return members.size() + 1;
		}
		
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Both the member row type and the title row type are reported in every case, so the recycler
	 * can keep separate pools for them.
	 */
	@Override
	public int getViewTypeCount() {
		if (headerMembers.size() != 0 && otherMembers.size() != 0) {
			return 2;
		}
		
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (headerMembers.size() != 0 && otherMembers.size() == 0) {
			return 0;
		} else if (headerMembers.size() == 0 && otherMembers.size() != 0) {
			return 0;
		} else if (headerMembers.size() != 0 && otherMembers.size() != 0) {
			// Only with both sections present is the row right after the header members the title
			// row, e.g. with 3 header members position 3 is type 1.
			if (position == headerMembers.size()) {
				return 1;
			}
		}
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		// Type 0 rows reuse convertView through the holder in its tag; ListView only passes back a
		// recycled view of the same type, so the cast matches.
		int type = getItemViewType(position);
		if (type == 0) {
			GroupMemberViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new GroupMemberViewHolder(this);
				view = LayoutInflater.from(context).inflate(R.layout.group_member_item, null);
				viewHolder.avatarView = (CircleImageView) view.findViewById(R.id.avatar);
				viewHolder.nameView = (TextView) view.findViewById(R.id.name);
				viewHolder.typeView = (ImageView) view.findViewById(R.id.live_detail_user_card_type);
				viewHolder.wealthView = (ImageView) view.findViewById(R.id.wealth);
				viewHolder.divider = view.findViewById(R.id.divider);
				viewHolder.bottomDivider = view.findViewById(R.id.bottom_divider);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (GroupMemberViewHolder) view.getTag();
			}
			
			GroupMember item = null;
			// With a single section, position maps straight into members; with both, positions
			// after the title row shift back by one, e.g. with 3 header members position 5 reads
			// members.get(4).
			if (otherMembers.size() == 0 && headerMembers.size() != 0) {
				item = members.get(position);
			} else if (otherMembers.size() != 0 && headerMembers.size() == 0) {
				item = members.get(position);
			} else if (otherMembers.size() != 0 && headerMembers.size() != 0) {
				if (position < headerMembers.size()) {
					item = members.get(position);
				} else if (position > headerMembers.size()) {
					item = members.get(position - 1);
				}
			}
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedImageUrl(item.getAvatar(), 100, 100, 0), 
					viewHolder.avatarView, imageOptions);
			
			viewHolder.nameView.setText(item.getNick());
			
			// Type 1 shows the manager badge and type 0 the anchor badge; any other type hides the
			// badge with INVISIBLE, so it still takes up its space in the row.
			if (item.getType() == 1) {
				viewHolder.typeView.setVisibility(View.VISIBLE);
				viewHolder.typeView.setImageResource(R.drawable.wwg_manager);	
			} else if (item.getType() == 0) {
				viewHolder.typeView.setVisibility(View.VISIBLE);
				viewHolder.typeView.setImageResource(R.drawable.wwg_anchor);	
			} else {
				viewHolder.typeView.setVisibility(View.INVISIBLE);
			}
			
			// Resolves a drawable by name at run time, e.g. wealth level 5 looks up wealth5;
			// getIdentifier returns 0 when no such drawable exists.
			int wealthResourceId = context.getResources().getIdentifier("wealth" + item.getWealthLevel(),
					"drawable", context.getPackageName());
			viewHolder.wealthView.setImageResource(wealthResourceId);
			
			// The last header row, e.g. position 2 with 3 header members, swaps the inner divider
			// for the bottom divider to close the section; with no header members the target is
			// -1, so this branch never runs.
			if (position == headerMembers.size() - 1) {
				viewHolder.divider.setVisibility(View.GONE);
				viewHolder.bottomDivider.setVisibility(View.VISIBLE);
			} else {
				viewHolder.divider.setVisibility(View.VISIBLE);
				viewHolder.bottomDivider.setVisibility(View.GONE);
			}
			// A fresh listener is attached on every bind, so a recycled row opens the card of the
			// member it now shows.
			view.setOnClickListener(new GroupMemberClickListener(this, item));
		} else if (type == 1) {
			// The title row is inflated anew on each call instead of being recycled; its text is
			// the localized label followed by the other-member count and the people word in
			// parentheses.
			view = LayoutInflater.from(context).inflate(R.layout.members_header, null);
			TextView nameView = (TextView) view.findViewById(2131558932);

			String memberInGroup = context.getResources().getString(R.string.members_in_group);
			String people = context.getResources().getString(R.string.people);
			nameView.setText(memberInGroup + "(" + otherMembers.size() + people + ")");
		}
		
		
		return view;
	}

}
