/*
 * Home-screen strip of category tabs whose count comes from the server. The constructors inflate
 * the layout and immediately start two requests: the tab list and the online anchor count. Their
 * callback objects receive this view. parseTypeList fills anchorTypes, createTabView builds one
 * tab view, and selectTab keeps one tab highlighted, scrolled into view and tracked. When the
 * selected type id is "0", the banner is shown instead of the region indicator; otherwise the
 * region indicator is shown. Scroll bounds changes reported by the scroll view decide whether the
 * divider is shown.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.view.BannerView;
import com.netease.vshow.android.view.BaseHorizontalScrollView;
import com.netease.vshow.android.view.RectChangeListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MainAnchorIndicateView extends LinearLayout implements RectChangeListener {
    // 采用动态的ｔａｂ方式,数目可变
    ViewGroup tabContainer;
    View divider;
    TextView onlineCountText;
    private BaseHorizontalScrollView tabScrollView;

    MainRegionIndicateView regionIndicator;
    private BannerView bannerView;

    long lastUpdate;
    /**
     * Set by loadTabData; loadIfNotLoaded starts a new load only while this is false.
     */
    boolean loading = false;
    private int selectedIndex = 0; // 当前ｔａｂ的位置
    private int previousIndex = -1; // 前一个ｔａｂ的位置

    /**
     * One AnchorTypeItem per tab, in server order; selectTab and updateTabVisibility index it by
     * selectedIndex, the same position as the tab's child index in tabContainer.
     */
    List<AnchorTypeItem> anchorTypes = new ArrayList<AnchorTypeItem>(0);
    AnchorIndicateListener tabSelectListener;
    String selectedTypeId;

    final Context context;

    public MainAnchorIndicateView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MainAnchorIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * The tag "home_cat_" + typeId is later used as the tracking event name in selectTab. Both
     * text views get the same name: tab_name_n is the unselected look and tab_name_p the selected
     * one.
     */
    final LinearLayout createTabView(String name, String typeId) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.home_tab_item, null);
        view.setTag("home_cat_" + typeId);
        TextView textView = (TextView) view.findViewById(R.id.tab_name_n);
        textView.setText(name);
        textView = (TextView) view.findViewById(R.id.tab_name_p);
        textView.setText(name);
        view.setOnClickListener(new NavItemClickListener(this, name));
        return view;
    }

    /**
     * Clears and refills anchorTypes, so a reload replaces rather than appends. A missing
     * "typeList" or any missing typeId or typeName throws JSONException. provinceList may be
     * absent or null, and that item then keeps no provinces. A province with pid 0 starts selected
     * and all others start unselected.
     */
    void parseTypeList(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("typeList");
        if (anchorTypes == null) {
            anchorTypes = new ArrayList<>();
        } else {
            anchorTypes.clear();
        }

        AnchorTypeItem item;
        for (int i = 0; i < array.length(); i++) {
            JSONObject itemJsonObject = array.getJSONObject(i);
            item = new AnchorTypeItem();
            item.setTypeId(itemJsonObject.getString("typeId"));
            item.setName(itemJsonObject.getString("typeName"));
            if (!itemJsonObject.isNull("provinceList")) {
                List<ProvinceInfo> provinceInfoList = item.getProvinceInfoList();
                JSONArray provinceArray = itemJsonObject.getJSONArray("provinceList");
                for (int j = 0; j < provinceArray.length(); j++) {
                    ProvinceInfo provinceInfo = new ProvinceInfo();
                    JSONObject pJsonObject = provinceArray.getJSONObject(j);
                    provinceInfo.setPid(pJsonObject.getInt("pid"));
                    provinceInfo.setProvince(pJsonObject.getString("province"));
                    provinceInfo.setShortName(pJsonObject.getString("short_name"));
                    if (provinceInfo.getPid() == 0) {
                        provinceInfo.setSelected(true);
                    } else {
                        provinceInfo.setSelected(false);
                    }
                    provinceInfoList.add(provinceInfo);
                }
            }
            anchorTypes.add(item);
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.main_anchor_indicate_view, this);
        tabContainer = (ViewGroup) findViewById(R.id.tab_container);
        divider = findViewById(R.id.tab_divider);
        onlineCountText = (TextView) findViewById(R.id.space_anchor_count_txt);
        tabScrollView = (BaseHorizontalScrollView) findViewById(R.id.tab_scroll_view);
        tabScrollView.setScrollListener(this);
        regionIndicator = (MainRegionIndicateView) findViewById(R.id.anchor_region_indicator);
        regionIndicator.setScrollView(tabScrollView);
        // Reset before loadTabData so the first tab counts as selected once the tabs exist.
        selectedIndex = 0;
        loadTabData();
    }

    private void loadTabData() {
        loading = true;
        ApiClient.postArray("http://www.liveshow.example/spe-data/api/index/2.5/tab_list.htm",
                (com.loopj.android.http.RequestParams) null, (JsonArrayCallback) new AnchorTypeListCallback(this));
        ApiClient.postArray("http://www.liveshow.example/spe-data/api/anchor_online_count.htm",
                (com.loopj.android.http.RequestParams) null, (JsonArrayCallback) new LiveAnchorCountCallback(this));
    }

    public void loadIfNotLoaded() {
        if (!loading) {
            loadTabData();
        }
    }

    /**
     * previousIndex is saved before the update, so selecting the current index again first
     * un-highlights it and then re-highlights it, leaving it selected. Missing child views are
     * skipped, so calling this before the tabs exist only updates the indexes and the region
     * indicator.
     */
    public void selectTab(int index) {
        previousIndex = selectedIndex;
        selectedIndex = index;
        // 前一个ｔａｂ
        if (tabContainer != null && tabContainer.getChildAt(previousIndex) != null) {
            LinearLayout view = (LinearLayout) tabContainer.getChildAt(previousIndex);
            view.findViewById(R.id.tab_name_n).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tab_name_p).setVisibility(View.GONE);
        }
        // 点击ｔａｂ
        if (tabContainer != null && tabContainer.getChildAt(selectedIndex) != null) {
            LinearLayout view = (LinearLayout) tabContainer.getChildAt(selectedIndex);
            view.findViewById(R.id.tab_name_n).setVisibility(View.GONE);
            view.findViewById(R.id.tab_name_p).setVisibility(View.VISIBLE);
            Rect bound = new Rect();
            view.getGlobalVisibleRect(bound);
            // 布局右侧
            if (bound.left + view.getWidth() > tabScrollView.getRight()) {
                int offset = bound.left + view.getWidth() - tabScrollView.getWidth();
                tabScrollView.smoothScrollBy(offset, 0);
            } else if (bound.right - view.getWidth() < tabScrollView
                    .getLeft()) {
                // 布局左侧
                int offset = bound.right - view.getWidth() - tabScrollView.getLeft();
                tabScrollView.smoothScrollBy(offset, 0);
            } else if (bound.right - view.getWidth() < tabScrollView
                    .getLeft() + view.getWidth()) {
                // 靠近左侧时留出一个ｔａｂ的宽度
                int offset = bound.right - view.getWidth()
                        - (tabScrollView.getLeft() + view.getWidth());
                tabScrollView.smoothScrollBy(offset, 0);
            }
            DATracker.getInstance().trackEvent(String.valueOf(view.getTag()), "首页", "分类位置 " + view.getTag());
            DATracker.getInstance().trackEvent(String.valueOf(view.getTag()), "首页", "列表页 直播" + view.getTag());
        }
        // Only type id "0" shows the banner, and only when the banner has content; every other
        // type shows the region indicator and hides the banner.
        if (anchorTypes != null && anchorTypes.size() > selectedIndex) {
            if ("0".equals(anchorTypes.get(selectedIndex).getTypeId())) {
                if (regionIndicator != null) {
                    regionIndicator.setVisibility(View.GONE);
                }
                if (bannerView != null && !bannerView.isEmpty()) {
                    bannerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (regionIndicator != null) {
                    regionIndicator.setVisibility(View.VISIBLE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
            }
        }
        if (regionIndicator != null) {
            regionIndicator.setSelectedType(selectedIndex);
        }
    }

    @Override
    public void onBoundsChanged(int l, int t, int r, int b) {
        // With five or fewer tabs the divider is left as it is. Otherwise it is shown while the
        // last tab's right edge lies past the divider's left edge, and hidden once the last tab
        // scrolls fully into view.
        if (tabContainer.getChildCount() > 5) {
            // tab数目大于５个，要显示箭头
            Rect lastBounds = new Rect();
            int count = tabContainer.getChildCount();
            View lastChild = tabContainer.getChildAt(count - 1);
            lastChild.getGlobalVisibleRect(lastBounds);
            Rect viewBounds = new Rect();
            divider.getGlobalVisibleRect(viewBounds);
            // 最后一个ｔａｂ到了屏幕右侧才显示箭头
            if (lastBounds.left + lastChild.getWidth() > viewBounds.left) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setTabSelectListener(AnchorIndicateListener listener) {
        this.tabSelectListener = listener;
    }

    public void setRegionSelectListener(
            OnProvinceSelectedListener listenerListener) {
        regionIndicator.setProvinceListener(listenerListener);
    }

    public void setBannerView(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * Same visibility rule as the end of selectTab, but without its size check, so it requires
     * anchorTypes to hold an entry at selectedIndex.
     */
    public void updateTabVisibility() {
        if ("0".equals(anchorTypes.get(selectedIndex).getTypeId())) {
            if (regionIndicator != null) {
                regionIndicator.setVisibility(View.GONE);
            }
            if (bannerView != null && !bannerView.isEmpty()) {
                bannerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (regionIndicator != null) {
                regionIndicator.setVisibility(View.VISIBLE);
            }
            if (bannerView != null) {
                bannerView.setVisibility(View.GONE);
            }
        }
    }
}
