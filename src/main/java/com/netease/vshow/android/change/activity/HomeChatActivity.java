/*
 * Message screen that binds the layout through data binding and hands the message list to a
 * ChatListController. The menu, menu item and title click handlers are attached before the
 * controller sets up its adapter and registers callbacks. Callbacks are unregistered in onDestroy,
 * and the adapter is set up again each time the screen restarts.
 */
package com.netease.vshow.android.change.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.list.ChatListController;
import com.netease.vshow.android.chat.ChatActivityBinding;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;

/**
 * 首页消息页面
 */
public class HomeChatActivity extends BaseFragmentActivity {

    /**
     * Generated binding for chat_activity; it gives typed access to messageList and titleText.
     */
    private ChatActivityBinding binding;
    ChatListController presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.chat_activity);
        bindListeners();
        initPresenter();
    }

    private void bindListeners() {
        binding.messageList.setMenuCreator(new HomeChatMenuCreator(this));

        binding.messageList.setOnMenuItemClickListener(new HomeChatMenuItemListener(this));

        binding.titleText.setOnClickListener(new HomeChatClickListener(this));
    }

    private void initPresenter() {
        // Adapter setup must come before registerCallbacks, and every registration is paired with
        // the unregister call in onDestroy.
        presenter = new ChatListController(this, binding.messageList);
        presenter.setupAdapter();
        presenter.registerCallbacks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the adapter when the screen becomes visible again after being stopped.
        presenter.setupAdapter();
    }
}
