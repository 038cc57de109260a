/*
 * Lists chat groups; each row shows a circular avatar, the unescaped group name, the member count
 * and the maximum size. getView inflates a row only when none is recycled and keeps its views in a
 * GroupInfoHolder tag. It then loads the avatar through the shared ImageLoader and attaches a
 * GroupInfoClickListener, which picks the next screen from the group's join state. The group list
 * passed in is kept by reference.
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

public class GroupInfoAdapter extends BaseAdapter {

	/**
	 * This initial empty list is always replaced by the constructor's argument.
	 */
	private List<GroupInfo> groups = new ArrayList<GroupInfo>();
	/**
	 * Package-private so GroupInfoClickListener can start activities from it.
	 */
	Context context;
	private DisplayImageOptions displayOptions;

	public GroupInfoAdapter(List<GroupInfo> groups, Context context) {
		this.context = context;
		this.groups = groups;
		// The default avatar shows while loading, on failure and for an empty URL; loaded images
		// are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_avatar_bg)
				.showImageOnFail(R.drawable.default_avatar_bg).showImageOnLoading(R.drawable.default_avatar_bg)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupInfoHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new GroupInfoHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.chat_discover_chat_list_item, null);
			holder.avatar = (CircleImageView) view.findViewById(R.id.header);
			holder.name = (TextView) view.findViewById(R.id.group_name);
			holder.memberCount = (TextView) view.findViewById(R.id.member_count);
			holder.maxSize = (TextView) view.findViewById(R.id.max_size);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GroupInfoHolder) view.getTag();
		}

		GroupInfo info = groups.get(position);
		// Requests a 100 by 100 resized avatar URL.
		ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(info.getAvatar(), 100, 100, 0),
				holder.avatar, displayOptions);
		holder.name.setText(StringUtils.unescapeHtml(info.getGroupName()));
		holder.memberCount.setText(info.getGroupMemberCount());
		// Shown after the member count; for example, a max size of 200 renders as /200.
		holder.maxSize.setText("/" + info.getGroupMaxSize());

		// Replaced on every bind, so a recycled row opens the group it now shows.
		view.setOnClickListener(new GroupInfoClickListener(this, info));

		return view;
	}

}
