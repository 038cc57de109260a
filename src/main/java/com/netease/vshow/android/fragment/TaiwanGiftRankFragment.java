/*
 * Shows the three gift rankings (day, week and month) of the regional endpoints as ViewPager
 * pages, kept in step with a RadioGroup of tabs. onCreate fills urls, and onCreateView wires the
 * tabs, pager and a shared load view. The pager adapter builds each page's list view and adapter
 * once and requests that page through loadTab. Both callbacks update one progress bar and one
 * LoadView, and onSuccess2 picks the adapter whose index in urls matches the URL the response came
 * from.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.GiftRankAdapter;
import com.netease.vshow.android.entity.GiftRank;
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

public class TaiwanGiftRankFragment extends Fragment implements OnPageChangeListener, OnItemClickListener,OnCheckedChangeListener,JsonObjectCallback{
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	private ProgressBar progressBar;
	private Context context;
	private FragmentManager fragmentManager;
	/**
	 * Filled on first use by instantiateItem; slot i holds pager position i, matching urls and
	 * tabButtons.
	 */
	XListView[] listViews= new XListView[3];
	/**
	 * Created together with each list view, before that page's first request, so onSuccess2 finds
	 * it by index.
	 */
	GiftRankAdapter[] adapters= new GiftRankAdapter[3];

	// Index matches the pager position: day, week, month
	private List<String> urls= new ArrayList<String>(3);
	/**
	 * Holds the buttons in page order (day, weekly, month) so onPageSelected can index it by
	 * position.
	 */
	private List<RadioButton> tabButtons=new ArrayList<RadioButton>(3);
	/**
	 * Hands out one cached list view per page, so a page keeps its rows when the pager drops it
	 * and adds it again.
	 */
	private PagerAdapter pagerAdapter=new PagerAdapter(){

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeViewAt(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if(listViews[position]==null){
				listViews[position]=new XListView(getActivity());
				adapters[position]=new GiftRankAdapter(getActivity());
				listViews[position].setAdapter(adapters[position]);
				listViews[position].setHeaderDividersEnabled(false);
				listViews[position].setFooterDividersEnabled(false);
				listViews[position].setDivider(null);
				listViews[position].setCacheColorHint(Color.TRANSPARENT);
				listViews[position].setPullLoadEnable(false);
				listViews[position].setPullRefreshEnable(false);
				listViews[position].setOnItemClickListener(TaiwanGiftRankFragment.this);
				// The new view is added here, so the parent check below finds it already in this
				// container and adds nothing more.
				container.addView(listViews[position]);
				
				
				// A freshly built adapter is empty, so this sends the page's first request.
				if(adapters[position].getCount()==0){
					loadTab(position);
				}
			}
			// A cached view still attached to another parent is detached first, since a View can
			// have only one parent.
			if(listViews[position].getParent()!=container){
				if(listViews[position].getParent()!=null){
					((ViewGroup)listViews[position].getParent()).removeView(listViews[position]);
				}
				container.addView(listViews[position]);
			}
			return listViews[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the list view itself, so identity comparison is enough.
			return view==object;
		}
		
	};
	private LoadView loadView;

	
	/**
	 * Posts to the tab's URL and reports to this fragment's callbacks; an index outside urls does
	 * nothing. It uses progressBar and loadView, which onCreateView sets.
	 */
	private void loadTab(int index){
		if(index<urls.size()){
			progressBar.setVisibility(View.VISIBLE);
			String url=urls.get(index);
			ApiClient.postObject(url, null, this);
			loadView.startLoading();
		}
		
	}
	
	/**
	 * One GiftRank per array element, in order, with an HTML-unescaped nick; any missing or
	 * mistyped key throws JSONException and drops the whole list.
	 */
	private List<GiftRank> parseGiftRanks(JSONArray arr) throws JSONException{
		List<GiftRank> ranks = new ArrayList<GiftRank>();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject object = arr.getJSONObject(i);
			GiftRank rank = new GiftRank();
			rank.setAnchorLevel(object.getInt("anchorLevel"));
			rank.setAvatar(object.getString("avatar"));

			rank.setGiftImage(object.getString("giftImage"));
			rank.setGiftName(object.getString("giftName"));
			rank.setQuantity(object.getInt("quantity"));
			rank.setRank(object.getInt("rank"));
			rank.setRoomId(object.getInt("roomId"));
			rank.setUserId(object.getLong("userId"));
			rank.setNick(StringUtils.unescapeHtml(object.getString("nick")).toString());
			ranks.add(rank);
		}
		return ranks;
	}
	
	@Override
	public void onSuccess2(String url, int statusCode, Header[] headers,
			JSONArray response) {
		List<GiftRank> ranks = null;
		try{
			ranks = parseGiftRanks(response);
			loadView.hideAll();
		}catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			progressBar.setVisibility(View.INVISIBLE);
			loadView.showErrorLayout();
		}
		
		// The URL picks the page: the month URL is at index 2 in urls, so adapters[2] receives its
		// list.
		adapters[urls.indexOf(url)].setRanks(ranks);
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * Tab ids map to pager positions day 0, weekly 1, month 2, and each logs its own tracking
	 * event; other ids match no case and do nothing.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		case R.id.day:
			DATracker.getInstance().trackEvent("rank_gift_day", "礼物排行榜", "礼物排行榜日榜");
			viewPager.setCurrentItem(0,true);
			break;
		case R.id.month:
			DATracker.getInstance().trackEvent("rank_gift_month", "礼物排行榜", "礼物排行榜月榜");
			viewPager.setCurrentItem(2,true);
			break;
		case R.id.weekly:
			DATracker.getInstance().trackEvent("rank_gift_weekly", "礼物排行榜", "礼物排行榜周榜");
			viewPager.setCurrentItem(1,true);
			break;
		}
	
	}

	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


		// Looks the row up through the list's adapter at the clicked position; a null item opens
		// nothing.
		GiftRank rank=(GiftRank) parent.getAdapter().getItem(position);
		if(rank!=null){

			ProfileNavigator.openProfile(
					getActivity(),
					String.valueOf(rank.getUserId()));
		}

	}

	
	public void onPageScrollStateChanged(int arg0) {
		
		
		
	}

	
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	
	public void onPageSelected(int position) {
		// Checking the button fires onCheckedChanged, which sets the pager to the page already
		// shown.
		tabButtons.get(position).setChecked(true);
	}

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urls.add("http://www.liveshow.example/spe-data/api/taiwan/gift-day.htm");
		urls.add("http://www.liveshow.example/spe-data/api/taiwan/gift-week.htm");
		urls.add("http://www.liveshow.example/spe-data/api/taiwan/gift-month.htm");
		context = getActivity();
		fragmentManager = getActivity().getSupportFragmentManager();
	}

	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.gift_rank, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);

		tabGroup=(RadioGroup) view.findViewById(R.id.tab);
		// onCreateView can run again on this instance, so the list is cleared to keep exactly
		// three buttons at indices 0 to 2.
		tabButtons.clear();
		tabButtons.add((RadioButton) tabGroup.findViewById(R.id.day));//day

		tabButtons.add((RadioButton) tabGroup.findViewById(R.id.weekly));
		tabButtons.add((RadioButton) tabGroup.findViewById(R.id.month));

		viewPager=(ViewPager) view.findViewById(R.id.viewPager);
		viewPager.setAdapter(pagerAdapter);
		tabGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		// With three pages, a limit of 3 keeps all of them alive, so every page is built and
		// requested without a swipe.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(0);
		// 异常处理界面
		loadView = (LoadView) view.findViewById(R.id.load_view);
		// One error layout covers all pages, so retry reloads all three tabs.
		loadView.setRetryListener(new OnClickListener() {


			
			public void onClick(View v) {
				loadTab(0);
				loadTab(1);
				loadTab(2);
				
			}
		});
		return view;
	}

	
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String message) {
		// Any failed request hides the shared progress bar and shows the error layout.
		progressBar.setVisibility(View.INVISIBLE);
		loadView.showErrorLayout();
		
	}

}
