/*
 * Shows day, week and month star rankings as three pager pages with matching radio tabs. The pager
 * adapter builds each page's list and calls loadPage, which posts that page's url with this
 * fragment as the callback. onSuccess2 parses the JSON array into Rank objects and gives them to
 * the adapter found through the url's index. Checking a tab moves the pager and changing the page
 * checks the tab, so the two stay in step. onCreate must run before loadPage because it fills
 * urls, and onCreateView must have set progressBar and loadView before any load starts or any
 * response arrives.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

/**
 * Three-tab star ranking (day, week, month) where tab index, pager position, urls index and the
 * listViews/adapters slot all mean the same ranking.
 */
public class TaiwanStarRankFragment extends Fragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, JsonObjectCallback{

    /**
     * Filled lazily by TaiwanStarPagerAdapter.instantiateItem; a slot stays null until that page has
     * been instantiated.
     */
    XListView[] listViews = new XListView[3];
    /**
     * Parallel to listViews: slot i holds the adapter of page i, and onSuccess2 writes its results
     * into it.
     */
    AnchorRankAdapter[] adapters = new AnchorRankAdapter[3];

    /**
     * Index order must match the tab order and the pager positions, because responses are routed
     * back by urls.indexOf(url).
     */
    private List<String> urls = new ArrayList<String>(3);

    private RadioGroup tabGroup;

    /**
     * Filled in onCreateView in day, week, month order, so onPageSelected can index it by pager
     * position.
     */
    private List<RadioButton> tabButtons = new ArrayList<RadioButton>(3);

    private ViewPager viewPager;
    private ProgressBar progressBar;

    /**
     * Created together with the field, so every view the fragment creates uses this same adapter
     * and, through the fragment's arrays, the same lists.
     */
    private PagerAdapter pagerAdapter = new TaiwanStarPagerAdapter(this);

    private Context context;
    private FragmentManager fragmentManager;

    private LoadView loadView;

    /**
     * Builds one Rank per array element in the order the response gives; an empty array yields an
     * empty list.
     */
    private List<Rank> parseRanks(final JSONArray array) throws JSONException {
        // Every key except isLive and isSvipUser is read with a throwing getter. If one element
        // lacks such a key, the whole parse fails with JSONException and no partial list is
        // returned.
        List<Rank> list = new ArrayList<Rank>();
        for (int i =0; i < array.length(); i++) {
            JSONObject rankJO = array.getJSONObject(i);
            Rank rank = new Rank();
            rank.setAnchorLevel(rankJO.getInt("anchorLevel"));
            rank.setAvatar(rankJO.getString("avatar"));
            rank.setFreeGiftCount(rankJO.getInt("freeGiftCount"));
            rank.setRank(rankJO.getInt("rank"));
            rank.setRoomId(rankJO.getInt("roomId"));
            rank.setUserId(rankJO.getLong("userId"));
            // The nick is HTML-unescaped before it is stored, so entities in the response show as
            // plain characters.
            rank.setNick(StringUtils.unescapeHtml(rankJO.getString("nick")).toString());
            rank.setWealthLevel(rankJO.getInt("wealthLevel"));
            // The live flag is read only when the key is present and not null; otherwise the Rank
            // keeps its default.
            if (!rankJO.isNull("isLive")) {
                // Only the value 1 counts as live; any other integer sets false.
                rank.setLive(rankJO.getInt("isLive") == 1);
            }

            if (!rankJO.isNull("isSvipUser")) {
                rank.setSVipUser(rankJO.getInt("isSvipUser") == 1);
            }
            list.add(rank);
        }
        return list;
    }

    /**
     * Positions at or beyond urls.size() are ignored, so a call made before onCreate fills the
     * urls does nothing.
     */
    void loadPage(int position) {
        if (position < urls.size()) {
            // The indicators are shown before the request is sent; onSuccess2 and onFailure both
            // hide the progress bar again.
            progressBar.setVisibility(View.VISIBLE);
            // No params are sent, and this fragment is the callback, so the response comes back to
            // onSuccess2 or onFailure together with this url.
            ApiClient.postObject(urls.get(position), null, this);
            loadView.startLoading();
        }
    }

