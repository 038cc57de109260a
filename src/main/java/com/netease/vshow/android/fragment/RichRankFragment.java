/*
 * Shows a rich ranking in three tabs: a RadioGroup of tabs above a ViewPager whose pages are
 * XListViews built by RichPagerAdapter. Each page index selects a URL in urls, and loadPage posts
 * to it. The reply arrives in onSuccess2, which recovers the index with urls.indexOf and hands the
 * parsed Rank list to that page's adapter. onPageSelected and onCheckedChanged keep the checked
 * tab and the shown page in step. One progress bar and one LoadView serve all pages, and the
 * LoadView's retry reloads every page.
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

public class RichRankFragment extends Fragment implements OnPageChangeListener, OnItemClickListener, OnCheckedChangeListener,
        JsonObjectCallback {

    private Context context;
    private FragmentManager fragmentManager;

    private RadioGroup tabGroup;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private LoadView loadView;

    /**
     * Slots 0 to 2 are filled by RichPagerAdapter on first instantiation and read here by
     * onSuccess2. Their order matches urls and radioButtons.
     */
    final XListView[] listViews = new XListView[3];
    final WealthRankAdapter[] adapters = new WealthRankAdapter[3];

    /**
     * Tab, page and request URL share one index. The list stays empty until onCreate, which makes
     * loadPage do nothing before then.
     */
    private final List<String> urls = new ArrayList(3);
    private final List<RadioButton> radioButtons = new ArrayList(3);
    private final PagerAdapter pagerAdapter = new RichPagerAdapter(this);

    /**
     * Each entry must carry every key read with getInt, getLong or getString, or the whole array
     * is rejected with JSONException rather than that entry being skipped. An empty array yields
     * an empty list.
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
            // isSvipUser is optional: when it is absent or JSON null the Rank keeps its default, 1
            // gives true and any other number, such as 0, gives false.
            boolean isNull = item.isNull("isSvipUser");
            if (!isNull) {
                rank.setSVipUser(item.getInt("isSvipUser") == 1);
            }
            list.add(rank);
        }
        return list;
    }

    void loadPage(int position) {
        // Any position without a URL is skipped, for example before onCreate or any index above 2.
        // progressBar and loadView are used directly, so onCreateView must already have assigned
        // them.
        if (position < urls.size()) {
            progressBar.setVisibility(View.VISIBLE);
            // Posts with no parameters and passes this fragment as the callback, so the reply
            // comes back carrying the same URL string.
            ApiClient.postObject(urls.get(position), null, this);
            loadView.startLoading();
        }
    }

    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response) {
       
        List<Rank> list = null;
        try {
            list = parseRanks(response);
            // The shared overlay is hidden only when the whole array parsed; a parse error is
            // printed, reported to the tracker and shown as the error layout.
            loadView.hideAll();
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            progressBar.setVisibility(View.INVISIBLE);
            loadView.showErrorLayout();
        }
        // The response URL picks the page, e.g. the third URL in urls gives index 2 and fills the
        // third page's adapter.
        adapters[urls.indexOf(url)].setRanks(list);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Tab ids map to pages 0, 1 and 2 with smooth scrolling, and each switch is recorded as a
     * tracker event; other ids are ignored.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rich_rank_hour:
                DATracker.getInstance().trackEvent("rank_rich_day", "排行", "富豪排行榜日榜");
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.rich_rank_weekly:
                DATracker.getInstance().trackEvent("rank_rich_weekly", "排行", "富豪排行榜周榜");
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.rich_rank_monthly:
                DATracker.getInstance().trackEvent("rank_rich_month", "排行", "富豪排行榜月榜");
                viewPager.setCurrentItem(2, true);
                break;
            default:
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // urls starts empty, so adding at indexes 0, 1 and 2 in this order simply appends and
        // fixes the tab-to-URL mapping.
        urls.add(0, "http://www.liveshow.example/spe-data/api/rich-day.htm");
        urls.add(1, "http://www.liveshow.example/spe-data/api/rich-week.htm");
        urls.add(2, "http://www.liveshow.example/spe-data/api/rich-month.htm");
        context = getActivity();
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_rank_rich, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        tabGroup = (RadioGroup) view.findViewById(R.id.rich_rank_header_tab_group);
        // Cleared first because onCreateView can run again on the same instance; without this,
        // onPageSelected would index stale buttons.
        radioButtons.clear();
        radioButtons.add((RadioButton) tabGroup.findViewById(R.id.rich_rank_hour));
        radioButtons.add((RadioButton) tabGroup.findViewById(R.id.rich_rank_weekly));
        radioButtons.add((RadioButton) tabGroup.findViewById(R.id.rich_rank_monthly));
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        // With three pages, a limit of three keeps every page alive, so all three are instantiated
        // and start loading up front rather than on the first swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // loadView is assigned after setAdapter; loadPage depends on it, so no page may be
        // instantiated before this assignment.
        loadView = (LoadView) view.findViewById(R.id.loadview);
        loadView.setRetryListener(new RichRetryListener(this));
        return view;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String response) {
       
        // A failed request on any page shows the shared error layout, and retrying reloads all
        // three pages.
        progressBar.setVisibility(View.INVISIBLE);
        loadView.showErrorLayout();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The item is cast to Rank, and a null item is ignored. The profile is opened with the
        // user id as a string and the SVIP flag.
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
        // Checking the tab calls onCheckedChanged, which sets the same page again. RadioGroup
        // reports only a change of checked id, so re-checking the current tab fires nothing.
        radioButtons.get(position).setChecked(true);
    }

}
