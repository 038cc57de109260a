/*
 * Hosts a four-tab pager: a dynamic feed, an MV list and two web pages shown by HomeH5ContentView.
 * initViews builds the tab titles, the indicator, the content views, the pager wiring and then the
 * header, whose buttons are looked up inside the first content view; onCreate then loads the
 * avatar and checks posting privilege through BoboApiClient. When a new intent arrives, every
 * content view handles it, and results sent back from the MV video or reply screens through the
 * "up", "position" and "entity" extras are applied to the list manager of the current sub-page of
 * the active tab. The add button sends logged-out users to login and others to the image bucket
 * chooser.
 */
package com.netease.vshow.android.change.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.TabPagerAdapter;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChannelInfo;
import com.netease.vshow.android.change.entity.GiftItem;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.list.IndexedListManager;
import com.netease.vshow.android.change.list.ViewListManager;
import com.netease.vshow.android.change.photoview.DisplayOptionsFactory;
import com.netease.vshow.android.change.view.AbstractContentView;
import com.netease.vshow.android.change.view.CircleImageView;
import com.netease.vshow.android.change.view.CustomViewPager;
import com.netease.vshow.android.change.view.DynamicContentView;
import com.netease.vshow.android.change.view.HomeH5ContentView;
import com.netease.vshow.android.change.view.MvContentView;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AnalyticsEvents;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.NavigationRouter;
import com.netease.vshow.android.utils.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

public class DynamicActivity extends BaseFragmentActivity implements View.OnClickListener {

    Context context;
    private CircleImageView avatarView;
    private CustomViewPager viewPager;
    private IndicatorViewPager indicatorPager;
    private ScrollIndicatorView indicatorView;
    private DynamicContentView firstContentView;

