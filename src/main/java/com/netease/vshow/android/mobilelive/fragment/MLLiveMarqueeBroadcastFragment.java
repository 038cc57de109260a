/*
 * Runs a scrolling marquee bar for family-room broadcasts and skin gifts. Each notice is queued as
 * a Runnable in pending, and the head of the queue is the notice on screen. A notice is posted
 * only when it becomes the head, 50 ms after being queued into an empty queue, or when onAction
 * removes the finished head. When onAction empties the queue, the bar is hidden. startMarquee
 * sizes the scroll layout to the text and animates it from the right edge to past the left edge.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.ActionCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.Queue;

public class MLLiveMarqueeBroadcastFragment extends Fragment implements MessageListener,ActionCallback {

	/**
	 * FIFO of marquee tasks; the head is the one showing or about to show.
	 */
	private final Queue<Runnable> pending = new LinkedList<Runnable>();
	
	/**
	 * Created without an explicit Looper, so it posts to the looper of the thread that builds the
	 * fragment.
	 */
	private final Handler handler = new Handler();
	
	private LinearLayout barContainer;
	
	LinearLayout scrollLayout;
	 
	TextView marqueeText;
	 
	RoomActivity roomActivity;
	
	private LinearLayout rootView;

	/**
	 * X moves from one parent width to the right (just off the right edge) to the absolute
	 * position minus the text width; Y does not change. For 300 px of text, the animation ends at
	 * -300 px, where the text is fully past the left edge.
	 */
	private Animation createScrollAnimation(int marqueeTextWidth) {
		int relativeToParent = Animation.RELATIVE_TO_PARENT;
		int absolute = Animation.ABSOLUTE;
		return new TranslateAnimation(relativeToParent, 1.0f, absolute, -marqueeTextWidth, relativeToParent, 0, relativeToParent, 0);
	}

	/**
	 * Reads the sender nick, skin name and receiver nick from nested objects. If any field is
	 * missing, empty or fails to parse, the value stays "" and the whole message is dropped.
	 */
	private void enqueueGiveSkin(JSONObject payload) {
		String f = "", t = "", skin = "";
		try {
			if (!payload.isNull("fromUser")) {
				f = payload.getJSONObject("fromUser").getString("nick");
			}
			if (!payload.isNull("skin")) {
				skin = payload.getJSONObject("skin").getString("skinName");
			}
			if (!payload.isNull("toUser")) {
				t = payload.getJSONObject("toUser").getString("nick");
			}
		} catch (Exception e) {

		}
		if (TextUtils.isEmpty(f) || TextUtils.isEmpty(skin) || TextUtils.isEmpty(t)) {
			return;
		}
		String from = StringUtils.unescapeHtml(f);
		String skinName = StringUtils.unescapeHtml(skin);
		String to = StringUtils.unescapeHtml(t);
		pending.add(new MarqueeFullNoticeTask(this, from, skinName, to));
		// Only an item that lands in an empty queue is posted here; otherwise one is already
		// running, and onAction posts the next.
		if (pending.size() == 1) {
			handler.postDelayed(pending.peek(), 50);
		}
	}

	/**
	 * Measures the current text in pixels and scrolls at 12 ms per pixel, so 250 px of text runs
	 * for 3000 ms. The scroll layout is widened to the fill dimension plus the text width so the
	 * whole line fits. Empty text keeps the old layout params and gives a zero-length animation.
	 */
	final void startMarquee() {
		TextPaint paint = marqueeText.getPaint();
		CharSequence text = marqueeText.getText();
		int textLen = (int) paint.measureText(text, 0, text.length());

		long scrollTime = textLen * 12;

		if (textLen > 0) {
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams((int) roomActivity.getResources().getDimension(R.dimen.ml_live_marquee_fullfill) + textLen, LinearLayout.LayoutParams.MATCH_PARENT);
			scrollLayout.setLayoutParams(lp2);
		}

		// Cancels and clears only an animation that has already ended; a running one is left to
		// the new startAnimation call.
		clearAnimation(marqueeText);
		Animation scrollAnimation = createScrollAnimation(textLen);
		scrollAnimation.setAnimationListener(new MarqueeAnimationListener(this));
		scrollAnimation.setDuration(scrollTime);
		scrollAnimation.setInterpolator(new LinearInterpolator());
		barContainer.setVisibility(View.VISIBLE);
		scrollLayout.startAnimation(scrollAnimation);
	}

	/**
	 * "yellMsg" with status 200 always goes through the currency check, but is shown only in
	 * family rooms. "giveSkinMsg" is queued only in family rooms. A "yell" with status 500 shows a
	 * failure toast.
	 */
	private void dispatchMessage(String action, int status, int statusCode, JSONObject data, JSONObject payload) throws JSONException {
		if (action.equals("yellMsg")) {
			if (status == 200) {
				deductCurrency(action, status, statusCode, data, payload);
				// getRoom() is dereferenced directly, so a room must be set before these messages
				// arrive.
				if (roomActivity.getRoom().getRoomType() == Room.FAMILY_ROOM_TYPE) {
					handleBroadcast(action, status, statusCode, data, payload);
				}
			}
		} else if (action.equals("giveSkinMsg")) {
			if (status == 200) {
				if(roomActivity.getRoom().getRoomType() == Room.FAMILY_ROOM_TYPE){
					// The skin fields are read from data, not from payload.
					enqueueGiveSkin(data);
				}
			}
		} else if (action.equals("yell")) {
			if (status == 500) {
				Toast.makeText(roomActivity, R.string.vshow_notify_cToT_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Applies only to broadcast type 2, when a user id is logged in and matches the sender's
	 * userId. It then subtracts 1000 from the local balance, so 5000 becomes 4000. getInt and
	 * getJSONObject throw JSONException when the keys are missing.
	 */
	private void deductCurrency(String action, int status, int statusCode, JSONObject data, JSONObject payload) throws JSONException {
		int type = data.getInt("broadcastType");
		if (type == 2 && !TextUtils.isEmpty(LoginInfo.getUserId())) {
			String userId;
			JSONObject user = data.getJSONObject("user");
			userId = user.getString("userId");
			if (LoginInfo.getUserId().equals(userId)) {
				roomActivity.getCurrentUser().setcCurrency(roomActivity.getCurrentUser().getcCurrency() - 1000);
			}
		}
	}
	
	/**
	 * Type 1 queues a plain message, and type 2 queues a user message with HTML-unescaped user and
	 * anchor nicks. Other types are ignored.
	 */
	private void handleBroadcast(String action, int status, int statusCode, JSONObject data, JSONObject payload) throws JSONException {
		int type = data.getInt("broadcastType");
		switch (type) {
		case 1:
			String msg = data.getString("message");
			pending.add(new MarqueeNoticeTask(this, msg));
			if (pending.size() == 1) {
				handler.postDelayed(pending.peek(), 50);
			}
			break;
		case 2:
			String msg2 = data.getString("message");
			String u = data.getJSONObject("user").getString("nick");
			String t = data.getJSONObject("anchor").getString("nick");
			String userNick = StringUtils.unescapeHtml(u);
			String anchorNick = StringUtils.unescapeHtml(t);
			pending.add(new MarqueeUserNoticeTask(this, userNick, msg2, anchorNick));
			if (pending.size() == 1) {
				handler.postDelayed(pending.peek(), 50);
			}
			break;
		}
	}

	/**
	 * Removes the finished head, then either posts the next notice after 50 ms or hides the bar.
	 * INVISIBLE keeps the bar's layout space. An empty queue makes this a no-op.
	 */
	@Override
	public void onAction() {
		if (!pending.isEmpty()) {
			pending.remove();
			if (pending.size() > 0) {
				handler.postDelayed(pending.peek(), 50);
			} else {
				barContainer.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Any exception is swallowed, so a failed clear does not stop the next marquee from starting.
	 */
	public void clearAnimation(View view){
		try {
			Animation animation =view.getAnimation();
			if(animation != null && animation.hasEnded()){
				animation.cancel();
				view.clearAnimation();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onMessage(String action, int status, int statusCode, JSONObject data, JSONObject payload) throws JSONException {
		dispatchMessage(action, status, statusCode, data, payload);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is attached by onCreate. The cast requires a RoomActivity, and the
		// registration is undone in onDestroy.
		roomActivity = (RoomActivity) getActivity();
		roomActivity.addChatMessage(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.ml_live_marquee_layout, null, false);
		barContainer = (LinearLayout) rootView.findViewById(R.id.ml_live_marquee_bar);
		// The bar background is an ARGB colour whose alpha is below full, so content behind shows
		// through slightly.
		barContainer.setBackgroundColor(0xe5353535);
		scrollLayout = (LinearLayout) rootView.findViewById(R.id.ml_live_marquee_scroll);
		marqueeText = (TextView) rootView.findViewById(R.id.ml_live_marquee_text);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		roomActivity.removeChatMessage(this);
	}

}
