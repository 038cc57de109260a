/*
 * Callbacks from the anchor type tab view: the list was loaded, a tab was tapped at a position, or
 * a reload left the list unchanged.
 */
package com.netease.vshow.android.change.view;

import android.view.View;

import com.netease.vshow.android.entity.AnchorTypeItem;

import java.util.List;

public interface AnchorTypeListener {
	public void onTypesLoaded(List<AnchorTypeItem> anchorTypeItems);
	public void onTypeClicked(View view, int position);
	public void onUnchanged();
}
