/*
 * Shows a two-page contribution ranking inside the room activity: page 0 holds the app-wide rank
 * list and page 1 the per-live sectioned list, with radio tabs and the ViewPager kept in step.
 * Requests go out through the host activity, and replies return via onMessage, which fills the
 * matching adapter or shows the server error as a toast. The activity is captured in onAttach, the
 * week list in onCreate, and the pager and live page in onCreateView, so lifecycle order decides
 * what exists when. Switching to the live tab is refused while live ranking is disabled.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.CurrentAppLiveRankAction;
import com.netease.vshow.android.action.CurrentAppRankAction;
import com.netease.vshow.android.action.CurrentRankAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.ContributeRankAdapter;
import com.netease.vshow.android.adapter.SectionedContributeRankAdapter;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.lib.headerlistview.HeaderListView;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.netease.vshow.android.view.ScrollableViewPager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ContributeRankFragment extends Fragment implements ViewPager.OnPageChangeListener, android.widget.AdapterView.OnItemClickListener, android.widget.RadioGroup.OnCheckedChangeListener, MessageListener {
    private RoomActivity activity;
    private FrameLayout container;
    private ScrollableViewPager viewPager;
    private RadioGroup tabGroup;
    private RadioButton weekButton;
    private RadioButton liveButton;
    /**
     * Page count used both by the pager adapter and as the offscreen page limit, so both pages
     * stay instantiated.
     */
    int pageCount = 2;
    /**
     * The pager adapter reads rankListView, liveRankView and pageCount directly from this
     * fragment.
     */
    private PagerAdapter pagerAdapter = new ContributeRankPagerAdapter(this);
    LiveBlurListView rankListView;
    RelativeLayout liveRankView;
    private List<ContributeRank> appRankList;
    private List<ContributeRank> appLiveRankList;
    private ContributeRankAdapter rankAdapter;
    private HeaderListView liveRankListView;
    private SectionedContributeRankAdapter liveRankAdapter;
    /**
     * Gates the live tab and pager swiping; set only through setLiveEnabled.
     */
    private boolean liveEnabled;
    private boolean initialized;

    /**
     * Builds page 1 from its own layout; liveRankView is what the pager adds, and liveRankAdapter
     * receives currentAppLiveRank replies.
     */
    private void createLiveRankPage(LayoutInflater inflater) {
        View _view = inflater.inflate(2130903459, null);
        liveRankView = (RelativeLayout) _view.findViewById(R.id.rank_full_root);
        liveRankListView = (HeaderListView) _view.findViewById(R.id.list_view);
        liveRankAdapter = new SectionedContributeRankAdapter(activity);
        liveRankAdapter.setHeaderText(activity.getResources().getString(2131100118));
        liveRankListView.setAdapter(liveRankAdapter);
    }

    /**
     * Builds page 0 in code; it needs the activity from onAttach, and its header pushes the first
     * row below the overlapping tab bar.
     */
    private void initRankList() {
        // Header height is the sum of two dimension resources, so the blank header and the top
        // blur area cover the same band.
        int fakeHeight = activity.getResources().getDimensionPixelSize(2131165665)
                + activity.getResources().getDimensionPixelSize(2131165654);
        rankListView = new LiveBlurListView(activity);
        rankListView.setTopBlurEnabled(false);
        rankListView.setBottomBlurEnabled(false);
        rankListView.setHeaderDividersEnabled(false);
        rankListView.setFooterDividersEnabled(false);
        View headerView = new View(activity);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fakeHeight));
        rankListView.addHeaderView(headerView);
        rankListView.setTopBlurHeight(fakeHeight);
        rankListView.setOnItemClickListener(this);
        rankListView.setBlurEnabled(false);
        rankListView.setDividerHeight(0);
        // Reuses an already parsed rank list when one exists and is not empty; otherwise the
        // adapter starts empty and is filled by onMessage.
        if (appRankList != null && appRankList.size() > 0) {
            rankAdapter = new ContributeRankAdapter(activity, appRankList);
        } else {
            rankAdapter = new ContributeRankAdapter(activity);
        }
        rankAdapter.setHeaderText(activity.getResources().getString(2131100119));
        rankListView.setAdapter(rankAdapter);
    }

    public void refresh() {
        loadAllRanks();
    }

    @Override
    public void onMessage(String action, int ret, int seqNr, JSONObject params, JSONObject other) throws JSONException {
        if (action.equals("currentAppRank")) {
            if (ret == 200) {
                appRankList = VShowJsonParser.parseContributeRanks(params.getJSONArray("currentAppRank"));
                // Keeps the parsed list as well as showing it, so a later initRankList can seed a
                // new adapter from it.
                rankAdapter.setRanks(appRankList);
            } else {
                Toast.makeText(activity, params.getString("error"), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("currentAppLiveRank")) {
            if (ret == 200) {
                appLiveRankList = VShowJsonParser.parseContributeRanks(params.getJSONArray("currentAppLiveRank"));
                liveRankAdapter.setFirstRanks(appLiveRankList);
            } else {
                Toast.makeText(activity, params.getString("error"), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("currentRank")) {
            // A successful currentRank reply has no handling here; only failures are reported.
            if (ret != 200) {
                Toast.makeText(activity, params.getString("error"), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("currentRankMsg")) {
            if (ret == 200) {
                // A currentRankMsg push triggers a fresh fetch of the live rank list instead of
                // using its payload.
                loadLiveRank();
            } else {
                Toast.makeText(activity, params.getString("error"), Toast.LENGTH_SHORT).show();
            }
        }
        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * Needs the views from onCreateView. Disabling also jumps the pager to page 0 without
     * animation so the live page cannot stay on screen.
     */
    public void setLiveEnabled(boolean enabled) {
        liveEnabled = enabled;
        if (liveEnabled) {
            viewPager.setScrollable(true);
            liveButton.setClickable(true);
            liveButton.setBackgroundResource(2130838682);
            liveButton.setTextColor(activity.getResources().getColorStateList(2131493347));
        } else {
            viewPager.setScrollable(false);
            liveButton.setBackgroundResource(2130838719);
            liveButton.setTextColor(Color.WHITE);
            viewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Sends all three rank requests in turn; each load method catches its own exceptions, so one
     * failing does not stop the others.
     */
    public void loadAllRanks() {
        try {
            loadAppRank();
            loadLiveRank();
            loadCurrentRank();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped when the activity has no room, since the request needs the room's live id.
     */
    public void loadLiveRank() {
        try {
            if (activity.getRoom() != null) {
                CurrentAppLiveRankAction currentAppLiveRankAction = new CurrentAppLiveRankAction();
                currentAppLiveRankAction.setLiveId(activity.getRoom().getLiveId());
                activity.sendRequest(currentAppLiveRankAction.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the live requests, this one needs no room and is always sent.
     */
    public void loadAppRank() {
        try {
            CurrentAppRankAction currentAppRankAction = new CurrentAppRankAction();
            activity.sendRequest(currentAppRankAction.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadCurrentRank() {
        try {
            if (activity.getRoom() != null) {
                CurrentRankAction currentRankAction = new CurrentRankAction();
                currentRankAction.setLiveId(activity.getRoom().getLiveId());
                activity.sendRequest(currentRankAction.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (RoomActivity) activity;
        this.activity.addChatMessage(this);
        this.activity.onRoomStateChanged(12);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The listener fires for programmatic checks too, so onPageSelected and the week re-check
        // below both land here.
        switch (checkedId) {
            case R.id.tab_live:
                DATracker.getInstance().trackEvent("live_contribute_current1", "直播间", "场贡献");
                // With live disabled, checking week re-enters this method for tab_week, which
                // moves to page 0 and reloads the app rank.
                if (liveEnabled) {
                    // Guard so the pager is only moved when a second page exists.
                    if (pageCount > 1) {
                        viewPager.setCurrentItem(1, true);
                    }
                    loadLiveRank();
                    loadCurrentRank();
                } else {
                    weekButton.setChecked(true);
                    Toast.makeText(activity, activity.getResources().getString(2131100120), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tab_week:
                DATracker.getInstance().trackEvent("live_contribute_week1", "直播间", "周贡献");
                viewPager.setCurrentItem(0, true);
                loadAppRank();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the week list exists before the pager asks for page 0 and
        // requests go out before any view is built.
        initRankList();
        refresh();
        // Reset after refresh(); the first onMessage of any action then sets it to true.
        initialized = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity.removeChatMessage(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is not attached to the container; the fragment manager adds the
        // returned view.
        View view = inflater.inflate(2130903461, null);
        viewPager = (ScrollableViewPager) view.findViewById(R.id.view_pager);
        tabGroup = (RadioGroup) view.findViewById(R.id.tab_group);
        this.container = (FrameLayout) view.findViewById(R.id.container);
        weekButton = (RadioButton) view.findViewById(R.id.tab_week);
        liveButton = (RadioButton) view.findViewById(R.id.tab_live);
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        // The live page is built after the adapter is set, and the pager asks for pages later when
        // it lays out.
        viewPager.setOffscreenPageLimit(pageCount);
        createLiveRankPage(inflater);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Item positions come from the list's own adapter, so header rows resolve through it;
            // null items and any exception are ignored.
            ContributeRank rank = (ContributeRank) adapterView.getAdapter().getItem(position);
            if (rank != null) {
                SpanUtils.openUserInfo(activity, rank.getUserId());
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Tab order in the group must match page order, since the page index picks the child to check;
     * checking it then runs onCheckedChanged for that tab.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
