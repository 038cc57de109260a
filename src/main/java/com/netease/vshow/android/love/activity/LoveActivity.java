/*
 * The concrete love room screen. onCreate sets up the window and content view and builds
 * LoveContentViewHelper around the LoveHelper presenter. It then restores the room id and type,
 * starts the ban-check or temporary-token chain that ends in a socket connection, and registers
 * for network changes. Network changes and new intents reach the presenter as numbered events, and
 * onDestroy stops the helpers' components and closes the socket.
 */
package com.netease.vshow.android.love.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.listener.NetworkStateListener;
import com.netease.vshow.android.love.helper.LoveContentViewHelper;
import com.netease.vshow.android.love.helper.LoveHelper;
import com.netease.vshow.android.love.observer.EventSource;
import com.netease.vshow.android.receiver.ConnectionChangeReceiver;
import com.netease.vshow.android.utils.StatusBarUtil;

/**
 * 爱情房间主页面
 */

public class LoveActivity extends LoveRoomActivity implements NetworkStateListener {

    /**
     * Set only in createPresenter. Every lifecycle hook below uses it without a null check, so
     * createPresenter must have run during super.onCreate.
     */
    private LoveHelper presenter2;
    private LoveContentViewHelper roomHelper;
    /**
     * A value of 0 means no press yet, so the first back press always shows the toast, because the
     * current time minus 0 exceeds 2000.
     */
    private long lastBackPressTime = 0;

    /**
     * The intent extra wins over saved state. Saved values load first and are then overwritten
     * when the intent carries a roomId other than -1; in that case roomType falls back to 0 if it
     * is absent.
     */
    private void readRoomExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getInt("roomId");
            roomType = savedInstanceState.getInt("roomType");
        }
        try {
            if (getIntent().getIntExtra("roomId", -1) != -1) {
                roomId = getIntent().getIntExtra("roomId", -1);
                roomType = getIntent().getIntExtra("roomType", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EventSource createPresenter() {
        presenter2 = new LoveHelper(this);
        return presenter2;
    }

    @Override
    public void onNetworkChanged(int team, boolean isFull) {
        // Both arguments are forwarded unchanged as event 1031.
        presenter2.dispatchEvent(1031, team, isFull);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at 10000 shows the toast and
        // records the time; a second press at 11500 is 1500 ms later and finishes the activity,
        // while one at 12500 would show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            String back2Exit = getResources()
                    .getString(2131100789);
            Toast.makeText(getApplicationContext(), back2Exit, Toast.LENGTH_SHORT)
                    .show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF929F"), mTintManager);
        View rootView = LayoutInflater.from(this).inflate(2130903106, null);
        setContentView(rootView);
        roomHelper = new LoveContentViewHelper(this, rootView, presenter2);
        startEmptyTextAnimation();
        // The room id must be read before loadEnterToken, because the callbacks send
        // activity.roomId to the login server.
        readRoomExtras(savedInstanceState);
        loadEnterToken();
        // The listener list is static and shared, so this registration is undone in onDestroy.
        ConnectionChangeReceiver.listeners.add(this);
        presenter2.loadUsers(sortKey);// 指定排序字段
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter2.release();
        roomHelper.danmuComponent.release();
        roomHelper.lightenRoomComponent.stopTimer();
        roomHelper.actionComponent.stopTimer(false);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // closeSocket does nothing when enterRoom never created a connection.
        closeSocket();
        ConnectionChangeReceiver.listeners.remove(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new extras. The
        // presenter receives the intent as event 1030.
        setIntent(intent);
        presenter2.dispatchEvent(1030, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        roomHelper.danmuComponent.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        roomHelper.danmuComponent.onResume();
    }

    /**
     * 启动空房间提示的帧动画
     */
    private void startEmptyTextAnimation() {
        // The cast below assumes the background resource is a frame animation.
        FrameLayout l = (FrameLayout) findViewById(R.id.room_emptytext_layout);
        l.setBackgroundResource(2130968604);
        ((AnimationDrawable) l.getBackground()).start();
    }

    public LoveContentViewHelper getContentViewHelper() {
        return roomHelper;
    }
}
