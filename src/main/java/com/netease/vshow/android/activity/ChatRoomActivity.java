/*
 * Hosts one group's chat: a message list fragment and an input fragment, both fed by local
 * broadcasts. onCreate reads the group from the intent, points the shared GroupMessageManager at
 * it, adds both fragments, registers the receiver and requests the group's notification count. The
 * receiver then calls the package-visible methods here. They update the anchor's live state, show
 * or hide the download progress bar, and open the resend or system-message dialogs, whose buttons
 * go to listeners that hold this activity.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.database.GroupMessageManager;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.fragment.EmojiInputFragment;
import com.netease.vshow.android.fragment.ListPageFragment;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.ChatServiceStarter;
import com.netease.vshow.android.utils.StringUtils;

/**
 * 群聊聊天室：消息列表（ListPageFragment）、输入栏（EmojiInputFragment），接收群聊广播
 */
public class ChatRoomActivity extends BaseFragmentActivity {
	String groupId;
	String groupName;
	String anchorId;
	String anchorNick = "";
	int roomId;
	int liveType;
	/**
	 * Starts from the intent extra and afterwards follows the anchor's live state through
	 * setAnchorLiveState.
	 */
	boolean exitEnabled;
	int unreadCount;
	TextView unreadCountView;
	EmojiInputFragment inputBar;
	ListPageFragment messageFlowFragment;
	GroupMessageManager messageManager;
	private TextView titleView;
	private TextView anchorStateView;
	private View progressBar;
	private ChatRoomBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_room);
		groupId = getIntent().getStringExtra("groupId");
		groupName = getIntent().getStringExtra("groupName");
		anchorId = getIntent().getStringExtra("anchorId");
		liveType = getIntent().getIntExtra("liveType", 0);
		exitEnabled = getIntent().getBooleanExtra("exitEnabled", false);

		titleView = (TextView) findViewById(R.id.chat_room_title);
		anchorStateView = (TextView) findViewById(R.id.chat_room_anchor_state);
		unreadCountView = (TextView) findViewById(R.id.chat_room_unread_count);
		progressBar = findViewById(R.id.chat_room_progress);
		// The null check means unescapeHtml always gets a string, and a missing name shows as an
		// empty title.
		titleView.setText(StringUtils.unescapeHtml(groupName == null ? "" : groupName));
		findViewById(R.id.chat_room_back).setOnClickListener(new ChatRoomFinishClickListener(this));
		findViewById(R.id.chat_room_intro).setOnClickListener(new ChatRoomIntroClickListener(this));
		anchorStateView.setOnClickListener(new ChatRoomExitClickListener(this));

		// The manager is a shared instance, so setGroupId and reset point it at this room before
		// the fragments are added.
		messageManager = GroupMessageManager.getInstance(this);
		messageManager.setGroupId(groupId);
		messageManager.reset();

		messageFlowFragment = new ListPageFragment();
		inputBar = new EmojiInputFragment();
		// commitNow attaches both fragments before onCreate goes on, so inputBar is in place
		// before any broadcast reaches setAnchorLiveState.
		getSupportFragmentManager().beginTransaction().add(R.id.chat_room_list_container, messageFlowFragment)
				.add(R.id.chat_room_input_container, inputBar).commitNow();

		receiver = new ChatRoomBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Each action string must match its sender exactly; any other action is never delivered to
		// this receiver.
		filter.addAction("com.netease.vshow.android.chat_room_receive_anchor_live_state_action");
		filter.addAction("com.netease.vshow.android.chat_room_refresh_message_flow_action");
		filter.addAction("com.netease.vshow.android.chat_room_message_flow_srcoll_bottom_or_top_action");
		filter.addAction("com.netease.vshow.android.chat_room_show_send_message_failed_dialog_action");
		filter.addAction("com.netease.vshow.android.chat_room_show_system_message_dialog_action");
		filter.addAction("com.netease.vshow.android.chat_room_request_group_notification_num_action");
		filter.addAction("com.netease.vshow.android.chat_room_show_download_progress_bar_action");
		filter.addAction("com.netease.vshow.android.chat_room_hide_soft_input_action");
		filter.addAction("com.netease.vshow.android.chat_room_reset_message_flow_fragment_action");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

		requestGroupNotifyNum();
	}

	@Override
	protected void onDestroy() {
		// Paired with the registration in onCreate, so the receiver doesn't outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	final void setAnchorLiveState(boolean isLive) {
		exitEnabled = isLive;
		// Uses whatever anchorNick holds at the time of the call, so setAnchorNick has to come
		// first; until then the name is the empty string.
		anchorStateView.setText(getString(isLive ? R.string.chat_room_live_on : R.string.chat_room_live_off, anchorNick));
		inputBar.setLiveStatus(isLive);
	}

	final void setAnchorNick(String nick) {
		anchorNick = nick;
	}

	final void setDownloadProgressBarVisible(boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 请求群通知数量
	 */
	final void requestGroupNotifyNum() {
		// Guests never send the request, since the signed fields below come from the login.
		if (!LoginInfo.isLogin()) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("groupId", groupId);
		ApiClient.postArray("http://m.live.example/chat/inform/count.htm", params,
				new ChatRoomGroupNotifyResponseHandler(this));
	}

	/**
	 * 重发失败的消息
	 */
	final void resendMessage(ChatMessage message) {
		// Uses the same action and key that ChatSelectPictureActivity uses for new picture
		// messages, so a resend goes down the same path.
		ChatServiceStarter.startChatService(this, "com.netease.vshow.android.chat_room_send_message_action",
				"com.netease.vshow.android.chat_room_send_message_key", message);
	}

	private Dialog buildDialog(String text) {
		// The shared frame for both dialogs is a dialog with no title and one message line;
		// callers wire the confirm and cancel buttons.
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_chat_room);
		((TextView) dialog.findViewById(R.id.chat_room_dialog_message)).setText(text);
		return dialog;
	}

	final void showSendMessageFailedDialog(ChatMessage message) {
		Dialog dialog = buildDialog(getString(R.string.chat_room_send_failed));
		Button confirm = (Button) dialog.findViewById(R.id.chat_room_dialog_confirm);
		confirm.setText(R.string.chat_room_resend);
		// The confirm button is relabeled as resend, and its listener gets the failed message and
		// the dialog to dismiss.
		confirm.setOnClickListener(new ChatRoomMessageActionClickListener(this, message, dialog));
		dialog.findViewById(R.id.chat_room_dialog_cancel).setOnClickListener(new ChatRoomDismissClickListener(this, dialog));
		dialog.show();
	}

	final void showSystemMessageDialog(ChatSystemMessage message) {
		// The text is chosen by the message's system type, and the key listener also receives the
		// message.
		Dialog dialog = buildDialog(getString(ChatSystemMessage.getSystemMessageDialogStringSource(message.mSystemMessageType)));
		dialog.findViewById(R.id.chat_room_dialog_confirm).setOnClickListener(new ChatSystemMessageConfirmClickListener(this, message, dialog));
		dialog.findViewById(R.id.chat_room_dialog_cancel).setOnClickListener(new ChatSystemMessageDismissClickListener(this, dialog, message));
		dialog.setOnKeyListener(new ChatSystemMessageKeyListener(this, message));
		dialog.show();
	}
}
