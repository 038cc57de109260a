/*
 * Shows bullet comments on four LiveDanmuView lanes and queues entries until a lane is free. Each
 * lane reports its position through onIndexChanged. If that lane is idle, the oldest queued entry
 * is attached as its tag and started. When all four lanes are idle and the queue is empty, the
 * whole component hides itself. Responses of type bulletBroadcast and bulletMsg go to the two
 * handlers registered here.
 */
package com.netease.vshow.android.laixiu.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.DanmuEntity;
import com.netease.vshow.android.laixiu.listener.IndexListener;
import com.netease.vshow.android.laixiu.callback.Observer;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.LiveDanmuView;

import java.util.LinkedList;
import java.util.Queue;

public class LiveDanmuComponent extends AbstractLiveComponent
        implements Observer, IndexListener {
    /**
     * Slots are indexed by the position each view is given in onFinishInflate, 0 to 3, and
     * onIndexChanged indexes this array directly.
     */
    final LiveDanmuView[] danmuViews = new LiveDanmuView[4];
    /**
     * FIFO of pending entries. peek and then remove take the oldest one.
     */
    final Queue<DanmuEntity> danmuQueue = new LinkedList<DanmuEntity>();
    private final Handler handler = new Handler();

    public LiveDanmuComponent(Context context) {
        this(context, null);
    }

    public LiveDanmuComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveDanmuComponent(
            Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }


    @Override
    public void registerHandlers() {
        handlers.put("bulletBroadcast", new DanmuErrorHandler(this));
        handlers.put("bulletMsg", new DanmuResponseHandler(this));
    }

    @Override
    public void onIndexChanged(int index) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException. The entry is peeked
        // before startDanmu and removed after it, so it leaves the queue only once the lane has
        // been started with it.
        if (danmuViews[index].isIdle()) {
            if (danmuQueue.size() > 0) {
                danmuViews[index].setTag(danmuQueue.peek());
                danmuViews[index].startDanmu();
                danmuQueue.remove();
            }
        }
        // Checked on every callback, even when no new entry was started this time.
        if (danmuViews[0].isIdle() && danmuViews[1].isIdle() && danmuViews[2].isIdle() && danmuViews[3].isIdle() && danmuQueue.size() == 0) {
            setVisibility(View.GONE);
            Logger.logDebugTagged("danmu", "已有danmu全部播放完毕------>");
        }
    }


    @Override
    public boolean isReady() {
        return true;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        danmuViews[0] = (LiveDanmuView) findViewById(R.id.DANMU_0);
        danmuViews[1] = (LiveDanmuView) findViewById(R.id.DANMU_1);
        danmuViews[2] = (LiveDanmuView) findViewById(R.id.DANMU_2);
        danmuViews[3] = (LiveDanmuView) findViewById(R.id.DANMU_3);
        danmuViews[0].setDanmuListener(this);
        danmuViews[1].setDanmuListener(this);
        danmuViews[2].setDanmuListener(this);
        danmuViews[3].setDanmuListener(this);
        // Positions must match the array slots, because the callback's index is used to find the
        // view again in danmuViews.
        danmuViews[0].setPosition(0);
        danmuViews[1].setPosition(1);
        danmuViews[2].setPosition(2);
        danmuViews[3].setPosition(3);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Logger.logDebugTagged("danmu", "onLayout----->");

    }

    @Override
    public void onDetached() {
    }

    @Override
    public void onChanged() {
    }
}
