/*
 * Binds a notice row in the middle layout. The localized notice label and the message content are
 * joined with a space, the label part gets a background color span, and emoji are parsed into the
 * spannable, which then goes into timeText. The time header in contentText follows the same
 * first-row and isShowTime rule as the other chat holders.
 */
package com.netease.vshow.android.change.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.chat.ChatCommonItemMiddleBinding;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.parser.DateUtils;
import com.netease.vshow.android.change.parser.EmojiManager;

class ChatNoticeHolder extends BaseHolder {
    private ChatCommonItemMiddleBinding binding;
	final ChatRoomAdapter owner;
	private ChatInfoEntity message;
	
	ChatNoticeHolder(ChatRoomAdapter owner, ChatCommonItemMiddleBinding binding) {
        super(binding.getRoot());
		this.owner = owner;
		this.binding = binding;
	}
	
	@Override
	public void bind(int position) {
	    message = owner.messages.get(position);
	    String content = owner.context.getString(R.string.notice) + " " + message.getMsgContent();
	    SpannableString spnString = new SpannableString(content);
        // The span runs from 0 to the label's length, so only the notice prefix is highlighted,
        // not the space or the content; a 2-character label covers indices 0 and 1.
        spnString.setSpan(new BackgroundColorSpan(-54187), 0, owner.context.getString(R.string.notice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.timeText.setText(EmojiManager.getInstance().parseExpression(owner.context, spnString, (int)owner.textSize));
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
	    binding.contentText.setText(DateUtils.formatRelativeTime(message.getMsgTime()));
	}
}
