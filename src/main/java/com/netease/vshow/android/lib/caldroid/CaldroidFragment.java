/*
 * Fragment that builds a GridView in code each time its view is created. onCreateView reads month,
 * year and week start from the arguments, defaulting to the current month and Sunday; buildCells
 * then fills cells with blank leading slots and one Date per day, and DayAdapter draws them.
 * Selected and disabled dates are matched by their yyyy-MM-dd form, so the time of day never
 * matters. The setters only store data, and refreshView redraws an existing grid.
 */
package com.netease.vshow.android.lib.caldroid;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A one-month calendar grid (arguments "month" 1-12, "year", "startDayOfWeek"): selected dates are shown
 * marked, disabled dates greyed; a tap on a date of the month goes to the {@link CaldroidListener}.
 */
public class CaldroidFragment extends Fragment {

    /** MONDAY, as a Calendar day of week. */
    public static int MONDAY = 2;

    private CaldroidListener caldroidListener;
    private final ArrayList<Date> disableDates = new ArrayList<Date>();
    private final ArrayList<Date> selectedDates = new ArrayList<Date>();
    /**
     * When true, today's cell is drawn selected even if today is not in selectedDates.
     */
    private boolean todayDone;
    private GridView gridView;
    /**
     * One entry per grid position: null for the blanks before day 1, then one Date per day, with
     * no blanks after the last day.
     */
    private final ArrayList<Date> cells = new ArrayList<Date>();
    private int month;
    private int year;
    private int startDayOfWeek = Calendar.SUNDAY;

    public void setCaldroidListener(CaldroidListener listener) {
        caldroidListener = listener;
    }

    /**
     * Copies the list, so the caller's later changes show only after another set call and
     * refreshView.
     */
    public void setDisableDates(ArrayList<Date> dates) {
        disableDates.clear();
        disableDates.addAll(dates);
    }

    public void setSelectedDates(ArrayList<Date> dates) {
        selectedDates.clear();
        selectedDates.addAll(dates);
    }

    /** Marks whether today's date is done (selected) as well. */
    public void setTodaySelected(boolean done) {
        todayDone = done;
    }

    /**
     * Does nothing before onCreateView has built the grid; data stored before then is used when
     * the grid is first drawn.
     */
    public void refreshView() {
        if (gridView != null && gridView.getAdapter() != null) {
            ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    private static String key(Date d) {
        // Day key in the default locale and time zone; two Dates match when they fall on the same
        // calendar day there.
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /**
     * A linear scan that formats every entry, so its cost grows with the list size for each cell
     * drawn.
     */
    private static boolean contains(ArrayList<Date> list, Date d) {
        String k = key(d);
        for (Date x : list) {
            if (key(x).equals(k)) {
                return true;
            }
        }
        return false;
    }

    private void buildCells() {
        cells.clear();
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time fields, so every Date built below is at midnight.
        cal.clear();
        // Calendar months start at 0, hence month - 1.
        cal.set(year, month - 1, 1);
        // Blanks before day 1: a month starting on Wednesday (4) with a Monday start (2) gives (4
        // - 2 + 7) % 7 = 2, and with a Sunday start (1) it gives 3.
        int lead = (cal.get(Calendar.DAY_OF_WEEK) - startDayOfWeek + 7) % 7;
        for (int i = 0; i < lead; i++) {
            cells.add(null);
        }
        // The actual maximum is 28 to 31 and counts leap Februaries.
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            // The same Calendar is moved for each day; getTime returns a new Date each time, so
            // entries share no state.
            cal.set(Calendar.DAY_OF_MONTH, d);
            cells.add(cal.getTime());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        Bundle args = getArguments();
        // Calendar.MONTH starts at 0, so +1 matches the 1-12 argument.
        month = now.get(Calendar.MONTH) + 1;
        year = now.get(Calendar.YEAR);
        if (args != null) {
            // Each key overrides its default only when it is present in the arguments.
            month = args.getInt("month", month);
            year = args.getInt("year", year);
            startDayOfWeek = args.getInt("startDayOfWeek", startDayOfWeek);
        }
        // Cells are built before the adapter is set, because the adapter reads them directly.
        buildCells();
        gridView = new GridView(getActivity());
        gridView.setNumColumns(7);
        gridView.setAdapter(new DayAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into cells; blank leading cells hold null and are
                // ignored.
                Date d = cells.get(position);
                if (d != null && caldroidListener != null) {
                    caldroidListener.onSelectDate(d, view);
                }
            }
        });
        return gridView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A listener set after this point is not told that the view exists.
        if (caldroidListener != null) {
            caldroidListener.onCaldroidViewCreated();
        }
    }

    final class DayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return cells.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a TextView is reused, since that is all this adapter creates.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            // 8 dp turned into pixels, e.g. 24 px at density 3.0.
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            cell.setPadding(0, pad, 0, pad);
            Date d = cells.get(position);
            if (d == null) {
                // Blank cells still reset their text and background, because a recycled view may
                // have shown a date.
                cell.setText("");
                cell.setBackgroundColor(Color.TRANSPARENT);
                return cell;
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cell.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            // Today is worked out at draw time, so after midnight the mark moves once the grid
            // redraws.
            boolean isToday = key(d).equals(key(new Date()));
            boolean selected = contains(selectedDates, d) || (isToday && todayDone);
            cell.setSelected(selected);
            cell.setEnabled(!contains(disableDates, d));
            // Selection wins over disabled: a date in both lists is drawn white on red, with a
            // disabled state.
            cell.setTextColor(selected ? Color.WHITE : contains(disableDates, d) ? Color.LTGRAY : Color.DKGRAY);
            cell.setBackgroundColor(selected ? Color.rgb(0xf2, 0x4b, 0x4b) : Color.TRANSPARENT);
            return cell;
        }
    }
}
