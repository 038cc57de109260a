/*
 * Shows an anchor ranking in three tabs, using StarPagerAdapter pages in a ViewPager driven by a
 * RadioGroup. Tab, page, adapter slot and request URL all share one index from 0 to 2. loadPage
 * posts to the URL for an index, and onSuccess2 maps the reply back through urls.indexOf to that
 * page's AnchorRankAdapter. One progress bar and one LoadView cover all three pages, and the
 * LoadView's retry reloads each page.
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
import com.netease.vshow.android.adapter.AnchorRankAdapter;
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

public class StarRankFragment extends Fragment implements OnPageChangeListener, OnItemClickListener, OnCheckedChangeListener,
        JsonObjectCallback {
    private Context context;
    private FragmentManager fragmentManager;
    private RadioGroup tabGroup;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private LoadView loadView;

    /**
     * Filled by StarPagerAdapter the first time each page is instantiated and read by onSuccess2.
     * The slot order follows urls.
     */
    final XListView[] listViews = new XListView[3];
    final AnchorRankAdapter[] adapters = new AnchorRankAdapter[3];

    /**
     * Stays empty until onCreate fills it; until then loadPage does nothing.
     */
    private final List<String> urls = new ArrayList(3);
    private final List<RadioButton> radioButtons = new ArrayList(3);
    private final PagerAdapter pagerAdapter = new StarPagerAdapter(this);

    /**
     * Every entry needs all the keys read with getInt, getLong or getString. One bad entry throws
     * JSONException and discards the whole array.
     */
    private List<Rank> parseRanks(JSONArray array) throws JSONException {
        List<Rank> ranks = new ArrayList<Rank>();
        Rank rank = null;
        JSONObject obj = null;
        for (int i = 0; i < array.length(); i++) {
            obj = array.getJSONObject(i);
            rank = new Rank();
            rank.setAnchorLevel(obj.getInt("anchorLevel"));
            rank.setAvatar(obj.getString("avatar"));
            rank.setFreeGiftCount(obj.getInt("freeGiftCount"));
            rank.setRank(obj.getInt("rank"));
            rank.setRoomId(obj.getInt("roomId"));
            rank.setUserId(obj.getLong("userId"));
            rank.setNick(StringUtils.unescapeHtml(obj.getString("nick")).toString());
            rank.setWealthLevel(obj.getInt("wealthLevel"));
            // isLive and isSvipUser are optional. Absent or JSON null leaves the Rank's default, 1
            // sets true and any other number, such as 0, sets false.
            boolean isNull = obj.isNull("isLive");
            if (!isNull) {
                rank.setLive(obj.getInt("isLive") == 1);
            }
            boolean isSvipNull = obj.isNull("isSvipUser");
            if (!isSvipNull) {
                rank.setSVipUser(obj.getInt("isSvipUser") == 1);
            }
            ranks.add(rank);

        }
        return ranks;
    }

    void loadPage(int position) {
        // Positions without a URL are ignored, including any index above 2. progressBar and
        // loadView must already be assigned by onCreateView.
        if (position < urls.size()) {
            progressBar.setVisibility(View.VISIBLE);
            // This fragment is the callback, and the reply carries the same URL string that
            // onSuccess2 uses to find the page.
            ApiClient.postObject(urls.get(position), null, this);
            loadView.startLoading();
        }
    }

    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response) {
    	
    	List<Rank> list = null;
        try {
            list = parseRanks(response);
            // Hides the shared overlay only after the whole array parsed; a parse error is
            // printed, reported to the tracker and shown as the error layout.
            loadView.hideAll();
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            progressBar.setVisibility(View.INVISIBLE);
            loadView.showErrorLayout();
        }
        // indexOf turns the reply's URL back into its page, e.g. the second URL added in onCreate
        // gives index 1.
        adapters[urls.indexOf(url)].setRanks(list);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The tab ids are those inflated from fragment_rank_star in onCreateView. Each maps to pages
     * 0, 1 or 2 and is logged as its own tracker event.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rich_rank_hour:
                DATracker.getInstance().trackEvent("rank_star_day", "排行", "明星排行榜日榜");
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.rich_rank_weekly:
                DATracker.getInstance().trackEvent("rank_star_weekly", "排行", "明星排行榜周榜");
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.rich_rank_monthly:
                DATracker.getInstance().trackEvent("rank_star_month", "排行", "明星排行榜月榜");
                viewPager.setCurrentItem(2, true);
                break;
            default:
                break;
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding at 0, 1 and 2 to an empty list appends in order, fixing which URL each tab loads.
        urls.add(0, "http://www.liveshow.example/spe-data/api/anchor-day.htm");
        urls.add(1, "http://www.liveshow.example/spe-data/api/anchor-week.htm");
        urls.add(2, "http://www.liveshow.example/spe-data/api/anchor-month.htm");
        context = getActivity();
        fragmentManager = getActivity().getSupportFragmentManager();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
       
        // Inflated without a parent; the framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_rank_star, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        tabGroup = (RadioGroup) view.findViewById(R.id.rich_rank_header_tab_group);
        // onCreateView may run again on the same instance, so old buttons are dropped before
        // onPageSelected indexes this list.
        radioButtons.clear();
        radioButtons.add((RadioButton) tabGroup.findViewById(R.id.rich_rank_hour));
        radioButtons.add((RadioButton) tabGroup.findViewById(R.id.rich_rank_weekly));
        radioButtons.add((RadioButton) tabGroup.findViewById(R.id.rich_rank_monthly));
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        // Three pages with a limit of three keeps all of them alive, so each is instantiated and
        // starts its request without waiting for a swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // Assigned after setAdapter, yet loadPage uses it; pages must not be instantiated before
        // this line runs.
        loadView = (LoadView) view.findViewById(R.id.loadview);
        loadView.setRetryListener(new StarRetryListener(this));
        return view;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String response) {
        
        // A failure on any page shows the shared error layout, whose retry reloads all three
        // pages.
        progressBar.setVisibility(View.INVISIBLE);
        loadView.showErrorLayout();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The item is cast to Rank, and a null item opens nothing. The user id is passed as a
        // string together with the SVIP flag.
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
        // Re-checks the tab for a swiped page. Its onCheckedChanged reselects the same page, and
        // an already-checked tab reports no change.
        radioButtons.get(position).setChecked(true);
    }

}
