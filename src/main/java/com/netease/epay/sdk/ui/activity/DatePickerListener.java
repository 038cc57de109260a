/*
 * Receives the date picked in CardExpiryDialogFragment for AddCardSecondActivity and writes it in
 * two forms: MM/yy text in expiryView for display and yyyyMM in expiryDate for the request. It
 * then reports the new value through the activity's callback, if one is set.
 */
package com.netease.epay.sdk.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    final AddCardSecondDateClickListener dateClickListener;

    DatePickerListener(AddCardSecondDateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, so a value of 10 comes out as month 11 in
        // both strings; the day is set too, but neither format prints it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date date = calendar.getTime();
        SimpleDateFormat viewFormat = new SimpleDateFormat("MM/yy");
        String shownString = viewFormat.format(date);
        dateClickListener.activity.expiryView.setText(shownString);
        SimpleDateFormat dateToSend = new SimpleDateFormat("yyyyMM");
        dateClickListener.activity.expiryDate = dateToSend.format(date);
        if (dateClickListener.activity.callback != null) {
            dateClickListener.activity.callback.onDateChanged(dateClickListener.activity.expiryDate);
        }
    }
}
