/*
 * Shows room broadcast and skin-gift messages as a marquee that scrolls from right to left.
 * onMessage, registered with the activity in onCreate and removed in onDestroy, accepts yellMsg
 * and giveSkinMsg with code 200 while the broadcast mode is 1, and wraps each one as a task in
 * pendingMessages. A task is posted after 50 ms only when it becomes the sole entry. The head
 * stays queued while it plays, and onAction removes it and posts the next one, or hides the
 * container when none remain. startMarquee sizes the scroll content to the text and runs the
 * animation.
 */
package com.netease.vshow.android.fragment;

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

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.ActionCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.Queue;

public class LiveMarqueeBroadcastFragment extends Fragment implements
        MessageListener, ActionCallback {
    /**
     * Head is the message now scrolling; the rest wait for onAction.
     */
    private Queue<Runnable> pendingMessages = new LinkedList<Runnable>();
    /**
     * Posts to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();
    private LinearLayout rootView;
    private LinearLayout marqueeContainer;
    LinearLayout scrollContent;
    TextView marqueeText;
    RoomActivity roomActivity;

    private Animation createMarqueeAnimation(int width) {
        // 走马灯动画，从右向左移动，终点为文本宽度的负偏移
        return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
                Animation.ABSOLUTE, -width, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
    }

    private void handleSkinMessage(final JSONObject msg) {
        // Each name stays empty when its key is null or absent, and any JSON error is swallowed,
        // so a malformed message is dropped by the check below.
        String fromUser = "";
        String skinName = "";
        String toUser = "";

        try {
            if (!msg.isNull("fromUser"))
                fromUser = msg.getJSONObject("fromUser").getString("nick");
            if (!msg.isNull("skin"))
                skinName = msg.getJSONObject("skin").getString("skinName");
            if (!msg.isNull("toUser"))
                toUser = msg.getJSONObject("toUser").getString("nick");

        } catch (Exception e) {
        }
        // All three names are required; a skin message missing any of them is not shown.
        if (!TextUtils.isEmpty(fromUser) && !TextUtils.isEmpty(skinName) && !TextUtils.isEmpty(toUser)) {
            final String finalFromUser = StringUtils.unescapeHtml(fromUser);
            final String finalSkinName = StringUtils.unescapeHtml(skinName);
            final String finalToUser = StringUtils.unescapeHtml(toUser);

            pendingMessages.add(new MarqueeLocalizedTask(this, finalFromUser, finalSkinName, finalToUser));
            // Posting only when the queue was empty keeps one message on screen at a time; the
            // rest are posted from onAction.
            if (pendingMessages.size() == 1) {
                handler.postDelayed(pendingMessages.peek(), 50);
            }
        }
    }

    final void startMarquee() {
        TextPaint paint = marqueeText.getPaint();
        final CharSequence text = marqueeText.getText();
        // Pixel width of the text, measured with the view's current paint.
        int textLength = (int) paint.measureText(text, 0, text.length());
        // 算出整个文字显示时间
        double textSpeed = 12 * textLength;

        // With empty text the width of scrollContent is left unchanged.
        if (textLength > 0) {
            // 弹幕由两部分组成，一个是弹幕文本本身，一个是做实例分隔的宽度
            final int seperateWidth = (int) (roomActivity.getResources().getDimension(R.dimen.marquee_common_separate_width));
            // Example: 300 px of text and a 40 px separator give scrollWidth 340.
            int scrollWidth = textLength + seperateWidth;
            // 通过属性构造layout，将scrollContent的宽度设置成弹幕文本加分隔实例的宽度
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    scrollWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            scrollContent.setLayoutParams(params);
        }
        cancelViewAnimation(marqueeText);
        // Gets the text width, not scrollWidth, so the end point is exactly the text width past
        // the left edge.
        Animation marqueeAnimation = createMarqueeAnimation(textLength);
        marqueeAnimation.setAnimationListener(new MarqueeAnimationListener(this));
        marqueeAnimation.setDuration((long)textSpeed);
        marqueeAnimation.setInterpolator(new LinearInterpolator());
        // Made visible on each run; onAction hides it once the queue is empty.
        marqueeContainer.setVisibility(View.VISIBLE);
        scrollContent.startAnimation(marqueeAnimation);
    }

    private void handleMessage(String type, int code, int reason,
                               JSONObject data, JSONObject raw) throws JSONException {
        // Both message types are ignored unless the code is 200 and the activity's broadcast mode
        // is 1.
        if (type.equals("yellMsg") && code == 200
                && roomActivity.getBroadcastMode() == 1) {
            // 广播消息走马灯
            switch (data.getInt("broadcastType")) {
                case 1:
                    // 控制字段，1只有消息内容 2含用户和主播昵称
                    final String message = data.getString("message");
                    pendingMessages.add(new MarqueeMessageTask(this, message));
                    if (pendingMessages.size() == 1) {
                        handler.postDelayed(pendingMessages.peek(), 50);
                    }
                    break;
                case 2:
                    // The message text is used as it arrives, while both nicks are HTML-unescaped.
                    String fMessage = data.getString("message");
                    String fName = StringUtils.unescapeHtml(data.getJSONObject("user").getString("nick"));
                    String sName = StringUtils.unescapeHtml(data.getJSONObject("anchor").getString("nick"));

                    pendingMessages.add(new MarqueeUserMessageTask(this, fName, fMessage, sName));
                    if (pendingMessages.size() == 1) {
                        handler.postDelayed(pendingMessages.peek(), 50);
                    }
                    break;
                default:
                    break;
            }
        } else if (type.equals("giveSkinMsg") && code == 200 && roomActivity.getBroadcastMode() == 1) {
            handleSkinMessage(data);
        }

    }

    @Override
    public void onAction() {
        // Nothing happens when the queue is already empty.
        if (!pendingMessages.isEmpty()) {
            // 从队列中取出下一次任务
            pendingMessages.remove();
            if (pendingMessages.size() > 0) {
                Runnable pendingMessage = pendingMessages.peek();
                // 执行下一个广播消息，在50毫秒之后
                handler.postDelayed(pendingMessage, 50);
            } else {
                // 等所有消息都飘完了，将视图设置回不可见状态
                marqueeContainer.setVisibility(View.INVISIBLE);
            }

        }
    }

    public void cancelViewAnimation(View view) {
        try {
            Animation anim = view.getAnimation();
            // Only an animation that has already ended is cancelled and cleared; a running one is
            // left alone, and any exception is ignored.
            if (anim != null && anim.hasEnded()) {
                anim.cancel();
                view.clearAnimation();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onMessage(String type, int code, int reason, JSONObject data,
                          JSONObject raw) throws JSONException {
        handleMessage(type, code, reason, data, raw);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomActivity = (RoomActivity) getActivity();
        // Pairs with removeChatMessage in onDestroy, so messages stop arriving once the fragment
        // is destroyed.
        roomActivity.addChatMessage(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(
                R.layout.live_marquee_broadcast, null, false);
        marqueeContainer = (LinearLayout) rootView
                .findViewById(R.id.marquee_container);
        scrollContent = (LinearLayout) rootView
                .findViewById(R.id.marquee_scroll_content);
        marqueeText = (TextView) rootView.findViewById(R.id.marquee_text);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        roomActivity.removeChatMessage(this);
    }
}