    /**
     * Indices 0 to 3 line up with the tab titles in tabs; the casts in onNewIntent depend on this
     * order.
     */
    List<AbstractContentView> views = new ArrayList<>(4);
    private List<ChannelInfo> tabs = new ArrayList<>(4);
    private TabPagerAdapter pagerAdapter;
    int pageIndex;
    int currentTab;
    private TextView tabTitle;
    private String avatarUrl;
    private AbstractContentView currentView;
    private int selectedPosition;
    private ViewListManager mvPresenter;
    private IndexedListManager replyPresenter;
    public static List<GiftItem> cachedItems;
    /**
     * Read from the intent's "from_class" extra; the result handlers check it to tell which screen
     * sent the result.
     */
    private String fromClass = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_dynamic_activity);
        this.context = this;
        initViews();
        // Must follow initViews, because avatarView is only assigned in initHeader.
        loadAvatar();
        loadData();
        fromClass = getIntent().getStringExtra("from_class");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the handlers below, which call getIntent, read the new
        // extras rather than the launch ones.
        setIntent(intent);
        for (AbstractContentView view : views) {
            if (view != null) view.handleIntent(intent);
        }
        // A view that reports it is still loading is refreshed again after taking the new intent.
        if (currentView != null && currentView.isLoading())
            currentView.refresh();
        // Tabs 0 and 1 re-select the list manager for their current sub-page; the map can return
        // null when that sub-page has none, and tabs 2 and 3 keep the old managers.
        if (currentTab == 0) {
            // Relies on index 0 being the DynamicContentView inflated in initContentViews and
            // index 1 being an MvContentView; any other type would throw ClassCastException.
            DynamicContentView view = (DynamicContentView) views.get(currentTab);
            selectedPosition = view.getCurrentPage();
            replyPresenter = view.getListDataMap().get(selectedPosition);
        } else if (currentTab == 1) {
            MvContentView view = (MvContentView) views.get(currentTab);
            selectedPosition = view.getCurrentPage();
            mvPresenter = view.getListDataMap().get(selectedPosition);
        }
        // Refreshed before the handlers run, since both test it.
        fromClass = getIntent().getStringExtra("from_class");
        handleThumbUpResult();
        handleReplyResult();
    }

    private void handleThumbUpResult() {
        Intent intent = getIntent();
        boolean up = intent.getBooleanExtra("up", false);
        int position = intent.getIntExtra("position", -1);
        // Both "up" true and a real position are required; e.g. up true, position 3, a sender
        // ending in "MvVideoActivity" and tab 1 give mvPresenter.updateItem(true, 3).
        if (up && position != -1) {
            // endsWith lets a fully qualified class name match.
            if (fromClass != null && fromClass.endsWith("MvVideoActivity")) {
                if (currentTab == 0) {
                    // This presenter can be null here if the sub-page has not been created.
                    if (replyPresenter != null) {
                        replyPresenter.updateItem(true, position);
                    }
                } else if (currentTab == 1) {
                    if (mvPresenter != null) {
                        mvPresenter.updateItem(true, position);
                    }
                }
            }
        }
        Logger.logDebugWithTag("Taylor", "processMvThumbUp " + up + "  " + position);
    }

    private void handleReplyResult() {
        Intent intent = getIntent();
        ShowInfo entity = (ShowInfo) intent.getSerializableExtra("entity");
        int position = intent.getIntExtra("position", -1);
        // Only the dynamic tab applies reply results, and it looks up its manager again so it acts
        // on the current sub-page.
        if (entity != null && position != -1) {
            if (fromClass != null && fromClass.endsWith("DynamicReplyActivity")) {
                if (currentTab == 0) {
                    DynamicContentView view = (DynamicContentView) views.get(currentTab);
                    selectedPosition = view.getCurrentPage();
                    replyPresenter = view.getListDataMap().get(selectedPosition);
                    if (replyPresenter != null) {
                        replyPresenter.updateMessage(entity, position);
                    }
                }

            }
        }
    }

    private void initViews() {
        initTabs();
        initIndicator();
        initContentViews();
        setupPager();
        initHeader();
    }

    private void initIndicator() {
        indicatorView = (ScrollIndicatorView) findViewById(R.id.dynamic_indicator);

        // Dimensions come back in pixels and are cut to whole numbers.
        int itemWidth = (int) getResources().getDimension(R.dimen.item_width);
        int itemHeight= (int) getResources().getDimension(R.dimen.scrollbar_height);
        ColorBar colorBar = new ColorBar(this, Color.WHITE, itemHeight);
        colorBar.setWidth(itemWidth);
        indicatorView.setScrollBar(colorBar);
        viewPager = (CustomViewPager) findViewById(R.id.dynamic_pager);
        // setupPager later builds a new IndicatorViewPager and adapter over the same views and
        // lists, replacing these two.
        indicatorPager = new IndicatorViewPager(indicatorView,viewPager);
        pagerAdapter = new TabPagerAdapter<>(this, 0, tabs, views);
        indicatorPager.setAdapter(pagerAdapter);
    }

    private void initTabs() {
        // Cleared first so a repeated call does not add a second set of tabs.
        tabs.clear();
        ChannelInfo info1 = new ChannelInfo();
        // Each tab's id is its display title string.
        info1.setId(getResources().getString(R.string.home_dynamic));
        ChannelInfo info2 = new ChannelInfo();
        info2.setId(getResources().getString(R.string.home_mv));
        ChannelInfo info3 = new ChannelInfo();
        info3.setId(getResources().getString(R.string.home_vip));
        ChannelInfo info4 = new ChannelInfo();
        info4.setId(getResources().getString(R.string.home_activity));
        tabs.add(info1);
        tabs.add(info2);
        tabs.add(info3);
        tabs.add(info4);
    }

    FrameLayout addButton;

    private void initHeader() {
        // Looked up inside the first content view, so initContentViews must have run already.
        addButton = (FrameLayout) firstContentView.findViewById(R.id.dynamic_add);
        addButton.setOnClickListener(this);
        avatarView = (CircleImageView) firstContentView.findViewById(R.id.dynamic_avatar);
    }

    private void initContentViews() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent; the pager adapter attaches each view later.
        AbstractContentView view = (AbstractContentView) inflater.inflate(R.layout.change_dynamic_content_view, null);
        firstContentView = (DynamicContentView) view;
        views.add(view);
        AbstractContentView contentView = (AbstractContentView) inflater.inflate(R.layout.lv_mv_content_view, null);

        // The MV view's tab label is drawn in fake bold.
        tabTitle = (TextView) contentView.findViewById(R.id.tab_text);
        tabTitle.getPaint().setFakeBoldText(true);
        views.add(contentView);
        HomeH5ContentView variety = (HomeH5ContentView) inflater.inflate(R.layout.new_home_h5_content_view, null);
        variety.setPage(getResources().getString(R.string.home_vip), "http://www.video.example/special/activity_variety_app/");
        views.add(variety);
        HomeH5ContentView activity = (HomeH5ContentView) inflater.inflate(R.layout.new_home_h5_content_view, null);
        activity.setPage(getResources().getString(R.string.home_activity), "http://www.video.example/special/activity2_app/");
        views.add(activity);
        // setupPager sets currentView again to the view at index 0.
        currentView = view;
    }

    private void setupPager() {
        indicatorPager=new IndicatorViewPager(indicatorView,viewPager);
        pagerAdapter=new TabPagerAdapter<>(this, 0, tabs, views);
        indicatorPager.setAdapter(pagerAdapter);
        indicatorPager.setOnIndicatorPageChangeListener(new DynamicPageChangeListener(this));
        // Opens on the first tab.
        indicatorPager.setCurrentItem(0, true);
        NavigationRouter.openDynamicPage(context,0);
        currentView = views.get(0);
        // Loads the first tab's content at once rather than waiting for a page change.
        currentView.reload();
    }

    private void loadAvatar() {
        avatarUrl = SharedPrefs.getInstance(this).getString("localUserInfoEntity_avatar", "");
        boolean isAnchor = SharedPrefs.getInstance(this).getBoolean("localUserInfoEntity_anchor", false);
        // The avatar shows only when a stored URL exists and the anchor flag is set; otherwise it
        // is hidden, so its click listener gets no clicks.
        if (!TextUtils.isEmpty(avatarUrl) && isAnchor) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, DisplayOptionsFactory.buildOptions());
        } else {
            avatarView.setVisibility(View.GONE);
        }
        avatarView.setOnClickListener(new DynamicUserClickListener(this));
    }

    private void loadData() {
        BoboApiClient.checkPostingPrivilege(new DynamicPrivilegeCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled here; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.dynamic_add:
                if (!LoginInfo.isLogin()) {
                    ActivityNavigator.openLoginMain(context);
                } else {
                    AnalyticsEvents.reportCreateDynamicClick(context);
                    ImageBucketChooseActivity.start(this);
                }
                break;
        }
    }
}
