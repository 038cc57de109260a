/*
 * Date picker that pins the day to 1: the constructor ignores its day argument, and every change
 * to another day is moved back to day 1.
 */
package com.netease.epay.sdk.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 信用卡有效期选择：只取年月，日期固定为当月1日
 */
public class ExpiryDatePickerDialog extends DatePickerDialog {

    final CardExpiryDialogFragment fragment;

    public ExpiryDatePickerDialog(CardExpiryDialogFragment fragment, Context context, OnDateSetListener listener,
                                  int year, int month, int day) {
        super(context, listener, year, month, 1);
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        // A different day is replaced by day 1 without passing that change to the superclass; year
        // and month stay as picked.
        if (dayOfMonth != 1) {
            view.updateDate(year, month, 1);
            return;
        }
        super.onDateChanged(view, year, month, dayOfMonth);
    }
}
