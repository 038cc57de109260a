/*
 * Plays advanced gift animations one after another inside giftContainer. sendAdvancedGift queues a
 * GiftAnimationTask holding a GiftFrameLoader that reports back to this fragment, and posts the
 * first queued task after 200 ms when nothing is animating. onLoadComplete adds a GiftSurfaceView
 * sized from the first frame, and onFinish removes a view on the UI thread through
 * GiftViewRemovalTask. The animating flag and pendingTasks are shared by all callbacks: onStart
 * sets the flag, onLoadFailed clears both, and a repeat of the running gift can replace the
 * playing view instead of waiting behind it.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.listener.GiftSurfaceCallback;
import com.netease.vshow.android.listener.GiftViewCallback;
import com.netease.vshow.android.message.GiftFrameLoader;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.GiftSurfaceView;

import java.util.LinkedList;
import java.util.Queue;

public class LiveGiftAnimationFragment extends Fragment implements
        GiftSurfaceCallback, GiftViewCallback {
    private RoomActivity roomActivity;
    /**
     * Head is the task playing or about to play; it stays queued while its animation runs.
     */
    Queue<Runnable> pendingTasks = new LinkedList<Runnable>();
    boolean animating;
    Handler handler;
    FrameLayout giftContainer;
    /**
     * Gift and type from the last sendAdvancedGift call, used to spot repeats; -1 means none yet.
     */
    private Gift currentGift = null;
    private int currentGiftType = -1;

    // 幸运值
    private boolean isLuckyNumber(int giftType) {
        // True for exactly eight type values; a repeat gets the lucky handling only when both
        // types are in this set.
        return giftType == 50 || giftType == 99 || giftType == 100
                || giftType == 365 || giftType == 520 || giftType == 1314
                || giftType == 3344 || giftType == 9999;
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadProgress(int loaded, int total) {
    }

    @Override
    public void onFinish(final View view) {
        roomActivity.runOnUiThread(new GiftViewRemovalTask(this, view));
    }

    @Override
    public void onLoadFailed(Gift gift) {
        // A failed load empties the whole queue, not only the failed gift, so the next
        // sendAdvancedGift can start at once.
        if (pendingTasks.size() > 0) {
            pendingTasks.clear();
        }
        animating = false;
    }

    public void sendAdvancedGift(Gift gift, int giftType, String nick) {
        Logger.logInfoWithTag("LiveGiftAnimationFragment",
                "sendAdvancedGift");
        GiftFrameLoader frameLoader = new GiftFrameLoader(roomActivity, this);
        // 处理幸运值
        boolean addTask = true;
        // Repeat rules: a lucky type equal to the previous one, or the same effect gift with both
        // types 0, replaces the playing view when one task is queued and is dropped when more are
        // queued; every other case is queued normally.
        if (currentGift != null && currentGiftType != -1) {
            if (isLuckyNumber(currentGiftType) && isLuckyNumber(giftType)) {
                if (currentGiftType == giftType) {
                    // Uses the last child of giftContainer when it is the GiftSurfaceView of the
                    // current gift, else the repeat is dropped; its listener is detached first so
                    // removal does not fire onGiftFinished.
                    if (pendingTasks.size() == 1) {
                        View lastChild = giftContainer
                                .getChildAt(giftContainer.getChildCount() - 1);
                        if (lastChild instanceof GiftSurfaceView) {
                            ((GiftSurfaceView) lastChild).setListener(null);
                            giftContainer.removeView(lastChild);
                            animating = false;
                            pendingTasks.remove();
                            addTask = true;
                        } else {
                            addTask = false;
                        }
                    } else if (pendingTasks.size() > 1) {
                        addTask = false;
                    }
                }
            } else if (currentGift.getGiftId() == gift.getGiftId()
                    && gift.getEffect() > 0 && currentGiftType == 0
                    && giftType == 0) {
                if (pendingTasks.size() == 1) {
                    ((GiftSurfaceView) giftContainer
                            .getChildAt(giftContainer.getChildCount() - 1))
                            .setListener(null);
                    giftContainer.removeView(giftContainer
                            .getChildAt(giftContainer.getChildCount() - 1));
                    animating = false;
                    pendingTasks.remove();
                    addTask = true;
                } else if (pendingTasks.size() > 1) {
                    addTask = false;
                }
            }
        }
        // Updated even when the new task is dropped, so the next call compares against this gift.
        currentGift = gift;
        currentGiftType = giftType;

        if (addTask) {
            pendingTasks.add(new GiftAnimationTask(this, frameLoader, gift, giftType, nick));
        }
        // Starts playback only when the new task is the sole entry and nothing is running;
        // otherwise it waits in the queue.
        if (pendingTasks.size() == 1 && !animating) {
            animating = true;
            handler.postDelayed(pendingTasks.peek(), 200);
        }
    }

    @Override
    public void onLoadComplete(Gift gift, SparseArray<Bitmap> result) {
        View view = giftContainer;
        if (view != null) {
            GiftSurfaceView surfaceView = new GiftSurfaceView(roomActivity);
            // 指定处理的Bitmap
            surfaceView.setBitmaps(result);
            // keyAt(0) is the smallest key of the SparseArray, so that frame sets the aspect
            // ratio.
            Bitmap bitmap = result.get(result.keyAt(0));
            // 控件大小
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            // Example: a 720x1280 container and a 400x300 frame give width 360, height 300*360/400
            // = 270 and offset (180, 1010), centring the frame on the bottom edge.
            int bitmapWidth = viewWidth * 1 / 2;
            int bitmapHeight = bitmap.getHeight() * bitmapWidth
                    / bitmap.getWidth();
            surfaceView.setOffset(viewWidth / 2 - bitmapWidth / 2, viewHeight
                    - bitmap.getHeight() * (bitmapWidth) / bitmap.getWidth());
            surfaceView.setSize(bitmapWidth, bitmapHeight);
            // 播放完成的监听set
            surfaceView.setListener(LiveGiftAnimationFragment.this);
            // 设置画板类型和画板内容
            surfaceView.setGiftType(gift.getGiftId());
            // Shows the anchor's nick when the room has an anchor with a user id, else the current
            // user's nick.
            if (roomActivity.getAnchor() != null
                    && roomActivity.getAnchor().getUserId() != null) {
                surfaceView.setText(StringUtils.unescapeHtml(roomActivity.getAnchor().getNick()));
            } else {
                surfaceView.setText(StringUtils.unescapeHtml(roomActivity.getCurrentUser().getNick()));
            }

            giftContainer.addView(surfaceView);
        }
    }

    @Override
    public void onLoadCancelled() {
    }

    @Override
    public void onStart(View view) {
        // Marks a running animation so sendAdvancedGift will not post another task.
        animating = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomActivity = (RoomActivity) getActivity();
        // Bound to the main looper so posted tasks run on the UI thread.
        handler = new Handler(roomActivity.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_gift_overlay, null, false);
        giftContainer = (FrameLayout) view.findViewById(R.id.gift_container);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued tasks; a task already posted to the handler is not removed from it.
        pendingTasks.clear();
    }

}
