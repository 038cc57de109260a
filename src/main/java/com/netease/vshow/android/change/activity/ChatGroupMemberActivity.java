/*
 * Lists the members of the group whose id arrives in the launching intent. loadMembers starts the
 * request with a MembersCallback holding this activity, and showMembers renders whatever members,
 * onlineCount and totalCount hold when it runs: either a load-failure message, or a count line
 * with the online figure colored, plus the member list.
 */
package com.netease.vshow.android.change.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.change.adapter.UserListAdapter;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.chat.ChatGroupMemberBinding;
import com.netease.vshow.android.entity.User;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupMemberActivity extends BaseFragmentActivity {

    private ChatGroupMemberBinding binding;
    private LinearLayoutManager layoutManager;
    List<User> members = new ArrayList<>();
    boolean loading;
    int onlineCount, totalCount;


    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.memberList.setLayoutManager(layoutManager);
        binding.loadView.setErrorRetryListener(new MembersClickListener(this));
    }

    final void loadMembers() {
        loading = true;
        BoboApiClient.loadGroupChatUsers(getIntent().getStringExtra("groupId"), new MembersCallback(this));
    }

    final void showMembers() {
        loading = false;
        // A zero total count or an empty list is both treated as a failed load.
        if (totalCount == 0 || members.isEmpty()) {
            binding.loadView.showErrorText(R.string.message_load_fail);
        } else {
            String countText = String.format(getString(R.string.chat_group_member), onlineCount, totalCount);
            SpannableString span = new SpannableString(countText);
            // Colors the text between the first "(" and the first "/", so the formatted resource
            // must contain "(" before "/"; for text like "Members (12/30)" the span covers "12".
            span.setSpan(new ForegroundColorSpan(0xFFFF2C55), countText.indexOf("(") + 1, countText.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.memberCountText.setText(span);
            binding.memberList.setAdapter(new UserListAdapter(this, members));
            binding.loadView.hideAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_group_member);
        initRecycler();
        loadMembers();
    }
}
