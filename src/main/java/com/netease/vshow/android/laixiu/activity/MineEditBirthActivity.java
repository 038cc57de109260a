/*
 * Birthday picker with three cyclic wheels: year from MIN_YEAR to the current year, month, and
 * day. The incoming "birthday" milliseconds are split into year, 0-based month and day, which set
 * the starting positions. updateDays refits the day wheel's range to the chosen year and month.
 * onTitleBarAction rebuilds a date from the year, month and day fields and returns it as
 * milliseconds under "birthday".
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.WheelVerticalView;
import com.netease.vshow.android.lib.spinnerwheel.adapters.NumericWheelAdapter;

import java.sql.Date;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MineEditBirthActivity extends AbstractMineEditActivity {

	private WheelVerticalView dayWheel;
	static int MIN_YEAR = 1901;
	WheelVerticalView yearWheel;
	WheelVerticalView monthWheel;
	int day;
	int month;
	int year;
	private Date birthDate;
	private Calendar calendar;
	int initialYear;
	/**
	 * Month numbers are stored as 1-based strings and matched with String.valueOf. February is in
	 * neither list and falls to the leap-year branch.
	 */
	private String[] longMonths = new String[] { "1", "3", "5", "7", "8", "10", "12" };
	private String[] shortMonths = new String[] { "4", "6", "9", "11" };
	private final List<String> longMonthList = Arrays.asList(longMonths);
	private final List<String> shortMonthList = Arrays.asList(shortMonths);
	private final OnWheelChangedListener yearListener = new BirthYearChangeListener(this);
	private final OnWheelChangedListener monthListener = new BirthMonthChangeListener(this);
	private final OnWheelChangedListener dayListener = new BirthDayChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mine_edit_birth);
		getWindow().setBackgroundDrawable(null);

		parseBirthday();
		initWheels();
	}

	private void parseBirthday() {
		try {
			Intent intent = getIntent();
			// A missing extra gives 0, so the wheels start at the epoch date.
			birthDate = new Date(intent.getLongExtra("birthday", 0));
			calendar = Calendar.getInstance();
			calendar.setTime(birthDate);
			year = calendar.get(Calendar.YEAR);
			initialYear = year;
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initWheels() {
		yearWheel = (WheelVerticalView) findViewById(R.id.year);
		yearWheel.setViewAdapter(new NumericWheelAdapter(this, MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
		// Wheel index is year minus MIN_YEAR, e.g. 1990 is item 89.
		yearWheel.setCurrentItem(year - MIN_YEAR);
		yearWheel.setCyclic(true);
		yearWheel.addChangingListener(yearListener);

		monthWheel = (WheelVerticalView) findViewById(R.id.month);
		monthWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 12));
		// Calendar months are 0-based and match the wheel index directly, while the adapter
		// displays 1 to 12.
		monthWheel.setCurrentItem(month);

		monthWheel.setCyclic(true);
		monthWheel.addChangingListener(monthListener);
		dayWheel = (WheelVerticalView) findViewById(R.id.day);
		int beginYear = yearWheel.getCurrentItem() + MIN_YEAR;
		int endMonth = monthWheel.getCurrentItem();
		updateDays(beginYear, endMonth);
		dayWheel.setCyclic(true);
		dayWheel.addChangingListener(dayListener);
	}

	private void setThirtyOneDays() {
		dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 31));
	}

	private void setThirtyDays() {
		dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 30));
	}

	final void updateDays(int year, int month) {
		// Converted to 1-based to match the month-name lists.
		int mm = month + 1;
		Calendar today = Calendar.getInstance();
		// In the current year the day wheel only goes up to today's day of month
		if (year == today.get(Calendar.YEAR)) {
			// The current-year range runs 1 to today's day of month for every month, and the day
			// resets to the first item.
			int upper = today.get(Calendar.DAY_OF_MONTH);
			dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, upper));
			dayWheel.setCurrentItem(0);
		} else {
			if (this.longMonthList.contains(String.valueOf(mm))) {
				setThirtyOneDays();
			} else if (this.shortMonthList.contains(String.valueOf(mm))) {
				setThirtyDays();
			} else {
				// Gregorian leap rule: 2000 and 1996 give 29 days, 1999 gives 28.
				if ((year % 4 == 0) && (year % 100 != 0 || year % 400 == 0)) {
					dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 29));
				} else {
					dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 28));
				}
			}
			// The previously held day becomes a 0-based index.
			dayWheel.setCurrentItem(day - 1);
		}
	}

	@Override
	public void onTitleBarAction() {
		// Only the date fields change, so the time of day from the original birthday is kept in
		// the returned milliseconds.
		calendar.set(year, month, day);
		Intent data = new Intent();
		data.putExtra("birthday", calendar.getTime().getTime());
		setResult(RESULT_OK, data);
        finish();
	}
}
