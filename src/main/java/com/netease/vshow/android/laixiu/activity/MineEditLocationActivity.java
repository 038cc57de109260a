/*
 * Lets the user pick a province, city and district on three linked wheels, preselecting the values
 * passed in the launching intent and handing the current values back as the result. onCreate binds
 * the wheels before initWheels fills them, because initWheels dereferences the wheel fields. The
 * city list depends on the province found from the intent value, and the district list depends on
 * the city found by name inside that province. A change listener is attached to each wheel only
 * after its starting item is set, so the initial positioning does not pass through the listeners.
 */
package com.netease.vshow.android.laixiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.spinnerwheel.WheelVerticalView;
import com.netease.vshow.android.lib.spinnerwheel.adapters.ArrayWheelAdapter;
import com.netease.vshow.android.utils.LocationDatabase;

import java.util.ArrayList;

public class MineEditLocationActivity extends AbstractMineEditActivity {

    private WheelVerticalView provinceWheel;
    WheelVerticalView cityWheel;
    WheelVerticalView areaWheel;

    String provinceId;
    String cityId;
    String areaId;

    // 所有省
    private ArrayList<String> provinces;
    // 所有市
    ArrayList<String> cities;
    // 所有区
    ArrayList<String> areas;

    int provinceIndex;
    int cityIndex;

    private void initWheels() {
        // Each missing extra leaves its field null, and the lookups below then receive null.
        Intent intent = getIntent();
        try {
            provinceId = intent.getStringExtra("provinceId");
            cityId = intent.getStringExtra("cityId");
            areaId = intent.getStringExtra("areaId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        provinces = LocationDatabase.getProvinceNames(this);
        String[] provinceStrings = new String[provinces.size()];
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinces.toArray(provinceStrings)));
        provinceWheel.setCyclic(false);
        // The lookup returns a 1-based province number, so subtracting one turns it into the
        // wheel's 0-based item: a value of 3 selects item 2.
        provinceWheel.setCurrentItem(LocationDatabase.getProvinceIdByName(this, provinceId) - 1); 
        // provinceIndex, not the wheel position, is what selects the city list below.
        provinceIndex = LocationDatabase.getProvinceIdOf(this, provinceId);

        provinceWheel.addChangingListener(new LocationProvinceChangeListener(this));

        cities = LocationDatabase.getCityNames(this, provinceIndex);
        String cityStrings[] = new String[cities.size()]; 
        // An empty list still gets one blank item, so the wheel has an entry to show.
        if (cities.size() == 0) {
            cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, new String[]{""}));
        } else {
        	cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities.toArray(cityStrings)));
        }
        cityWheel.setCyclic(false);
        // indexOf gives -1 when cityId is not among this province's city names.
        cityWheel.setCurrentItem(cities.indexOf(cityId));
        cityIndex=LocationDatabase.getCityIdOf(this, cityId, provinceIndex);

        cityWheel.addChangingListener(new LocationCityChangeListener(this));

        // The district list is keyed by the city number found by name, within the province number
        // found by name, both taken from the intent values.
        areas = LocationDatabase.getAreaNamesByCity(this, LocationDatabase.getCityIdByName(this, cityId, LocationDatabase.getProvinceIdByName(this, provinceId)));
        String areaStrings[] = new String[areas.size()]; 
        if (areas.size() == 0) {
            areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, new String[]{""}));
        } else {
        	areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas.toArray(areaStrings)));
        }
        areaWheel.setCyclic(false);
        // Only a real list is positioned; the blank placeholder keeps its default item.
        if(areas.size()>0)
        {
        	areaWheel.setCurrentItem(areas.indexOf(areaId)); 
        }

        areaWheel.addChangingListener(new LocationDistrictChangeListener(this));
    }

    private void bindViews() {
        provinceWheel = (WheelVerticalView) findViewById(R.id.province);
        cityWheel = (WheelVerticalView) findViewById(R.id.city);
        areaWheel = (WheelVerticalView) findViewById(R.id.area);
    }

    @Override
    public void onTitleBarAction() {
        Intent intent = new Intent();
        intent.putExtra("provinceId", provinceId);
        intent.putExtra("cityId", cityId);
        intent.putExtra("areaId", areaId);

        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_for_mine_edit_location);
        getWindow().setBackgroundDrawable(null);

        bindViews();
        initWheels();
    }
}
