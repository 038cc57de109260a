/*
 * Plain cache of an image view and two text views for one list row.
 */
package com.netease.vshow.android.change.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageHolder {
	ImageView image;
	TextView title;
    TextView subtitle;
}
