/*
 * Runs the home screen: a pull-to-refresh sticky scroll view that holds a banner, a category
 * selector and a ViewPager of list pages. initViews picks one of two selectors. With
 * AppConstants.debugEnabled it uses a four-button radio tab bar backed by HomePagerAdapter;
 * otherwise it uses MainAnchorIndicateView. The AccessCallback methods onLoadFinished,
 * onLoadFailed and onContentLoaded then close the refresh and the loading view. The flags
 * isRefreshing and isLoadingMore are shared between the pull handlers and those callbacks. The
 * activity also checks for updates, routes notification intents to a chat or live room, shows a
 * pushed template ad on resume and shows or hides a live audio strip on local broadcasts.
 * Receivers and the network listener registered during creation are removed in onDestroy.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.change.activity.FollowActivity;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.dialog.ExpDialog;
import com.netease.vshow.android.dialog.PromptDialogFragment;
import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.fragment.AnchorIndicateListener;
import com.netease.vshow.android.fragment.MainAnchorIndicateView;
import com.netease.vshow.android.fragment.OnProvinceSelectedListener;
import com.netease.vshow.android.listener.AccessCallback;
import com.netease.vshow.android.listener.NetworkStateListener;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.net.JsonResponse;
import com.netease.vshow.android.net.JsonResponseHandler;
import com.netease.vshow.android.net.MapResponseHandler;
import com.netease.vshow.android.receiver.ConnectionChangeReceiver;
import com.netease.vshow.android.update.UpdateController;
import com.netease.vshow.android.update.UpdateHelper;
import com.netease.vshow.android.update.UpdateInfoParser;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.BitmapUtils;
import com.netease.vshow.android.utils.Config;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.MediaPlayerController;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.WindowUtil;
import com.netease.vshow.android.view.BannerView;
import com.netease.vshow.android.view.HomeMenuPopup;
import com.netease.vshow.android.view.LiveAudioView;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.view.PullToRefreshStickyScrollView;
import com.netease.vshow.android.view.StickyScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The interfaces are implemented by the activity itself, so the pager, tab buttons,
 * pull-to-refresh view, network receiver and page fragments all call back into this one instance.
 */
