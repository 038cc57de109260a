/*
 * Shows the anchor's audience row, online count and received-gift count, driven by room messages
 * and two timers. initComponent maps six response types to handler objects that hold this
 * component; those handlers and the timer tasks call back into the count setters, the notice
 * toggles and the grid update. onFinishInflate wires clicks and builds the grid, release starts
 * the timers and loads the anchor avatar, and detaching from the window cancels the timer. The
 * audience list, paging fields and counters are package state shared with those collaborators.
 */
package com.netease.vshow.android.summersweetie.component;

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
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.summersweetie.adapter.AudienceAdapter;
import com.netease.vshow.android.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveAudiencesComponent extends AbstractLiveComponent implements View.OnClickListener, AdapterView.OnItemClickListener {

    int pageIndex;
    int pageCount;
    int totalCount;
    /**
     * Filled and read by collaborators; reloadAudiences clears it before requesting the first
     * page.
     */
    final List<Audience> audiences = new ArrayList<Audience>();
    PullToRefreshHorizontalScrollView pullToRefresh;
    private GridView gridView;
    private AudienceAdapter adapter;
    final Handler handler = new AudienceHideHandler(this);
    /**
     * Used both as the request limit and to compute the start offset.
     */
    private final int pageSize = 30;
    private TimerTask heartbeatTask;
    private TimerTask userListTask;
    private Timer timer;
    private TextView onlineCountView;
    private TextView giftCountView;
    private TextView noticeView;

    private int onlineCount = 0;
    private int giftCount = 0;
    private int totalGifts = 0;

    private final Context context;

    public LiveAudiencesComponent(Context context) {
        this(context, null);
    }

    public LiveAudiencesComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAudiencesComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Sizes the grid to hold every audience in one row so it scrolls horizontally: width is
     * itemWidth times count plus spacing between items, in dp scaled by density. For example, 3
     * items at density 2.0 give (34.67×3 + 10×2)×2 = 248.02, truncated to 248 px, with 69 px
     * columns and 20 px spacing.
     */
    void updateAudienceGrid(List<Audience> audiences) {
        int itemCount = audiences.size();
        //  获取屏幕密度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        final float density = dm.density;
        float itemWidth = 34.67f;
        float itemHSpacing = 10f;

        int width = (int) (((itemWidth * itemCount) + (itemHSpacing * (itemCount - 1))) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) (itemWidth * density));
        gridView.setHorizontalSpacing((int) (itemHSpacing * density));
        // NO_STRETCH keeps each column at the computed width, so the columns fill exactly the
        // computed total width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(itemCount);
        adapter.setAudiences(audiences);
    }

    private void initViews() {
        noticeView = (TextView) findViewById(R.id.c_deck_notice);
        onlineCountView = (TextView) findViewById(R.id.deck_number);
        giftCountView = (TextView) findViewById(R.id.receive);

        pullToRefresh = (PullToRefreshHorizontalScrollView) findViewById(R.id.audiences_layout);
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // PULL_FROM_END triggers a refresh only when the row is pulled past its far end.
        pullToRefresh.setOnRefreshListener(new AudienceRefreshListener(this));

        gridView = (GridView) findViewById(R.id.audiences_view);
        adapter = new AudienceAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // Sizes the grid from whatever list is held at inflate time.
        updateAudienceGrid(audiences);

    }

    final void reloadAudiences() {
        pageIndex = 0;
        audiences.clear();
        UserListAction action = new UserListAction();
        action.setLimit(pageSize);
        // With pageIndex reset to 0 the start offset is 0, so this always asks for the first 30
        // users.
        action.setStart(pageIndex * pageSize);
        activity.sendMessage(action.toString());
    }

    private void loadAnchorAvatar() {
        ImageView avatarView = (ImageView) findViewById(R.id.main_head_avatar);
        ImageUrlUtils.loadImage(activity.anchor.getAvatar(), avatarView, 100);
    }

    /**
     * Any earlier tasks and timer are cancelled before new ones are created, so repeated calls
     * never leave two schedules running; a cancelled TimerTask cannot be scheduled again, hence
     * the new instances.
     */
    private void startTimers() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
        if (userListTask != null) {
            userListTask.cancel();
            userListTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // 每分钟执行一次的任务与每五分钟请求一次的任务
        heartbeatTask = new AudienceRefreshTask(this);
        userListTask = new AudienceHeartbeatTask(this);

        timer = new Timer();
        // Fixed-rate: first run after 60 s, then every 60 s measured from the schedule, on the
        // timer's own background thread.
        timer.scheduleAtFixedRate(heartbeatTask, 60000L, 60000L);
        // Fixed-delay: first run at once, then 300 s after each run.
        timer.schedule(userListTask, 0L, 300000L); // 立即请求
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.title_content).setOnClickListener(this);
        findViewById(R.id.main_head_layout).setOnClickListener(this);

        initViews();
    }

    @Override
    public void initComponent() {
        handlers.put("dashboard", new RoomSwitchHandler(this));

        handlers.put("roomNumberUpdateMsg", new RoomNumHandler(this));
        // user enters the room or user leaves the room
        handlers.put("enter", new AudienceCountHandler(this));
        handlers.put("exit", new AudienceListHandler(this));
        // audience list
        handlers.put("userList", new AudienceListUpdateHandler(this));
        // anchor gift messages
        handlers.put("sendAnchorGiftMsg", new GiftTotalHandler(this));
    }

    /**
     * The count setters are synchronized so concurrent callers cannot interleave updates to the
     * counter; each writes the new value into its text view.
     */
    public synchronized void setOnlineCount(int count) {
        onlineCount = count;
        onlineCountView.setText("" + onlineCount);
    }

    public synchronized void addOnlineCount(int count) {
        onlineCount += count;
        onlineCountView.setText("" + onlineCount);
    }

    @Override
    public boolean needsRegistration() {
        return true;
    }

    public synchronized void removeOnlineCount(int count) {
        onlineCount -= count;
        onlineCountView.setText("" + onlineCount);
    }

    @Override
    public void pause() {

    }

    /**
     * totalGifts and giftCount grow together; only giftCount is displayed.
     */
    public synchronized void addGiftCount(int count) {
        totalGifts += count;
        giftCount += count;
        giftCountView.setText(String.valueOf(giftCount));
    }

    @Override
    public void release() {
        startTimers();
        loadAnchorAvatar();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Timer.cancel discards every scheduled task; the field is nulled so a later startTimers
        // builds a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void showNotice() {
        if (noticeView != null) noticeView.setVisibility(View.VISIBLE);
    }

    public void hideNotice() {
        if (noticeView != null) noticeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.main_head_layout:
                if (activity.anchor != null) {

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
