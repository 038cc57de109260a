/*
 * Queues gift combo announcements and plays them one at a time, sliding number images in and out.
 * addCombo puts each new task at the front of comboQueue and drops an older, unstarted duplicate
 * sitting directly behind a newer one. When nothing is playing, it takes the oldest task from the
 * back as currentCombo and posts it to the handler. slideLeftCombo and slideRightCombo run 300 ms
 * horizontal moves whose listeners receive the task to continue. onCreateView must run before
 * addCombo, since it sets roomActivity and the views.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 上划礼物以及连击UI的Fragment
 */
public class LiveComboAnimationFragment extends Fragment {
    ImageView digitView5;
    ImageView digitView4;
    ImageView digitView3;
    ImageView digitView2;
    ImageView digitView1;
    ImageView rightNumberView;
    ImageView leftNumberView;
    TextView comboCountText;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    int layoutWidth;
    int layoutHeight;
    int slideDistance;
    /**
     * Task now playing; null means idle, and only then does addCombo start another one.
     */
    ComboAnimationTask currentCombo;
    RoomActivity roomActivity;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();
    /**
     * Newest task sits at index 0 and the oldest at the end; the end is what plays next.
     */
    List<ComboAnimationTask> comboQueue = new ArrayList<ComboAnimationTask>();
    View comboContainer;

    /**
     * 新增连击信息
     *
     * @param giftSender 礼物发送者
     * @param gift       礼物对象
     * @param sum        总数
     * @param num        本次数量
     * @param bitmap     礼物icon
     */
    public void addCombo(User giftSender, Gift gift, int sum, int num, Bitmap bitmap) {
        // A missing sender or gift, or a zero sum or count, is dropped without queuing anything.
        if (giftSender == null || gift == null || sum == 0 || num == 0) {
            return;
        }
        ComboAnimationTask comboTask = new ComboAnimationTask(this, gift, giftSender, sum, num, bitmap);
        comboQueue.add(0, comboTask);
        Logger.logDebugWithTag("ansen", "setComboInfo---->");

        // Compares each task with the older one behind it. When sender nick, gift id and count all
        // match and the older one has not started, the older one is removed, so repeated identical
        // combos collapse toward the newest.
        for (int index = 0; index < comboQueue.size() - 1; index++) {
            ComboAnimationTask firstCombo = comboQueue.get(index);
            ComboAnimationTask secondCombo = comboQueue.get(index + 1);
            if (firstCombo.getUser().getNick().equals(secondCombo.getUser().getNick()) && firstCombo.getGift().getGiftId() == secondCombo.getGift().getGiftId() && firstCombo.getCount() == secondCombo.getCount() && !secondCombo.isStarted()) {
                comboQueue.remove(index + 1);
            }
        }

        // Takes the back of the queue, the oldest entry, so combos play in arrival order.
        if (currentCombo == null && comboQueue.size() > 0) {
            currentCombo = comboQueue.get(comboQueue.size() - 1);
            roomActivity.showComboFragment();
            handler.post(currentCombo);
        }
    }

    /**
     * 左侧数字滑动
     *
     * @param completeTask 动画播放完成后的回调
     */
    public void slideLeftCombo(ComboAnimationTask completeTask) {
        // Moves the left number from its place to slideDistance pixels right; the listener gets
        // completeTask so the task can continue once the slide ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, slideDistance, 0, 0);
        leftNumberView.startAnimation(translateAnimation);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new ComboShowAnimationListener(this, completeTask));
    }

    /**
     * 右侧数字滑动
     *
     * @param completeTask 动画播放完成后的回调
     */
    public void slideRightCombo(ComboAnimationTask completeTask) {
        // Mirror of slideLeftCombo: moves the right number slideDistance pixels to the left, with
        // a hide listener.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -slideDistance, 0, 0);
        rightNumberView.startAnimation(translateAnimation);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new ComboHideAnimationListener(this, completeTask));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_combo, null, false);
        leftNumberView = (ImageView) view.findViewById(R.id.combo_number_left);
        rightNumberView = (ImageView) view.findViewById(R.id.combo_number_right);
        digitView1 = (ImageView) view.findViewById(R.id.combo_number_1);
        digitView2 = (ImageView) view.findViewById(R.id.combo_number_2);
        digitView3 = (ImageView) view.findViewById(R.id.combo_number_3);
        digitView4 = (ImageView) view.findViewById(R.id.combo_number_4);
        digitView5 = (ImageView) view.findViewById(R.id.combo_number_5);
        comboContainer = view.findViewById(R.id.combo_container);
        comboCountText = (TextView) view.findViewById(R.id.combo_count);
        // Both number images start hidden until a combo slides them.
        leftNumberView.setVisibility(View.INVISIBLE);
        rightNumberView.setVisibility(View.INVISIBLE);
        roomActivity = (RoomActivity) getActivity();
        // The layout listener holds this fragment and fires on each layout pass of comboContainer.
        layoutListener = new LiveComboLayoutListener(this);
        comboContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support library's private child fragment manager through reflection, so a
            // later reattach creates a new one instead of reusing one bound to the old activity; a
            // missing or inaccessible field turns into a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
