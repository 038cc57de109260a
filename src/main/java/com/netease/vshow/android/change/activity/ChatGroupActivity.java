/*
 * Runs a group chat screen. It reads the conversation id and title from the launching intent,
 * builds a GroupChatManager over the chat list and a local message DAO, and wires an emotion
 * keyboard to the input field. Sending is guarded by the sending flag and a throttle over
 * sendTimes, with the request answered by SendGroupMessageCallback. A heartbeat runnable is posted
 * once on creation through a static handler, and onDestroy removes it and unregisters the
 * controller's message receiver. Back presses reach the activity only when the keyboard does not
 * handle them.
 */
package com.netease.vshow.android.change.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.db.dao.ChatMessageDao;
import com.netease.vshow.android.change.list.ConversationListBase;
import com.netease.vshow.android.change.list.GroupChatManager;
import com.netease.vshow.android.change.parser.EmotionKeyboard;
import com.netease.vshow.android.change.parser.ScreenInfo;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.chat.ChatGroupBinding;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AnalyticsEvents;

import java.util.LinkedList;

public class ChatGroupActivity extends BaseFragmentActivity implements View.OnClickListener {

    ChatGroupBinding binding;
    private ConversationListBase controller;
    private String conversationId;
    private com.netease.vshow.android.change.parser.EmotionKeyboard mKeyboard;
    private ChatMessageDao store;
    boolean sending = false;
    LinkedList<Long> sendTimes = new LinkedList<>();
    /**
     * Static, so the handler and runnable are shared by every instance of this activity; each
     * initViews replaces the handler, and onDestroy clears the runnable.
     */
    static Handler handler;
    static Runnable updateRunnable;

    private void initViews() {
        conversationId = getIntent().getStringExtra("conversationId");
        binding.activityBar.setTitle(StringUtils.decodeOrEmpty(getIntent().getStringExtra("name")));
        handler = new Handler();
        store = new ChatMessageDao(this);
        controller = new GroupChatManager(this, binding.chatList, conversationId, store);
        binding.expressionView.setInputField(binding.inputEdit);
        binding.inputEdit.addTextChangedListener(new GroupInputWatcher(this));
        mKeyboard = EmotionKeyboard.create(this)
                .setEmotionView(binding.expressionView)
                .setContentView(binding.toolLayout)
                .setEditText(binding.inputEdit)
                .bindToggleButton(binding.voiceButton)
                .setToggleView(binding.divider)
                .setListener(new ScrollCallback(this))
                .install();
    }

    private void scheduleUpdate() {
        // The runnable is created lazily and reused while set; it is posted once with no delay.
        if (updateRunnable == null) {
            updateRunnable = new HeartbeatRunnable(this);
        }
        handler.post(updateRunnable);
    }

    private void sendMessage() {
        // The flag is set before validation and cleared on each rejecting branch; on the branch
        // that sends it stays set, so later taps are ignored until it is cleared elsewhere.
        sending = true;
        String text = binding.inputEdit.getText().toString();
        if (StringUtils.isEmpty(text.trim())) {
            sending = false;
            Toast.makeText(this, R.string.text_empty, Toast.LENGTH_SHORT).show();

        } else if (StringUtils.getDisplayWidth(text) > 0 && StringUtils.getDisplayWidth(text) <= 163) {
            BoboApiClient.sendGroupChatMessage(1, conversationId, binding.inputEdit.getText().toString(), new SendGroupMessageCallback(this));
        } else {
            sending = false;
            Toast.makeText(this, R.string.emotion_input_limit, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (!mKeyboard.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_group);
        ScreenInfo.init(this);
        initViews();
        // setUp runs after initViews, which is where the controller is created.
        controller.setUp();
        binding.emojiButton.setOnClickListener(this);
        binding.sendText.setOnClickListener(this);
        scheduleUpdate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member:
                ActivityNavigator.openChatGroupMember(this);
                break;
            case R.id.send_text:
                if (!sending) {
                    // Fewer than three recorded sends go straight through; with exactly three, a
                    // send is allowed only if the last one was more than 5000 ms ago. Example:
                    // last send at 2000 ms, tap at 4000 ms gives 2000 ms, so the too-fast toast
                    // shows; with more than three entries nothing happens.
                    if (sendTimes.size() < 3) {
                        sendMessage();
                    } else if (sendTimes.size() == 3) {
                        long last = sendTimes.getLast();
                        if (System.currentTimeMillis() - last > 5000) {
                            sendMessage();
                        } else {
                            Toast.makeText(this, getString(R.string.message_fast), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The analytics event is reported on every send tap, including ignored or
                // throttled ones.
                AnalyticsEvents.reportChatGroupSend(v.getContext());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.unregisterMessageReceiver();
        // Removing the posted runnable and nulling it makes the next scheduleUpdate build a fresh
        // one.
        if (handler != null && updateRunnable != null) {
            handler.removeCallbacks(updateRunnable);
            updateRunnable = null;
        }
    }
}
