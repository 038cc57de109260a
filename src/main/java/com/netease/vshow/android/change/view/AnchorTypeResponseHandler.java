/*
 * Handles the anchor-type list response for DynamicAnchorIndicateView. A null or unchanged result
 * only fires onUnchanged, while a new list rebuilds the tab row, sets the overflow arrow and
 * notifies regionIndicator and then callback. The view's loading flag is cleared on failure and at
 * the end of every success path, even after a JSONException, so a new request can start.
 */
package com.netease.vshow.android.change.view;

import cz.msebera.android.httpclient.Header;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AnchorTypeResponseHandler implements JsonArrayCallback {
	final DynamicAnchorIndicateView view;

	AnchorTypeResponseHandler(DynamicAnchorIndicateView view) {
		this.view = view;
	}

	@Override
	public void onFailure(String s, int i, Header[] headers,
			Throwable throwable, String errResponse) {
		view.loading = false;
	}

	@Override
	public void onSuccess(String s, int i, Header[] headers,
			JSONObject jsonObject) {
		try {
			// The serialized typeList string is kept in currentCategory as a fingerprint, so an
			// identical list skips rebuilding the tabs.
			if (jsonObject == null
					|| jsonObject.getJSONArray("typeList")
							.toString().equals(view.currentCategory)) {
				if (view.callback != null) {
					view.callback.onUnchanged();
				}
			} else {
				view.currentCategory = jsonObject
						.getJSONArray("typeList").toString();
				// Old tabs are removed before parseTypeList refreshes anchorTypes, so the
				// container ends up holding only tabs for the new list.
				view.tabContainer.removeAllViews();
				float width = (view.getWidth() - view.arrowView.getWidth()
						- view.context
								.getResources()
								.getDimension(R.dimen.tab_group_icon_margin_right) - view.context
						.getResources()
						.getDimension(R.dimen.tab_group_container_margin_left));
				int indicatorWidth = (int) (width / 5.0F);

				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

				view.parseTypeList(jsonObject);

				if (view.anchorTypes != null && view.anchorTypes.size() > 0) {
					for (AnchorTypeItem item : view.anchorTypes) {
						LinearLayout indicator = view.createTabView(
								item.getName(), item.getTypeId());

						view.tabContainer.addView(indicator, ll);
					}
				}
				// The arrow appears only with more than five tabs: six types make it VISIBLE,
				// while five make it INVISIBLE, which still keeps its layout space.
				if (view.tabContainer.getChildCount() > 5) {
					view.arrowView.setVisibility(View.VISIBLE);
				} else {
					view.arrowView.setVisibility(View.INVISIBLE);
				}
				if (view.regionIndicator != null) {
					view.regionIndicator.onTypesLoaded(view.anchorTypes);
				}
				if (view.callback != null) {
					view.callback.onTypesLoaded(view.anchorTypes);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		view.loading = false;
	}
}
