/*
 * Group chat input bar: onCreateView wires the views and listeners, and both the send button and
 * the editor action end in sendInputText. sendInputText builds a ChatMessage, hands it to the chat
 * service through an intent action and key, clears the field and asks the message manager to
 * scroll. The host toggles the notify and live markers through setters, and those setters and the
 * hide methods check for null views, so they can be called before onCreateView.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatSelectPictureActivity;
import com.netease.vshow.android.database.GroupMessageManager;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ChatServiceStarter;
import com.netease.vshow.android.utils.SystemUtil;

/**
 * 群聊输入栏：输入框、发送按钮、表情面板、直播中与群通知标记
 */
public class EmojiInputFragment extends Fragment implements View.OnClickListener {
	/**
	 * Package-private, so the listener helpers in this package can read and change the input and
	 * emoji state.
	 */
	EditText inputField;
	View emojiPanel;
	boolean emojiVisible;
	private View sendButton;
	private View pictureButton;
	private View notifyView;
	private View liveView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_emoji_input, container, false);
		inputField = (EditText) root.findViewById(R.id.chat_input_field);
		emojiPanel = root.findViewById(R.id.chat_input_emoji_panel);
		sendButton = root.findViewById(R.id.chat_input_send);
		notifyView = root.findViewById(R.id.chat_input_notify);
		liveView = root.findViewById(R.id.chat_input_live);
		pictureButton = root.findViewById(R.id.chat_input_picture);
		sendButton.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
		// Editor action and focus changes are handled by helper classes that get this fragment, so
		// they can reach its package-private fields.
		inputField.setOnEditorActionListener(new ChatEditorActionListener(this));
		inputField.setOnFocusChangeListener(new InputFocusListener(this));
		return root;
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			sendInputText();
		} else if (v == pictureButton) {
			startActivity(new Intent(getActivity(), ChatSelectPictureActivity.class));
		}
	}

	/**
	 * 发送输入框中的文字；空消息不发送
	 */
	final void sendInputText() {
		// Newlines are stripped before sending; text of only spaces is refused with a toast, while
		// other text keeps its spaces.
		String text = inputField.getText().toString().replace("\n", "");
		if (TextUtils.isEmpty(text.trim())) {
			Toast.makeText(getActivity(), getString(R.string.chat_room_empty_message), Toast.LENGTH_SHORT).show();
			return;
		}
		GroupMessageManager manager = GroupMessageManager.getInstance(getActivity());
		ChatMessage message = new ChatMessage();
		message.mMsgLocalId = LoginInfo.getUserId() + System.currentTimeMillis();
		message.mMsgType = 1;
		message.mMsgContent = text;
		message.mMsgStatus = 1;
		message.mMsgTimeStamp = System.currentTimeMillis();
		// The time label shows only when more than 180000 ms passed since
		// GroupMessageManager.lastMessageTime; e.g. 200000 ms later gives true, 100000 ms gives
		// false.
		message.mIsShowTime = (message.mMsgTimeStamp - GroupMessageManager.lastMessageTime) > 3 * 60 * 1000;
		message.mUserId = LoginInfo.getUserId();
		message.mGroupId = manager.getGroupId();
		ChatServiceStarter.startChatService(getActivity(), "com.netease.vshow.android.chat_room_send_message_action",
				"com.netease.vshow.android.chat_room_send_message_key", message);
		// run is called directly, not posted, so the field is cleared on this thread before the
		// scroll request below.
		new ClearTextRunnable(this).run();
		manager.sendScrollToBottomOrTopBroadcast(true);
	}

	public void setGroupNotifyVisible(boolean visible) {
		if (notifyView != null) {
			notifyView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setLiveStatus(boolean live) {
		if (liveView != null) {
			liveView.setVisibility(live ? View.VISIBLE : View.GONE);
		}
	}

	public void hideSoftInput() {
		if (inputField != null) {
			SystemUtil.hideSoftInput(getActivity(), inputField);
		}
	}

	public void hideEmotionPanel() {
		if (emojiPanel != null) {
			emojiPanel.setVisibility(View.GONE);
		}
	}
}
