/*
 * Shows who the logged-in user follows, combining a two-column grid of anchors and a list of
 * followed users inside one outer XListView through a CombinedAdapter. onCreate sets up the outer
 * list and calls refreshAll, which requests only the live anchors and sends that reply to
 * FollowDataCallback. setupGridList and setupFollowList each build the inner views, append them to
 * adapterItems and request the first page of follows, whose reply goes to MineFollowCallback.
 * anchors and users back the inner adapters, page tracks follow paging, and the three counts feed
 * checkEmpty.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.AnchorListAdapter;
import com.netease.vshow.android.adapter.CombinedAdapter;
import com.netease.vshow.android.adapter.UserListAdapter;
import com.netease.vshow.android.adapter.ViewFactory;
import com.netease.vshow.android.adapter.ViewWrapper;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.lib.xlistview.IXListViewListener;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.utils.HttpUtils;
import com.netease.vshow.android.utils.ProfileNavigator;
import com.netease.vshow.android.view.FixedListView;
import com.netease.vshow.android.view.HeaderGridView;
import com.netease.vshow.android.view.LoadView;

import java.util.ArrayList;
import java.util.HashMap;

public class MineFollowActivity extends BaseFragmentActivity implements IXListViewListener {

    static final String TAG = MineFollowActivity.class.getSimpleName();

    private TextView titleText;
    XListView listView;
    
    private FixedListView followList;
    FixedListView liveList;
    private HeaderGridView gridView;
    
    CombinedAdapter combinedAdapter;
    UserListAdapter followAdapter, liveAdapter;
    private AnchorListAdapter gridAdapter;
    LoadView loadView;

    final ArrayList<Anchor> anchors = new ArrayList<Anchor>();
    final ArrayList<User> users = new ArrayList<User>();
    ArrayList<User> followedUsers = new ArrayList<User>();
    /**
     * Holds the inner views, wrapped as ViewFactory items for the CombinedAdapter. Both setup
     * methods append to this list.
     */
    final ArrayList<ViewFactory> adapterItems = new ArrayList<ViewFactory>();
    int page = 1;

    /**
     * Inflates the shared section-header layout and sets its title. resId must be a string
     * resource, since it goes to TextView.setText(int).
     */
    final View createHeaderView(int resId) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the returned view can be attached as a list or
        // grid header.
        View header = layoutInflater.inflate(2130903657, null);
        TextView textView = (TextView) header.findViewById(R.id.header_title);
        textView.setText(resId);
        return header;
    }

    private void loadFollows(int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("pageNo", "" + page);
        params.put("pageSize", "20");

        HttpUtils.post("http://www.live-show.example/spe-data/api/follows.htm",
                params, HttpUtils.getHeaders(this), new MineFollowCallback(this));
    }

    /**
     * Starts the loading view and requests only the live anchors. Follows are first requested
     * later, by a setup method through loadFirstPage.
     */
    final void refreshAll() {
        loadView.startLoading();
        loadLiveAnchors();
    }

    /**
     * Builds the follow list alone. Unlike setupGridList it adds no anchor grid, so only the
     * follow wrapper is appended to adapterItems.
     */
    final void setupFollowList() {
        followList = new FixedListView(this);
        followList.setCacheColorHint(Color.TRANSPARENT);
        // The header is added as not selectable, so taps on it are not delivered as item clicks.
        followList.addHeaderView(createHeaderView(2131100500), null, false);
        followList.setHeaderDividersEnabled(false);
        followAdapter = new UserListAdapter(this, users);
        followList.setAdapter(followAdapter);
        followList.setDivider(new ColorDrawable(getResources().getColor(2131492961)));
        followList.setDividerHeight(1);
        ViewWrapper followWrapper = new ViewWrapper(followList);
        adapterItems.add(followWrapper);
        followList.setOnItemClickListener(new FollowItemClickListener(this));
        // The follows request starts before the outer adapter is set. The adapter is built over
        // adapterItems only after the wrapper has been added.
        loadFirstPage();
        combinedAdapter = new CombinedAdapter(this, adapterItems);
        listView.setAdapter(combinedAdapter);
        listView.setDivider(null);
    }

    private void initViews() {
        // top bar
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(2131100493);
        // list view
        listView = (XListView) findViewById(R.id.list_view);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        loadView = (LoadView) findViewById(R.id.loading_bar);
        loadView.setRetryListener(new FollowRefreshListener(this));
    }

    /**
     * The grid wrapper is added before the follow wrapper, so adapterItems holds the anchors first
     * and the followed users second.
     */
    final void setupGridList() {
        gridView = new HeaderGridView(this);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setNumColumns(2);
        gridView.setGravity(Gravity.CENTER);
        gridView.setVerticalSpacing(7);
        gridView.addHeaderView(createHeaderView(2131100498));
        gridView.setSelector(2130839395);
        gridAdapter = new AnchorListAdapter(this, anchors);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new FollowAnchorClickListener(this));
        gridHelper = new ViewWrapper(gridView);
        adapterItems.add(gridHelper);
        // followed users list
        followList = new FixedListView(this);
        followList.setCacheColorHint(Color.TRANSPARENT);
        followList.addHeaderView(createHeaderView(2131100500), null, false);
        followList.setHeaderDividersEnabled(false);
        followAdapter = new UserListAdapter(this, users);
        followList.setAdapter(followAdapter);
        followList.setDivider(new ColorDrawable(getResources().getColor(2131492961)));
        followList.setDividerHeight(1);
        ViewWrapper followWrapper = new ViewWrapper(followList);
        adapterItems.add(followWrapper);
        followList.setOnItemClickListener(new FollowPageItemClickListener(this));
        loadFirstPage();
        combinedAdapter = new CombinedAdapter(this, adapterItems);
        listView.setAdapter(combinedAdapter);
        listView.setDivider(null);
    }

    private void loadFirstPage() {
        loadFollows(page);
    }

    private void loadLiveAnchors() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        HttpUtils.post("http://www.live-show.example/spe-data/api/followsForLiveAnchor.htm",
                params, HttpUtils.getHeaders(this), new FollowDataCallback(this));
    }

    /**
     * A value of -1 means that source has not reported yet; checkEmpty waits for all three.
     */
    int anchorCount = -1, userCount = -1, liveCount = -1;

    /**
     * Always hides the loading view, then shows the empty tip only when all three counts are known
     * and add up to zero. With 0, 0 and -1 nothing is shown; once the last count becomes 0, the
     * tip appears.
     */
    final void checkEmpty() {
        loadView.hideAll();
        if (anchorCount != -1 && userCount != -1
                && liveCount != -1) {
            if (anchorCount + userCount + liveCount == 0) {
                loadView.showEmptyTip();
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    protected void openUser(int position) {
        // Indexes users directly by the click position passed in.
        ProfileNavigator.openProfile(this, users.get(position)
                .getUserId());
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before loading, so the next follows request after page 1 asks
        // for page 2.
        page++;
        loadFollows(page);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_button:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903118);
        initViews();
        refreshAll();
    }

    private ViewWrapper gridHelper;

}
