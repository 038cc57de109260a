/*
 * Shows a themed date picker for choosing a card expiry date and passes the chosen date to a
 * listener, if one is registered. The fragment is itself the picker's date-set callback, so
 * onDateSet forwards only when setDateSetListener was called first.
 */
package com.netease.epay.sdk.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import java.util.Calendar;

public class CardExpiryDialogFragment extends RiskDialogFragment implements DatePickerDialog.OnDateSetListener {

    private DatePickerDialog.OnDateSetListener setDateSetListener;

    /**
     * Set this before the user confirms a date; if it is null, the selection goes nowhere.
     */
    public void setDateSetListener(DatePickerDialog.OnDateSetListener setDateSetListener) {
        this.setDateSetListener = setDateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // Calendar months are zero-based (January is 0), and DatePickerDialog uses the same
        // convention, so the value passes through unchanged.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog picker = new ExpiryDatePickerDialog(this, new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar), this, year, month, day);

        picker.setTitle("\u8bf7\u9009\u62e9\u4fe1\u7528\u5361\u6709\u6548\u671f");
        return picker;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (setDateSetListener != null) {
            setDateSetListener.onDateSet(view, year, month, day);
        }
    }
}
