/*
 * Shows the home screen as a tab pager whose tabs come from a server list. onCreate wires the
 * views, starts the "index" tab-list request with this activity as the callback, registers two
 * broadcast receivers and starts the update check. When the reply is a non-empty list, onSuccess
 * calls setupTabs, which builds one content view per channel and rebuilds the pager around them;
 * an empty reply, a failure or any exception shows the load view's error layout instead.
 * dataLoaded lets onNewIntent retry a load that did not finish, and onDestroy undoes the receivers
 * and update listening started in onCreate.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.TabPagerAdapter;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChannelInfo;
import com.netease.vshow.android.change.list.ChatTabsFragment;
import com.netease.vshow.android.change.list.MainTabsFragment;
import com.netease.vshow.android.change.list.NotificationTabFragment;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.change.parser.MainHelper;
import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.change.view.CustomViewPager;
import com.netease.vshow.android.dialog.PromptDialogFragment;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.update.UpdateController;
import com.netease.vshow.android.update.UpdateHelper;
import com.netease.vshow.android.update.UpdateInfoParser;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.view.LiveAudioView;
import com.netease.vshow.android.view.LoadView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeMainActivity extends BaseFragmentActivity implements View.OnClickListener, JsonArrayCallback {
    
    private LinearLayout tabContainer;
    private ImageView actionButton;
    private ScrollIndicatorView indicatorView;
    private CustomViewPager viewPager;
    
    private IndicatorViewPager indicatorPager;
    private TabPagerAdapter<AbstractListContentView> pagerAdapter;

    LiveAudioView liveAudioView;
    /**
     * Filled by setupTabs with one view per channel, in channel order; the same list goes to the
     * pager adapter and is walked by onNewIntent.
     */
    List<AbstractListContentView> contentViews = new ArrayList<AbstractListContentView>(1);
    private List<ChannelInfo> channels = new ArrayList<ChannelInfo>(1);

    /**
     * Set only after a non-empty tab list is parsed; while it is false, onNewIntent starts the tab
     * request again.
     */
    private boolean dataLoaded = false;
    private LoadView loadView;
    
    private UpdateController updateHelper;
    /**
     * In this class it is assigned only by setupTabs, so it stays null until a tab list loads,
     * which is why onNewIntent checks it.
     */
    private AbstractListContentView currentView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemain);
        // initViews must run before loadHomeData, because loadHomeData calls startLoading on the
        // loadView that initViews looks up.
        initViews();
        loadHomeData();
        registerReceivers();
        checkUpdate();
        MainHelper.handleChatNotification(this);
        MainHelper.fetchExpiringItems(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent retries the tab request if the first attempt failed or came back empty.
        if (!dataLoaded) {
            loadHomeData();
        }
        // Every tab view gets the intent first, then the current tab is refreshed if it is still
        // loading.
        for (AbstractListContentView contentView : contentViews) {
            contentView.handleIntent(intent);
        }
        if (currentView != null && currentView.isLoading()) {
            currentView.refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainHelper.fetchPushTemplate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        // Stops the listening that checkUpdate started on the shared update controller.
        if (updateHelper != null) {
            updateHelper.stopListening();
        }
    }

    private void checkUpdate() {
        // The controller is a shared instance, so it is given this activity as its context before
        // the check starts.
        updateHelper = UpdateHelper.getInstance();
        updateHelper.setContext(this);
        updateHelper.checkUpdate(new UpdateInfoParser(), true);
        updateHelper.startListening();
    }

    private void initViews() {
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        actionButton = (ImageView) findViewById(R.id.search);
        indicatorView = (ScrollIndicatorView) findViewById(R.id.tab);
        viewPager = (CustomViewPager) findViewById(R.id.pager);

        actionButton.setOnClickListener(this);

        // getDimension returns pixels as a float, and the int casts below truncate, so 2.75 px
        // becomes a 2 px tall bar.
        float indicatorWidth = getResources().getDimension(R.dimen.change_tab_indicator_width);
        float indicatorHeight = getResources().getDimension(R.dimen.change_tab_indicator_height);
        ColorBar colorBar = new ColorBar(this, Color.WHITE, (int) indicatorHeight);
        colorBar.setWidth((int) indicatorWidth);
        indicatorView.setScrollBar(colorBar);
        indicatorPager = new IndicatorViewPager(indicatorView, viewPager);
        // Built over the still-empty lists so the pager has an adapter before any data arrives;
        // setupTabs replaces both the IndicatorViewPager and the adapter once channels load.
        pagerAdapter = new TabPagerAdapter<AbstractListContentView>(this, 0,
                channels, contentViews);
        indicatorPager.setAdapter(pagerAdapter);
        initLiveAudioView();
        initLoadView();
        initStub();
    }

    private void initLoadView() {
        loadView = (LoadView) findViewById(R.id.load_view);
        loadView.setRetryListener(new HomeMainClickListener(this));
    }

    private void initStub() {
    }
    
    private void initLiveAudioView() {
        liveAudioView = (LiveAudioView) findViewById(R.id.live_audio_container);
        liveAudioView.setListener(new HomeMainCallback(this));
    }
    
    private void setupTabs() {
        AbstractListContentView tabView = null;
        actionButton.setVisibility(View.VISIBLE);
        LayoutInflater inflater = getLayoutInflater();
        // The channel remark picks the presenter: "index" gets MainTabsFragment, "rank" gets
        // NotificationTabFragment, and any other remark gets a ChatTabsFragment built with that
        // remark.
        for (ChannelInfo chn : channels) {
            tabView = (AbstractListContentView) inflater.inflate(R.layout.content_list, null);
            if ("index".equals(chn.getRemark())) {
                tabView.setPresenter(new MainTabsFragment(this));
            } else if ("rank".equals(chn.getRemark())) {
                tabView.setPresenter(new NotificationTabFragment(this));
            } else {
                tabView.setPresenter(new ChatTabsFragment(this, chn.getRemark()));
            }
            contentViews.add(tabView);
        }
        // A fresh pager and adapter are needed because onSuccess assigned channels a new list
        // object, while the adapter from initViews was built with the earlier one.
        indicatorPager = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new TabPagerAdapter<AbstractListContentView>(this, 0,
                channels, contentViews);
        indicatorPager.setAdapter(pagerAdapter);
        indicatorPager.setOnIndicatorPageChangeListener(new HomeMainPageChangeListener(this));
        indicatorPager.setCurrentItem(0, true);
        // onSuccess calls this only when channels is non-empty, so index 0 exists; the first tab
        // is selected and reloaded straight away.
        currentView = contentViews.get(0);
        currentView.reload();
    }

    final void loadHomeData() {
        // Shows the loading state before the async request; onSuccess or onFailure later hides it
        // or swaps in the error layout.
        loadView.startLoading();
        BoboApiClient.loadTabList("index", this);
    }
    
    private final BroadcastReceiver pushToastReceiver = new HomeMainPushReceiver(this);
    private final BroadcastReceiver liveAudioReceiver = new HomeMainLiveAudioReceiver(this);

    private void registerReceivers() {
        IntentFilter liveChatFilter = new IntentFilter();
        // The push-toast receiver is registered through the context, while the live-audio receiver
        // goes through LocalBroadcastManager; unregisterReceivers must undo each one through the
        // same route.
        liveChatFilter.addAction("com.netease.vshow.android.push_toast_action");
        registerReceiver(pushToastReceiver, liveChatFilter);

        // liveAudioReceiver
        IntentFilter audioFilter = new IntentFilter();
        // One receiver handles both the show and the hide action for the live audio view.
        audioFilter.addAction("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW");
        audioFilter.addAction("com.netease.vshow.android.MAIN_HIDE_LIVE_AUDIO_VIEW");
        LocalBroadcastManager.getInstance(this).registerReceiver(liveAudioReceiver, audioFilter);
    }

    private void unregisterReceivers() {
        if (pushToastReceiver != null) {
            unregisterReceiver(pushToastReceiver);
        }
        if (liveAudioReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(liveAudioReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not fall through to the default handling; it only shows a PromptDialogFragment
        // under the tag exitApplicationDialogFragment.
        new PromptDialogFragment().show(getSupportFragmentManager(), "exitApplicationDialogFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search:
            ActivityNavigator.openSearch(this);
            break;
            
        default:
            break;
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            // Replaces the channels field with the parsed list, so setupTabs works on this new
            // object rather than the one given to the first adapter.
            channels = ChangeJsonParser.parseTabList(response);
            if (channels.size() > 0) {
                loadView.hideAll();
                dataLoaded = true;
                setupTabs();
            } else {
                // An empty list counts as a failure: the error layout shows and dataLoaded stays
                // false, so the next onNewIntent retries.
                loadView.showErrorLayout();
            }
        } catch (Exception e) {
            // An exception from parsing or from setupTabs lands here and shows the same error
            // layout.
            loadView.showErrorLayout();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
        // A network failure also leaves dataLoaded false, so a later new intent starts the request
        // again.
        loadView.showErrorLayout();
    }

}