    /**
     * Works out which list the response belongs to by looking the request url up in urls.
     */
    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response) {
        List<Rank> list = null;
        try {
            list = parseRanks(response);
            // The load view is hidden only after parsing succeeds; on a parse error the error
            // layout is shown instead.
            loadView.hideAll();
        }catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            progressBar.setVisibility(View.INVISIBLE);
            loadView.showErrorLayout();
        }
        // After a parse error, list is still null here, so the adapter receives null. This relies
        // on the page's adapter already existing, which holds because loadPage is only called for
        // pages that have been instantiated.
        adapters[urls.indexOf(url)].setRanks(list);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab id maps to the pager position of the same ranking and smooth-scrolls to it;
        // onPageSelected then checks the matching button. Unknown ids do nothing.
        switch (checkedId) {
            case R.id.ranklist_day:
                DATracker.getInstance().trackEvent("rank_star_day", "明星排行榜", "明星排行榜日榜");
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.ranklist_week:
                DATracker.getInstance().trackEvent("rank_star_weekly", "明星排行榜", "明星排行榜周榜");
                viewPager.setCurrentItem(1,true);
                break;
            case R.id.ranklist_month:
                DATracker.getInstance().trackEvent("rank_star_month", "明星排行榜", "明星排行榜月榜");
                viewPager.setCurrentItem(2,true);
                break;
        }
    }

    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Inserted at fixed indexes so that position 0, 1 and 2 map to day, week and month.
        urls.add(0, "http://www.video-show.example/spe-data/api/taiwan/anchor-day.htm");
        urls.add(1, "http://www.video-show.example/spe-data/api/taiwan/anchor-week.htm");
        urls.add(2, "http://www.video-show.example/spe-data/api/taiwan/anchor-month.htm");
        context = getActivity();
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View root = inflater.inflate(R.layout.view_star_rank_pager, null);
        progressBar = (ProgressBar) root.findViewById(R.id.progress);

        tabGroup = (RadioGroup) root.findViewById(R.id.ranklist_tab_btn);
        // Cleared first because the fragment outlives its view; otherwise a second onCreateView
        // would append three more buttons and break the mapping from index to page.
        tabButtons.clear();
        tabButtons.add((RadioButton) tabGroup.findViewById(R.id.ranklist_day));
        tabButtons.add((RadioButton) tabGroup.findViewById(R.id.ranklist_week));
        tabButtons.add((RadioButton) tabGroup.findViewById(R.id.ranklist_month));

        viewPager = (ViewPager) root.findViewById(R.id.ranklist_pager);
        viewPager.setAdapter(pagerAdapter);

        tabGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        // With three pages and a limit of 3, every page stays alive, so each list is built and
        // loaded only once.
        viewPager.setOffscreenPageLimit(3);
        // Position 0 is the day ranking, which matches the day tab.
        viewPager.setCurrentItem(0);

        loadView = (LoadView) root.findViewById(R.id.load_view);
        loadView.setRetryListener(new RetryClickListener(this));
        return root;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
        // Only the indicators change and the lists keep what they showed. The url is not checked,
        // so a failure on any page shows the shared error layout.
        progressBar.setVisibility(View.INVISIBLE);
        loadView.showErrorLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item comes from the clicked list's own adapter, so position i needs no mapping to a
        // page; a null item does nothing.
        Rank rank = (Rank) adapterView.getAdapter().getItem(i);
        if (rank != null) {
            // The profile is opened by user id as a string, with the SVIP flag taken from the
            // response.
            ProfileNavigator.openProfile(getActivity(), String.valueOf(rank.getUserId()), rank.isSVipUser());
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Assumes the pager positions 0 to 2 line up with the three buttons added in onCreateView.
        tabButtons.get(i).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
