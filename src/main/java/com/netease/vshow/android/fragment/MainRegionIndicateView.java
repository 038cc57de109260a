/*
 * Horizontal strip of province chips for the selected anchor type. Every change, whether new
 * types, a new type index or a chosen province, ends in showProvinces, which removes all children
 * and rebuilds one TextView per province plus a trailing region chip. Selection is kept on the
 * ProvinceInfo objects themselves, so it survives a rebuild and lives in the type list passed in.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The province strip under the anchor type tabs: one chip per province of the selected type, and
 * a last chip that opens the full province picker below the tab scroll view.
 */
public class MainRegionIndicateView extends LinearLayout {

    final Context context;
    View scrollView;
    /**
     * Replaced, not copied, by setAnchorTypes; null is tolerated and shows nothing.
     */
    List<AnchorTypeItem> anchorTypes = new ArrayList<AnchorTypeItem>();
    /**
     * May point past the end of the list; selectProvince and showProvinces then return early.
     */
    int selectedTypeIndex = 0;
    OnProvinceSelectedListener provinceListener;

    public MainRegionIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    public void setProvinceListener(OnProvinceSelectedListener listener) {
        this.provinceListener = listener;
    }

    public void setAnchorTypes(List<AnchorTypeItem> anchorTypes) {
        this.anchorTypes = anchorTypes;
        showProvinces();
    }

    public void onTypesLoaded(List<AnchorTypeItem> anchorTypes) {
        setAnchorTypes(anchorTypes);
    }

    public void setSelectedType(int index) {
        this.selectedTypeIndex = index;
        showProvinces();
    }

    /**
     * A chip of the strip was tapped.
     */
    void onProvinceChosen(ProvinceInfo province) {
        selectProvince(province);
    }

    /**
     * Marks the province with the same pid as the only selected one of the current type.
     */
    void selectProvince(ProvinceInfo province) {
        // Matching is by pid, so a different object with the same pid counts; e.g. choosing pid 3
        // marks only the entry with pid 3 and clears every other.
        if (anchorTypes == null || selectedTypeIndex >= anchorTypes.size()) {
            return;
        }
        for (ProvinceInfo info : anchorTypes.get(selectedTypeIndex).getProvinceInfoList()) {
            info.setSelected(info.getPid() == province.getPid());
        }
        showProvinces();
    }

    private void showProvinces() {
        removeAllViews();
        if (anchorTypes == null || selectedTypeIndex >= anchorTypes.size()) {
            return;
        }
        List<ProvinceInfo> provinces = anchorTypes.get(selectedTypeIndex).getProvinceInfoList();
        // A type without provinces shows nothing, not even the region chip.
        if (provinces.isEmpty()) {
            return;
        }
        for (ProvinceInfo province : provinces) {
            TextView chip = new TextView(context);
            chip.setText(province.getShortName());
            chip.setSelected(province.isSelected());
            chip.setOnClickListener(new ProvinceClickListener(this, province));
            addView(chip);
        }
        // The region chip comes last and carries no selected state.
        TextView more = new TextView(context);
        more.setText("地区");
        more.setOnClickListener(new RegionClickListener(this));
        addView(more);
    }
}
