/*
 * Handles one page of the followed-users list for MineFollowActivity: it parses the page, sorts it
 * with UserComparator, appends it to the activity's users and decides whether pull-to-load-more
 * stays on. For the first page it then requests live followings through MineFollowResponseHandler,
 * which refreshes the adapter; later pages refresh the adapter directly.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.VShowJsonParser;

import java.util.ArrayList;
import java.util.Collections;

public class MineFollowCallback implements HttpCallback {

  private final MineFollowActivity activity;

  public MineFollowCallback(MineFollowActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onFailure(int result) {

    activity.checkEmpty();
    Logger.logErrorWithTag(MineFollowActivity.TAG, "erroCode:" + result);
  }

  @Override
  public void onSuccess(String result) {
      ArrayList<User> uList = VShowJsonParser.parseFollows(activity, result);
      Collections.sort(uList, new UserComparator(this));
      activity.users.addAll(uList);

      // Loading more stays enabled only when both the running total and this page reach 20. For
      // example, a first page of 20 users enables it, and a later page of 7 turns it off.
      if (activity.users.size() < 20) {
        activity.listView.setPullLoadEnable(false);
      } else {
        activity.listView.setPullLoadEnable(true);
      }

      if (uList == null || uList.size() < 20) {
        activity.listView.setPullLoadEnable(false);
      }

      if(uList != null){
    	  activity.userCount  = uList.size();
      }else{
    	  activity.userCount = 0;
      }
      if(activity.page == 1){
  	    Logger.logDebugWithTag("MainFollowActivity","diaoyong---->");
  	   ApiRequest.getLiveFollowings(1,1000,new MineFollowResponseHandler(activity));
      }else{
      activity.followAdapter.notifyDataSetChanged();
      }
    }

}
