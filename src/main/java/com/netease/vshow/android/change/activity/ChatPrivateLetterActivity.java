/*
 * Shows one private conversation. initData reads the conversation id, name and avatar from the
 * launching intent, titles the bar with the decoded name, and hands the chat list view to a
 * PrivateChatManager backed by a PrivateMessageDao. onCreate then zeroes the stored private count
 * for this conversation, calls the manager's setUp and wires the input, send, keyboard-layout,
 * divider and voice-button listeners, each given this activity. sendMessage checks the typed text
 * and posts it through BoboApiClient; onDestroy unregisters the manager's message receiver.
 */
package com.netease.vshow.android.change.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.db.dao.PrivateMessageDao;
import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.list.ConversationListBase;
import com.netease.vshow.android.change.list.PrivateChatManager;
import com.netease.vshow.android.change.parser.ScreenInfo;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.chat.ChatPrivateLetterBinding;
import com.netease.vshow.android.dialog.ReportDialogFragment;

/**
 * Feature	Private Letter
 */
public class ChatPrivateLetterActivity extends BaseFragmentActivity
{
    ChatPrivateLetterBinding binding;
    ReportDialogFragment chatAdapter;
    private ConversationListBase presenter;
    int messageCount;
    boolean loadingHistory;

    String conversationId;
    String name, avatar;
    PrivateMessageDao dbHelper;
    /**
     * Set when a send starts; the two rejection paths in sendMessage reset it, while a send that
     * reaches the API call leaves it true.
     */
    boolean sending = false;// 是否正在发送消息

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ScreenInfo.init(this);
        binding = DataBindingUtil.setContentView(this, R.layout.chat_private_letter);
        // Must run before the next two lines, since it assigns conversationId and presenter;
        // calling setUp first would hit a null presenter.
        initData();
        ReadStateStore.setPrivateCount(conversationId, 0);
        presenter.setUp();
        initListeners();
    }

    private void initData()
    {
        conversationId = getIntent().getStringExtra("conversationId");
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        binding.activityBar.setTitle(StringUtils.decodeOrEmpty(name));
        dbHelper = new PrivateMessageDao(this);
        presenter = new PrivateChatManager(this, binding.chatList, conversationId, dbHelper);
    }

    private void initListeners()
    {
        binding.inputEdit.addTextChangedListener(new ChatInputWatcher(this));
        binding.inputEdit.setOnEditorActionListener(new SendEditorActionListener(this));
        binding.sendText.setOnClickListener(new SendButtonClickListener(this));
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        binding.divider.setOnClickListener(new HideKeyboardClickListener(this));
        binding.voiceButton.setOnClickListener(new ReportClickListener(this));
    }

    final void sendMessage()
    {
        sending = true;
        String entry = binding.inputEdit.getText().toString();
        // Whitespace-only input counts as empty, because the check runs on the trimmed text.
        if (StringUtils.isEmpty(entry.trim()))
        {
            sending = false;
            Toast.makeText(this, R.string.group_message_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit uses getGbkLength, not String.length, and accepts 1 to 163 inclusive; a
        // measured length of 164 shows the too-long toast and sends nothing.
        if (StringUtils.getGbkLength(entry) <= 0 || StringUtils.getGbkLength(entry) > 163)
        {
            sending = false;
            Toast.makeText(this, R.string.group_message_too_long, Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is read again from the field, so the untrimmed string, with any leading or
        // trailing spaces, is what gets sent.
        BoboApiClient.sendPrivateMessage(conversationId, binding.inputEdit.getText().toString(), new SendPrivateMessageCallback(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the manager receiving messages once the screen is gone.
        presenter.unregisterMessageReceiver();
    }
}
