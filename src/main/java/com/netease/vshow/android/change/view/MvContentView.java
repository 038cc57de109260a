/*
 * Content view that, once inflated, builds a single ViewListManager keyed 0, with the tab_text
 * child as its loading view. It stores that manager in listDataMap and sets it as the presenter.
 * currentPage is never changed here, so it stays 0.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.list.ViewListManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The MV tab of the moments screen: one list of the latest MVs, page 0.
 */
public class MvContentView extends AbstractListContentView {

    /**
     * Maps a page number to its list manager; only key 0 is ever filled.
     */
    private final Map<Integer, ViewListManager> listDataMap = new HashMap<>();
    private int currentPage;

    public MvContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Map<Integer, ViewListManager> getListDataMap() {
        return listDataMap;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View loading = findViewById(R.id.tab_text);
        ViewListManager presenter = new ViewListManager(getContext(), 0, loading);
        listDataMap.put(0, presenter);
        setPresenter(presenter);
    }
}
