/*
 * Shows a rich ranking in three tabs that load from their own set of URLs, paging with
 * TaiwanPagerAdapter inside the same fragment_rank_rich layout. The tab, the page, the adapter
 * slot and the request URL share one index from 0 to 2. loadPage posts to that index's URL, and
 * onSuccess2 maps the reply back through urls.indexOf to the page's adapter. One progress bar and
 * one LoadView serve all pages, and the LoadView's retry reloads each page.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.WealthRankAdapter;
import com.netease.vshow.android.entity.Rank;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.utils.ProfileNavigator;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TaiwanRichRankFragment extends Fragment implements OnPageChangeListener, OnItemClickListener, OnCheckedChangeListener,
        JsonObjectCallback {
    private Context context;
    private FragmentManager fragmentManager;

    private RadioGroup tabGroup;
    private ViewPager viewPager;
    private ProgressBar progressBar;

    /**
     * Filled by TaiwanPagerAdapter on first instantiation and read by onSuccess2, in the same
     * index order as urls.
     */
    XListView[] listViews = new XListView[3];
    WealthRankAdapter[] adapters = new WealthRankAdapter[3];

    private LoadView loadView;

    /**
     * Empty until onCreate, which makes loadPage a no-op before then.
     */
    private List<String> urls = new ArrayList(3);
    private List<RadioButton> radioButtons = new ArrayList(3);
    private PagerAdapter pagerAdapter = new TaiwanPagerAdapter(this);


    /**
     * Any missing or mistyped key throws JSONException and rejects the whole array. isSvipUser is
     * never read, so every Rank keeps its default SVIP flag, and onItemClick passes that flag on.
     */
    private List<Rank> parseRanks(JSONArray array) throws JSONException {
        List<Rank> list = new ArrayList<Rank>();
        Rank rank = null;
        JSONObject item = null;
        for (int i = 0; i < array.length(); i++) {
            item = array.getJSONObject(i);
            rank = new Rank();
            rank.setAnchorLevel(item.getInt("anchorLevel"));
            rank.setAvatar(item.getString("avatar"));
            rank.setFreeGiftCount(item.getInt("freeGiftCount"));
            rank.setRank(item.getInt("rank"));
            rank.setRoomId(item.getInt("roomId"));
            rank.setUserId(item.getLong("userId"));
            rank.setNick(StringUtils.unescapeHtml(item.getString("nick")).toString());
            rank.setWealthLevel(item.getInt("wealthLevel"));
            list.add(rank);
        }
        return list;
    }

    void loadPage(int position) {
        // Positions without a URL are skipped, including any index above 2. progressBar and
        // loadView must already be assigned by onCreateView.
        if (position < urls.size()) {
            progressBar.setVisibility(View.VISIBLE);
            // This fragment is the callback, and the reply carries the URL that onSuccess2 uses to
            // find the page.
            ApiClient.postObject(urls.get(position), null, this);
            loadView.startLoading();
        }
    }

    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response) {
       
        List<Rank> list = null;
        try {
            list = parseRanks(response);
            // The shared overlay hides only when the whole array parsed; a parse error is printed,
            // reported to the tracker and shown as the error layout.
            loadView.hideAll();
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            progressBar.setVisibility(View.INVISIBLE);
            loadView.showErrorLayout();
        }
        // The URL's position in urls selects the page, e.g. the first URL fills adapters[0].
        adapters[urls.indexOf(url)].setRanks(list);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the three tab ids to pages 0, 1 and 2 with smooth scrolling and logs each switch. Other
     * ids match no case and do nothing.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rich_rank_hour:
                DATracker.getInstance().trackEvent("rank_rich_day", "富豪排行榜", "富豪排行榜日榜");
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.rich_rank_weekly:
                DATracker.getInstance().trackEvent("rank_rich_weekly", "富豪排行榜", "富豪排行榜周榜");
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.rich_rank_monthly:
                DATracker.getInstance().trackEvent("rank_rich_month", "富豪排行榜", "富豪排行榜月榜");
                viewPager.setCurrentItem(2, true);
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding at 0, 1 and 2 to an empty list appends in order, fixing each tab's URL.
        this.urls.add(0, "http://www.liveshow.example/spe-data/api/taiwan/rich-day.htm");
        this.urls.add(1, "http://www.liveshow.example/spe-data/api/taiwan/rich-week.htm");
        this.urls.add(2, "http://www.liveshow.example/spe-data/api/taiwan/rich-month.htm");
        this.context = getActivity();
        this.fragmentManager = getActivity().getSupportFragmentManager();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_rank_rich, null);
        this.progressBar = ((ProgressBar) view.findViewById(R.id.progress_bar));
        this.tabGroup = ((RadioGroup) view.findViewById(R.id.rich_rank_header_tab_group));
        // Cleared because onCreateView can repeat on the same instance, and onPageSelected indexes
        // this list by page.
        this.radioButtons.clear();
        this.radioButtons.add((RadioButton) this.tabGroup.findViewById(R.id.rich_rank_hour));
        this.radioButtons.add((RadioButton) this.tabGroup.findViewById(R.id.rich_rank_weekly));
        this.radioButtons.add((RadioButton) this.tabGroup.findViewById(R.id.rich_rank_monthly));
        this.viewPager = ((ViewPager) view.findViewById(R.id.viewpager));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabGroup.setOnCheckedChangeListener(this);
        this.viewPager.setOnPageChangeListener(this);
        // With three pages this keeps every page alive, so all three are instantiated and begin
        // loading at once.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setCurrentItem(0);
        // Assigned after setAdapter, yet loadPage relies on it; no page may be instantiated before
        // this assignment.
        this.loadView = ((LoadView) view.findViewById(R.id.loadview));
        this.loadView.setRetryListener(new TaiwanRetryListener(this));
        return view;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String response) {
       
        // A failure on any page shows the shared error layout, and its retry reloads all three.
        progressBar.setVisibility(View.INVISIBLE);
        loadView.showErrorLayout();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The item is cast to Rank and a null item is ignored. The SVIP flag is always the default
        // because parseRanks never sets it.
        Rank rank = (Rank) parent.getAdapter().getItem(position);
        if (rank != null) {
            ProfileNavigator.openProfile(getActivity(), String.valueOf(rank.getUserId()), rank.isSVipUser());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Keeps the tab in step with a swipe. The resulting onCheckedChanged reselects the current
        // page, and an already-checked tab fires nothing.
        radioButtons.get(position).setChecked(true);
    }
}
