/*
 * Lets the user pick province, city and area on three non-cyclic wheels, each filled from
 * LocationDatabase. onCreate runs initViews first because loadRegion fills the wheels that
 * initViews looks up. loadRegion reads the current province, city and area names from the starting
 * intent and lists the provinces. It then uses the chosen province to list its cities and the
 * chosen city to list its areas, selecting each incoming name on its wheel. Wheel changes and both
 * buttons are handled by separate listener classes built with this activity.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.spinnerwheel.WheelVerticalView;
import com.netease.vshow.android.lib.spinnerwheel.adapters.ArrayWheelAdapter;
import com.netease.vshow.android.utils.LocationDatabase;

import java.util.ArrayList;

public class MineEditLocationActivity extends MineEditBaseActivity {

    private Button confirmButton;
    private Button cancelButton;
    private WheelVerticalView provinceWheel;
    WheelVerticalView cityWheel, areaWheel;
    String province, city, area;

    private ArrayList<String> provinceList;

    ArrayList<String> cityList, areaList;

    /**
     * These are the province and city ids from LocationDatabase, used as keys when loading the
     * next level down.
     */
    int provinceIndex, cityIndex;

    private void loadRegion() {
        Intent startingIntent = getIntent();
        try {
            province = startingIntent.getStringExtra("province");
            city = startingIntent.getStringExtra("city");
            area = startingIntent.getStringExtra("area");
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

        // provinces
        provinceList = LocationDatabase.getProvinceNames(this);
        // The array is sized to the list, so toArray fills this array in place.
        String[] provinces = new String[provinceList.size()];
        provinceWheel.setViewAdapter(new ArrayWheelAdapter(this, provinceList
                .toArray(provinces)));

        provinceWheel.setCyclic(false);
        // The selected item is the province id minus one. This relies on ids that start at 1 and
        // follow the order of getProvinceNames.
        provinceWheel.setCurrentItem(LocationDatabase.getProvinceIdByName(this, province) - 1);
        provinceIndex = LocationDatabase.getProvinceIdOf(this, province);
        provinceWheel.addChangingListener(new LocationProvinceWheelListener(this));
        // cities
        cityList = LocationDatabase.getCityNames(this,
                provinceIndex);
        String[] cities = new String[cityList.size()];
        if (cityList.size() == 0) {
            // An empty city list still gets a single blank item, so the wheel always has something
            // to show.
            cityWheel.setViewAdapter(new ArrayWheelAdapter(this, new String[] { "" }));
        } else {
            cityWheel.setViewAdapter(new ArrayWheelAdapter(this, cityList
                    .toArray(cities)));
        }
        cityWheel.setCyclic(false);
        // indexOf returns -1 when the incoming city is not in the chosen province's list.
        cityWheel.setCurrentItem(cityList.indexOf(city));
        cityIndex = LocationDatabase.getCityIdOf(this, city, provinceIndex);
        cityWheel.addChangingListener(new LocationCityWheelListener(this));

        // areas
        areaList = LocationDatabase.getAreaNamesByCity(this, LocationDatabase.getCityIdByName(this, city, LocationDatabase.getProvinceIdByName(this, province)));
        String[] areas = new String[areaList.size()];
        if (areaList.size() == 0) {
            areaWheel.setViewAdapter(new ArrayWheelAdapter(this, new String[] { "" }));
        } else {
            areaWheel.setViewAdapter(new ArrayWheelAdapter(this, areaList
                    .toArray(areas)));
        }
        areaWheel.setCyclic(false);
        // The area selection is set only when real areas exist. With the blank placeholder the
        // wheel keeps its default item.
        if (areaList.size() > 0) {
            areaWheel.setCurrentItem(areaList.indexOf(area));
        }
        areaWheel.addChangingListener(new LocationAreaWheelListener(this));
    }

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.edit_confirm_button);
        cancelButton = (Button) findViewById(R.id.edit_cancel_button);
        provinceWheel = (WheelVerticalView) findViewById(R.id.province_wheel);
        cityWheel = (WheelVerticalView) findViewById(R.id.city_wheel);
        areaWheel = (WheelVerticalView) findViewById(R.id.area_wheel);
        cancelButton.setOnClickListener(new LocationCancelListener(this));
        confirmButton.setOnClickListener(new LocationConfirmListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903115);
        getWindow().setBackgroundDrawable(null);
        initViews();
        loadRegion();
    }

}
