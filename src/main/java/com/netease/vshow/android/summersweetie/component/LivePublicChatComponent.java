/*
 * Shows the room's public chat as a list of styled lines. initComponent maps eight reply types to
 * handlers, which build spans and call addMessage either directly or through posters queued on
 * handler. The group chat handler calls showRoomWelcome or showRoomTip for its signal messages.
 * messageList is found in onFinishInflate, so addMessage needs inflation to have finished; release
 * arms a ten-minute refresh task on handler.
 */
package com.netease.vshow.android.summersweetie.component;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.netease.vshow.android.R;
import com.netease.vshow.android.summersweetie.model.LiveChatMessage;
import com.netease.vshow.android.summersweetie.model.StreamConfig;
import com.netease.vshow.android.summersweetie.observer.Observer;
import com.netease.vshow.android.summersweetie.util.Logger;
import com.netease.vshow.android.summersweetie.util.SpanUtil;
import com.netease.vshow.android.summersweetie.view.LiveChatMessageListView;

import java.util.List;

public class LivePublicChatComponent extends AbstractLiveComponent implements
		Observer {
	/**
	 * new Handler() binds to the looper of the thread that builds the component, and the delayed
	 * posters and the refresh task run there.
	 */
	final Handler handler = new Handler();
	private LiveChatMessageListView messageList;
	final Context context;

	public LivePublicChatComponent(Context context) {
		this(context, null);
	}

	public LivePublicChatComponent(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LivePublicChatComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * A system line: a string resource prefix in one style, then the welcome text in another,
	 * added with an empty sender id.
	 */
	final void showRoomWelcome() {
		SpannableStringBuilder getInSpannable = new SpannableStringBuilder();
		String getPwd = activity.getResources().getString(
				2131101483);
		getInSpannable.append(SpanUtil.createColorSpan(getPwd, activity,
				2131493262));

		String welcome = activity.getResources().getString(
				2131101481);
		getInSpannable.append(SpanUtil.createColorSpan(welcome, activity,
				2131493258));
		addMessage(getInSpannable, "");
	}

	/**
	 * Uses the same prefix as the welcome, with a different string resource as the body.
	 */
	final void showRoomTip() {
		SpannableStringBuilder getInSpannable = new SpannableStringBuilder();
		String getPwd = activity.getResources().getString(
				2131101483);
		getInSpannable.append(SpanUtil.createColorSpan(getPwd, activity,
				2131493262));
		String welcome = activity.getResources().getString(
				2131101482);
		getInSpannable.append(SpanUtil.createColorSpan(welcome, activity,
				2131493258));
		addMessage(getInSpannable, "");
	}

	final void scheduleTips() {
		// 10 * 1000 * 60 = 600000 ms, or ten minutes; each call adds one more post, so every
		// release queues another task.
		handler.postDelayed(new PublicChatRefreshTask(this), 10 * 1000 * 60);
	}

	final void onTipTimeout() {
	}

	/**
	 * Same lookup as the gift list component: matches on getLevel() (the gift id) and returns null
	 * when none matches.
	 */
	public StreamConfig findGiftById(long id) {
		StreamConfig result = null;
		if (activity.chatMessages != null) {
			List<StreamConfig> giftList = activity.chatMessages;
			if (giftList != null) {
				for (int i = 0; i < giftList.size(); i++) {
					result = giftList.get(i);
					if (result.getLevel() == id) {
						return result;
					}
				}
			}
		}
		return null;
	}

	@Override
	public void initComponent() {
		// Keys are reply types; "groupChat" goes to the error handler, while normal chat arrives
		// under "groupChatMsg".
		handlers.put("enter", new EnterMessageHandler(this));
		handlers.put("groupChatMsg", new GroupChatHandler(this));
		handlers.put("groupChatWithAtMsg", new AtMessageHandler(this));
		handlers.put("sendAnchorFreeGiftMsg", new PublicBroadcastHandler(this));
		handlers.put("sendAnchorGiftMsg", new PublicGiftHandler(this));
		handlers.put("lightenRoomMsg", new LightenRoomHandler(this));
		// gagUserMsg replies reuse the broadcast handler, so they show as a prefixed system line.
		handlers.put("gagUserMsg", new BoardcastMessageHandler(this));
		handlers.put("groupChat", new GroupChatErrorHandler(this));
	}

	public void addMessage(SpannableStringBuilder sp, String from) {
		LiveChatMessage m = new LiveChatMessage();
		m.setSpannedText(sp);// 设置聊天文字
		// The sender id is stored as the message text and is also passed to the list view with the
		// line.
		m.setText(from);
		messageList.addMessage(m, from);

	}

	@Override
	public boolean needsRegistration() {
		return true;
	}

	@Override
	public void pause() {
	}

	@Override
	public void release() {
		Logger.logVerbose("mira", "public chat notifyLiveSocketDashboardFinish--->");
		onTipTimeout();
		scheduleTips();

	}

	public void hideWithAnimation() {
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
				getHeight());
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(250);
		animation.setAnimationListener(new PublicChatHideAnimationListener(this));
		startAnimation(animation);
	}

	public void showWithAnimation() {
		// The component is made visible before the slide so that the rising animation is drawn.
		setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(0, 0, getHeight(),
				0);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(250);
		startAnimation(animation);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		messageList = (LiveChatMessageListView) findViewById(R.id.messageList);
	}

}
