/*
 * Wraps a list view and an empty-state tips view that are declared as its XML children, and
 * exposes both to callers.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.netease.vshow.android.R;

/**
 * 带有空数据提示的列表
 */
public class ListViewWithEmptyTips extends FrameLayout {

    private ListView listView;
    private LoadTipsView emptyTipsView;

    public ListViewWithEmptyTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView getListView() {
        return listView;
    }

    public LoadTipsView getEmptyTipsView() {
        return emptyTipsView;
    }

    /**
     * Both getters return null until this runs, because the children are looked up only after
     * inflation of the XML children has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        listView = (ListView) findViewById(R.id.taoshow_lv);
        emptyTipsView = (LoadTipsView) findViewById(R.id.taoshow_ltv_empty_tips);
    }
}