public class MainActivity extends ShareActivity implements ViewPager.OnPageChangeListener,
        CompoundButton.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ScrollView>,
        NetworkStateListener, AccessCallback {

    /**
     * isVisible is true only between onStart and onStop. isStarted is set in onStart and is not
     * cleared anywhere in this class.
     */
    public static boolean isVisible = false;
    public static boolean isStarted = false;

    ViewPager viewPager;
    private ViewGroup categoryBar;
    private View tabBarView;
    BannerView bannerView;
    StickyScrollView scrollView;
    PullToRefreshStickyScrollView refreshLayout;
    View followView;
    MainAnchorIndicateView anchorIndicator;
    com.netease.vshow.android.adapter.HomePagerAdapter pagerAdapter;

    SharedPrefs prefs;
    private UpdateController updateManager;
    private ImageButton moreButton;
    private View headerView;

    /**
     * Index of the visible ViewPager page. It is updated by onPageSelected and by the indicator's
     * nav click, and it indexes pageCounters, so it must stay below 5.
     */
    int currentPage = 0;// current page
    /**
     * One slot per pager position 0..4. It is read only as the page argument passed to
     * pagerAdapter.refresh for the current page.
     */
    final int[] pageCounters = new int[]{0,0,0,0,0};// current page counter

    /**
     * Set when a pull-down or pull-up starts a load. It is cleared by onLoadFinished,
     * onLoadFailed, or a second pull that arrives while a load is still pending.
     */
    boolean isRefreshing = false;
    private final Handler handler = new Handler();
    private List<RadioButton> categoryButtons;
    private float normalTextSize;
    private float selectedTextSize;

    /**
     * True only while a pull-up load is in progress. It tells onContentLoaded not to move the
     * scroll position, and onContentLoaded resets it every time it runs.
     */
    private boolean isLoadingMore = false;
    /**
     * Set at the end of onCreate and cleared by the first onResume that finds the user logged in.
     * This keeps the expiring-items request to once per creation.
     */
    private boolean isFirstLoad = false;
    Activity activity;
    private Resources resources;
    /**
     * Snapshot of the login state. onResume compares it with the live state to decide whether the
     * options menu needs rebuilding.
     */
    private boolean isLoggedIn;

    int menuIndex = 0;
    /**
     * Starts at 0, so the five-minute check in the first onResume always passes.
     */
    private long lastAutoRefreshTime;
    long lastLoadTime;
    LoadView loadView;// 加载视图
    /**
     * Last page number reported by onLoadFinished for the current tab. The delayed layout runnable
     * compares against it to skip stale requests.
     */
    private int lastLoadedPage;
    LiveAudioView liveAudioView;

    /**
     * Every view is looked up by id, so this must run after setContentView. onCreate calls it
     * once, after the notification routing.
     */
    private void initViews(Bundle savedInstanceState) {
        // Header
        followView = findViewById(R.id.homepage_follow_button);
        refreshLayout = (PullToRefreshStickyScrollView) findViewById(R.id.refresh_scrollview);
        refreshLayout.setOnRefreshListener(this);
        scrollView = (StickyScrollView) refreshLayout.getRefreshableView();
        scrollView.setSmoothScrollingEnabled(true);

        // getLoadingLayoutProxy(true, false) configures only the header shown on pull-down. The
        // (false, true) calls below configure only the footer shown on pull-up.
        refreshLayout.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.ulrefresh_label_last_refresh));
        refreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(R.string.last_update));
        refreshLayout.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(R.string.pull_to_refresh));

        refreshLayout.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.refresh));
        refreshLayout.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.last_update));
        refreshLayout.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.pull_to_refresh));

        headerView = findViewById(R.id.header);
        moreButton = (ImageButton) findViewById(R.id.more);
        bannerView = (BannerView) findViewById(R.id.banner);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        setupBannerClick();


        // Exactly one selector branch runs. In the debug branch anchorIndicator stays null; in the
        // other branch pagerAdapter, tabBarView and categoryButtons stay null. Later methods
        // branch or null-check on this split.
        if (AppConstants.debugEnabled) {
            pagerAdapter = new com.netease.vshow.android.adapter.HomePagerAdapter(getSupportFragmentManager(), this);
            viewPager.setAdapter(pagerAdapter);
            // 初始化旧的分类栏
            categoryButtons = new ArrayList<RadioButton>(4);
            tabBarView = findViewById(R.id.home_tab_bar);
            tabBarView.setVisibility(View.VISIBLE);
            categoryBar = (ViewGroup) findViewById(R.id.tab_bar);

            // List order must match pager positions, because onPageSelected checks
            // categoryButtons.get(position): main is 0, star 1, newcomper 2, mainland 3.
            categoryButtons.add((RadioButton) categoryBar.findViewById(R.id.tab_main));
            categoryButtons.add((RadioButton) categoryBar.findViewById(R.id.tab_star));
            categoryButtons.add((RadioButton) categoryBar.findViewById(R.id.tab_newcomper));
            categoryButtons.add((RadioButton) categoryBar.findViewById(R.id.tab_mainland));

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;

            // getDimension returns pixels. Dividing by density gives the value setTextSize(float)
            // expects in sp; for example, 28 px at density 2.0 becomes 14.
            normalTextSize = getResources().getDimension(R.dimen.tabbar_font_normal) / density;
            selectedTextSize = getResources().getDimension(R.dimen.tabbar_font_normal) / density;

            ((RadioButton) categoryBar.findViewById(R.id.tab_main)).setOnCheckedChangeListener(this);
            ((RadioButton) categoryBar.findViewById(R.id.tab_star)).setOnCheckedChangeListener(this);
            ((RadioButton) categoryBar.findViewById(R.id.tab_newcomper)).setOnCheckedChangeListener(this);
            ((RadioButton) categoryBar.findViewById(R.id.tab_mainland)).setOnCheckedChangeListener(this);
            // With four tabs, a limit of four pages on each side keeps every page fragment alive
            // when switching tabs.
            viewPager.setOffscreenPageLimit(4);
        } else {
            categoryButtons = null;
            // 实例化新的分类指示View
            anchorIndicator = (MainAnchorIndicateView)findViewById(R.id.anchor_indicator);
            anchorIndicator.setVisibility(View.VISIBLE);
            anchorIndicator.setBannerView(bannerView);

            categoryBar = (ViewGroup) findViewById(R.id.secondary_banner_bar);
            // Only the immediate neighbours of the visible page are kept alive in indicator mode.
            viewPager.setOffscreenPageLimit(1);
            anchorIndicator.setTabSelectListener(new AnchorIndicateListener() {
                @Override
                public void onNavClick(View v, int position) {
                    // smoothScroll false jumps straight to the tab. currentPage is set here as
                    // well as in onPageSelected, so it is correct even when the position does not
                    // change.
                    viewPager.setCurrentItem(position, false);
                    currentPage = position;
                }

                @Override
                public void onLoadMore() {
                }

                @Override
                public void onTypesLoaded(List<AnchorTypeItem> types) {
                }
            });
            anchorIndicator.setRegionSelectListener(new OnProvinceSelectedListener() {
                @Override
                public void onRegionSelected(int position, AnchorTypeItem typeItem, ProvinceInfo info) {
                    // Any region choice always moves the pager to position 4. It scrolls to the
                    // top first so the region list is seen from its start.
                    int tempCurrentPage = 4;
                    scrollView.scrollTo(0, 0);
                    viewPager.setCurrentItem(tempCurrentPage, true);

                }
            });
        }

        // Restores the page saved under "currentItem" by onSaveInstanceState, defaulting to the
        // first page.
        if (savedInstanceState != null) {
            viewPager.setCurrentItem(savedInstanceState.getInt("currentItem", 0));
        } else {
            viewPager.setCurrentItem(0);
        }

        // The static listener list would keep this activity reachable after it is gone, so
        // onDestroy removes it again.
        ConnectionChangeReceiver.listeners.add(this);

        // updateCheck
        updateManager = UpdateHelper.getInstance();
        updateManager.setContext(this);
        updateManager.checkUpdate(new UpdateInfoParser(), true);
        updateManager.startListening();

        // Captured here so onResume can detect a login or logout that happened while another
        // screen was in front.
        isLoggedIn = LoginInfo.isLogin();

        // 加载视图
        loadView = (LoadView) findViewById(R.id.load_view);
        // Retry reloads the skin, the banner and the current page's data, then shows the loading
        // state again. The mode check matches the pull-down refresh in onPullDownToRefresh().
        loadView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry re-requests the skin and banner even if only the page list failed, because
                // the error layout does not say which request failed.
                loadSkinPics();
                bannerView.refresh();
                if (!AppConstants.debugEnabled) {
                    anchorIndicator.loadIfNotLoaded();
                } else if (pagerAdapter != null) {
                    pagerAdapter.refresh(currentPage, pageCounters[currentPage]);
                }
                loadView.startLoading();
            }
        });

        // 加载皮肤相关图片资源
        loadSkinPics();

        // The server switches it fetches are merged into Config only when the response carries a
        // data object.
        loadStartupData();

        // The skin and startup requests are already sent either way. Only the visible state
        // differs: a spinner when connected, otherwise the error layout whose retry button reruns
        // the loads.
        if (NetworkUtils.isConnected(this)) {
            loadView.startLoading();
        } else {
            Toast.makeText(MainActivity.this, getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
            loadView.showErrorLayout();
        }

        // A click on the strip passes its URL to loadImage2, which replaces the strip's background
        // with a blurred copy of that image.
        liveAudioView = (LiveAudioView) findViewById(R.id.live_audio_view);
        liveAudioView.setListener(new LiveAudioView.ClickListener() {
            @Override
            public void onClick(String url) {
                loadImage2(url);
            }
        });
        // Registration is undone in onDestroy through unregisterLiveAudioReceiver.
        registerLiveAudioReceiver();
    }

    /**
     * Fetches the image through the shared ImageLoader. Failed or cancelled loads are ignored, so
     * the current background stays. On success the bitmap is blurred; if the blur yields null, the
     * strip falls back to bg_indicate.
     */
    private void loadImage2(String url){
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                Bitmap bitmap2 = BitmapUtils.blurBitmap(MainActivity.this, bitmap);
                if (bitmap2 != null) {
                    // setBackground exists only from API 16, so older devices go through the
                    // deprecated setBackgroundDrawable.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        findViewById(R.id.live_audio_view).setBackground(new BitmapDrawable(getResources(), bitmap2));
                    } else {
                        findViewById(R.id.live_audio_view).setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap2));
                    }
                    // The header background is cleared only when a blurred image was applied,
                    // leaving the strip's background as the only visible one.
                    findViewById(R.id.header).setBackgroundDrawable(null);
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        findViewById(R.id.live_audio_view).setBackground(getResources().getDrawable(R.drawable.bg_indicate));
                    } else {
                        findViewById(R.id.live_audio_view).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_indicate));
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * The click reads its data from tags that other code stores on the top banner view. The
     * untagged slot holds the URL, and a null or empty URL makes the click do nothing.
     */
    private void setupBannerClick() {
        findViewById(R.id.top_banner).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = (String) view.getTag();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        String type = (String) view.getTag(R.id.tag_second);
                        String jumpUrl = (String) view.getTag(R.id.tag_third);
                        String typeText = (String) view.getTag(R.id.tag_forth);
                        String title = (String) view.getTag(R.id.tag_fifth);
                        // "live" is passed as the source label, and the remaining tag values are
                        // forwarded unchanged, including nulls.
                        ActivityNavigator.openBannerUrl(MainActivity.this, "live", url, type, jumpUrl,
                                typeText, title);
                    }
                });
    }

    /**
     * Sends the login credentials from LoginInfo with room id 0 and the three categories in one
     * comma-separated parameter. A dialog appears only when "info" is a JSON object and the user
     * is not VIP; null or any other shape shows nothing.
     */
    private void requestExpiringItems() {
        RequestParams params = new RequestParams();
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("userId", LoginInfo.getUserId());
        params.put("category", "prop,car,vip");
        params.put("roomId", 0);
        ApiClient.postArray("https://www.live-show.example/spe-data/api/item/getUserTobeExpItems.htm", params,
                new JsonResponseHandler(this) {
                    @Override
                    public void onSuccess(JsonResponse response) {
                        Object expiringItem = response.getData("info");
                        if (expiringItem instanceof JSONObject && !LocalUserInfo.isVip()) {
                            new ExpDialog(MainActivity.this, (JSONObject) expiringItem).show();
                        }
                    }
                });
    }

    /**
     * Kept in a field so unregisterRemindReceiver can pass the same instance back to
     * LocalBroadcastManager.
     */
    private BroadcastReceiver remindReceiver;

    /**
     * The receiver instance is created lazily and reused. Each call registers it for the remind
     * action, which makes the banner show its reminder.
     */
    private void registerRemindReceiver() {
        if (remindReceiver == null) {
            remindReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    bannerView.showRemind();
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.netease.vshow.android.notification_app_window_remind_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(remindReceiver, intentFilter);
    }

    /**
     * Nulling the field makes a second call a no-op, and a later registerRemindReceiver builds a
     * fresh receiver.
     */
    private void unregisterRemindReceiver() {
        if (remindReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(remindReceiver);
            remindReceiver = null;
        }
    }

    /**
     * Requests the home header skin. When the response map has a "setting" entry, it becomes the
     * header background; when the entry is absent, the header keeps its current background. Called
     * at start-up and from the retry button.
     */
    final void loadSkinPics() {
        RequestParams params = new RequestParams();
        params.put("source", "common");
        params.put("module", "home_top");
        ApiClient.postArray("http://www.live-show.example/spe-data/api/skin/getPics.htm", params, new MapResponseHandler(this) {
            @Override
            public void onSuccess(Map data) {
                String settingBackground = (String) data.get("setting");
                if (settingBackground != null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        headerView.setBackground(new BitmapDrawable(getResources(), settingBackground));
                    } else {
                        headerView.setBackgroundDrawable(new BitmapDrawable(getResources(), settingBackground));
                    }
                }
            }

        });

    }

    /**
     * Fetched once per creation. A response without a data object leaves Config untouched.
     */
    private void loadStartupData() {
        ApiRequests.requestSignSwitchPunchCard(new JsonResponseHandler(this) {
            @Override
            public void onSuccess(JsonResponse response) {
                JSONObject data = response.getDataJSONObject();
                if (data != null) {
                    Config.update(data);
                }
            }

        });
    }

    /**
     * Only the two actions registered in registerLiveAudioReceiver reach this. Hiding also clears
     * the strip's URL so a later show does not reuse the old one.
     */
    private final BroadcastReceiver liveAudioReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW")) {
                findViewById(R.id.live_audio_view).setVisibility(View.VISIBLE);
            } else if (intent.getAction().equals("com.netease.vshow.android.MAIN_HIDE_LIVE_AUDIO_VIEW")) {
                findViewById(R.id.live_audio_view).setVisibility(View.GONE);
                liveAudioView.setUrl(null);
            }
        }
    };

    private void registerLiveAudioReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW");
        intentFilter.addAction("com.netease.vshow.android.MAIN_HIDE_LIVE_AUDIO_VIEW");
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(liveAudioReceiver, intentFilter);
    }

    private void unregisterLiveAudioReceiver() {
        if (liveAudioReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(liveAudioReceiver);
        }
    }

    // Action bar compat
    @SuppressLint("NewApi")
    public void setupActionBar() {
        if (!WindowUtil.supportsActionBar()) {
            // Devices without action bar support only lose the title bar.
            getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        } else {
            getWindow().requestFeature(
                    android.view.Window.FEATURE_ACTION_BAR_OVERLAY);
            setTheme(R.style.AppBaseTheme);
            requestWindowFeature(android.view.Window.FEATURE_ACTION_BAR);
            WindowUtil.configureActionBar(getActionBar(), true);
            // Clearing every display option hides the title, home icon and logo, leaving only the
            // custom background.
            getActionBar().setDisplayOptions(0);
            WindowUtil.setActionBarBackground(getActionBar(), getResources().getDrawable(R.drawable.actionbar_bg));
        }
    }

    /**
     * A failure from any page ends the refresh spinner and shows the error layout, whose retry
     * listener reloads the data.
     */
    @Override
    public void onLoadFailed(int adapterPosition, Fragment fragment) {
        refreshLayout.onRefreshComplete();
        isRefreshing = false;
        loadView.showErrorLayout();
    }

    /**
     * Ends the refresh. When the current tab reports a later page (page > 0), a relayout is
     * scheduled 200 ms later. If page 2 and then page 3 arrive within 200 ms, the first runnable
     * sees lastLoadedPage 3, not 2, and skips, so only one relayout runs. Reporting the same page
     * twice schedules nothing.
     */
    @Override
    public void onLoadFinished(int adapterPosition, Fragment fragment, final int page) {
        refreshLayout.onRefreshComplete();
        isRefreshing = false;
        if (adapterPosition == currentPage && page > 0) {
            if (lastLoadedPage != page) {
                lastLoadedPage = page;
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (lastLoadedPage == page) {
                            scrollView.requestLayout();
                        }
                    }
                }, 200);
            }
        }
        // Hides both the spinner and the error layout, whatever tab or page finished.
        loadView.hideAll();
    }

    /**
     * After fresh content (not a pull-up append), the scroll is capped at the top of the category
     * bar, so the list starts right under the pinned bar. With the bar's top at 300, a scrollY of
     * 120 stays put, while 800 is moved back to 300.
     */
    @Override
    public void onContentLoaded(int adapterPosition, Fragment fragment, int count) {
        // Keep the category bar pinned unless the content was appended by a pull-up
        if (!isLoadingMore) {
            int top;
            // Uses whichever selector exists in the current mode. With neither, the cap is 0 and
            // the view scrolls to the very top.
            if (anchorIndicator != null) {
                top = anchorIndicator.getTop();
            } else if (tabBarView != null) {
                top = tabBarView.getTop();
            } else {
                top = 0;
            }
            if (Math.abs(scrollView.getScrollY()) < top) {
                scrollView.scrollTo(0, scrollView.getScrollY());
            } else {
                scrollView.scrollTo(0, top);
            }
        }
        // Cleared after every content callback so the next non-append load is capped again.
        isLoadingMore = false;
    }

    /**
     * Only disconnection is handled: the toast is shown and the media player is closed.
     * Reconnection does nothing here.
     */
    @Override
    public void onNetworkChanged(int type, boolean connected) {
        if (!connected) {
            Toast.makeText(this, getResources().getString(R.string.audio_permission_toast), Toast.LENGTH_LONG).show();
            MediaPlayerController.close(this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        DATracker.getInstance().trackEvent("home_pulldown", "首页", "首页下拉 首页下拉");
        // When offline, the spinner is closed at once and no request is sent.
        if (!NetworkUtils.isConnected(this)) {
            refreshLayout.onRefreshComplete();
            isRefreshing = false;
            Toast.makeText(this, getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        // A pull while a load is pending only closes the spinner and clears the flag. The pending
        // load's callback will still arrive later.
        if (isRefreshing) {
            refreshLayout.onRefreshComplete();
            isRefreshing = false;
            return;
        }

        isRefreshing = true;
        // The banner is refreshed only when visible, so a hidden banner costs no request.
        if (bannerView.getVisibility() == View.VISIBLE) {
            bannerView.refresh();
        }

        // 刷新当前页
        if (!AppConstants.debugEnabled) {
            anchorIndicator.loadIfNotLoaded();
        } else {
            if (pagerAdapter != null) {
                pagerAdapter.refresh(currentPage, pageCounters[currentPage]);
            }
        }
    }

    /**
     * Loads the next page of the current tab. The same offline and already-refreshing guards apply
     * as in onPullDownToRefresh.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        DATracker.getInstance().trackEvent("home_pullup", "首页", "首页上拉 首页上拉");

        if (!NetworkUtils.isConnected(this)) {
            refreshLayout.onRefreshComplete();
            isRefreshing = false;
            Toast.makeText(this, getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isRefreshing) {
            refreshLayout.onRefreshComplete();
            isRefreshing = false;
            return;
        }

        isRefreshing = true;
        // Indicator mode has no pagerAdapter, so no load is started there.
        if (pagerAdapter == null) {
            return;
        }
        // Set before loadMore so onContentLoaded sees it even if the adapter reports content
        // synchronously.
        isLoadingMore = true;
        pagerAdapter.loadMore(currentPage);
    }

    /**
     * The update controller is singleton-scoped, so its listening is stopped explicitly when this
     * screen finishes.
     */
    @Override
    public void finish() {
        super.finish();
        if (updateManager != null) {
            updateManager.stopListening();
        }
    }

    /**
     * super is not called, so back never closes the activity directly. It only shows the exit
     * prompt.
     */
    @Override
    public void onBackPressed() {
        PromptDialogFragment promptDialog = new PromptDialogFragment();
        promptDialog.show(getSupportFragmentManager(), "exitApplicationDialogFragment");
    }

    /**
     * Fires for the debug tab buttons, including when onPageSelected checks a button. The checked
     * tab gets selectedTextSize and the others normalTextSize.
     */
    @Override
    public void onCheckedChanged(CompoundButton checkedButton, boolean isChecked) {
        if (isChecked) {
            checkedButton.setTextSize(selectedTextSize);
        } else {
            checkedButton.setTextSize(normalTextSize);
        }
    }

    /**
     * Dispatches on view id. Tab ids move the pager to positions 0..3 in categoryButtons order
     * with smooth scrolling, which in turn fires onPageSelected. This relies on activity and
     * resources having been set in onCreate.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_main:
                viewPager.setCurrentItem(0, true);
                findViewById(R.id.tab_main).setFocusable(false);

                DATracker.getInstance().trackEvent("home_cat_selected",
                        resources.getString(R.string.category_charm),
                        "分类位置" + resources.getString(R.string.category_selected));
                break;
            case R.id.tab_star:
                viewPager.setCurrentItem(1, true);
                findViewById(R.id.tab_star).setFocusable(false);
                DATracker.getInstance().trackEvent("home_cat_actor",
                        resources.getString(R.string.category_charm),
                        "分类位置" + resources.getString(R.string.category_star));

                break;

            case R.id.tab_newcomper:
                viewPager.setCurrentItem(2, true);
                findViewById(R.id.tab_newcomper).setFocusable(false);
                DATracker.getInstance().trackEvent("home_cat_risingstar",
                        resources.getString(R.string.category_charm),
                        "分类位置" + resources.getString(R.string.category_new));

                break;

            case R.id.tab_mainland:
                viewPager.setCurrentItem(3, true);
                findViewById(R.id.tab_mainland).setFocusable(false);
                DATracker.getInstance().trackEvent("home_cat_mainland",
                        resources.getString(R.string.category_charm),
                        "分类位置" + resources.getString(R.string.category_mainland));

                break;


            // Both more buttons open the popup in menuIndex mode, anchored to moreButton even when
            // the second button was tapped.
            case R.id.more:
            case R.id.more2:
                HomeMenuPopup popup = new HomeMenuPopup(activity);
                popup.setMode(menuIndex);
                popup.toggle(moreButton);
                DATracker.getInstance().trackEvent("home_duo", "首页", "右上角按钮-更多");
                break;

            // Opens FollowActivity.
            case R.id.homepage_follow_button:
                Intent intent1 = new Intent(this, FollowActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * setupActionBar and the null window background run before super.onCreate because window
     * features must be requested before content exists. Clearing the background avoids drawing a
     * window background beneath the full-screen layout.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setupActionBar();
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        resources = activity.getResources();
        DATracker.getInstance().enableCampaign(); // 营销活动统计入口
        prefs = SharedPrefs.getInstance(this.getApplicationContext());
        registerRemindReceiver();
        Logger.logDebugWithTag("MainActivity", "test----->create");
        // Notification launches are routed on top of the home screen. A thrown exception is only
        // printed, so initViews still runs and the home screen still appears.
        try {
            if (getIntent().getBooleanExtra("isFromChatNotification", false)) {
                Intent intent = new Intent(this, ChatRoomActivity.class);
                intent.putExtra("groupId", getIntent().getStringExtra("groupId"));
                intent.putExtra("groupName", getIntent().getStringExtra("groupName"));
                intent.putExtra("anchorId", getIntent().getStringExtra("anchorId"));
                intent.putExtra("isFromChatNotification", true);
                startActivity(intent);
                Logger.logDebugWithTag("MainActivity", "test----->1");
            } else if (getIntent().getBooleanExtra("isFromLiveRemind", false)) {
                // A missing roomId arrives as -1 and a missing roomType as 0. Both are passed on
                // unchanged.
                int roomId = getIntent().getIntExtra("roomId", -1);
                int roomType = getIntent().getIntExtra("roomType", 0);
                ActivityNavigator.openLiveRoomFromRemind(this, roomId, roomType, 0, true);
                Logger.logDebugWithTag("MainActivity", "test----->2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews(savedInstanceState);

        // Set after initViews so the next onResume with a logged-in user sends
        // requestExpiringItems exactly once.
        isFirstLoad = true;

        // The flag is reset on every creation of this activity.
        prefs.putBoolean("has_upload_data", false);

    }

    /**
     * Receivers and the static network listener are released here so broadcasts and network
     * changes stop reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRemindReceiver();
        unregisterLiveAudioReceiver();
        ConnectionChangeReceiver.listeners.remove(this);
    }

    /**
     * Consuming the menu key stops the hardware key from opening an options menu. Other keys go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles notification launches when the activity already exists, using the same routing as
     * onCreate but reading the new intent. The routed screen opens on top of the existing home
     * screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.logDebugWithTag("MainActivity", "test----->onNewIntent");

        try {
            if (intent.getBooleanExtra("isFromChatNotification", false)) {
                Intent inten = new Intent(this, ChatRoomActivity.class);
                inten.putExtra("groupId", intent.getStringExtra("groupId"));
                inten.putExtra("groupName", intent.getStringExtra("groupName"));
                inten.putExtra("anchorId", intent.getStringExtra("anchorId"));
                inten.putExtra("isFromChatNotification", true);
                startActivity(inten);
                Logger.logDebugWithTag("MainActivity", "test----->1" + "  onnewIntent");
            } else if (intent.getBooleanExtra("isFromLiveRemind", false)) {
                int roomId = intent.getIntExtra("roomId", -1);
                int roomType = intent.getIntExtra("roomType", 0);
                ActivityNavigator.openLiveRoomFromRemind(this, roomId, roomType, 0, true);
                Logger.logDebugWithTag("MainActivity", "test----->2" + "  onnewIntent" + roomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds nothing to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the selector in step with swipes. In tab mode, checking the radio button at position
     * triggers onCheckedChanged for the text size, and the list has four buttons, so position must
     * be 0..3.
     */
    @Override
    public void onPageSelected(int position) {
        if (!AppConstants.debugEnabled) {
            anchorIndicator.selectTab(position);
        } else {
            categoryButtons.get(position).setChecked(true);
        }
        currentPage = position;
        // pagerAdapter is null when debugEnabled is false, so the call is skipped in that mode.
        if (pagerAdapter != null) {
            pagerAdapter.selectPage(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Auto-scroll stops while the screen is hidden. onResume restarts it only when banner data
     * exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        bannerView.stopAutoScroll();
    }

    /**
     * Each resume first checks for a pending push template.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPushTemplate();
        // 5 * 60 * 1000 = 300000 ms. At most once every five minutes, a runnable one second later
        // stops the loading layout's visibility changes and closes any open refresh; it does not
        // start a load itself.
        if (refreshLayout != null && System.currentTimeMillis() - lastAutoRefreshTime > 5 * 60 * 1000) {
            lastAutoRefreshTime = System.currentTimeMillis();
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.disableLoadingLayoutVisibilityChanges();
                    refreshLayout.onRefreshComplete();
                }
            }, 1000);

        }
        // An empty or not-yet-loaded banner is not auto-scrolled.
        if (bannerView.isDataLoaded() && !bannerView.isEmpty()) {
            bannerView.startAutoScroll();
        }
        // A login or logout done on another screen is picked up here and rebuilds the options
        // menu.
        if (isLoggedIn != LoginInfo.isLogin()) {
            isLoggedIn = LoginInfo.isLogin();
            supportInvalidateOptionsMenu();
        }
        if (LoginInfo.isLogin() && isFirstLoad) {
            requestExpiringItems();
            isFirstLoad = false;
        }

    }

    /**
     * A push template id saved in preferences (-1 when none) is fetched and shown once. Both keys
     * are removed as soon as any response arrives, even when its fields are invalid. A missing
     * numeric field reads as -1, so a missing jumpType or jumpNumber counts as invalid.
     */
    public void loadPushTemplate() {
        final int templateId = prefs.getInt("templateId", -1);
        String jsonParams = prefs.getString("jsonParams", null);
        if (templateId != -1) {
            RequestParams params = new RequestParams();
            params.put("templateId", templateId);
            if (jsonParams != null) {
                params.put("params", jsonParams);
            }
            ApiClient.postArray("http://www.live-show.example/spe-data/api/push/get_template.htm", params,  new MapResponseHandler(this) {
                @Override
                public void onSuccess(Map data) {
                    final String url = (String) data.get("url");
                    final String jumpUrl = (String) data.get("jumpUrl");
                    final int jumpType = intOrMissing(data.get("jumpType"));
                    final int jumpNumber = intOrMissing(data.get("jumpNumber"));
                    prefs.remove("templateId");
                    prefs.remove("jsonParams");
                    // Missing fields from intOrMissing are -1, so this rejects them. For example,
                    // jumpType 0 with jumpNumber 5 passes, while jumpNumber 0 or a missing jumpUrl
                    // shows nothing.
                    if (url == null || url.equals("") || jumpType < 0 || jumpNumber <= 0 || jumpUrl == null) {
                        return;
                    }
                    // The jump values go out as strings because the click handler compares
                    // jumpType against string codes.
                    showCenterAd(url, MainActivity.this, (String) data.get("title"), (String) data.get("content"),
                            (String) data.get("pushType"),
                            jumpUrl, String.valueOf(jumpType),
                            String.valueOf(jumpNumber), templateId, intOrMissing(data.get("centerWidth")), intOrMissing(data.get("centerHeight")),
                            intOrMissing(data.get("bannerWidth")), intOrMissing(data.get("bannerHeight")));
                }
            });
        }
    }

    /**
     * Maps null to -1. Any other value must be an Integer for the cast to succeed.
     */
    private static int intOrMissing(Object value) {
        return value == null ? -1 : (Integer) value;
    }

    /**
     * Loads the ad image first and shows nothing if loading fails or is cancelled. Templates 108
     * and 112 require the bitmap to match the sent center or banner dimensions exactly. Template
     * 110 or 111 gives a full-screen dialog raised 70 dp, 113 a full-screen dialog, and any other
     * a 270 x 200 dp dialog.
     */
    public void showCenterAd(String url, Context context, final String title, final String titles,
                                       final String pushType, final String jumpUrl, final String jumpType, final String jumpTypeDetail,
                                       int templateId, int centerWidth, int centerHeight, int bannerWidth, int bannerHeight) {
        // The parameters are not final, so these copies let the anonymous listener capture them.
        final int templateIds = templateId;
        final int centerWidths = centerWidth;
        final int centerHeights = centerHeight;
        final int bannerWidths = bannerWidth;
        final int bannerHeights = bannerHeight;
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // A size mismatch for template 108 or 112 drops the ad entirely rather than
                    // scaling it.
                    if (templateIds == 108 && (loadedImage.getWidth() != centerWidths || loadedImage.getHeight() != centerHeights)) {
                        return;
                    } else if (templateIds == 112 && (loadedImage.getWidth() != bannerWidths || loadedImage.getHeight() != bannerHeights)) {
                        return;
                    }
                    int position = 0;
                    final Dialog centerAdDialog = new Dialog(MainActivity.this, R.style.centerDialog);
                    centerAdDialog.setContentView(R.layout.dialog_center_ad);
                    Window window = centerAdDialog.getWindow();
                    int width;
                    int height;
                    WindowManager.LayoutParams params = window.getAttributes();
                    window.setGravity(Gravity.CENTER);
                    if (templateIds == 110 || templateIds == 111) {
                        width = WindowManager.LayoutParams.MATCH_PARENT;
                        height = WindowManager.LayoutParams.MATCH_PARENT;
                        // With CENTER gravity, a negative y moves the window up. At density 2.0
                        // this gives -140 px, and the fallback size below becomes 540 x 400 px.
                        position = -(int) (70 * getResources().getDisplayMetrics().density);
                    } else if (templateIds == 113) {
                        width = WindowManager.LayoutParams.MATCH_PARENT;
                        height = WindowManager.LayoutParams.MATCH_PARENT;
                    } else {
                        width = (int) (270 * getResources().getDisplayMetrics().density);
                        height = (int) (200 * getResources().getDisplayMetrics().density);
                    }
                    params.width = width;
                    params.height = height;
                    params.y = position;
                    window.setAttributes(params);

                    // Together with the key listener below, which consumes BACK, this leaves the
                    // close button as the only way to dismiss the dialog.
                    centerAdDialog.setCancelable(false);
                    ImageView bannerliveRoom = (ImageView) centerAdDialog.findViewById(R.id.center_dialog_img);
                    bannerliveRoom.setImageBitmap(loadedImage);
                    bannerliveRoom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the image opens the target but does not dismiss the dialog.
                            // The listed jump types use the overload that also receives whether
                            // pushType is "1"; other types use the three-argument form.
                            if (jumpType != null && jumpTypeDetail != null) {
                                if (jumpType.equals("7") || jumpType.equals("8") || jumpType.equals("101") || jumpType.equals("102") ||
                                        jumpType.equals("106") || jumpType.equals("103") || jumpType.equals("105")) {
                                    ActivityNavigator.openActivity(MainActivity.this, jumpType, jumpTypeDetail, "", "1".equals(pushType));
                                } else {
                                    ActivityNavigator.openActivity(MainActivity.this, jumpType, jumpTypeDetail);
                                }
                            }
                        }
                    });

                    centerAdDialog.findViewById(R.id.center_dialog_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            centerAdDialog.dismiss();
                        }
                    });
                    // The key listener is set after show(), which still takes effect for later key
                    // events.
                    centerAdDialog.show();
                    centerAdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * The pager index is written before super so initViews can restore it from the bundle after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentItem", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    /**
     * Marks the screen as visible and started for code that reads these static flags.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
        isStarted = true;
    }

    /**
     * Only isVisible is cleared when the screen stops. isStarted stays true.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }
}
