/*
 * Hosts the leaderboard screen and switches one content area between rank lists chosen from a
 * category menu and a region menu. Each category has one fragment for region china and one for
 * region taiwan, except popularity, which has a single fragment that receives the region through
 * setRegion. A fragment is created on first use and added to content_fragment under a tag; later
 * visits hide everything and show the cached one, so a list keeps its state across switches.
 * currentTab and region are the shared state. The show methods set currentTab, the region buttons
 * change region and re-run the show method for the open tab, and onCreate picks the starting
 * region before showing the star list.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.fragment.CardRankAltFragment;
import com.netease.vshow.android.fragment.CardRankFragment;
import com.netease.vshow.android.fragment.GiftRankFragment;
import com.netease.vshow.android.fragment.PopularRankFragment;
import com.netease.vshow.android.fragment.RichRankFragment;
import com.netease.vshow.android.fragment.StarRankFragment;
import com.netease.vshow.android.fragment.TaiwanStarRankFragment;
import com.netease.vshow.android.fragment.TaiwanGiftRankFragment;
import com.netease.vshow.android.fragment.TaiwanRichRankFragment;
import com.netease.vshow.android.utils.AppConstants;
import com.netease.vshow.android.utils.WindowUtil;

/**
 * 排行榜页面
 */
public class RankActivity extends BaseFragmentActivity {

    private FragmentManager fragmentManager;

    private LinearLayout chinaMenuLayout;
    private LinearLayout taiwanMenuLayout;
    private Button filterButton;
    private Button regionButton;
    private ImageView regionImage;
    /**
     * Shown and made clickable whenever a menu is open, so a tap outside the menu lands here and
     * closes it.
     */
    private View overlayView;

    // China Fragments
    private StarRankFragment starFragment;
    private PopularRankFragment popularityFragment;
    private RichRankFragment richFragment;
    private GiftRankFragment giftFragment;
    private CardRankFragment cardFragment;

    // Taiwan Fragments
    private TaiwanStarRankFragment starTaiwanFragment;
    private TaiwanRichRankFragment richTaiwanFragment;
    private TaiwanGiftRankFragment giftTaiwanFragment;
    private CardRankAltFragment cardTaiwanFragment;

    // status
    private String currentTab = null;
    /**
     * region is china or taiwan, and onCreate sets it before any show method runs.
     */
    private String region = null;

