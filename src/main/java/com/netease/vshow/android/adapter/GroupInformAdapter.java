/*
 * Shows group notices in three row layouts, chosen by notice type, status and whether the notice's
 * user is the current user. getItemViewType maps each notice to one of four view types. getView
 * sends types 2 and 3 to the join request layout, type 1 to the other-user layout and type 0 to
 * the self layout. Each builder reuses the recycled row's holder before setting the avatar and
 * text. The join request button posts the notice to the handler given at construction, and the
 * notice list is kept by reference.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupInformAdapter extends BaseAdapter {

	private List<GroupInform> informs = new ArrayList<GroupInform>();
	private Context context;
	private DisplayImageOptions displayOptions;
	private FragmentManager fragmentManager;
	/**
	 * Package-private so GroupInformClickListener can post messages to it.
	 */
	Handler handler;

	public GroupInformAdapter(Context context, List<GroupInform> informs, FragmentManager fragmentManager, Handler handler) {
		this.context = context;
		this.informs = informs;
		this.fragmentManager = fragmentManager;
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_avatar_bg)
				.showImageOnFail(R.drawable.default_avatar_bg).showImageOnLoading(R.drawable.default_avatar_bg)
				.cacheInMemory(true).cacheOnDisk(true).build();
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return informs.size();
	}

	@Override
	public Object getItem(int position) {
		return informs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Types 2 and 3 share one layout and holder class, so a row recycled between them still
		// casts correctly.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		GroupInform inform = informs.get(position);
		boolean isSelfNotice = StringUtils.isCurrentUser(inform.getUserId());
		// Type 3 is a pending request (status 0) from another user. Other type 17 notices are 2,
		// non-17 notices about others are 1, and non-17 notices about the current user are 0.
		// Example: type 16 about the current user gives 0.
		if (inform.getType().equals("17") && !isSelfNotice && inform.getStatus().equals("0")) {
			return 3;
		} else if (inform.getType().equals("17")) {
			return 2;
		} else if (!inform.getType().equals("17") && !isSelfNotice) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The view type picks the layout, so any recycled row passed in comes from the same
		// layout.
		int viewType = getItemViewType(position);
		GroupInform inform = informs.get(position);
		View view = null;
		switch (viewType) {
		case 3:
		case 2:
			view = getInviteView(position, convertView, parent, inform);
			break;
		case 1:
			view = getKickView(position, convertView, parent, inform);
			break;
		case 0:
			view = getSelfNoticeView(position, convertView, parent, inform);
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * Fills a join request row. The agree button shows only for another user's pending request;
	 * the other cases show a status text instead.
	 */
	public View getInviteView(int position, View convertView, ViewGroup parent, GroupInform inform) {
		View view = null;
		JoinRequestHolder holder = null;
		if (convertView == null) {
			holder = new JoinRequestHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.chat_inform_join_item, null);
			holder.avatar = (CircleImageView) view.findViewById(R.id.header);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.message = (TextView) view.findViewById(R.id.message);
			holder.extra = (TextView) view.findViewById(R.id.extra);
			holder.statusText = (TextView) view.findViewById(R.id.status_text);
			holder.actionButton = (Button) view.findViewById(R.id.notice_invite_item_agree);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (JoinRequestHolder) view.getTag();
		}
		ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(inform.getUserAvatar(), 100, 100, 0),
				holder.avatar, displayOptions);
		// A notice about the current user shows the admin label instead of a user name.
		boolean isSelfNotice = StringUtils.isCurrentUser(inform.getUserId());
		if (!isSelfNotice) {
			holder.name.setText(inform.getUserName());
		} else {
			holder.name.setText(R.string.admin);
		}
		holder.extra.setText(inform.getExtra());

		// Always true for rows routed here. Status values other than 0, 1 and 2 set neither the
		// message, the status text nor the button visibility.
		if (inform.getType().equals("17")) {
			// In each status branch, the message is this prefix followed by the unescaped group
			// name.
			String joinRequest = context.getResources().getString(R.string.chat_group_join_request);
			if (inform.getStatus().equals("0")) {
				if (!isSelfNotice) {
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.statusText.setVisibility(View.GONE);
				} else {
					holder.actionButton.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusText.setText(R.string.chat_group_join_request_status_1);
				}
				holder.message.setText(joinRequest + StringUtils.unescapeHtml(inform.getGroupName()));
			} else if (inform.getStatus().equals("1")) {
				holder.actionButton.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(R.string.chat_group_join_request_status_2);
				holder.message.setText(joinRequest + StringUtils.unescapeHtml(inform.getGroupName()));
			} else if (inform.getStatus().equals("2")) {
				holder.actionButton.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(R.string.chat_group_join_request_status_3);
				holder.message.setText(joinRequest + StringUtils.unescapeHtml(inform.getGroupName()));
			}
		}
		// Set even when the button is hidden; a hidden button cannot be tapped.
		holder.actionButton.setOnClickListener(new GroupInformClickListener(this, inform));
		return view;
	}

	/**
	 * Fills a row about another user: type 16 shows a kicked-from-group text, type 18 a left-group
	 * text, and any other type sets no content.
	 */
	public View getKickView(int position, View convertView, ViewGroup parent, GroupInform inform) {
		View view = null;
		OtherNoticeHolder holder = null;
		// Two spaces separate the text from the group name; they are added before unescaping.
		String groupName = "  " + inform.getGroupName();
		if (convertView == null) {
			holder = new OtherNoticeHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.chat_inform_other_item, null);
			holder.avatar = (CircleImageView) view.findViewById(R.id.header);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.content = (TextView) view.findViewById(R.id.message);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (OtherNoticeHolder) view.getTag();
		}
		ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(inform.getUserAvatar(), 100, 100, 0),
				holder.avatar, displayOptions);
		holder.name.setText(inform.getUserName());
		if (inform.getType().equals("16")) {
			holder.content.setText("被踢出群" + StringUtils.unescapeHtml(groupName));
		} else if (inform.getType().equals("18")) {
			holder.content.setText("退出群" + StringUtils.unescapeHtml(groupName));
		}
		return view;
	}

	/**
	 * Fills a row about the current user, with texts addressed to them: kicked for type 16;
	 * requested, joined or refused by status for type 17; and left for type 18.
	 */
	public View getSelfNoticeView(int position, View convertView, ViewGroup parent, GroupInform inform) {
		View view = null;
		SelfNoticeHolder holder = null;
		String groupName = "  " + inform.getGroupName();
		if (convertView == null) {
			holder = new SelfNoticeHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.chat_inform_self_item, null);
			holder.avatar = (CircleImageView) view.findViewById(R.id.header);
			holder.content = (TextView) view.findViewById(R.id.message);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SelfNoticeHolder) view.getTag();
		}
		ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(inform.getUserAvatar(), 100, 100, 0),
				holder.avatar, displayOptions);
		if (inform.getType().equals("16")) {
			holder.content.setText("您被踢出群" + StringUtils.unescapeHtml(groupName));
		} else if (inform.getType().equals("17")) {
			if (inform.getStatus().equals("0")) {
				holder.content.setText("您申请加入群" + StringUtils.unescapeHtml(groupName));
			} else if (inform.getStatus().equals("1")) {
				holder.content.setText("您已加入群" + StringUtils.unescapeHtml(groupName));
			} else if (inform.getStatus().equals("2")) {
				holder.content.setText("您的加群申请被拒绝" + StringUtils.unescapeHtml(groupName));
			}
		} else if (inform.getType().equals("18")) {
			holder.content.setText("您退出群" + StringUtils.unescapeHtml(groupName));
		}
		return view;
	}

}
