/*
 * Extended by calendar users: onSelectDate must be implemented, while onCaldroidViewCreated is
 * optional and does nothing unless overridden.
 */
package com.netease.vshow.android.lib.caldroid;

import android.view.View;

import java.util.Date;

/**
 * Told when a date of the calendar is tapped and when the calendar view has been created.
 */
public abstract class CaldroidListener {

    public abstract void onSelectDate(Date date, View view);

    public void onCaldroidViewCreated() {
    }
}
