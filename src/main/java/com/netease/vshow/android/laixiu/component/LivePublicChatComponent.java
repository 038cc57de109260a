/*
 * Public chat panel of the live room. registerHandlers maps eight socket message keys to handler
 * objects built around this component. addMessage wraps styled text in a ChatInfoEntity and
 * appends it to the list view found on inflation. When onChanged is called, a system notice is
 * added and a ChatRefreshTask is posted ten minutes later, and slideOut and slideIn move the panel
 * down by its own height and back.
 */
package com.netease.vshow.android.laixiu.component;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.ChatInfoEntity;
import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.callback.Observer;
import com.netease.vshow.android.laixiu.util.ImageSpanUtil;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.LiveChatMessageListView;

import java.util.List;

public class LivePublicChatComponent extends AbstractLiveComponent implements Observer {
    private LiveChatMessageListView messageListView;
    /**
     * Handler with no Looper argument, bound to the thread that constructs the view, and used for
     * the delayed tip task.
     */
    final Handler handler = new Handler();


    final Context context;

    public LivePublicChatComponent(final Context context) {
        this(context, null);
    }

    public LivePublicChatComponent(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePublicChatComponent(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    /**
     * Each system message has the same shape: the system prefix in the system color, then one body
     * string in the chat message color, added with an empty user id.
     */
    final void addWelcomeMessage() {

        SpannableStringBuilder spanString = new SpannableStringBuilder();
        spanString.append(ImageSpanUtil.createColoredSpan(activity.getResources().getString(R.string.watchlive_system_prefix), activity, R.color.chat_system_color));
        spanString.append(ImageSpanUtil.createColoredSpan(activity.getResources().getString(R.string.watchlive_message_welcome1), activity, R.color.livechat_message_color));

        addMessage(spanString, "");
    }

    final void addWelcomeBackMessage() {

        SpannableStringBuilder spanString = new SpannableStringBuilder();
        spanString.append(ImageSpanUtil.createColoredSpan(activity.getResources().getString(R.string.watchlive_system_prefix), activity, R.color.chat_system_color));
        spanString.append(ImageSpanUtil.createColoredSpan(activity.getResources().getString(R.string.watchlive_message_welcome_back), activity, R.color.livechat_message_color));
        addMessage(spanString, "");
    }

    final void scheduleNextTip() {
        // 600000 ms is ten minutes. Each call posts one more task, so repeated onChanged calls
        // queue further tasks.
        handler.postDelayed(new ChatRefreshTask(this), 600000);
    }

    final void addNoticeMessage() {
        SpannableStringBuilder spanString = new SpannableStringBuilder();
        spanString.append(ImageSpanUtil.createColoredSpan(activity.getResources().getString(R.string.watchlive_system_prefix), activity, R.color.chat_system_color));
        spanString.append(ImageSpanUtil.createColoredSpan(activity.getResources().getString(R.string.watchlive_message_notice), activity, R.color.livechat_message_color ));
        addMessage(spanString, "");
    }

    /**
     * Linear search over the activity's gift list by id; it returns the first match, or null when
     * the list is null or holds no such id.
     */
    public Gift findGiftById(long giftId) {
        if (activity.gifts == null) {
            return null;
        }

        List<Gift> gs = activity.gifts;
        if (gs == null) {
            return null;
        }

        Gift gValue = null;
        for (int i = 0; i < gs.size(); i++) {
            gValue = gs.get(i);
            if (gValue.getGiftId() == giftId) {
                return gValue;
            }
        }

        return null;
    }

    @Override
    public void registerHandlers() {
        // Keys are socket message names, and each handler receives this component so it can add
        // messages.
        handlers.put("enter", new EnterMessageHandler(this));
        handlers.put("groupChatMsg", new ChatListHandler(this));
        handlers.put("groupChatWithAtMsg", new AtUserListHandler(this));
        handlers.put("sendAnchorFreeGiftMsg", new GiftNoticeHandler(this));
        handlers.put("sendAnchorGiftMsg", new GiftComboHandler(this));
        handlers.put("lightenRoomMsg", new UserLightenHandler(this));
        handlers.put("gagUserMsg", new BroadcastMessageHandler(this));
        handlers.put("groupChat", new ErrorToastHandler(this));
    }


    /**
     * messageListView is set in onFinishInflate, so messages can only be added after inflation;
     * system messages pass an empty user id.
     */
    public void addMessage(SpannableStringBuilder message, String userId) {
        ChatInfoEntity chatInfoEntity = new ChatInfoEntity();
        chatInfoEntity.setMessage(message);
        chatInfoEntity.setUserId(userId);
        messageListView.addChatMessage(chatInfoEntity ,userId);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void onChanged() {

        // Each room change adds the notice and schedules the next tip.
        Logger.logDebugTagged("haoyu", "public chat notifyLiveSocketDashboardFinish--->");

        addNoticeMessage();
        scheduleNextTip();

    }

    /**
     * special slide out animation
     */
    public void slideOut() {
        // Moves the panel down by its current height over 250 ms while accelerating;
        // HideOnAnimationEndListener receives this component to act when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, getHeight());
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(250);
        animation.setAnimationListener(new HideOnAnimationEndListener(this));
        this.startAnimation(animation);
    }

    /**
     * special slide in animation
     */
    public void slideIn() {
        // The panel is made visible before animating, so it slides up from one height below into
        // place; a height of 0 before layout gives no motion.
        setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, getHeight(), 0.0F);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(250);
        this.startAnimation(animation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before any addMessage call.
        messageListView = (LiveChatMessageListView) findViewById(R.id.chat_message_list);
    }
}
