/*
 * Caches the header text view of a section title row, kept in the row's tag.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.widget.TextView;

class TitleHolder {

	public TextView titleText;

}
