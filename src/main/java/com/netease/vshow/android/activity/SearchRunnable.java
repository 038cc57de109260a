/*
 * Updates the search screen for the keyword set through setKeyword before the run. A blank keyword
 * clears the results and shows either the history list or an empty view. A non-blank keyword shows
 * loading and posts a URL-encoded search, with the activity as the response callback.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchRunnable implements Runnable {
    final SearchActivity activity;
    private String keyword;

    SearchRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void run() {
        if (StringUtils.isBlank(keyword)) {
            activity.resultAdapter.setAnchors(null);
            // The empty view appears only when both the search keywords and the watch history are
            // empty.
            if (activity.searchKeywords.size() == 0 && activity.watchHistory.size() == 0) {
                activity.historyList.setVisibility(View.INVISIBLE);
                activity.loadView.setEmptyType(0);
                String emptyMsg = activity.getResources().getString(R.string.loadfailurel);
                activity.loadView.showEmpty();
            } else {
                activity.historyList.setVisibility(View.VISIBLE);
                activity.loadView.hide();
                activity.resultList.setVisibility(View.INVISIBLE);
            }
        }
        else {
            activity.historyList.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.loadView.showLoading();
            try {
                // Overwrites the field itself, so running again without a new setKeyword encodes
                // it twice; e.g. a space becomes + and then %2B.
                keyword = URLEncoder.encode(keyword, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
            // Results come back through the activity, which is passed as the response callback.
            ApiClient.postObject("http://www.show.example/spe-data/api/family/search.htm?keyword=" + keyword, null, activity);
        }
    }
}
