/*
 * Lets the user pick a birth date on three cyclic wheels for year, month and day, starting from
 * the millisecond timestamp passed in the starting intent. onCreate reads that timestamp into
 * birthYear, birthMonth and birthDay, and initViews then positions the wheels from those fields,
 * so the read has to come first. updateDays rebuilds the day wheel's range for a given year and
 * month. Changes on the year, month and day wheels go to listener objects built with this
 * activity, and so do clicks on the confirm and cancel buttons.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.WheelVerticalView;
import com.netease.vshow.android.lib.spinnerwheel.adapters.NumericWheelAdapter;

import java.sql.Date;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MineEditBirthActivity extends MineEditBaseActivity {

    WheelVerticalView yearWheel, monthWheel;
    private WheelVerticalView dayWheel;
    private Button confirmButton, cancelButton;

    int birthYear, birthMonth, birthDay;
    int selectedYear;
    private Date birthDate;
    Calendar birthCalendar;
    /**
     * Month numbers are stored as 1-based strings and compared with String.valueOf of the month in
     * updateDays. February is in neither list and takes its own leap-year branch.
     */
    private String[] longMonths = { "1", "3", "5", "7", "8", "10", "12" };
    private String[] shortMonths = { "4", "6", "9", "11" };

    private final List<String> longMonthList = Arrays.asList(longMonths);

    private final List<String> shortMonthList = Arrays.asList(shortMonths);
    
    static int minYear = 1901;

    private void loadBirthday() {
        try {
            Intent startingIntent = getIntent();
            // A missing extra yields 0 ms, the epoch, so the wheels then open near the start of
            // 1970 in the local time zone.
            birthDate = new Date(startingIntent.getLongExtra("birthday", 0));
            birthCalendar = Calendar.getInstance();
            birthCalendar.setTime(birthDate);
            birthYear = birthCalendar.get(Calendar.YEAR);
            selectedYear = birthYear;
            // Calendar.MONTH is zero-based (January is 0), which matches the month wheel's item
            // index directly. updateDays adds one before the table lookup.
            birthMonth = birthCalendar.get(Calendar.MONTH);
            birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    private void initViews() {
        yearWheel = (WheelVerticalView) findViewById(R.id.year_wheel);
        yearWheel.setViewAdapter(new NumericWheelAdapter(this,
                minYear, Calendar.getInstance().get(Calendar.YEAR)));
        // Wheel items run from minYear up to the current year, so the index is the offset from
        // minYear. For example, 1990 maps to item 89.
        yearWheel.setCurrentItem(birthYear - minYear);
        yearWheel.setCyclic(true);
        yearWheel.addChangingListener(yearListener);
        monthWheel = (WheelVerticalView) findViewById(R.id.month_wheel);
        monthWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 12));
        monthWheel.setCurrentItem(birthMonth);
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(monthListener);
        dayWheel = (WheelVerticalView) findViewById(R.id.day_wheel);
        // The day range depends on both year and month, so this runs only after both wheels are
        // positioned. The real year is recovered from the item index by adding minYear.
        updateDays(yearWheel.getCurrentItem() + minYear, monthWheel.getCurrentItem());
        dayWheel.setCyclic(true);
        dayWheel.addChangingListener(dayListener);
        confirmButton = (Button) findViewById(R.id.edit_confirm_button);
        cancelButton = (Button) findViewById(R.id.edit_cancel_button);
        confirmButton.setOnClickListener(new BirthConfirmListener(this));
        cancelButton.setOnClickListener(new BirthCancelListener(this));
    }

    /**
     * Takes a real year and a zero-based month. In the current calendar year the wheel offers only
     * day 1 through today and selects the first item. Otherwise it offers the month's full length
     * and selects birthDay.
     */
    final void updateDays(int year, int month) {
        month++;
        Calendar calendar = Calendar.getInstance();
        if (year == calendar.get(Calendar.YEAR)) {
            dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, calendar
                    .get(Calendar.DAY_OF_MONTH)));
            dayWheel.setCurrentItem(0);
        } else {
            if (longMonthList.contains(String.valueOf(month))) {
                setDays31();
            } else if (shortMonthList.contains(String.valueOf(month))) {
                setDays30();
            } else {
                // This is the Gregorian leap rule: 2000 is divisible by 400 and gets 29 days, 1900
                // is divisible by 100 but not by 400 and gets 28, and 1996 gets 29.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    dayWheel
                            .setViewAdapter(new NumericWheelAdapter(this, 1, 29));
                } else {
                    dayWheel
                            .setViewAdapter(new NumericWheelAdapter(this, 1, 28));
                }
            }
            // birthDay is 1-based while wheel items are 0-based, so day 15 becomes item 14.
            dayWheel.setCurrentItem(birthDay - 1);
        }
    }

    private void setDays31() {
        dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 31));
    }

    private void setDays30() {
        dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 30));
    }

    /**
     * Field initializers run at construction, before onCreate, so these listeners already exist
     * when initViews attaches them.
     */
    private final OnWheelChangedListener yearListener = new BirthYearWheelListener(this);
    private final OnWheelChangedListener monthListener = new BirthMonthWheelListener(this);
    private final OnWheelChangedListener dayListener = new BirthDayWheelListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903113);
        getWindow().setBackgroundDrawable(null);
        loadBirthday();
        initViews();
    }

}
