/*
 * Backs the conversation list. Row 0 is always an entry row that opens ChatRecActivity. Row 1 is a
 * group system-notice row when the first ConversationEntity carries a GroupInform, and the
 * remaining rows are group conversations. getCount and getItemViewType derive this layout from the
 * first entity, and getView uses the same offset to map a row back to a list index. Each bind
 * attaches a new ChatRecClickListener or ConversationClickListener; the latter reads the
 * package-visible context and zeroes the unread count on the entity it was given, so the next bind
 * keeps the badge hidden.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.ConversationEntity;
import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends BaseAdapter {

	/**
	 * Held by reference, so the caller's changes to this list show up after notifyDataSetChanged.
	 * The first element decides whether a notice row exists.
	 */
	private List<ConversationEntity> conversations = new ArrayList<ConversationEntity>();
	/**
	 * Package-visible so the click listeners in this package can start activities from it.
	 */
	Context context;
	private DisplayImageOptions imageOptions;
	/**
	 * Matches the three row types returned by getItemViewType: 0 for the entry row, 1 for the
	 * notice row and 2 for a conversation row.
	 */
	private int viewTypeCount = 3;

	/**
	 * 设置未读消息badge
	 * 
	 * @param badgeView
	 * @param unreadChatCountView
	 * @param unreadChatCount
	 */
	public void setUnreadBadge(View badgeView, TextView unreadChatCountView,
			int unreadChatCount) {
		// Picks a background by size of count: 1 to 9 gets a circle, 10 to 99 a rounded shape, and
		// above 99 an octagon with the text capped (150 shows 99+). A count of zero or below
		// matches no branch and leaves the badge as it was, so callers hide it first.
		if (unreadChatCount > 0 && unreadChatCount < 10) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setBackgroundResource(R.drawable.unread_circle);
			unreadChatCountView.setText(unreadChatCount + "");
		} else if (unreadChatCount >= 10 && unreadChatCount <= 99) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setBackgroundResource(R.drawable.unread_round);
			unreadChatCountView.setText(unreadChatCount + "");
		} else if (unreadChatCount > 99) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setBackgroundResource(R.drawable.unread_octagon);
			unreadChatCountView.setText("99+");
		}
	}

	/**
	 * 初始化adapter
	 * 
	 * @param conversations
	 * @param context
	 */
	public ConversationAdapter(List<ConversationEntity> conversations,
			Context context) {
		this.context = context;
		this.conversations = conversations;

		// The loading, failure and empty-URL image is the default group icon in every case, and
		// loaded avatars are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.defaultgroupicon)
				.showImageOnFail(R.drawable.defaultgroupicon)
				.showImageOnLoading(R.drawable.defaultgroupicon)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		int size;

		// An empty list yields no rows at all, not even the entry row. Otherwise one row is added
		// for the entry at position 0, and a second for the notice row when the first entity has a
		// GroupInform; for example, 5 entities with a notice give 7 rows.
		if (conversations.size() == 0) {
			size = 0;
		} else {
			if (conversations.size() != 0
					&& conversations.get(0).getGroupInform() == null) {
				size = conversations.size() + 1;
			} else if (conversations.size() != 0
					&& conversations.get(0).getGroupInform() != null) {
				size = conversations.size() + 2;
			} else {
				size = conversations.size();
			}
		}

		return size;
	}

	@Override
	public Object getItem(int position) {
		return conversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// 有0,1,2三种type
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 1 can be the notice row, and only when the first entity has a GroupInform.
		// Without a notice, position 1 is already a conversation.
		int type = 2;
		if (position == 0) { // 显示去聊歌界面
			type = 0;
		} else if (conversations.get(0).getGroupInform() != null
				&& position == 1) { // 显示系统通知界面
			type = 1;
		} else { // 显示正常会话列表界面
			type = 2;
		}

		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ConversationEntity conversation;

		// ListView item有以下三种类型（0:聊歌去广场，1:系统通知,2:会话列表）
		switch (type) {
		case 0:
			// The entry row holds no data and is inflated anew on every bind rather than reusing
			// convertView.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_chatrec, null);
			convertView.setOnClickListener(new ChatRecClickListener(this));
			break;
		case 1:
			// The notice row is also inflated fresh on every bind.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_conversation_notice, null);

			ImageView unreadNoticeIcon = (ImageView) convertView
					.findViewById(R.id.imageView_unread_new_notice_icon);
			TextView groupInformView = (TextView) convertView
					.findViewById(R.id.textView_unread_new_notice);
			CircleImageView avatarView = (CircleImageView) convertView
					.findViewById(R.id.groupicon);
			TextView groupNameTextView = (TextView) convertView
					.findViewById(R.id.group_name);
			View badgeView = convertView
					.findViewById(R.id.conversation__unread_lay);
			TextView unreadChatCountView = (TextView) convertView
					.findViewById(R.id.myunread_chat_counts);

			// The notice row is always position 1, so this reads the first entity, the one whose
			// GroupInform made the row appear.
			conversation = conversations.get(position - 1);

			groupInformView.setTextColor(context.getResources().getColor(
					R.color.dark_gray));
			// 显示群系统通知
			GroupInform groupInform = conversation.getGroupInform();

			avatarView.setImageResource(R.drawable.directmsgicon);
			// 设置群名
			groupNameTextView.setText(R.string.group_system_notice);
			String name = context.getResources().getString(
					R.string.group_notice_name);
			// The inform type selects the text: 16 for an invitation, 17 for a manager appointment
			// and 18 for a manager transfer; other types leave the layout's text. In each case an
			// empty user id puts the generic notice name in front, otherwise the sender's user
			// name, and the group name is HTML-unescaped.
			if (groupInform.getType().equals("16")) {
				String groupInviteYou = context.getResources().getString(
						R.string.group_invite_you);
				if (StringUtils.isEmpty(groupInform.getUserId())) {
					groupInformView.setText(name
							+ groupInviteYou
							+ StringUtils.unescapeHtml(groupInform
									.getGroupName()));
				} else {
					groupInformView.setText(groupInform.getUserName()
							+ groupInviteYou
							+ StringUtils.unescapeHtml(groupInform
									.getGroupName()));
				}
			} else if (groupInform.getType().equals("17")) {
				// 或成为群管理员
				String youBecameManagerGrop = context.getResources()
						.getString(R.string.you_became_manager_group);
				String becameGroupManagerYou = context.getResources()
						.getString(R.string.became_group_manager_you);
				// 您已是群管理员
				String youAreManaginGroup = context.getResources().getString(
						R.string.you_Are_managing_group);
				// For type 17 without a user id, status 1 and status 2 each get their own wording
				// and any other status gets the third. With a user id, only status 1 is
				// distinguished.
				if (StringUtils.isEmpty(groupInform.getUserId())) {
					if (groupInform.getStatus() != null
							&& groupInform.getStatus().equals("1")) {
						groupInformView.setText(name
								+ youBecameManagerGrop
								+ StringUtils.unescapeHtml(groupInform
										.getGroupName()));
					} else if (groupInform.getStatus() != null
							&& groupInform.getStatus().equals("2")) {
						groupInformView.setText(youAreManaginGroup + "  "
								+ StringUtils.unescapeHtml(groupInform
										.getGroupName()));
					} else {
						groupInformView.setText(name
								+ becameGroupManagerYou
								+ StringUtils.unescapeHtml(groupInform
										.getGroupName()));
					}
				} else {
					if (groupInform.getStatus() != null
							&& groupInform.getStatus().equals("1")) {
						groupInformView.setText(groupInform.getUserName()
								+ youBecameManagerGrop
								+ StringUtils.unescapeHtml(groupInform
										.getGroupName()));
					} else {
						groupInformView.setText(groupInform.getUserName()
								+ becameGroupManagerYou
								+ StringUtils.unescapeHtml(groupInform
										.getGroupName()));
					}
				}
			} else if (groupInform.getType().equals("18")) {
				String groupTransferManagerGrop = context.getResources()
						.getString(R.string.group_transfer_manager_group);
				if (StringUtils.isEmpty(groupInform.getUserId())) {
					groupInformView.setText(name
							+ groupTransferManagerGrop
							+ StringUtils.unescapeHtml(groupInform
									.getGroupName()));
				} else {
					groupInformView.setText(groupInform.getUserName()
							+ groupTransferManagerGrop
							+ StringUtils.unescapeHtml(groupInform
									.getGroupName()));
				}
			}

			// Hidden first because setUnreadBadge does nothing for a count of zero, so the badge
			// would otherwise keep its layout visibility.
			badgeView.setVisibility(View.INVISIBLE);
			// 设置未显示消息记录
			setUnreadBadge(badgeView, unreadChatCountView,
					groupInform.getInformCount());

			// Only the GroupInform is passed, which makes the listener take its notice branch.
			convertView.setOnClickListener(new ConversationClickListener(this,
					badgeView, groupInform, null));

			break;
		case 2:
			ConversationViewHolder holder;
			// Only conversation rows reuse convertView, keeping their child views in a
			// ConversationViewHolder stored as the view's tag.
			if (convertView == null) {
				holder = new ConversationViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listitem_conversation, null);
				holder.avatar = (CircleImageView) convertView
						.findViewById(R.id.groupicon);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.group_name);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.group_name_content);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.disturb_msg_time);
				holder.badgeView = convertView
						.findViewById(R.id.unread_lay);
				
				holder.countView = (TextView) convertView
						.findViewById(R.id.unread_chat_counts);
				convertView.setTag(holder);
			} else {
				holder = (ConversationViewHolder) convertView.getTag();
			}
			// 处理群会话
			if(getCount() != conversations.size() && conversations.get(0).getGroupInform() != null) { 
				// With a notice row the first conversation sits at position 2, so the index shifts
				// by 2 (position 3 reads entity 1). Entity 0 therefore feeds both the notice row
				// and the first conversation row. Without a notice the shift is 1.
				conversation = conversations.get(position - 2);
			} else if(getCount() != conversations.size() && conversations.get(0).getGroupInform() == null){
				conversation = conversations.get(position - 1);
			} else {
				conversation = conversations.get(position);
			}

			// Visibility and colour are reset on every bind because the holder may come from
			// another row.
			holder.timeView.setVisibility(View.VISIBLE);
			holder.contentView.setTextColor(context.getResources().getColor(
					R.color.light_gray));

			// Requests the avatar at 100 by 100 through ImageUrlUtils. The loader shows the
			// default group icon until the image arrives, or if loading fails.
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(conversation.getGroupInfo().getAvatar(), 100, 100, 0),
					holder.avatar, imageOptions);
			holder.nameView.setText(StringUtils.unescapeHtml((conversation
					.getGroupInfo().getGroupName())));
			// 设置消息内容显示
			if (conversation.getType().equals("0")) {
				// The message type picks the preview: 0 shows text prefixed by the sender's nick,
				// 1 a picture label and 19 an observer notice. Type 10 shows a join notice, worded
				// for the current user when the user id matches LoginInfo. Type 9 shows a
				// red-envelope label, and anything else a default description.
				holder.contentView.setText(conversation.getGroupMember()
						.getNick()
						+ ": "
						+ conversation.getContent());

			} else if (conversation.getType().equals("1")) {
				String tu = context.getResources().getString(
						R.string.hello_pic);
				holder.contentView.setText(conversation.getGroupMember()
						.getNick() + ": " + tu);
			} else if (conversation.getType().equals("19")) {
				holder.contentView.setText(R.string.enter_observer);
			} else if (conversation.getType().equals("10")) {
				if (conversation.getUserId().equals(LoginInfo.getUserId())) {
					holder.contentView.setText(R.string.you_invite_Join);
				} else {
					String joins = context.getResources().getString(
							R.string.Joins);
					holder.contentView.setText(conversation
							.getGroupMember().getNick() + joins);
				}
			} else if (conversation.getType().equals("9")) {
				String redenvelope = context.getResources().getString(
						R.string.Redenvelope);
				holder.contentView.setText(conversation
						.getGroupMember().getNick() + ": " + redenvelope);
			} else {
				holder.contentView
						.setText(R.string.group_description_Default);
			}
			// 设置显示时间格式
			long conversationCreateTime;
			// A missing or non-numeric create time falls back to the current time, so the row is
			// labelled relative to now instead of failing.
			try {
				conversationCreateTime = Long.parseLong(conversation
						.getCreateTime());
			} catch (Exception e) {
				conversationCreateTime = System.currentTimeMillis();
			}

			holder.timeView.setText(StringUtils.formatRelativeTime(context, System
					.currentTimeMillis(), conversationCreateTime));
			// 设置未读消息badage
			holder.badgeView.setVisibility(View.INVISIBLE);
			// The badge was hidden just before this call, since zero unread messages leave it
			// untouched.
			setUnreadBadge(holder.badgeView, holder.countView,
					conversation.getMessageCount());

			// Passing only the entity selects the listener's chat-room branch, which also zeroes
			// this entity's message count.
			convertView.setOnClickListener(new ConversationClickListener(this,
					holder.badgeView, null, conversation));

			break;
		}

		return convertView;

	}
}
