/*
 * Builds a horizontally scrolling strip of anchor-category tabs and fetches its data as soon as it
 * is constructed. The constructor inflates the layout, binds the tab container, arrow, title,
 * scroll view and region indicator, then fires two POST requests whose response handlers are given
 * this view. parseTypeList turns a typeList JSON array into AnchorTypeItem entries with optional
 * provinces, and createTabView builds one clickable tab per category. Because this view listens to
 * the scroll view's bounds, onBoundsChanged shows the right arrow only while the last tab reaches
 * past it.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.fragment.MainRegionIndicateView;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.view.BaseHorizontalScrollView;
import com.netease.vshow.android.view.RectChangeListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DynamicAnchorIndicateView extends LinearLayout implements RectChangeListener {

    /**
     * Set to true by requestData when both requests are sent.
     */
    boolean loading = false;
    final Context context;
    String currentCategory;
    View arrowView;
    TextView titleView;
    ViewGroup tabContainer;
    MainRegionIndicateView regionIndicator;
    private BaseHorizontalScrollView scrollView;
    private int selectedIndex = 0;
    private int pendingIndex = -1;
    List<AnchorTypeItem> anchorTypes = new ArrayList<>(0);
    AnchorTypeListener callback;
    long lastRequestTime;

    public DynamicAnchorIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflated without a parent, so the caller has to add the tab to a container itself. The tag
     * is "home_cat_" plus the category, for example category "5" gives "home_cat_5"; the normal
     * and focused texts both show desc, and the click listener receives desc rather than the
     * category.
     */
    final LinearLayout createTabView(String desc, String category) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dynamic_channel_tab_item, null);
        layout.setTag("home_cat_" + category);

        ((TextView) layout.findViewById(R.id.normalTab)).setText(desc);
        ((TextView) layout.findViewById(R.id.focusedTab)).setText(desc);

        layout.setOnClickListener(new NavItemClickListener(this, desc));

        return layout;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_dynamic_anchor_types, this);

        tabContainer = (ViewGroup) findViewById(R.id.tab_container);
        arrowView = findViewById(R.id.dynamic_arrow_right_img);
        titleView = (TextView) findViewById(R.id.dynamic_tab_title);
        scrollView = (BaseHorizontalScrollView) findViewById(R.id.dynamic_tab_scroll_view);
        // Registering this view as the scroll listener is what routes bounds changes to
        // onBoundsChanged.
        scrollView.setScrollListener(this);
        regionIndicator = (MainRegionIndicateView) findViewById(R.id.region_indicator);
        regionIndicator.setScrollView(scrollView);
        selectedIndex = 0;

        // Requests are sent during construction, before the view is attached to a window.
        requestData();
    }

    /**
     * Refills the existing list in place unless it is null. A missing typeList, typeId, typeName
     * or province field throws JSONException, leaving anchorTypes holding only the items parsed
     * before the failure.
     */
    final void parseTypeList(JSONObject json) throws JSONException {
        JSONArray typeArray = json.getJSONArray("typeList");
        if (anchorTypes == null) {
            anchorTypes = new ArrayList<>();
        } else {
            anchorTypes.clear();
        }
        for (int i = 0; i < typeArray.length(); i++) {
            JSONObject type = typeArray.getJSONObject(i);
            AnchorTypeItem item = new AnchorTypeItem();
            item.setTypeId(type.getString("typeId"));
            item.setName(type.getString("typeName"));
            // provinceList is optional; isNull is true both when the key is absent and when it
            // holds JSON null, and then the item keeps its province list untouched.
            if (!type.isNull("provinceList")) {
                // Provinces are appended straight into the list held by the item rather than a new
                // list that is set afterwards.
                List<ProvinceInfo> provinceList = item.getProvinceInfoList();
                JSONArray provinces = type.getJSONArray("provinceList");
                for (int j = 0; j < provinces.length(); j++) {
                    ProvinceInfo provinceInfo = new ProvinceInfo();
                    JSONObject province = provinces.getJSONObject(j);
                    provinceInfo.setPid(province.getInt("pid"));
                    provinceInfo.setProvince(province.getString("province"));
                    provinceInfo.setShortName(province.getString("short_name"));
                    // For example pids 0, 11 and 12 leave only the first province selected; more
                    // than one pid 0 would mark several selected.
                    if (provinceInfo.getPid() == 0) {
                        //默认选中
                        provinceInfo.setSelected(true);
                    } else {
                        provinceInfo.setSelected(false);
                    }
                    provinceList.add(provinceInfo);
                }
            }
            anchorTypes.add(item);
        }
    }

    private void requestData() {
        loading = true;
        // Both requests go out at once with no parameters, and each response is handled
        // independently, so either handler may run first.
        ApiClient.postArray("http://www.live-portal.example/spe-data/api/index/2.5/tab_list.htm", (RequestParams) null,
                (JsonArrayCallback) new AnchorTypeResponseHandler(this));
        ApiClient.postArray("http://www.live-portal.example/spe-data/api/anchor_online_count.htm", (RequestParams) null,
                (JsonArrayCallback) new LiveCountResponseHandler(this));
    }

    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        // The arrow is only updated when there are more than five tabs; with five or fewer its
        // visibility is left as it was.
        if (tabContainer.getChildCount() > 5) {
            Rect contentRect = new Rect();
            int count = tabContainer.getChildCount();
            View child = tabContainer.getChildAt(count - 1);
            child.getGlobalVisibleRect(contentRect);
            Rect arrowRect = new Rect();
            arrowView.getGlobalVisibleRect(arrowRect);
            // Uses screen coordinates: the last tab's visible left edge plus its full width gives
            // its right edge. Example: left 900 and width 120 give 1020, which is past an arrow
            // starting at 1000, so the arrow is shown.
            if (contentRect.left + child.getWidth() > arrowRect.left) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
