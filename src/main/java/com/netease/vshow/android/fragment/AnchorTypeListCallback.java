/*
 * Builds the anchor type tabs from the first successful type list response and passes the types on
 * to the region indicator and the tab listener. It reads and writes fields of
 * MainAnchorIndicateView directly. It clears the view's loading flag once a response of either
 * kind has been handled.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class AnchorTypeListCallback implements JsonArrayCallback {
    final MainAnchorIndicateView indicateView;

    AnchorTypeListCallback(MainAnchorIndicateView indicateView) {
        this.indicateView = indicateView;
    }
    
    @Override
	public void onFailure(String requestURL, int statusCode,
			Header[] arg2, Throwable throwable, String responseString) {
		indicateView.loading = false;
	}

	@Override
	public void onSuccess(String requestURL, int statusCode,
			Header[] arg2, JSONObject json) {
		try {
			// Tabs are built only while selectedTypeId is null. Storing the typeList JSON text
			// there makes every later response, or a null one, take the else branch and call
			// onLoadMore instead.
			if (indicateView.selectedTypeId == null
					&& json != null
					&& !(json.getJSONArray("typeList").toString()
							.equals(indicateView.selectedTypeId))) {
				indicateView.selectedTypeId = json.getJSONArray("typeList").toString();
				indicateView.tabContainer.removeAllViews();
				int width = (int) ((indicateView.getWidth()
						- indicateView.divider.getWidth()
						- indicateView.context.getResources().getDimension(
								R.dimen.dp_indicate_view_padding_left) - indicateView.context
						.getResources().getDimension(
								R.dimen.dp_indicate_view_padding_right)) / 5f);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// Tabs are built from anchorTypes as it stands after parseTypeList, one per type,
				// in list order.
				indicateView.parseTypeList(json);
				if (indicateView.anchorTypes != null
						&& indicateView.anchorTypes.size() > 0) {
					for (AnchorTypeItem anchorTypeItem : indicateView.anchorTypes) {
						LinearLayout tabItem = indicateView.createTabView(
								anchorTypeItem.getName(),
								anchorTypeItem.getTypeId());
						indicateView.tabContainer
								.addView(tabItem, layoutParams);
					}
				}

				// The divider shows only when there are more than five tabs: seven types make it
				// visible, while five or fewer hide it.
				if (indicateView.tabContainer.getChildCount() > 5) {
					indicateView.divider.setVisibility(View.VISIBLE);
				} else {
					indicateView.divider.setVisibility(View.INVISIBLE);
				}

				if (indicateView.regionIndicator != null) {
					indicateView.regionIndicator
							.setAnchorTypes(indicateView.anchorTypes);
				}

				if (indicateView.tabSelectListener != null) {
					indicateView.tabSelectListener
							.onTypesLoaded(indicateView.anchorTypes);
				}
			} else {
				if (indicateView.tabSelectListener != null) {
					indicateView.tabSelectListener.onLoadMore();
				}
			}
		} catch (JSONException e) {
			// A missing typeList key lands here. loading is still reset below, but no tabs or
			// listeners are updated.
			e.printStackTrace();
		}
		indicateView.loading = false;
	}
}
