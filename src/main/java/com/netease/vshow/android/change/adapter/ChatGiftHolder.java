/*
 * Binds one chat message row that uses the right-side layout. It reads the message at the given
 * position from the owning ChatRoomAdapter's shared list, loads the sender avatar, and renders the
 * text with emoji parsing at the adapter's text size. It then decides whether a relative time
 * header shows by comparing the message with the one before it.
 */
package com.netease.vshow.android.change.adapter;

import android.view.View;

import com.netease.vshow.android.chat.ChatCommonItemRightBinding;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.parser.DateUtils;
import com.netease.vshow.android.change.parser.EmojiManager;
import com.nostra13.universalimageloader.core.ImageLoader;

class ChatGiftHolder extends BaseHolder {
	final ChatRoomAdapter owner;
	private ChatCommonItemRightBinding binding;
	private ChatInfoEntity message;
	
	ChatGiftHolder(ChatRoomAdapter owner, ChatCommonItemRightBinding binding) {
        super(binding.getRoot());
		this.owner = owner;
		this.binding = binding;
	}
	
	@Override
	public void bind(int position) {
	    message = owner.messages.get(position);
	    ImageLoader.getInstance().displayImage(message.getFromAvatar(), binding.avatarImage);
        // Type 2 messages get an "@nick " prefix in front of the parsed content, and the joined
        // result is set as a plain string.
        if (message.getMsgType() == 2) {
            String label = "@" + message.getTargetNick() + " " + EmojiManager.getInstance().parseExpressionText(owner.context, message.getMsgContent(), (int)owner.textSize);
            binding.nameText.setText(label);
        } else {
            binding.nameText.setText(EmojiManager.getInstance().parseExpressionText(owner.context, message.getMsgContent(), (int)owner.textSize));
        }
        // The first row always shows its time; later rows show it only when isShowTime says so
        // relative to the row above.
        if (position == 0) {
            binding.contentText.setVisibility(View.VISIBLE);
            binding.contentText.setText(DateUtils.formatRelativeTime(message.getMsgTime()));
        } else {
            if (message.isShowTime(owner.messages.get(position - 1))) {
                binding.contentText.setVisibility(View.VISIBLE);
                binding.contentText.setText(DateUtils.formatRelativeTime(message.getMsgTime()));
            } else {
                binding.contentText.setVisibility(View.GONE);
            }
        }
        // ChatRoomAdapter.onClick reads this position tag to find the message whose sender profile
        // it opens.
        binding.avatarImage.setTag(position);
	}
}
