/*
 * Shows a yesterday ranking and a today ranking as two ViewPager pages, kept in step with a
 * two-button radio group. RankPagerAdapter creates each page's XListView and CardRankAdapter at
 * the page's index and calls loadRank when that page has no rows. loadRank posts to the URL at the
 * same index in urls. onSuccess2 parses the JSON array and gives it to the adapter whose index
 * matches the URL. A single LoadView shows loading, error and an empty-today prompt, and
 * todayEmpty lets tab switches restore that prompt. urls is filled in onCreate and loadView in
 * onCreateView, and both must exist before any page loads.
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
import com.netease.vshow.android.adapter.CardRankAdapter;
import com.netease.vshow.android.entity.CardRank;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.utils.ProfileNavigator;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CardRankFragment extends Fragment implements OnPageChangeListener, OnItemClickListener, OnCheckedChangeListener, JsonObjectCallback
{
	/**
	 * Its checked button moves the pager through onCheckedChanged, and onPageSelected re-checks it
	 * when the user swipes.
	 */
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	private ProgressBar progressBar;
	private LoadView loadView;
	private Context context;
	private FragmentManager fragmentManager;
	/**
	 * RankPagerAdapter fills each page's slot, and the view survives destroyItem so it is reused
	 * when the page comes back. Index 0 is yesterday and 1 is today; only these two slots are used
	 * by the two-page pager.
	 */
	final XListView[] listViews = new XListView[3];
	/**
	 * Shares indices with listViews; onSuccess2 finds the slot to fill with urls.indexOf(url).
	 */
	final CardRankAdapter[] adapters = new CardRankAdapter[3];
	/**
	 * Index i holds the endpoint for page i, added in onCreate as yesterday then today. loadRank
	 * ignores any index at or beyond its size.
	 */
	private final List<String> urls = new ArrayList<String>(3);
	/**
	 * Stored in page order so that onPageSelected(position) can check the matching tab without a
	 * lookup.
	 */
	private final List<RadioButton> tabButtons = new ArrayList<RadioButton>(3);
	private String yesterdayUrl = "http://www.showroom.example/spe-data/api/punchedCard/getAnchorPunchCardDayRankList.htm?day=-1";
	private String todayUrl = "http://www.showroom.example/spe-data/api/punchedCard/getAnchorPunchCardDayRankList.htm?day=0";
	/**
	 * Written by onSuccess2 and read by onCheckedChanged, so the empty-today prompt returns when
	 * the user switches back to today's tab.
	 */
	private boolean todayEmpty = false;

	private final PagerAdapter pagerAdapter = new RankPagerAdapter(this);

	/**
	 * Converts each array element, in order, into a CardRank; an empty array gives an empty list.
	 * Any missing key or mistyped value makes getInt, getString or getLong throw JSONException,
	 * which discards the whole list.
	 */
	private List<CardRank> parseRankList(JSONArray response) throws JSONException
	{
		List<CardRank> list = new ArrayList<CardRank>();
		for (int i = 0; i < response.length(); i++)
		{
			JSONObject object = response.getJSONObject(i);
			CardRank rank = new CardRank();
			rank.setAmount(object.getInt("amount"));
			rank.setAvatar(object.getString("avatar"));
			rank.setRoomId(object.getInt("roomId"));
			rank.setRoomName(object.getString("roomName"));
			rank.setUserId(object.getLong("userId"));
			rank.setNick(StringUtils.unescapeHtml(object.getString("nick")).toString());
			list.add(rank);
		}
		
		return list;
	}

	/**
	 * Shows progress and sends an asynchronous POST with no parameters, answered through
	 * onSuccess2 or onFailure on this fragment. For example, loadRank(0) requests yesterdayUrl,
	 * and loadRank(2) does nothing.
	 */
	void loadRank(int tabIndex)
	{
		if (tabIndex < urls.size())
		{
			progressBar.setVisibility(View.VISIBLE);
			// The URL comes back in the callback, and that is how onSuccess2 decides which page
			// the data belongs to.
			ApiClient.postObject(urls.get(tabIndex), null, this);
			loadView.startLoading();
		}
	}
	
	@Override
	public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response)
	{
		List<CardRank> list = null;
		
		try
		{
			list = parseRankList(response);
			
			// Only today's URL can raise the empty prompt. If today's array is empty while page 0
			// is showing, todayEmpty becomes true and the load view is hidden.
			if (url.equals(todayUrl) && list.size() == 0)//只有今日榜有空列表
			{
				todayEmpty = true;
				// The info prompt belongs to today's page; on yesterday's page the load view is hidden.
				if (viewPager.getCurrentItem() == 1)
				{
					loadView.showInfoLayout();
				}else{
					loadView.hideAll();
				}
			}else{
				// Yesterday's response also takes this branch and clears todayEmpty, so the flag
				// follows whichever response arrived last.
				todayEmpty = false;
				loadView.hideAll();
			}
		}catch (JSONException e)
		{
			// If parsing fails, list remains null, and the line after the catch still passes that
			// null to the adapter.
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			progressBar.setVisibility(View.INVISIBLE);
			loadView.showErrorLayout();
			
		}
		
		// Turns the URL back into a page index: yesterdayUrl gives 0 and todayUrl gives 1. This
		// runs after both the success path and the catch path.
		adapters[urls.indexOf(url)].setRanks(list);
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * The error layout is shared by both pages, so either request failing shows it, and retry
	 * reloads both.
	 */
	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String res)
	{
		progressBar.setVisibility(View.INVISIBLE);
		loadView.showErrorLayout();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id)
	{
		// The item is fetched through the clicked view's own adapter, which resolves the row
		// index; a null item does nothing.
		CardRank rank = (CardRank) adapterView.getAdapter().getItem(index);
		
		if (rank != null)
		{
			ProfileNavigator.openProfile(getActivity(),String.valueOf(rank.getUserId()),rank.isSVipUser());
		}
	}

	/**
	 * Listen for the tab changes and scroll the view pager to the certain
	 * position.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
			// The empty prompt belongs only to today's page, so it is hidden when yesterday's tab
			// is chosen.
			case R.id.radiobutton_yesterday:
				DATracker.getInstance().trackEvent("rank_card_yesterda", "排行","打卡排行昨日榜");
				// Moving the pager triggers onPageSelected, which checks this already-checked
				// button again; no further change event fires, so there is no loop.
				viewPager.setCurrentItem(0, true);
				loadView.hideInfoLayout();
				break;
			case R.id.radiobutton_today:
				DATracker.getInstance().trackEvent("rank_card_today", "排行","打卡排行今日榜");
				viewPager.setCurrentItem(1, true);
				if(todayEmpty)
				{
					loadView.showInfoLayout();//如果以前visible，在切换到今日榜的时候需重新显示
				}else{
					loadView.hideInfoLayout();
				}
				break;
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		// Keeps the tabs in step with swipes; checking the button runs onCheckedChanged, which
		// logs the event and sets the info prompt.
		tabButtons.get(position).setChecked(true);
	}

	/************************ Unconcerned callbacks ************************/

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// This order fixes each page's url index: page 0 is yesterday and page 1 is today.
		urls.add(yesterdayUrl);
		urls.add(todayUrl);
		context = getActivity();
		fragmentManager = getActivity().getSupportFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup con, Bundle state)
	{
		// The view is inflated with no parent, so container layout parameters are not applied to
		// its root.
		View view = inflater.inflate(R.layout.view_pager, null);

		progressBar = (ProgressBar) view.findViewById(R.id.fragment_loading_progress);

		tabGroup = (RadioGroup) view.findViewById(R.id.day_tabs);
		// Cleared first so that a recreated view still ends up with exactly two buttons, in page
		// order.
		tabButtons.clear();
		tabButtons.add((RadioButton) tabGroup.findViewById(R.id.radiobutton_yesterday));
		tabButtons.add((RadioButton) tabGroup.findViewById(R.id.radiobutton_today));

		viewPager = (ViewPager) view.findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);

		tabGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		// pre-cache the neighborhood pages
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
		
		// loadRank uses loadView, so it must be set before any page is instantiated and triggers a
		// load.
		loadView = (LoadView) view.findViewById(R.id.rank_init_load);
		loadView.setClickable(false);
		// Retry requests both rankings again; the info action opens the follow list.
		loadView.setRetryListener(new RankRefreshListener(this));
		loadView.setInfoActionListener(new MineFollowClickListener(this));

		return view;
	}
}
