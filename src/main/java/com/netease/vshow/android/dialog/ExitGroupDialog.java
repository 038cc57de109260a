/*
 * Confirmation dialog that asks to leave a group and, on confirm, posts the group id with the
 * current login credentials to the exit endpoint. The group id comes from the fragment arguments,
 * but the credentials are read from LoginInfo at click time, so they match the login state when
 * the button is pressed. It reuses the chat-room dialog layout and height and changes only the
 * title. A 200 reply sends message 1 to the handler from setHandler, a server errorMsg is shown as
 * a toast, and a failed request shows a fixed failure hint.
 */
package com.netease.vshow.android.dialog;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitGroupDialog extends DialogFragment implements OnClickListener, JsonArrayCallback {

	private Activity activity;
	private View contentView;
	private TextView titleView;
	private String groupId;
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the toasts in the callbacks, which run after dismiss().
		activity = getActivity();
		Bundle arguments = getArguments();
		// The arguments must hold a "groupId" string before the dialog is shown, since
		// getArguments() returns null when none were set.
		groupId = arguments.getString("groupId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
		contentView = inflater.inflate(R.layout.create_chat_room_dialog, null, false);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		titleView.setText(R.string.exit_group);
		
		Button cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		cancelButton.setText(R.string.cancel_op);
		Button confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
		confirmButton.setText(R.string.confirm_op);
		
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 
				getActivity().getResources().getDimensionPixelSize(R.dimen.create_chat_room_dialog_height));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_confirm:
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timeStamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			params.put("groupId", groupId);
			// postArray hands the reply to onSuccess or onFailure below, and the dialog is
			// dismissed right after sending.
			ApiClient.postArray("http://m.sample-chat.example/chat/inform/exit.htm", params, this);
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String response) {
		String hint = activity.getResources().getString(R.string.exit_group_failed);
		Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject result) {
		try {
			// has() is checked first, so a reply without respCode falls through to the errorMsg
			// branch instead of throwing. A reply with neither field produces no toast.
			if (result.has("respCode") && result.getInt("respCode") == 200) {
				String hint = activity.getResources().getString(R.string.exit_group_success);
				Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
				// setHandler must be called before a 200 reply arrives; the target handler
				// receives what = 1.
				Message message = handler.obtainMessage();
				message.what = 1;
				message.sendToTarget();
			} else if (result.has("errorMsg")) {
				// The server's own message text is shown unchanged.
				Toast.makeText(activity, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			String hint = activity.getResources().getString(R.string.exit_group_failed);
			Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

}
