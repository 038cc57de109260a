/*
 * Runs the feedback screen, pairing an emoji chat input fragment with a FeedbackFragment that
 * lists sent messages. Outgoing messages are announced through a local broadcast carrying type,
 * time, show-time flag, content and a state of 1, which the FeedbackSendReceiver registered in
 * onCreate picks up. uploadMessage posts the text with device details to the server and hands
 * every message field to FeedbackSendResponseHandler. Three dialogs built on the same common
 * layout cover leaving, resending a failed message and leaving with failed messages. The back key
 * asks the message fragment which dialog to show or whether to finish, and the receiver is
 * unregistered in onDestroy.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.view.CommonActivityBar;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.fragment.ChatEmojiFragment;
import com.netease.vshow.android.fragment.FeedbackFragment;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.SystemUtil;

public class FeedbackActivity extends BaseFragmentActivity {

	private ChatEmojiFragment chatFragment;

	/**
	 * Created by showMessageFlowFragment during onCreate and queried by onKeyDown, so it exists
	 * before any key event is handled.
	 */
	FeedbackFragment messageFlowFragment;

	/**
	 * Null until registerSendReceiver runs and reset to null in onDestroy, which keeps
	 * registration and unregistration paired.
	 */
	private FeedbackSendReceiver sendReceiver;
	private Handler handler = new Handler();

	/**
	 * The action and extra keys written here are the ones the receiver is filtered on; every
	 * message sent through this path carries state 1.
	 */
	void sendFeedbackBroadcast(int itemType, long time, boolean isShowTime,
			String content) {

		Intent intent = new Intent("com.netease.vshow.android.feedback_send_message_action");
		intent.putExtra("com.netease.vshow.android.feedback_send_message_type_key",
				itemType);
		intent.putExtra("com.netease.vshow.android.feedback_send_message_time_key", time);

		intent.putExtra("com.netease.vshow.android.feedback_send_message_is_show_time_key",
				isShowTime);
		intent.putExtra("com.netease.vshow.android.feedback_send_message_content_key",
				content);
		intent.putExtra("com.netease.vshow.android.feedback_send_message_state_key",
				1);

		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

	/**
	 * appearancePosition is not sent to the server; it only travels to the response handler with
	 * the other message fields, so the result can be tied to that message.
	 */
	void uploadMessage(final int itemType, final long time,
			final boolean isShowTime, final String content,
			final int appearancePosition) {
		// A user who is not logged in still sends feedback, with an empty userId.
		String userId = "";
		if (LoginInfo.isLogin()) {
			userId = LoginInfo.getUserId();
		}
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("message", content);
		// Device id, model, OS version prefixed with "Android " and SIM operator accompany every
		// message.
		params.put("imei", SystemUtil.getDeviceId3(this.getApplicationContext()));
		params.put("phonemodel", SystemUtil.getDeviceModel());
		params.put("systemversion", "Android " + SystemUtil.getOsVersion());
		params.put("serviceprovider", SystemUtil.getSimOperator(this.getApplicationContext()));
		ApiClient.postArray("http://www.showhall.example/spe-data/api/feedback/uploadMessage.htm", params,
				new FeedbackSendResponseHandler(this, time, itemType,
						isShowTime, content, appearancePosition));

	}

	private void registerSendReceiver() {
		// The null check means repeated calls register at most one receiver.
		if (sendReceiver == null) {
			sendReceiver = new FeedbackSendReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.netease.vshow.android.feedback_send_message_action");

			LocalBroadcastManager.getInstance(this).registerReceiver(
					sendReceiver, filter);
		}
	}

	private void initViews() {
		CommonActivityBar activityBar = (CommonActivityBar) findViewById(R.id.feedback_activitybar);
		activityBar.getBackButton().setOnClickListener(
				new FeedbackBackClickListener(FeedbackActivity.this));

		showChatFragment();
		showMessageFlowFragment();

	}

	private void showChatFragment() {
		if (chatFragment == null) {
			chatFragment = new ChatEmojiFragment();
		}

		FragmentManager fm = getSupportFragmentManager();
		// If a fragment with this tag already exists, the back stack is popped instead of adding
		// another; otherwise the new fragment replaces whatever occupies the container.
		Fragment fragment = fm.findFragmentByTag("feedback_chat");
		if (fragment != null) {
			fm.popBackStack();
		} else {
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.feedback_chat_layout, chatFragment,
					"feedback_chat");
			// commitAllowingStateLoss lets the commit run even after the activity's state has been
			// saved, in which case the transaction is not kept on restore.
			transaction.commitAllowingStateLoss();
		}
	}

	private void showMessageFlowFragment() {
		if (messageFlowFragment == null) {
			messageFlowFragment = new FeedbackFragment();
		}

		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm
				.findFragmentByTag("feedback_message_flow");

		if (fragment != null) {
			fm.popBackStack();
		} else {
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.feedback_message_flow_layout,
					messageFlowFragment, "feedback_message_flow");
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Shown on back while a message is still sending; the confirm button gets
	 * FeedbackDialogDismissOnlyListener and the cancel button FeedbackFinishDialogListener.
	 */
	public void showExitDialog() {

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		View dialogView = getLayoutInflater().inflate(
				R.layout.layout_common_dialog, null);

		TextView messageView = (TextView) dialogView
				.findViewById(R.id.result_content);
		messageView.setText(R.string.feedback_exit_message);

		Button confirmButton = (Button) dialogView
				.findViewById(R.id.common_ok_button);
		confirmButton.setText(R.string.feedback_exit_ok);
		confirmButton.setOnClickListener(new FeedbackDialogDismissOnlyListener(
				this, dialog));

		Button cancelButton = (Button) dialogView
				.findViewById(R.id.common_no_button);
		cancelButton.setText(R.string.feedback_exit_cancel);
		cancelButton
				.setOnClickListener(new FeedbackFinishDialogListener(this,
						dialog));

		dialog.setContentView(dialogView);
		dialog.getWindow()
				.setLayout(
						LayoutParams.MATCH_PARENT,
						getResources().getDimensionPixelSize(
								R.dimen.common_dialog_high));
		dialog.show();
	}

	/**
	 * Takes the same message fields as uploadMessage apart from appearancePosition and hands them
	 * to FeedbackRetryDialogListener, so the message can be sent again from the dialog.
	 */
	public void showRetryDialog(final int itemType, final long time,
			final boolean isShowTime, final String content,
			final int appearancePosition) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		View dialogView = getLayoutInflater().inflate(
				R.layout.layout_common_dialog, null);

		TextView messageView = (TextView) dialogView
				.findViewById(R.id.result_content);
		messageView.setText(R.string.feedback_resend_message);

		Button confirmButton = (Button) dialogView
				.findViewById(R.id.common_ok_button);
		confirmButton.setText(R.string.feedback_resend_me);
		confirmButton.setOnClickListener(new FeedbackRetryDialogListener(this,
				itemType, time, isShowTime, content, dialog));
		

		Button cancelButton = (Button) dialogView
				.findViewById(R.id.common_no_button);
		cancelButton.setText(R.string.cancel);
		cancelButton.setOnClickListener(new FeedbackDialogDismissListener(this,
				dialog));
		

		dialog.setContentView(dialogView);
		dialog.getWindow()
				.setLayout(
						LayoutParams.MATCH_PARENT,
						getResources().getDimensionPixelSize(
								R.dimen.common_dialog_high));
		dialog.show();
	}

	/**
	 * Shown on back when a message has failed; confirm is wired to FeedbackClearDialogListener and
	 * cancel to FeedbackExitDialogListener.
	 */
	public void showWarningDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		View dialogView = getLayoutInflater().inflate(
				R.layout.layout_common_dialog, null);

		TextView messageView = (TextView) dialogView
				.findViewById(R.id.result_content);
		messageView.setText(2131099955);

		Button confirmButton = (Button) dialogView
				.findViewById(R.id.common_ok_button);
		confirmButton.setText(R.string.feedback_delete_me);
		confirmButton.setOnClickListener(new FeedbackClearDialogListener(this,
				dialog));
	

		Button cancelButton = (Button) dialogView
				.findViewById(R.id.common_no_button);
		cancelButton.setText(R.string.feedback_exit_cancel);
		cancelButton
				.setOnClickListener(new FeedbackExitDialogListener(this,
						dialog));
		

		dialog.setContentView(dialogView);
		dialog.getWindow()
				.setLayout(
						LayoutParams.MATCH_PARENT,
						getResources().getDimensionPixelSize(
								R.dimen.common_dialog_high));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		// Views and fragments are set up before the receiver, so messageFlowFragment already
		// exists when broadcasts start arriving.
		initViews();
		registerSendReceiver();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration in onCreate, so the local broadcast manager no longer
		// refers to this destroyed activity.
		if (sendReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					sendReceiver);
			sendReceiver = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key is handled here; auto-repeat events and other keys
		// fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// A sending message takes priority over a failed one, so only one dialog appears per
			// press. Returning false without calling super or finish() keeps the activity open
			// while the dialog is up.
			if (messageFlowFragment.hasSendingMessage()) {
				showExitDialog();
				return false;
			}

			if (messageFlowFragment.hasFailedMessage()) {
				showWarningDialog();
				return false;
			}

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
