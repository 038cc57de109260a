/*
 * Handles the live-followings response that is requested after the first page of follows. It
 * stores the parsed live users and their count on MineFollowActivity, refreshes the follow adapter
 * and runs the empty check. When anyone is live, it also builds a separate list of them and
 * splices that list into the rows shown by a freshly built CombinedAdapter.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.CombinedAdapter;
import com.netease.vshow.android.adapter.UserListAdapter;
import com.netease.vshow.android.adapter.ViewWrapper;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.netease.vshow.android.view.FixedListView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

public class MineFollowResponseHandler implements JsonObjectCallback{
	
	final MineFollowActivity activity;
	
	public MineFollowResponseHandler(MineFollowActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess2(String url, int responseCode, Header[] headers, JSONArray response) {
		
		Logger.logDebugWithTag("ansen","response---->"+response);
		activity.followedUsers = VShowJsonParser.parseLiveUsers(response);
		activity.liveCount = activity.followedUsers.size();
		activity.followAdapter.notifyDataSetChanged();
		activity.checkEmpty();
        if(activity.followedUsers.size()>0){
        	
        	activity.liveList = new FixedListView(activity);
        	activity.liveList.setCacheColorHint(Color.TRANSPARENT);
        	// The header is added as not selectable.
        	activity.liveList.addHeaderView(activity.createHeaderView(R.string.so_live), null, false);
        	activity.liveList.setHeaderDividersEnabled(false);
			activity.liveAdapter = new UserListAdapter(activity, activity.followedUsers);
    		activity.liveList.setAdapter(activity.liveAdapter);
    		activity.liveList.setDivider(new ColorDrawable(activity.getResources().getColor(R.color.line_seperate)));
    		activity.liveList.setDividerHeight(1);
    		ViewWrapper wrapper = new ViewWrapper(
    				activity.liveList);
    		// Where the live list lands depends on how many rows already exist: with none it is
    		// appended, with one it goes first, and with two it goes at index 1. With three or
    		// more rows it is not added.
    		if(activity.adapterItems.size()==0){
    			activity.adapterItems.add(wrapper);
    		}else if(activity.adapterItems.size()==1){
    			activity.adapterItems.add(0,wrapper);
    		}else if(activity.adapterItems.size()==2){
    			activity.adapterItems.add(1,wrapper);
			}
    		// A new CombinedAdapter is set each time, so the outer list picks up the changed rows.
    		activity.combinedAdapter = new CombinedAdapter(activity, activity.adapterItems);
    		activity.listView.setAdapter(activity.combinedAdapter);
    		activity.liveList.setOnItemClickListener(new LiveFollowItemClickListener(this));
			
        }
	}
	
	@Override
	public void onFailure(String url, int responseCode, Header[] headers, Throwable t, String body) {
		Logger.logDebugWithTag("MainFollowActivity", "onFailure---->"+body);
		activity.followAdapter.notifyDataSetChanged();
		activity.checkEmpty();
	}
}
