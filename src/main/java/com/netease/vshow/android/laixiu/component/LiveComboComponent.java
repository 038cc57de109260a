/*
 * Hosts the gift-combo view group. A combo is shown by making this view visible and posting a
 * ComboGiftRunnable to the activity's shared Handler 100 ms later. onFinishInflate takes that
 * Handler from the RoomActivity and also hands it to the combo view, so both post to the same
 * queue. No response handlers are registered.
 */
package com.netease.vshow.android.laixiu.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.GiftComboEntity;
import com.netease.vshow.android.laixiu.callback.Observer;
import com.netease.vshow.android.laixiu.view.LiveGiftComboViewGroup;

public class LiveComboComponent extends AbstractLiveComponent implements Observer {

    private Handler handler;
    LiveGiftComboViewGroup comboView;
    int maxVisibleCombos = 2;

    public LiveComboComponent(Context context) {
        this(context, null);
    }

    public LiveComboComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveComboComponent(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    public void showCombo(GiftComboEntity entity) {
        setVisibility(View.VISIBLE);
        // If the activity had no handler at inflate time, handler stays null and the combo is
        // never posted, although the view still becomes visible.
        if (handler != null) {
            handler.postDelayed(new ComboGiftRunnable(this, entity), 100L);
        }
    }

    @Override
    public void registerHandlers() {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        comboView = (LiveGiftComboViewGroup) findViewById(R.id.LIVE_COMBO);
        if (getActivity() != null && getActivity().handler != null) {
            this.handler = getActivity().handler;
            comboView.setHandler(handler);
        }
    }

    @Override
    public void onDetached() {
        // ignore
    }

    @Override
    public void onChanged() {
        // ignore
    }

}
