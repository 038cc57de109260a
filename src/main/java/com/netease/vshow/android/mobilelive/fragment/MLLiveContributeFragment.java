/*
 * Shows two contribution rank lists in a ViewPager with a radio-button tab bar: page 0 holds the
 * current ranks and page 1 the weekly ranks. onAttach stores the host RoomActivity and registers
 * this fragment for its messages. onCreate then builds the list views and adapters from that
 * activity and starts a repeating timer task. Requests go out through roomActivity.sendRequest,
 * and replies come back through onMessage, which parses them into the rank lists and pushes them
 * into the matching adapter. The tab bar and the pager drive each other: checking a tab moves the
 * pager, and selecting a page checks the tab at the same index.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.CurrentRankAction;
import com.netease.vshow.android.action.WeeklyRankAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.chat.ContributeRankAdapter;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MLLiveContributeFragment extends Fragment implements OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, MessageListener {
	
	/**
	 * Index 0 is the current-rank list and index 1 the weekly list; page positions and tab indices
	 * use the same numbering.
	 */
	LiveBlurListView listViews[];
	
	private ViewPager viewPager;
	private RadioGroup tabGroup;
	/**
	 * Built in setupListViews during onCreate, and onMessage writes to them, so rank replies must
	 * not be handled before onCreate has run.
	 */
	private ContributeRankAdapter adapters[];
	private RoomActivity roomActivity;
	private Timer timer ;
	private TimerTask timerTask;
	/**
	 * Cleared in onCreate; the first message handled afterwards, of any action, picks the starting
	 * page once.
	 */
	private boolean initialSelectionDone;
	/**
	 * Last parsed lists. setupListViews seeds the adapters with them when they are non-empty, and
	 * the tab handler only scrolls to the top when they hold data.
	 */
	List<ContributeRank> weeklyRanks,currentRanks;
	private FrameLayout frame;
	
	/**
	 * Builds both lists the same way: blur and dividers are off, and each gets a zero-height
	 * header view. It needs roomActivity, so it must run after onAttach.
	 */
	private void setupListViews() {
	    Resources res = roomActivity.getResources();
	    int bmp_h = res.getDimensionPixelSize(R.dimen.ml_live_contributelayout_height);
	    int con_h = res.getDimensionPixelSize(R.dimen.ml_live_listheader_height);
	    listViews = new LiveBlurListView[2]; 
	    adapters = new ContributeRankAdapter[2];
 	
	    listViews[0] = new LiveBlurListView(roomActivity);
	    listViews[0].setBottomBlurEnabled(false);
	    listViews[0].setTopBlurEnabled(false);
	    listViews[0].setHeaderDividersEnabled(false);
	    listViews[0].setFooterDividersEnabled(false);
	    // The header takes adapter position 0, so the first rank row is position 1 in onItemClick.
	    View headerView1 = new View(roomActivity);
	    headerView1.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
	    listViews[0].addHeaderView(headerView1);
	    listViews[0].setTopBlurHeight(0);
	    
	    listViews[1] = new LiveBlurListView(roomActivity);
	    listViews[1].setBottomBlurEnabled(false);
	    listViews[1].setTopBlurEnabled(false);
	    listViews[1].setHeaderDividersEnabled(false);
	    listViews[1].setFooterDividersEnabled(false);
	    View headerView2 = new View(roomActivity);
	    headerView2.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
	    listViews[1].addHeaderView(headerView2);
	    listViews[1].setTopBlurHeight(0);
	    listViews[0].setOnItemClickListener(this);
	    listViews[1].setOnItemClickListener(this);
	    
	    listViews[0].setBlurEnabled(false);
	    listViews[1].setBlurEnabled(false);
	    listViews[0].setDividerHeight(0);
	    listViews[1].setDividerHeight(0);

	    // A non-empty earlier weekly result seeds the adapter; otherwise the list starts with an
	    // empty-constructor adapter.
	    if(weeklyRanks!=null && weeklyRanks.size()>0){
	    	adapters[1] = new ContributeRankAdapter(roomActivity,weeklyRanks);
	    }else{
	    	adapters[1] = new ContributeRankAdapter(roomActivity);
	    }
	    listViews[1].setAdapter(adapters[1]);
	    
	    if(currentRanks!=null && currentRanks.size()>0){
	    	adapters[0] = new ContributeRankAdapter(roomActivity,currentRanks);
	    }else{
	    	adapters[0] = new ContributeRankAdapter(roomActivity);
	    }
	    listViews[0].setAdapter(adapters[0]);
	    
	}
	
	private final PagerAdapter pagerAdapter = new ContributePagerAdapter(this);
	/**
	 * Sends the weekly request unconditionally, but the current request only when a room is known,
	 * because that request carries the room's live id. Any exception is printed and ignored, so
	 * one failed send can also skip the later one.
	 */
	public void requestRanks(){
		try {
			WeeklyRankAction weekRankAction = new WeeklyRankAction();
			roomActivity.sendRequest(weekRankAction.toString());
			if(roomActivity.getRoom()!=null){
				CurrentRankAction rankAction = new CurrentRankAction();
				rankAction.setLiveId(roomActivity.getRoom().getLiveId());
				roomActivity.sendRequest(rankAction.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMessage(String action, int status, int statusCode, JSONObject data, JSONObject payload) throws JSONException {
		// Status 200 replaces the stored list and hands it to the adapter; any other status shows
		// the server's "error" string as a toast.
		if(action.equals("currentRank")){
			if (status == 200) {
				currentRanks = VShowJsonParser.parseContributeRanks(data.getJSONArray("currentRank"));
				adapters[0].setRanks(currentRanks);
			}else{
				Toast.makeText(roomActivity, data.getString("error"), Toast.LENGTH_SHORT).show();
			}
		}else if(action.equals("weeklyRank")){
			if (status == 200) {
				weeklyRanks = VShowJsonParser.parseContributeRanks(data.getJSONArray("weeklyRank"));
				adapters[1].setRanks(weeklyRanks);
			}else{
				Toast.makeText(roomActivity, data.getString("error"), Toast.LENGTH_SHORT).show();
			}
		}else if(action.equals("currentRankMsg")){
			if (status == 200) {
				requestCurrentRank();
			}else{
				Toast.makeText(roomActivity, data.getString("error"), Toast.LENGTH_SHORT).show();
			}
		}
		// Uses the same rule as onCreateView: page 0 when a user is loaded and the room is live,
		// otherwise page 1. Any exception is swallowed, for example when the view does not exist
		// yet.
		if(!initialSelectionDone){
			initialSelectionDone = true;
			try{
				if(roomActivity.isUserLoaded() && roomActivity.isLive()){
					viewPager.setCurrentItem(0);
				}else {
					viewPager.setCurrentItem(1);
				}
			}catch(Exception e){
			}
		}
	}
	
	/**
	 * Does nothing without a room, because the live id comes from it; the reply is handled in
	 * onMessage under "currentRank".
	 */
	public void requestCurrentRank(){
		try{
			if(roomActivity.getRoom()!=null){
				CurrentRankAction rankAction = new CurrentRankAction();
				rankAction.setLiveId(roomActivity.getRoom().getLiveId());
				roomActivity.sendRequest(rankAction.toString());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
		
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a RoomActivity. The listener
		// registration is undone in onDetach.
		roomActivity = (RoomActivity) activity;
		roomActivity.addChatMessage(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The first tab moves to page 0 and the second to page 1, each recording its tracking
		// events first. Moving the pager calls onPageSelected, which checks the button that is
		// already checked, so the two listeners do not loop.
		switch (checkedId) {
		case R.id.ml_live_contribute_tab_first:
			LiveEventTracker.trackListScene();
			if(roomActivity instanceof FamilyActivity){
				DATracker.getInstance().trackEvent("live_contribute_week2", "家族房", "周贡献");
				
			}else{
				DATracker.getInstance().trackEvent("live_contribute_week1", "直播间", "周贡献");
				
			}
			viewPager.setCurrentItem(0, true);
			if(currentRanks!=null && currentRanks.size() > 0){
				listViews[0].setSelection(0);
			}
			break;
		case R.id.ml_live_contribute_tab_second:
			LiveEventTracker.trackListWeek();
			if(roomActivity instanceof FamilyActivity){
				DATracker.getInstance().trackEvent("live_contribute_current2", "家族房", "场贡献");
			}else{
				DATracker.getInstance().trackEvent("live_contribute_current1", "直播间", "场贡献");
			}
			viewPager.setCurrentItem(1, true);
			if(weeklyRanks != null && weeklyRanks.size() > 0)
			 listViews[1].setSelection(0);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cast requires the host to be an MLLiveActivity here, not just a RoomActivity.
		case R.id.ml_live_coutribute_ad:
			((MLLiveActivity)roomActivity).onBannerClick();
			break;
		}
	}
    
	
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	 // roomActivity is already set, because onAttach runs before onCreate.
    	 setupListViews();
         // Re-requests ranks every 60 s after a 60 s delay, through the reset task. The timer is
         // created per onCreate and cancelled in onDestroy.
         timer = new Timer();
         timerTask = new MLLiveContributeResetTask(this);
         timer.scheduleAtFixedRate(timerTask, 1000 * 60, 1000 * 60);
         // Reset so the next message again picks the starting page.
         initialSelectionDone = false;
    };
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ml_live_contribute_layout, null);
		viewPager = (ViewPager) v.findViewById(R.id.ml_live_contribute_pager);

		tabGroup = (RadioGroup) v.findViewById(R.id.ml_live_contribute_tab);
		frame = (FrameLayout) v.findViewById(R.id.ml_live_contribute_content);
		
		if(roomActivity instanceof FamilyActivity){
		}
		v.findViewById(R.id.ml_live_coutribute_ad).setOnClickListener(this);
		
		tabGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 keeps both pages alive, so neither list is rebuilt when switching tabs.
		viewPager.setOffscreenPageLimit(2);
		if(roomActivity.isUserLoaded() && roomActivity.isLive()){
			viewPager.setCurrentItem(0);
		}else {
			viewPager.setCurrentItem(1);
		}
		return v;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Assumes the tab group's child order matches the page order, since the child at the page
	 * index is checked.
	 */
	@Override
	public void onPageSelected(int position) {
		((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A cancelled Timer cannot be reused; the next onCreate creates a new one.
		timer.cancel();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Stops this fragment from receiving messages after it leaves the activity.
		roomActivity.removeChatMessage(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list adapter wraps the header, and a header added with addHeaderView(view) returns a
		// null item. So a tap on position 0 is ignored, while a tap on the top rank (position 1)
		// is tracked with position 1.
		ContributeRank  rank = (ContributeRank) parent.getAdapter().getItem(position);
		if(rank != null){
			// The tracking event depends on which page is showing.
			if(viewPager.getCurrentItem() == 0){
				LiveEventTracker.trackListSceneRank(position);
			}else if(viewPager.getCurrentItem() == 1)
			{
				LiveEventTracker.trackListWeekRank(position);
			}
			SpanUtils.openUserInfo(roomActivity, rank.getUserId());
		}
	}
}
