/*
 * Handles the response to the recommended-anchor request. The JSON array is parsed into the
 * fragment's anchor list. With at least three anchors, the first one's cover, room name and crowd
 * and the next two covers are filled in, and the panel is shown. With fewer, the panel is hidden.
 * Exceptions during parsing or display are caught silently, and onFailure does nothing, so the
 * panel stays hidden as refresh left it.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;
import android.view.View;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import org.json.JSONArray;

class RecommendAnchorCallback implements JsonObjectCallback {
	
	final RecommendAnchorFragment fragment;
	
	RecommendAnchorCallback(RecommendAnchorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess2(String url, int statusCode, Header[] headers,
			JSONArray json) {
		try {
			// The list is replaced even when it has fewer than three anchors, so the fragment's
			// click checks use this new list.
			fragment.anchors = VShowJsonParser.parseLiveRecommendAnchors(json);
			if (fragment.anchors.size() >= 3) {
				ImageLoader.getInstance().displayImage(fragment.anchors.get(0).getCover(), fragment.firstCover);
				// An empty room name leaves whatever text the label already holds.
				if (!TextUtils.isEmpty(fragment.anchors.get(0).getRoomName())) {
					fragment.roomNameText.setText(fragment.anchors.get(0).getRoomName());
				}
				fragment.crowdText.setText(fragment.anchors.get(0).getCrowd() + "");
				ImageLoader.getInstance().displayImage(fragment.anchors.get(1).getCover(), fragment.secondCover);
				ImageLoader.getInstance().displayImage(fragment.anchors.get(2).getCover(), fragment.thirdCover);
				fragment.rootView.setVisibility(View.VISIBLE);
			} else {
				fragment.rootView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		
	}

}
