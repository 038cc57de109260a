/*
 * Shows the room's audience avatars in a one-row, horizontally scrolling grid, along with the
 * count and score counters, and opens rank or user-info screens on click. onFinishInflate binds
 * the views. Each onChanged restarts a Timer carrying a refresh task and a heartbeat task, then
 * loads the anchor's avatar and badge, plus the follow status when roomState.getCount() is 1.
 * Audience pages are requested by sending a UserListAction through activity.sendChat, and
 * responses return through the handlers map registered here. The counter mutators are
 * synchronized, so each update to the field and its label happens under one lock.
 */
package com.netease.vshow.android.laixiu.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.UserListAction;
import com.netease.vshow.android.laixiu.activity.RoomActivity;
import com.netease.vshow.android.laixiu.adapter.AudienceAdapter;
import com.netease.vshow.android.laixiu.dialog.UserInfoDialog;
import com.netease.vshow.android.laixiu.entity.Audience;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveAudiencesComponent extends AbstractLiveComponent
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gridView;
    PullToRefreshHorizontalScrollView scrollView;
    private AudienceAdapter adapter;
    /**
     * Page size used for every UserListAction request.
     */
    private final int pageSize = 30;
    int pageOffset;
    int audienceLimit;
    int audienceCount;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private TimerTask heartbeatTask;
    private int count = 0;
    private int score = 0;
    private int totalAmount = 0;
    private TextView countView;
    private TextView scoreView;
    final Context context;
    /**
     * Bound to this component. loadAnchorInfo posts message 1001 to it after four seconds.
     */
    final Handler uiHandler = new AudiencesHandler(this);
    /**
     * reloadAudiences clears this list and onItemClick indexes into it, so click positions must
     * match this list's order.
     */
    final List<Audience> audiences = new ArrayList<Audience>();

    public LiveAudiencesComponent(Context context) {
        this(context, null);
    }

    public LiveAudiencesComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAudiencesComponent(
            Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.context = context;
    }

    /**
     * Sizes the grid so every entry sits in one row. The column count equals the list size, and
     * the width is size columns of 34.67dp plus size-1 gaps of 10dp, scaled by screen density. For
     * example, 5 audiences at density 2.0 give (5*34.67 + 4*10)*2 = 426.7, truncated to 426 px.
     */
    void updateGrid(List<Audience> audiences) {
        int size = audiences.size();
        DisplayMetrics dm = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int width = (int) (density * (size * 34.67f + (size - 1) * 10.0f));
        int imageWidth = (int) (density * (34.67f));
        int padding = (int) (density * 10);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(imageWidth);
        gridView.setHorizontalSpacing(padding);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);

        adapter.setAudiences(audiences);
    }

    /**
     * Reached from onFinishInflate, so the child views exist. The grid initially renders whatever
     * the audiences list holds at that point.
     */
    private void initViews() {
        countView = (TextView) findViewById(R.id.ROOM_COUNT);
        scoreView = (TextView) findViewById(R.id.ROOM_SCORE);
        scrollView = (PullToRefreshHorizontalScrollView) findViewById(R.id.LIVE_AUDIENCE_SCROLL);
        // Only pulling past the end of the row triggers the refresh listener.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new AudienceListRefreshListener(this));
        gridView = (GridView) findViewById(R.id.LIVE_AUDIENCE_GRID);
        adapter = new AudienceAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        updateGrid(audiences);
    }

    /**
     * Resets paging to the first page: offset 0 times pageSize 30 gives start 0 with limit 30. The
     * list is cleared before the request is sent, so it stays empty until a response arrives.
     */
    final void reloadAudiences() {
        pageOffset = 0;
        audiences.clear();
        UserListAction action = new UserListAction();
        action.setLimit(pageSize);
        action.setStart(pageOffset * pageSize);
        activity.sendChat(action.toString());
    }

    /**
     * Needs activity.liveAnchor set and roomState attached. It is reached from onChanged.
     */
    private void loadAnchorInfo() {
        ImageView view = (ImageView) findViewById(R.id.ANCHOR_AVATAR);
        ImageUrlUtils.loadImage(activity.liveAnchor.getAvatar(), view, 100);
        ApiRequest.getUserInfo(activity.liveAnchor.getUserId(), new VerifiedBadgeCallback(this));

        // fetch follow flag
        if (roomState.getCount() == 1) {
            findViewById(R.id.AUDIENCE_DIVIDER).setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(1001, 4000L);
            ApiRequest.hasFollowed(activity.anchorUser.getUserId(),
                    activity.liveAnchor.getUserId(), new FollowStatusCallback(this));
        } else {
            findViewById(R.id.AUDIENCE_DIVIDER).setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the previous tasks and timer before creating new ones, so repeated onChanged calls
     * leave only one timer from this method. A cancelled Timer cannot be rescheduled, hence the
     * new instance.
     */
    private void startTimers() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTask = new RefreshTimerTask(this);
        heartbeatTask = new HeartbeatTimerTask(this);
        refreshTimer = new Timer();
        // The refresh task first runs after 60 s and then every 60 s at a fixed rate. The
        // heartbeat runs immediately and then every 300 s. Both run on the timer's single
        // background thread.
        refreshTimer.scheduleAtFixedRate(refreshTask, 60000L, 60000L);
        refreshTimer.schedule(heartbeatTask, 0L, 300000L);
    }

    @Override
    public void registerHandlers() {
        // Each respType maps to one handler here. The danmu component also registers bulletMsg,
        // but each component holds its own map.
        handlers.put("dashboard", new RoomNumberResponseHandler(this));
        handlers.put("roomNumberUpdateMsg", new RoomSwitchResponseHandler(this));
        handlers.put("enter", new LiveStatusResponseHandler(this));
        handlers.put("exit", new ListResponseHandler(this));
        handlers.put("userList", new AudienceListPageHandler(this));
        handlers.put("sendAnchorGiftMsg", new GiftBroadcastHandler(this));
        handlers.put("bulletMsg", new LiveStartResponseHandler(this));
    }

    /**
     * Each counter mutator updates the field and its TextView together under the instance lock.
     * setText must still be called on the UI thread.
     */
    public synchronized void setCount(int count) {
        this.count = count;
        countView.setText(this.count + "");
    }

    public synchronized void addCount(int count) {
        this.count += count;
        countView.setText(this.count + "");
    }

    public synchronized void subtractCount(int count) {
        this.count -= count;
        countView.setText(this.count + "");
    }

    /**
     * Only raises the score. With a score of 120, an amount of 100 is ignored, while 150 replaces
     * it.
     */
    public synchronized void updateScore(int amount) {
        if (amount >= score) {
            this.score = amount;
            scoreView.setText(String.valueOf(this.score));
        }
    }

    /**
     * Adds to both the score and totalAmount, so totalAmount counts only increments made here, not
     * values set through updateScore.
     */
    public synchronized void addScore(int amount) {
        totalAmount += amount;
        this.score += amount;
        scoreView.setText(String.valueOf(this.score));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.START_RANK:
                // When the count is 0, onChanged makes START_RANK non-clickable.
                ActivityNavigator.openRank(context,
                        ((RoomActivity) context).liveAnchor.getUserId());
                break;
            case R.id.LIVE_MARKER:
                // Opens the dialog only when liveAnchor is set. Otherwise the click does nothing.
                if (activity.liveAnchor != null) {
                    UserInfoDialog.create(getActivity(), activity.liveAnchor.getUserId()).show();
                }
                break;
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Listeners are attached before initViews, which binds the remaining views and builds the
        // adapter.
        findViewById(R.id.START_RANK).setOnClickListener(this);
        findViewById(R.id.LIVE_MARKER).setOnClickListener(this);
        initViews();
    }

    @Override
    public void onDetached() {
        // ignore
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the timer stops both tasks. The task fields are left as they are, and the
        // next startTimers cancels and replaces them.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onChanged() {
        // Each change restarts the timers and reloads anchor details. Count 0 shows START_RANK but
        // disables its click and hides the arrow. Count 1 only shows it, and other values leave it
        // untouched.
        startTimers();
        loadAnchorInfo();
        if (roomState.getCount() == 0) {
            findViewById(R.id.START_RANK).setVisibility(View.VISIBLE);
            findViewById(R.id.START_RANK).setClickable(false);
            findViewById(R.id.RANK_ARROW).setVisibility(View.GONE);
        } else if (roomState.getCount() == 1) {
            findViewById(R.id.START_RANK).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int index, long l) {
        // The position maps directly onto audiences, so this relies on the adapter showing the
        // same list in the same order.
        Audience user = audiences.get(index);
        UserInfoDialog.create(getActivity(), user.getUserId()).show();
    }
}
