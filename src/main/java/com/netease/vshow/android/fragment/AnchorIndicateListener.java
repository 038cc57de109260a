/*
 * Callbacks through which the anchor type indicator reports tab clicks, load-more requests and
 * loaded type lists.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.vshow.android.entity.AnchorTypeItem;

import java.util.List;

public interface AnchorIndicateListener {
    public void onNavClick(View v,int position);

    public void onLoadMore();

    public void onTypesLoaded(List<AnchorTypeItem> types);
}
