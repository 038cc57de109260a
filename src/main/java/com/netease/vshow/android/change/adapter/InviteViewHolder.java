/*
 * Fills one invite row from the PairEntity at a position, showing either a plain message line or
 * an invite text with buttons, depending on the entry's key. "common" and the family signing
 * values are parsed as HTML, while "follow" appends a string resource and colours its tail. Every
 * bind also sets the relative expiry time and tags the root view with the key, which
 * InviteListAdapter.onClick reads.
 */
package com.netease.vshow.android.change.adapter;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.chat.InviteItemBinding;
import com.netease.vshow.android.change.adapter.base.BaseHolder;
import com.netease.vshow.android.change.entity.PairEntity;
import com.netease.vshow.android.change.parser.DateUtils;

class InviteViewHolder extends BaseHolder {

    private PairEntity invite;
    private InviteItemBinding binding;

    final InviteListAdapter adapter;

    public InviteViewHolder(InviteListAdapter adapter, InviteItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }

    @Override
    public void bind(int position) {
        invite = adapter.invites.get(position);

        // A key outside these four changes no visibility or text, so the row keeps what its
        // recycled view last showed; only the time and the tag are refreshed.
        switch (invite.getKey()) {
            case "common":
                binding.messageText.setVisibility(View.VISIBLE);
                binding.inviteText.setVisibility(View.GONE);
                binding.inviteButtons.setVisibility(View.GONE);
                binding.messageText.setText(Html.fromHtml(invite.getValue()));
                break;
            case "follow":
                binding.messageText.setVisibility(View.VISIBLE);
                binding.inviteText.setVisibility(View.GONE);
                binding.inviteButtons.setVisibility(View.GONE);
                String str = invite.getValue() + adapter.context.getString(R.string.vs_invite_more);
                SpannableString value = new SpannableString(str);
                // For example, a 10-character value plus a 6-character appended string gives a
                // length of 16, so characters 12 to 15 are coloured.
                int length = str.length();
                // Highlight the last four characters (the appended link text)
                value.setSpan(new ForegroundColorSpan(0xFFFF2C55), length -4, length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.messageText.setText(value);
                break;
            case "familySignInvite":
            // Both family signing keys share one layout: the message is hidden, and the invite
            // text and action buttons are shown.
            case "familySignRenewInvite":
                binding.messageText.setVisibility(View.GONE);
                binding.inviteText.setVisibility(View.VISIBLE);
                binding.inviteButtons.setVisibility(View.VISIBLE);
                binding.inviteText.setText(Html.fromHtml(invite.getValue()));
                break;
        }

        binding.timeText.setText(DateUtils.formatRelativeTime(invite.getExpireTime()));
        binding.getRoot().setTag(invite.getKey());
    }
}
