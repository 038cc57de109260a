/*
 * Receives one page of the fans list: it appends the parsed users, turns load-more on only for a
 * full page, and switches the loading view to error, empty or content.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.VShowJsonParser;

import java.util.ArrayList;

public class FansDataCallback implements HttpCallback{
    final MineFansActivity activity;

    public FansDataCallback(MineFansActivity activity){
        this.activity = activity;
    }

	@Override
	public void onFailure(int errorCode) {
		activity.loadView.showError();
	}

	@Override
	public void onSuccess(String result) {
		ArrayList<User> results = VShowJsonParser.parseFollowedUsers(activity, result);
		// A null parse result adds nothing, but the adapter is still notified.
		if (results != null)
			activity.users.addAll(results);
		activity.adapter.notifyDataSetChanged();
		// A page of 20 or more users keeps load-more on, and fewer turns it off.
		if (results!=null && results.size() >= 20) {
			activity.listView.setLoadMoreEnabled(true);
		} else {
			activity.listView.setLoadMoreEnabled(false);
		}
		// Empty is judged by the whole list, including items from earlier pages.
		if(activity.users.isEmpty())
			activity.loadView.showEmpty();
		else
			activity.loadView.showContent();
	}
}