    /**
     * Hides all fragments, then adds or shows the star fragment for the current region. Example:
     * with region taiwan and nothing created yet, hideAllFragments commits an empty hide and
     * starTaiwanFragment is created and added under its tag; a later call with region china hides
     * it and adds starFragment. The two commits are queued in order, so the hide runs before the
     * add or show.
     */
    private void showStar() {
        if ("china".equals(region)) {
            if (starFragment == null) {
                hideAllFragments();
                starFragment = new StarRankFragment();
                fragmentManager.beginTransaction().add(R.id.content_fragment, starFragment,
                        "mStarFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(starFragment).commit();
            }
        } else if ("taiwan".equals(region)) {
            if (starTaiwanFragment == null) {
                hideAllFragments();
                starTaiwanFragment = new TaiwanStarRankFragment();
                fragmentManager.beginTransaction().add(R.id.content_fragment, starTaiwanFragment,
                        "mStarTaiwanFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(starTaiwanFragment).commit();
            }
        }
        // The title and currentTab are updated even if region matches neither branch and no
        // fragment changed.
        filterButton.setText(getString(R.string.title_star_rank));
        currentTab = "star";
    }

    /**
     * Same create-or-show pattern as showStar, for the rich list. Its tab key is wealth, and the
     * menu and region handlers compare against that key.
     */
    private void showRich() {
        if ("china".equals(region)) {
            if (richFragment == null) {
                hideAllFragments();
                richFragment = new RichRankFragment();
                fragmentManager.beginTransaction().add(R.id.content_fragment, richFragment,
                        "mRichFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(richFragment).commit();
            }
        } else if ("taiwan".equals(region)) {
            if (richTaiwanFragment == null) {
                hideAllFragments();
                richTaiwanFragment = new TaiwanRichRankFragment();
                fragmentManager.beginTransaction().add(R.id.content_fragment, richTaiwanFragment,
                        "mRichTaiwanFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(richTaiwanFragment).commit();
            }
        }

        filterButton.setText(getString(R.string.title_rich_rank));
        currentTab = "wealth";
    }

    /**
     * Same create-or-show pattern for the gift list, keyed as gift.
     */
    private void showGift() {
        if ("china".equals(region)) {
            if (giftFragment == null) {
                hideAllFragments();
                giftFragment = new GiftRankFragment();
                fragmentManager.beginTransaction().add(R.id.content_fragment, giftFragment,
                        "mGiftFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(giftFragment).commit();
            }
        } else if ("taiwan".equals(region)) {
            if (giftTaiwanFragment == null) {
                hideAllFragments();
                giftTaiwanFragment = new TaiwanGiftRankFragment();
                fragmentManager.beginTransaction().add(R.id.content_fragment, giftTaiwanFragment,
                        "mGiftTaiwanFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(giftTaiwanFragment).commit();
            }
        }
        filterButton.setText(getString(R.string.title_gift_rank));
        currentTab = "gift";
    }

    /**
     * Same create-or-show pattern for the card list; for region taiwan the fragment is a
     * CardRankAltFragment.
     */
    private void showCard() {
        if ("china".equals(region)) {
            if (cardFragment == null) {
                hideAllFragments();
                cardFragment = new CardRankFragment();
                fragmentManager.beginTransaction().add(R.id.content_fragment, cardFragment,
                        "mCardFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(cardFragment).commit();
            }
        } else if ("taiwan".equals(region)) {
            if (cardTaiwanFragment == null) {
                hideAllFragments();
                cardTaiwanFragment = new CardRankAltFragment();
                fragmentManager.beginTransaction().add(R.id.content_fragment, cardTaiwanFragment,
                        "mCardTaiwanFragment").commit();
            } else {
                hideAllFragments();
                fragmentManager.beginTransaction().show(cardTaiwanFragment).commit();
            }
        }

        filterButton.setText(getString(R.string.title_card_rank));
        currentTab = "card";
    }

    /**
     * Hides every fragment created so far, for both regions and including popularity, in one
     * transaction. Null fields are skipped because those fragments were never added.
     */
    private void hideAllFragments() {
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        if (starFragment != null)
            fTransaction.hide(starFragment);
        if (popularityFragment != null)
            fTransaction.hide(popularityFragment);
        if (richFragment != null)
            fTransaction.hide(richFragment);
        if (giftFragment != null)
            fTransaction.hide(giftFragment);
        if (cardFragment != null)
            fTransaction.hide(cardFragment);

        if (starTaiwanFragment != null)
            fTransaction.hide(starTaiwanFragment);
        if (richTaiwanFragment != null)
            fTransaction.hide(richTaiwanFragment);
        if (giftTaiwanFragment != null)
            fTransaction.hide(giftTaiwanFragment);
        if (cardTaiwanFragment != null)
            fTransaction.hide(cardTaiwanFragment);

        fTransaction.commit();
    }

    /**
     * Returns the key of the list on screen, or null before onCreate has shown the first list.
     */
    public String getCurrentTab() {
        return currentTab;
    }

    /**
     * Dispatches taps by view id. The menu buttons show or hide a menu together with the overlay.
     * The category buttons log an analytics event, switch lists only when the tab differs, and
     * always close the category menu.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.filter_btn:
                // isShown is false when the view or any ancestor is not visible, so in that case
                // the menu opens.
                if (chinaMenuLayout.isShown()) {
                    chinaMenuLayout.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);
                    overlayView.setClickable(false);
                } else {
                    chinaMenuLayout.setVisibility(View.VISIBLE);
                    overlayView.setVisibility(View.VISIBLE);
                    overlayView.setClickable(true);
                }
                break;
            case R.id.region_menu:
                if (taiwanMenuLayout.isShown()) {
                    taiwanMenuLayout.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);
                    overlayView.setClickable(false);
                } else {
                    taiwanMenuLayout.setVisibility(View.VISIBLE);
                    overlayView.setVisibility(View.VISIBLE);
                    overlayView.setClickable(true);
                }
                break;
            // A tap on the overlay closes whichever menu is open and leaves the current list
            // unchanged.
            case R.id.overlay:
                if (chinaMenuLayout.isShown()) {
                    chinaMenuLayout.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);
                    overlayView.setClickable(false);
                }
                if (taiwanMenuLayout.isShown()) {
                    taiwanMenuLayout.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);
                    overlayView.setClickable(false);
                }
                break;
            case R.id.star_btn:
                DATracker.getInstance().trackEvent("rank_star", "排行", "选择明星排行榜");
                // Tapping the category already on screen skips the fragment work but still closes
                // the menu below.
                if (!currentTab.equals("star")) {
                    showStar();
                }
                chinaMenuLayout.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                overlayView.setClickable(false);
                break;
            case R.id.rich_btn:
                DATracker.getInstance().trackEvent("rank_rich", "排行", "选择富豪排行榜");
                if (!currentTab.equals("wealth")) {
                    showRich();
                }
                chinaMenuLayout.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                overlayView.setClickable(false);
                break;
            case R.id.card_btn:
                DATracker.getInstance().trackEvent("rank_card", "排行", "选择打卡排行榜");
                if (!currentTab.equals("card")) {
                    showCard();
                }
                chinaMenuLayout.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                overlayView.setClickable(false);
                break;
            case R.id.gift_btn:
                DATracker.getInstance().trackEvent("rank_gift", "排行", "选择礼物排行榜 ");
                if (!currentTab.equals("gift")) {
                    showGift();
                }
                chinaMenuLayout.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                overlayView.setClickable(false);
                break;
            case R.id.popularity_btn:
                DATracker.getInstance().trackEvent("rank_popularity", "排行", "选择人气排行榜");
                // Popularity has no fragment per region. One instance is created or shown and
                // given the current region, so a region change only needs to call setRegion on it.
                if (!currentTab.equals("popularity")) {
                    if (popularityFragment == null) {
                        hideAllFragments();
                        popularityFragment = new PopularRankFragment();
                        fragmentManager.beginTransaction().add(R.id.content_fragment,
                                popularityFragment, "mPopularityFragment").commit();
                    } else {
                        hideAllFragments();
                        fragmentManager.beginTransaction().show(popularityFragment).commit();
                    }
                    popularityFragment.setRegion(region);
                    filterButton.setText(getString(R.string.title_popularity_rank));
                    currentTab = "popularity";
                }
                chinaMenuLayout.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                overlayView.setClickable(false);
                break;
            // Switching region re-runs the show method for the open tab so that the new region's
            // fragment takes the place of the old one. Example: on wealth with region china,
            // tapping taiwan sets region to taiwan, and showRich hides richFragment and adds or
            // shows richTaiwanFragment. The checks below cover star, popularity, wealth and gift.
            case R.id.taiwan_region:
                // Choosing the region that is already active only closes the region menu.
                if (!"taiwan".equals(region)) {
                    region = "taiwan";
                    regionButton.setText(R.string.region_taiwan);
                    if ("star".equals(currentTab)) {
                        showStar();
                    }
                    if ("popularity".equals(currentTab) && popularityFragment != null) {
                        popularityFragment.setRegion(region);
                    }
                    if ("wealth".equals(currentTab)) {
                        showRich();
                    }
                    if ("gift".equals(currentTab)) {
                        showGift();
                    }
                }
                taiwanMenuLayout.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                overlayView.setClickable(false);
                break;
            case R.id.china_region:
                // Mirrors the taiwan case, this time moving the open tab to region china.
                if (!"china".equals(region)) {
                    region = "china";
                    regionButton.setText(R.string.region_china);
                    if ("star".equals(currentTab)) {
                        showStar();
                    }
                    if ("popularity".equals(currentTab) && popularityFragment != null) {
                        popularityFragment.setRegion(region);
                    }
                    if ("wealth".equals(currentTab)) {
                        showRich();
                    }
                    if ("gift".equals(currentTab)) {
                        showGift();
                    }
                }
                taiwanMenuLayout.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                overlayView.setClickable(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowUtil.setupWindow(getApplicationContext(), getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank);

        overlayView = findViewById(R.id.overlay);

        fragmentManager = getSupportFragmentManager();
        filterButton = (Button) findViewById(R.id.filter_btn);
        regionButton = (Button) findViewById(R.id.region_menu);
        chinaMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        taiwanMenuLayout = (LinearLayout) findViewById(R.id.menu_layout_taiwan);
        regionImage = (ImageView) findViewById(R.id.region_image);

        // When debugEnabled is false, region is fixed to china and the region controls are hidden,
        // so the region menu cannot be opened. When it is true, the screen starts on taiwan with
        // the controls visible.
        if (!AppConstants.debugEnabled) { // close taiwan rank
            region = "china";
            regionButton.setVisibility(View.GONE);
            regionImage.setVisibility(View.GONE);
        } else {
            region = "taiwan";
            regionButton.setVisibility(View.VISIBLE);
            regionImage.setVisibility(View.VISIBLE);
        }
        // Runs after region is set, so the first list uses the chosen region, and from here on
        // currentTab is no longer null.
        showStar();
    }
}
