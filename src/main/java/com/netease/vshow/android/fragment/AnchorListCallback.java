/*
 * Handles the response to one anchor page request and writes the result back into the owning
 * MainAnchorFragment's list, page counter and loading views. A parsed page is merged and shown
 * through addAnchors2 and onPageLoaded. An empty later page or a failure instead ends the loading
 * state and tells the host listener.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import cz.msebera.android.httpclient.Header;

class AnchorListCallback implements JsonObjectCallback {
    final MainAnchorFragment host;
    /**
     * When true, no empty tip is shown for an empty result; requestAnchors passes its own silent
     * flag here.
     */
    final boolean silent;

    AnchorListCallback(MainAnchorFragment host, boolean silent) {
        this.host = host;
        this.silent = silent;
    }
    
    @Override
	public void onSuccess2(String requestURL, int statusCode, Header[] arg2, JSONArray jsonArray) {
		Logger.logDebugWithTag("MainAnchorFragment", "response----->"
				+ jsonArray);

		// the first page may be empty, later pages need at least one item
		int lowerBound = 0;
		// Page 1 replaces the list. For example, an empty page 1 still reaches onPageLoaded, while
		// an empty page 3 falls to the no-more-data branch.
		if (host.pageNo == 1) {
			host.anchors.clear();
		} else {
			lowerBound = 1;
		}

		if (jsonArray.length() >= lowerBound) {
			try {
				host.addAnchors2(host.parseAnchors(jsonArray));
				host.onPageLoaded();
				host.loadView.hideAll();
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);

				String text = host.activity.getResources().getString(
						R.string.add_anchors_error);
				Toast.makeText(host.activity, text, Toast.LENGTH_LONG).show();
				host.loadingViewContainer.setVisibility(View.INVISIBLE);
				// Marking the page loaded stops onResume and setUserVisibleHint from retrying a
				// page that failed to parse.
				host.loaded = true;
				if (host.hostListener != null) {
					host.hostListener.onLoadFailed(host.position,
							host);
				}
			}
		} else {
			host.loadingViewContainer.setVisibility(View.INVISIBLE);
			host.noMoreData = true;
			String text = host.activity.getResources().getString(
					R.string.anchorlist_is_fully_loaded);
			Toast.makeText(host.activity, text, Toast.LENGTH_SHORT).show();
			if (host.hostListener != null) {
				host.hostListener.onLoadFinished(host.position, host, 0);
			}
		}

		if (!silent && jsonArray.length() == 0
				&& (host.anchors == null || host.anchors.size() == 0)) {
			host.loadView.showEmptyTip();
		}
	}

	@Override
	public void onFailure(String requestURL, int statusCode,
			Header[] arg2, Throwable throwable, String responseString) {
		Logger.logDebugWithTag("MainAnchorFragment", "onFailure----->"
				+ responseString);
		host.loadingViewContainer.setVisibility(View.INVISIBLE);

		// loaded stays false when nothing is shown yet, so the next resume or visibility change
		// sends the request again.
		host.loaded = (host.anchors != null && host.anchors.size() > 0);

		if (host.hostListener != null) {
			host.hostListener.onLoadFailed(host.position, host);
		}
		host.loadView.showErrorLayout();
	}
}
